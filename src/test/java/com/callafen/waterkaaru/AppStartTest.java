/*
 * Starts the whole app in Robolectric: the application object, then HoofdActivity driven through
 * its lifecycle with StubServer running. It checks that Globals is wired to the activity and that
 * markers are on the map, and saves a native-graphics rendering of the screen as a PNG.
 */
package com.callafen.waterkaaru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.callafen.waterkaaru.core.Globals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * De start: Globals.onCreate, dan de launcher-activity uit het manifest tot en met onResume, met de
 * stand-in server. Schrijft een schermafdruk van het hoofdscherm naar target/hoofdscherm.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @BeforeClass
    public static void server() {
        // BeforeClass runs once before any test, so the server is up before the activity makes its
        // first requests.
        StubServer.start();
    }

    @Test
    public void appStartEnToontDeKaart() throws Exception {
        // setup() drives create, start, resume and makes the window visible, so the decor view has
        // a size for the bitmap below.
        ActivityController<HoofdActivity> controller = Robolectric.buildActivity(HoofdActivity.class).setup();
        HoofdActivity hoofd = controller.get();
        Globals globals = (Globals) RuntimeEnvironment.getApplication();
        View scherm = hoofd.getWindow().getDecorView();
        Bitmap beeld = Bitmap.createBitmap(scherm.getWidth(), scherm.getHeight(), Bitmap.Config.ARGB_8888);
        // Robolectric tekent zelf geen beelden; osmdroid vraagt de kaarttegels pas op als de kaart getekend wordt
        for (int i = 0; i < 40; i++) {
            // 40 rounds of 100 ms give tile requests about four seconds; each round runs queued
            // main-thread work and draws again, so tiles answered in one round show up in the
            // next.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            scherm.draw(new android.graphics.Canvas(beeld));
        }
        assertEquals(hoofd, globals.getHoofdActivity());
        assertNotNull(globals.getRouteplannerManager());
        assertTrue(hoofd.getMarkersLijst().size() > 0);
        // The "bouwmap" system property picks the output directory, with "target" as the default;
        // the directory must already exist.
        try (FileOutputStream uit = new FileOutputStream(new File(System.getProperty("bouwmap", "target"), "hoofdscherm.png"))) {
            beeld.compress(Bitmap.CompressFormat.PNG, 100, uit);
        }
    }
}
