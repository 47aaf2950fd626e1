package com.callafen.waterkaaru.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.callafen.waterkaaru.HoofdActivity;
import com.callafen.waterkaaru.helpers.DatabaseHelperWaterkaart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.overlay.Marker;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * De samengevoegde taak kiest haar laag op 'wattedoen' en tekent via de OverlayUpdateListener
 * (HoofdActivity) op de kaart.
 */
@RunWith(RobolectricTestRunner.class)
public class DbOverlayOphalenTaskTest {

    private HoofdActivity hoofd;
    private Globals globals;

    @Before
    public void hoofdschermZonderBruggenlaag() throws Exception {
        globals = (Globals) RuntimeEnvironment.getApplication();
        // De bruggenlaag uit, zodat alleen de taak van de test bruggen tekent
        PreferenceManager.getDefaultSharedPreferences(globals).edit().putBoolean("tdrie", false).commit();
        hoofd = Robolectric.buildActivity(HoofdActivity.class).setup().get();
        wachten();
    }

    @Test
    public void bruggenTekentOpenEnDichteBruggen() throws Exception {
        assertEquals(0, typen().size());
        taak().execute("52.4", "4.8", "52.3", "5.0", "bruggen", 15.0);
        wachten();
        List<String> typen = typen();
        assertTrue(typen.toString(), typen.contains("brugopen"));
        assertTrue(typen.toString(), typen.contains("brugdicht"));
    }

    @Test
    public void onbekendeOpdrachtTekentNiets() throws Exception {
        int voor = hoofd.getMarkersLijst().size();
        taak().execute("52.4", "4.8", "52.3", "5.0", "onbekend", 15.0);
        wachten();
        assertEquals(voor, hoofd.getMarkersLijst().size());
    }

    private DbOverlayOphalenTask taak() {
        return new DbOverlayOphalenTask(hoofd, DatabaseHelperWaterkaart.getInstance(hoofd), globals.imageResourceMap_global,
                false, "nl", hoofd.getMarkersLijst(), 1, false);
    }

    private List<String> typen() {
        List<String> typen = new ArrayList<>();
        for (Marker m : hoofd.getMarkersLijst()) {
            if (m.getId().startsWith("brug")) typen.add(m.getId());
        }
        return typen;
    }

    // Achtergrondwerk en de batches (postDelayed) op de hoofdthread laten afronden
    private static void wachten() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
