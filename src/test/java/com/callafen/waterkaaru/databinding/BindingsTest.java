package com.callafen.waterkaaru.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Elke binding-klasse in dit pakket blaast haar eigen layout op met inflate(LayoutInflater); bind()
 * gooit "Missing required view with ID" zodra layout en binding niet overeenkomen.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void elkeBindingPastBijHaarLayout() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);

        ClassLoader lader = getClass().getClassLoader();
        String pakket = BindingsTest.class.getPackage().getName();
        // De map met de gecompileerde bindings (target/classes), niet die van de tests
        File map = new File(lader.getResource(pakket.replace('.', '/') + "/DialogAccountBinding.class").toURI()).getParentFile();
        List<String> fouten = new ArrayList<>();
        int aantal = 0;
        for (String bestand : map.list()) {
            if (!bestand.endsWith("Binding.class")) continue;
            Class<?> klasse = Class.forName(pakket + "." + bestand.replace(".class", ""), true, lader);
            aantal++;
            try {
                ViewBinding binding = (ViewBinding) klasse.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                assertNotNull(binding.getRoot());
            } catch (InvocationTargetException e) {
                fouten.add(klasse.getSimpleName() + ": " + e.getCause());
            }
        }
        assertTrue("bindings gevonden: " + aantal, aantal >= 50);
        if (!fouten.isEmpty()) fail(String.join("\n", fouten));
    }
}
