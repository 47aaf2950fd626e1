package com.callafen.waterkaaru.helpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * De publieke hulpfuncties die nog geen aanroeper hebben: het NL-binnenwaterpolygoon, het opruimen
 * van lijnen en vlakken buiten beeld, en het verkleinen en als Base64-tekst schrijven van een foto.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PubliekeHelpersTest {

    @Test
    public void puntBinnenEnBuitenHetNederlandseBinnenwaterPolygoon() {
        PolylineChecker checker = new PolylineChecker();
        // Breedte, lengte: in dezelfde volgorde als de hoekpunten
        assertTrue(checker.isCoordinateInsidePolyline(52.37, 4.90));   // Amsterdam
        assertTrue(checker.isCoordinateInsidePolyline(53.22, 6.57));   // Groningen
        assertFalse(checker.isCoordinateInsidePolyline(50.85, 4.35));  // Brussel
        assertFalse(checker.isCoordinateInsidePolyline(52.52, 13.40)); // Berlijn
    }

    private static Polyline lijn(MapView kaart, GeoPoint... punten) {
        Polyline lijn = new Polyline(kaart);
        lijn.setPoints(Arrays.asList(punten));
        kaart.getOverlays().add(lijn);
        return lijn;
    }

    @Test
    public void lijnenEnVlakkenGeheelBuitenBeeldVerdwijnen() {
        MapView kaart = new MapView(RuntimeEnvironment.getApplication());
        BoundingBox beeld = new BoundingBox(52.40, 4.95, 52.35, 4.85);
        Polyline binnen = lijn(kaart, new GeoPoint(52.37, 4.80), new GeoPoint(52.37, 4.90));
        Polyline buiten = lijn(kaart, new GeoPoint(52.50, 5.00), new GeoPoint(52.55, 5.10));
        Polygon vlakBuiten = new Polygon(kaart);
        vlakBuiten.setPoints(Arrays.asList(new GeoPoint(51.0, 4.0), new GeoPoint(51.1, 4.0), new GeoPoint(51.1, 4.1)));
        kaart.getOverlays().add(vlakBuiten);
        List<Polyline> lijnen = new ArrayList<>(Arrays.asList(binnen, buiten));
        List<Polygon> vlakken = new ArrayList<>(Arrays.asList(vlakBuiten));

        new MapOverlayUtils().removeAllOverlaysOutsideBounds(kaart, lijnen, vlakken, beeld);
        assertEquals(Arrays.asList(binnen), lijnen);
        assertTrue(vlakken.isEmpty());
        assertEquals(Arrays.asList(binnen), kaart.getOverlays());
    }

    @Test
    public void fotoVerkleinenEnAlsBase64Tekst() {
        Bitmap groot = Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888);
        Bitmap klein = ImageUtils.getResizedBitmap(groot, 1000);
        assertEquals(1000, klein.getWidth());
        assertEquals(750, klein.getHeight());
        assertSame(klein, ImageUtils.getResizedBitmap(klein, 1000));

        String tekst = ImageUtils.getStringImage(klein, Bitmap.CompressFormat.PNG, 100);
        byte[] png = Base64.decode(tekst, Base64.DEFAULT);
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        Bitmap terug = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(1000, terug.getWidth());
        assertEquals(750, terug.getHeight());
    }
}
