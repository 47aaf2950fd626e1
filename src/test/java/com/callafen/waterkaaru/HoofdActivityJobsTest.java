/*
 * Robolectric tests of the main map screen, run against the StubServer that the base class starts.
 * Static helpers start HoofdActivity, move the map, collect the ids of the markers now on the map,
 * and tap a marker by hit-testing around its projected pixel. Each test first sets preferences or
 * database rows, then starts the screen and polls with wacht until background loading has caught
 * up with the main-thread clock, and only then asserts. A marker kind counts as shown only when
 * its marker is both in getMarkersLijst() and among the MapView overlays. openEnToon chains a tap,
 * the started Intent and a freshly built screen to check what that screen displays.
 */
package com.callafen.waterkaaru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.callafen.waterkaaru.Dialogs.BruggenenSluizenInfo;
import com.callafen.waterkaaru.Dialogs.DialogCommunityFoto;
import com.callafen.waterkaaru.Dialogs.DialogExtra;
import com.callafen.waterkaaru.Dialogs.DialogHetGetij;
import com.callafen.waterkaaru.Dialogs.DialogScheepvaartberichten;
import com.callafen.waterkaaru.Dialogs.DialogZeeweer;
import com.callafen.waterkaaru.core.Globals;
import com.callafen.waterkaaru.helpers.DatabaseHelperWaterkaart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

/**
 * De kaart van het hoofdscherm: lagen bij schuiven en zoomen, online objecten, een tik op een marker
 * en het snelheidsbord, met de stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HoofdActivityJobsTest extends HoofdschermTestBasis {

    /**
     * Unlike starten in the base class, this builds the activity directly, so it is not in the
     * list that afsluiten destroys. It also waits for the online "extra" layer instead of for a
     * laid-out map.
     */
    static HoofdActivity start() throws InterruptedException {
        HoofdActivity hoofd = Robolectric.buildActivity(HoofdActivity.class).setup().get();
        // wacht gives up silently after 150 rounds (about 15 s), so a layer that never loads only
        // shows up as a failure in later assertions.
        wacht(() -> soorten(hoofd).contains("extra"));
        // The loop body is empty on purpose: each getNextStartedActivity call removes the intent
        // it returns, so the loop stops once the queue is drained.
        while (shadowOf(hoofd).getNextStartedActivity() != null) {
            // de welkomstschermen en de vraag om toestemming van de eerste start
        }
        return hoofd;
    }

    /**
     * With no kinds given, Set.of() is empty and containsAll is true at once, so the call just
     * recenters and returns without waiting. Set.of throws IllegalArgumentException if a kind is
     * listed twice.
     */
    static void schuif(HoofdActivity hoofd, double lat, double lon, String... soorten) throws InterruptedException {
        hoofd.getMapView().getController().setCenter(new GeoPoint(lat, lon));
        wacht(() -> soorten(hoofd).containsAll(Set.of(soorten)));
    }

    /**
     * A marker that is still in the list but was removed from the map's overlays is not counted.
     */
    static Set<String> soorten(HoofdActivity hoofd) {
        Set<String> soorten = new HashSet<>();
        for (Marker m : hoofd.getMarkersLijst()) {
            if (hoofd.getMapView().getOverlays().contains(m)) soorten.add(m.getId());
        }
        return soorten;
    }

    /**
     * Searches the list whether or not the marker is on the map; when several markers share an id,
     * the first one wins.
     */
    static Marker marker(HoofdActivity hoofd, String soort) {
        for (Marker m : hoofd.getMarkersLijst()) if (soort.equals(m.getId())) return m;
        throw new AssertionError("geen marker " + soort + " op de kaart: " + soorten(hoofd));
    }

    /** Een tik met de vinger op het getekende icoon van de marker. */
    static void tik(MapView kaart, Marker m) {
        // Draws the map once into an offscreen bitmap so each marker has drawn icon bounds for
        // hitTest to check against.
        kaart.draw(new Canvas(Bitmap.createBitmap(kaart.getWidth(), kaart.getHeight(), Bitmap.Config.ARGB_8888)));
        Point p = kaart.getProjection().toPixels(m.getPosition(), null);
        // Scans a 241 by 241 pixel square in 4-pixel steps (61 by 61, or 3721 points), row by row
        // from the top left, because the icon's anchor can place it away from the position's own
        // pixel. The first point that hits gets the tap.
        for (int dy = -120; dy <= 120; dy += 4) {
            for (int dx = -120; dx <= 120; dx += 4) {
                // An ACTION_UP at the candidate point, with downTime and eventTime both 0;
                // onSingleTapConfirmed receives the same event.
                MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x + dx, p.y + dy, 0);
                if (m.hitTest(e, kaart)) {
                    m.onSingleTapConfirmed(e, kaart);
                    return;
                }
            }
        }
        fail("marker " + m.getId() + " is niet te raken");
    }

    /** De kop van een scherm en wat zijn WebView laadt. */
    static String getoond(Activity scherm) {
        // The header must be a TextView, or the cast fails. If no URL was loaded, string
        // concatenation appends the text "null".
        String tekst = ((TextView) scherm.findViewById(R.id.header)).getText().toString();
        WebView web = scherm.findViewById(R.id.webview);
        if (web != null) {
            ShadowWebView sw = shadowOf(web);
            tekst += " " + sw.getLastLoadedUrl();
            if (sw.getLastLoadDataWithBaseURL() != null) tekst += " " + sw.getLastLoadDataWithBaseURL().data;
        }
        return tekst;
    }

    // De lagen uit waterkaartsql.db volgen het kaartbeeld vanaf zoom 13
    @Test
    public void kaartlagenBijSchuivenEnZoomen() throws Exception {
        // starten stores hoofd and controller in the base fields, which the recreate call further
        // down needs.
        starten();
        wacht(() -> soorten(hoofd).contains("extra"));
        // Before the map is moved, no lock marker is shown yet.
        assertFalse(soorten(hoofd).contains("sluis"));
        schuif(hoofd, 52.38, 4.95, "sluis", "brugopen", "getij", "vastemarkeringen_rws");
        assertTrue(soorten(hoofd).containsAll(Set.of("sluis", "brugopen", "getij", "vastemarkeringen_rws")));
        assertEquals("Oranjesluizen", marker(hoofd, "sluis").getTitle());
        // Bij de vaarweg over het IJ schuiven en het scherm meteen opnieuw maken (draaien): het oude laadt en haalt niets meer
        Predicate<HoofdActivity> vaarweg = h -> h.getMapView().getOverlays().stream().anyMatch(o -> o instanceof Polyline);
        // No kinds are passed here because the waterway is a Polyline, not a marker, so the wait
        // on the next line checks for it separately.
        schuif(hoofd, 52.387, 4.885);
        wacht(() -> vaarweg.test(hoofd));
        hoofd.getMapView().getController().setCenter(new GeoPoint(52.386, 4.886));
        HoofdActivity nieuw = controller.recreate().get();
        // Advances the main-thread clock by one second so work posted by the destroyed instance
        // runs before the test waits on the new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        wacht(() -> vaarweg.test(nieuw));
        assertTrue(vaarweg.test(nieuw));
        nieuw.getMapView().getController().setZoom(12.0);
        // At zoom 12 the marker list itself empties; the markers are not merely hidden from the
        // map.
        wacht(() -> nieuw.getMarkersLijst().isEmpty());
        assertTrue(nieuw.getMarkersLijst().isEmpty());
    }

    // Berichten, extra objecten, community-objecten en AIS-schepen van de server
    @Test
    public void onlineObjectenOpDeKaart() throws Exception {
        // The preference is written before start so the activity sees it when it is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("eenentwintig", true).apply();
        HoofdActivity hoofd = start();
        // Zoom 13 is the level from which the map layers are shown.
        hoofd.getMapView().getController().setZoom(13.0);
        schuif(hoofd, 52.378, 4.915, "scheepvaartberichten", "extra", "community", "AIS");
        // On failure, the message lists the kinds that were shown.
        assertTrue(soorten(hoofd).toString(), soorten(hoofd).containsAll(Set.of("scheepvaartberichten", "extra", "community", "AIS")));
        assertEquals("Waterlocatie Centraal", marker(hoofd, "extra").getSnippet());
    }

    // Een tik op een marker opent het infoscherm van zijn soort met de extras die dat leest
    @Test
    public void markerTikOpentHetInfoschermVanZijnSoort() throws Exception {
        HoofdActivity hoofd = start();
        Globals globals = (Globals) hoofd.getApplication();
        // The expected text can match the header, the loaded URL or the loaded HTML, because
        // getoond joins all three.
        openEnToon(hoofd, "zeeweer", DialogZeeweer.class, "IJ-haven | Zeeweer");
        openEnToon(hoofd, "extra", DialogExtra.class, "Waterlocatie Centraal");
        openEnToon(hoofd, "scheepvaartberichten", DialogScheepvaartberichten.class, "scheepvaartberichten_live.php?nr=7003");
        // The photo marker is taken before the tap so its position can be compared with
        // globals.moderatiepunt once the photo screen is open.
        Marker foto = marker(hoofd, "community_foto");
        openEnToon(hoofd, "community_foto", DialogCommunityFoto.class, "community_object.php?nr=9002");
        assertEquals(foto.getPosition(), globals.moderatiepunt);
        schuif(hoofd, 52.38, 4.95, "brugopen", "sluis", "getij");
        openEnToon(hoofd, "brugopen", BruggenenSluizenInfo.class, "Schellingwouderbrug");
        openEnToon(hoofd, "sluis", BruggenenSluizenInfo.class, "naam=Oranjesluizen&soort=sluis");
        openEnToon(hoofd, "getij", DialogHetGetij.class, "Amsterdam Oranjesluizen | ");
        schuif(hoofd, 52.384, 4.90, "vdjs_punt", "knrm");
        openEnToon(hoofd, "vdjs_punt", BruggenenSluizenInfo.class, "veerponten steken over");
        openEnToon(hoofd, "knrm", BruggenenSluizenInfo.class, "Reddingstation Amsterdam");
        // Een vaste brug heeft geen infoscherm: een tik toont zijn ballon
        schuif(hoofd, 52.36, 4.905, "brugdicht");
        Marker vast = marker(hoofd, "brugdicht");
        tik(hoofd.getMapView(), vast);
        // Each earlier openEnToon call took its own intent off the queue, so a null here means
        // this tap started nothing.
        assertNull(shadowOf(hoofd).getNextStartedActivity());
        assertTrue(vast.isInfoWindowShown());
    }

    /**
     * Each call consumes exactly one started intent, so the calls must follow the order of the
     * taps.
     */
    private static void openEnToon(HoofdActivity hoofd, String soort, Class<? extends Activity> scherm, String verwacht) throws Exception {
        tik(hoofd.getMapView(), marker(hoofd, soort));
        Intent intent = shadowOf(hoofd).getNextStartedActivity();
        assertNotNull(soort + " opent niets", intent);
        // The first argument is only the failure message; the check compares class names.
        assertEquals(soort, scherm.getName(), intent.getComponent().getClassName());
        // Robolectric does not launch started activities itself, so the target screen is built by
        // hand from the intent. It is not registered for teardown.
        Activity geopend = Robolectric.buildActivity(scherm, intent).setup().get();
        wacht(() -> getoond(geopend).contains(verwacht));
        String tekst = getoond(geopend);
        assertTrue(soort + ": " + tekst, tekst.contains(verwacht));
    }

    // De maximumsnelheid van de vaarweg in beeld staat op het snelheidsbord
    @Test
    public void snelheidsbordVanDeVaarwegInBeeld() throws Exception {
        // Een eigen helper: getInstance houdt de database van een vorige test vast
        DatabaseHelperWaterkaart waterkaart = new DatabaseHelperWaterkaart(RuntimeEnvironment.getApplication());
        // Adds a second waterway before start so the speed lookup has two candidates. The Geometry
        // text holds "lon lat" pairs, here two points on either side of the row's lat/lon.
        waterkaart.getWritableDatabase().execSQL(
                "INSERT INTO RWS_vaarwegen (lat, lon, Name, Geometry, snelheid_details) VALUES (?, ?, ?, ?, ?)",
                new Object[]{52.3795, 4.891, "Westerdok", "4.8900 52.3790, 4.8920 52.3800", "Maximaal 20 km/u"});
        // This helper is closed before the activity opens the same database.
        waterkaart.close();
        HoofdActivity hoofd = start();
        View bord = hoofd.findViewById(R.id.snelheidsbord);
        TextView snelheid = bord.findViewById(R.id.speed_label);
        // At the start position, the seeded database gives the sign the value 6.
        wacht(() -> snelheid.getText().toString().equals("6"));
        assertEquals(View.VISIBLE, bord.getVisibility());
        assertEquals("6", snelheid.getText().toString());
        hoofd.getMapView().getController().setCenter(new GeoPoint(52.387, 4.885));
        wacht(() -> snelheid.getText().toString().equals("9"));
        assertEquals("9", snelheid.getText().toString());
        // Twee vaarwegen in beeld: de vaarweg bij het midden telt, niet de eerste in de tabel
        hoofd.getMapView().getController().setCenter(new GeoPoint(52.3795, 4.891));
        wacht(() -> snelheid.getText().toString().equals("20"));
        assertEquals("20", snelheid.getText().toString());
        // Onder zoom 13 geen bord, zoals de lagen
        hoofd.getMapView().getController().setZoom(12.0);
        wacht(() -> bord.getVisibility() == View.GONE);
        assertEquals(View.GONE, bord.getVisibility());
    }

    // Een opgeslagen route van 12 punten komt in volgorde terug (niet als tekst gesorteerd)
    @Test
    public void opgeslagenWaypointsKomenInVolgordeTerug() throws Exception {
        // Entries have the form "i_lat,4.9". A HashSet keeps no order, and a text sort would put
        // "10_" and "11_" between "1_" and "2_".
        Set<String> punten = new HashSet<>();
        for (int i = 0; i < 12; i++) punten.add(i + "_" + (52.30 + i / 100.0) + ",4.9");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("simple_route_is_active", true).putStringSet("simple_route_points", punten).apply();
        HoofdActivity hoofd = start();
        Globals globals = (Globals) hoofd.getApplication();
        assertEquals(12, globals.simpleRoutePoints_global.size());
        // The latitude text comes from Double.toString, which round-trips, so the parsed value
        // equals the same expression here, within 1e-9.
        for (int i = 0; i < 12; i++) assertEquals(52.30 + i / 100.0, globals.simpleRoutePoints_global.get(i).getLatitude(), 1e-9);
    }
}
