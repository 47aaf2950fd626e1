package com.callafen.waterkaaru.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * De drie meegeleverde databases (src/main/sql, bij de bouw assets/databases), elk gelezen met de
 * query van de eigen helper, zoals de app ze aanroept.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabasesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Bruggenlaag: de volgorde van HoofdActivity.lagenLaden via DbOverlayOphalenTask.processBruggen. */
    @Test
    public void bruggenVanHetVoorbeeldgebied() {
        Cursor c = DatabaseHelperWaterkaart.getInstance(context).getBruggen("52.3", "5.0", "52.4", "4.8");
        assertNotNull(c);
        List<String> namen = new ArrayList<>();
        String hoogte = null;
        if (c.moveToFirst()) {
            do {
                String naam = c.getString(c.getColumnIndexOrThrow("Name"));
                namen.add(naam);
                if (naam.equals("Schellingwouderbrug")) hoogte = c.getString(c.getColumnIndexOrThrow("HeightClosed"));
                Double.parseDouble(c.getString(c.getColumnIndexOrThrow("lat")));
            } while (c.moveToNext());
        }
        c.close();
        assertEquals(3, namen.size());
        assertTrue(namen.contains("Schellingwouderbrug"));
        assertTrue(namen.contains("Berlagebrug"));
        assertEquals("9.00", hoogte);
    }

    @Test
    public void plaatsZoekenOpBeginEnOpNaam() {
        DatabaseHelperLocatiesNL db = new DatabaseHelperLocatiesNL(context);
        Cursor c = db.getLocatieSuggesties("Ams");
        assertNotNull(c);
        List<String> namen = new ArrayList<>();
        while (c.moveToNext()) namen.add(c.getString(c.getColumnIndexOrThrow("woonplaats")));
        c.close();
        assertEquals(List.of("Amstelveen", "Amsterdam"), namen);

        DatabaseHelperLocatiesNL.LocationSearchResult bosch = db.findLocationByName("'s-Hertogenbosch");
        assertNotNull(bosch);
        assertEquals("Noord-Brabant", bosch.description);
        assertEquals(51.6978, bosch.latitude, 1e-4);
        db.close();
    }

    /** Een sessie met een trackpunt, geschreven zoals TrackerServiceBG en gelezen zoals DialogRoutes. */
    @Test
    public void sessieSchrijvenEnInDeLijst() throws Exception {
        DatabaseHelper db = new DatabaseHelper(context);
        db.schrijfSessie("tk123", "Rondje IJ", "52.37760, 4.90090");
        db.schrijfTrackPunt("tk123", "tk123", "52.3776", "4.9009", "7,5", "0,00", "5", "12 min. 34 sec.", "1", "1250", "6,80", "90", "km/h");

        String afstand = null, vtijd = null;
        for (int i = 0; i < 50 && afstand == null; i++) {
            Thread.sleep(100);
            Cursor lijst = db.getHeleLijst();
            while (lijst.moveToNext()) {
                if (lijst.getString(lijst.getColumnIndexOrThrow("token")).equals("tk123")) {
                    assertEquals("Rondje IJ", lijst.getString(lijst.getColumnIndexOrThrow("tmcode")));
                    afstand = lijst.getString(lijst.getColumnIndexOrThrow("afstand"));
                    vtijd = lijst.getString(lijst.getColumnIndexOrThrow("vtijd"));
                }
            }
            lijst.close();
        }
        assertEquals(1250.0, Double.parseDouble(afstand), 0);
        assertEquals("12 min. 34 sec.", vtijd);

        // DialogRoutes leest de punten met moveToNext vanaf het begin
        Cursor punten = db.getLocatiePunten("tk123");
        List<String> gelezen = new ArrayList<>();
        while (punten.moveToNext()) {
            gelezen.add(punten.getString(punten.getColumnIndexOrThrow("lat")) + " " + punten.getString(punten.getColumnIndexOrThrow("lon")));
        }
        punten.close();
        assertEquals(List.of("52.3776 4.9009"), gelezen);
        db.closeHelper();
    }
}
