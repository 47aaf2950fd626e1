/*
 * Exercises the tracker service and the stored-track screens, checking each step against rows in
 * the app database reached through DatabaseHelper. Points are counted per token in db_hier_tabel,
 * and each track has a row in sessieregistratie keyed by token and named in tmcode. The tests
 * build on the shared setup of HoofdschermTestBasis: starten, idle, wacht, open, menu and
 * lijnVanaf. The helpers gpxBestand and importeren turn a GPX template into a content Uri and feed
 * it to DialogRoutes, either through the document picker or an ACTION_VIEW intent, and return the
 * new track's token. FileProvider's cache is cleared before every test.
 */
package com.callafen.waterkaaru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.callafen.waterkaaru.Dialogs.DialogDebug;
import com.callafen.waterkaaru.Dialogs.DialogRouteKaart;
import com.callafen.waterkaaru.Dialogs.DialogRoutes;
import com.callafen.waterkaaru.helpers.DatabaseHelper;
import com.callafen.waterkaaru.helpers.TrackerServiceBG;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.OverlayWithIW;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.LockSupport;

/**
 * De tracker (TrackerServiceBG, aan en uit vanuit het menu) en de opgeslagen tracks in DialogRoutes
 * en DialogRouteKaart, met topokaart_index_data.db als opslag.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerJobsTest extends HoofdschermTestBasis {

    /**
     * First position fed to the tracker; lijnVanaf finds the drawn track by this starting point.
     */
    private static final GeoPoint START = new GeoPoint(52.37, 4.90);
    /**
     * %s takes the track name. The three trkpt elements have empty bodies, which gpxBestand relies
     * on: each replaceFirst fills the first still-empty point with a time element, so given times
     * land on points one, two and three in order.
     */
    private static final String GPX = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx version=\"1.1\"><trk><name>%s</name><trkseg>"
            + "<trkpt lat=\"52.2000\" lon=\"5.1000\"></trkpt><trkpt lat=\"52.2010\" lon=\"5.1000\"></trkpt>"
            + "<trkpt lat=\"52.2020\" lon=\"5.1010\"></trkpt></trkseg></trk></gpx>";

    @Before
    public void fileProviderLegen() throws ReflectiveOperationException {
        // FileProvider onthoudt zijn mappen voor de hele JVM; elke Robolectric-test heeft een eigen bestandenmap
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection must make it accessible. Clearing it
        // forces FileProvider to resolve its roots again against this test's files directory.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Runs a raw query on the readable database; the caller owns the returned Cursor and must
     * close it.
     */
    private Cursor vraag(String sql, String... args) {
        return DatabaseHelper.getInstance(globals).getReadableDatabase().rawQuery(sql, args);
    }

    /**
     * The row count for a token equals the number of stored track points, for example 2 after the
     * second position in the tracker test.
     */
    private int aantalPunten(String token) {
        try (Cursor c = vraag("SELECT * FROM db_hier_tabel WHERE token = ?", token)) {
            return c.getCount();
        }
    }

    @Test
    public void trackerUitHetMenuSchrijftPuntenTekentDeTrackEnStopt() {
        starten();
        ((Spinner) hoofd.findViewById(R.id.interval_kiezer)).setSelection(0);
        // Idling lets the spinner's selection listener run, which stores 0 under spinnerwaarde.
        idle();
        assertEquals(0, prefs.getInt("spinnerwaarde", -1));
        // Stilliggend: alleen het eerste punt wordt geschreven, tot de boot weer vaart
        fix(START.getLatitude(), START.getLongitude(), 0, 0);

        // Robolectric only records the started service intent and does not run the service, so the
        // test builds the service itself from that intent.
        shadowOf(hoofd).clickMenuItem(R.id.menu_tracker);
        Intent start = shadowOf(hoofd).getNextStartedService();
        assertEquals(TrackerServiceBG.class.getName(), start.getComponent().getClassName());
        assertEquals("starttracken", start.getStringExtra("watgaanwedoen"));
        // A value other than "0" shows that the menu action stored a fresh track token before
        // starting the service.
        String token = prefs.getString("laatstetoken", "0");
        assertNotEquals("0", token);
        // create() followed by startCommand with flags 0 and start id 1 runs the service, which
        // must then post a foreground notification.
        ServiceController<TrackerServiceBG> dienst = Robolectric.buildService(TrackerServiceBG.class, start).create().startCommand(0, 1);
        assertNotNull(shadowOf(dienst.get()).getLastForegroundNotification());
        assertTrue(prefs.getBoolean("isgestart", false));

        // Het eerste punt meteen; het tweede, 111 m verder, in de eerste ronde (elke 2 s) na de volgende fix
        wacht(() -> lijnVanaf(hoofd.getMapView(), START) != null);
        // 0.001 degree of latitude north of START is about 111 m, which is why the stored afstand
        // for point 2 is expected to be 111.
        fix(52.371, 4.90, 0, 3);
        wacht(() -> lijnVanaf(hoofd.getMapView(), START).getActualPoints().size() == 2);
        assertEquals(2, lijnVanaf(hoofd.getMapView(), START).getActualPoints().size());
        wacht(() -> aantalPunten(token) == 2);
        // puntnr is cast to INTEGER because, read back as text, "10" would sort before "2". The
        // values are compared as strings because getString is used.
        try (Cursor c = vraag("SELECT lat, puntnr, afstand FROM db_hier_tabel WHERE token = ? ORDER BY CAST(puntnr AS INTEGER)", token)) {
            assertTrue(c.moveToLast());
            assertEquals("52.371", c.getString(0));
            assertEquals("2", c.getString(1));
            assertEquals("111", c.getString(2));
        }

        // De huidige track op zijn eigen kaart
        DialogRouteKaart routekaart = open(DialogRouteKaart.class, menu(R.id.menu_track_tonen, DialogRouteKaart.class));
        // The MapView is the first child of mapcontainer in DialogRouteKaart.
        MapView kaart = (MapView) ((ViewGroup) routekaart.findViewById(R.id.mapcontainer)).getChildAt(0);
        wacht(() -> lijnVanaf(kaart, START) != null && lijnVanaf(kaart, START).getActualPoints().size() == 2);
        assertEquals(2, lijnVanaf(kaart, START).getActualPoints().size());

        // Start het hoofdscherm opnieuw terwijl de tracker volgens de voorkeuren loopt maar er geen draait
        HoofdActivity herstart = open(HoofdActivity.class, null);
        // Reopening the main screen while isgestart is still true makes it start DialogDebug and
        // pass the last token along.
        Intent debug = shadowOf(herstart).getNextStartedActivity();
        assertEquals(DialogDebug.class.getName(), debug.getComponent().getClassName());
        assertEquals(token, debug.getStringExtra("laatstetoken"));
        // Het opnieuw gemaakte scherm toont de hele track
        assertEquals(2, lijnVanaf(herstart.getMapView(), START).getActualPoints().size());

        // Een onverwachte stop start de tracker meteen opnieuw
        dienst.destroy();
        // Destroying the service makes it ask for a restart with watgaanwedoen set to herstart.
        // The restart intent is picked up here and run in a new controller.
        Intent herstarten = shadowOf(hoofd).getNextStartedService();
        assertEquals("herstart", herstarten.getStringExtra("watgaanwedoen"));
        dienst = Robolectric.buildService(TrackerServiceBG.class, herstarten).create().startCommand(0, 1);

        shadowOf(hoofd).clickMenuItem(R.id.menu_tracker);
        Intent stop = shadowOf(hoofd).getNextStartedService();
        assertEquals("trackeruit", stop.getStringExtra("watgaanwedoen"));
        // The stop intent reuses the running controller with start id 2. The service must then
        // clear isgestart and stop itself.
        dienst.withIntent(stop).startCommand(0, 2);
        idle();
        assertFalse(prefs.getBoolean("isgestart", true));
        assertTrue(shadowOf(dienst.get()).isStoppedBySelf());
        dienst.destroy();
    }

    // Een GPX-bestand zoals een andere app het aanbiedt: een content-Uri
    private Uri gpxBestand(String naam, String... tijden) throws IOException {
        // Files go into the routes folder under the files directory, with spaces in the name
        // replaced by underscores, for example Rondje_Kager.gpx.
        File map = new File(globals.getFilesDir(), "routes");
        map.mkdirs();
        File bestand = new File(map, naam.replace(' ', '_') + ".gpx");
        String inhoud = String.format(GPX, naam);
        // Each time in turn replaces the first trkpt that still has an empty body, so a point
        // without a given time keeps an empty body.
        for (String tijd : tijden) inhoud = inhoud.replaceFirst("\"></trkpt>", "\"><time>" + tijd + "</time></trkpt>");
        try (FileWriter uit = new FileWriter(bestand)) {
            uit.write(inhoud);
        }
        Uri uri = FileProvider.getUriForFile(globals, globals.getString(R.string.file_provider_authority), bestand);
        // De inhoud als stroom: Robolectric kan onder Java 17 geen bestandsdescriptor van de provider openen
        shadowOf(globals.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(bestand);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        return uri;
    }

    // Met de bestandskiezer van DialogRoutes, of als bestand dat een andere app opent
    private String importeren(String naam, boolean kiezer, String... tijden) throws IOException {
        // With kiezer true the track goes through the picker button, an ACTION_OPEN_DOCUMENT
        // request and a simulated RESULT_OK; otherwise DialogRoutes is opened directly with an
        // ACTION_VIEW intent typed application/gpx+xml.
        Uri gpx = gpxBestand(naam, tijden);
        DialogRoutes routes = null;
        if (kiezer) {
            routes = open(DialogRoutes.class, menu(R.id.menu_routes, DialogRoutes.class));
            routes.findViewById(R.id.button_gpx_uploaden).performClick();
            Intent kies = shadowOf(routes).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, kies.getAction());
            shadowOf(routes).receiveResult(kies, Activity.RESULT_OK, new Intent().setData(gpx));
        } else {
            open(DialogRoutes.class, new Intent(Intent.ACTION_VIEW).setDataAndType(gpx, "application/gpx+xml"));
        }
        String[] token = new String[1];
        // Polls until a sessieregistratie row for the name exists with afstand of at least 1 and
        // its token has all three points. The token is captured inside the lambda through the
        // array.
        wacht(() -> {
            try (Cursor c = vraag("SELECT token FROM sessieregistratie WHERE tmcode = ? AND afstand >= 1", naam)) {
                if (c.moveToFirst()) token[0] = c.getString(0);
            }
            return token[0] != null && aantalPunten(token[0]) == 3;
        });
        assertEquals(3, aantalPunten(token[0]));
        // Het scherm van de kiezer toont de nieuwe track zonder opnieuw te openen
        if (kiezer) rij(routes, naam);
        return token[0];
    }

    // De namen van de tracks in de lijst van DialogRoutes
    private static List<String> namen(DialogRoutes routes) {
        // Only child views that are laid out are read, so the list holds the rows currently on
        // screen, not every adapter item.
        RecyclerView lijst = routes.findViewById(R.id.my_recycler_view);
        List<String> namen = new ArrayList<>();
        for (int i = 0; i < lijst.getChildCount(); i++) {
            namen.add(((TextView) lijst.getChildAt(i).findViewById(R.id.locatie)).getText().toString());
        }
        return namen;
    }

    // De rij van een track in de lijst van DialogRoutes
    private static View rij(DialogRoutes routes, String naam) {
        wacht(() -> namen(routes).contains(naam));
        assertTrue(naam, namen(routes).contains(naam));
        // The position in the names list equals the child index, because both come from the same
        // child views in the same order.
        return ((RecyclerView) routes.findViewById(R.id.my_recycler_view)).getChildAt(namen(routes).indexOf(naam));
    }

    @Test
    public void gpxImporterenLijstenEnOpDeKaartTonen() throws IOException {
        starten();
        importeren("Rondje Loosdrecht", true);
        // Elk punt houdt zijn eigen <time>; de lijst toont de vaartijd van het laatste punt
        importeren("Rondje Kager", false, "00 h 00 m 00 s", "00 h 01 m 00 s", "00 h 02 m 30 s");
        // Een track van half één staat in de lijst als 12:30, niet als 0:30
        DatabaseHelper.getInstance(globals).getWritableDatabase().execSQL("UPDATE sessieregistratie SET tijd = '12:30:00' WHERE tmcode = ?", new Object[]{"Rondje Loosdrecht"});

        DialogRoutes routes = open(DialogRoutes.class, menu(R.id.menu_routes, DialogRoutes.class));
        String tijd = ((TextView) rij(routes, "Rondje Loosdrecht").findViewById(R.id.token)).getText().toString();
        assertTrue(tijd, tijd.endsWith(", 12:30"));
        assertTrue(namen(routes).toString(), namen(routes).stream().anyMatch(regel -> regel.endsWith(" knp, 00:02")));
        // button25 draws the track on the main map and then closes DialogRoutes, which the
        // isFinishing wait below confirms.
        rij(routes, "Rondje Loosdrecht").findViewById(R.id.button25).performClick();
        GeoPoint begin = new GeoPoint(52.2, 5.1);
        wacht(() -> lijnVanaf(hoofd.getMapView(), begin) != null);
        Polyline track = lijnVanaf(hoofd.getMapView(), begin);
        assertNotNull(track);
        assertEquals(3, track.getActualPoints().size());
        // The end marker sits on the third template point, 52.2020, 5.1010.
        assertEquals(new GeoPoint(52.202, 5.101), marker("gpx_marker_eind").getPosition());
        wacht(routes::isFinishing);
        assertTrue(routes.isFinishing());
        // Eén keer getekend: één lijn, één begin- en één eindmarker
        idle();
        List<String> getekend = new ArrayList<>();
        // Collects the ids of every OverlayWithIW on the map, so a second drawing of the same
        // track would show up as a count of two.
        for (Overlay o : hoofd.getMapView().getOverlays()) if (o instanceof OverlayWithIW) getekend.add(((OverlayWithIW) o).getId());
        for (String id : List.of("gpx_polyline", "gpx_marker", "gpx_marker_eind")) assertEquals(id, 1, Collections.frequency(getekend, id));
    }

    @Test
    public void trackAlsGpxDelenEnMetTweeTikkenVerwijderen() throws Exception {
        starten();
        String token = importeren("Rondje Vinkeveen", false);
        String laatste = importeren("Rondje Loosdrecht", false);
        DialogRoutes routes = open(DialogRoutes.class, menu(R.id.menu_routes, DialogRoutes.class));

        // button23 shares the track: a chooser wrapping ACTION_SEND with the GPX file as
        // EXTRA_STREAM.
        rij(routes, "Rondje Vinkeveen").findViewById(R.id.button23).performClick();
        Intent delen = shadowOf(routes).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, delen.getAction());
        Intent gpx = delen.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, gpx.getAction());
        assertEquals("application/gpx+xml", gpx.getType());
        Uri gedeeld = gpx.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("waterkaart_live_route.gpx", gedeeld.getLastPathSegment());
        try (InputStream in = new FileInputStream(new File(routes.getFilesDir(), "routes/waterkaart_live_route.gpx"))) {
            String inhoud = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Splitting with limit -1 keeps trailing pieces, so the number of pieces minus one is
            // the number of trkpt elements, here 3.
            assertEquals(3, inhoud.split("<trkpt ", -1).length - 1);
            // Coordinates come back without trailing zeros, so 52.2000 from the import is written
            // as 52.2.
            assertTrue(inhoud, inhoud.contains("<trkpt lat=\"52.2\" lon=\"5.1\">"));
            assertTrue(inhoud, inhoud.trim().endsWith("</gpx>"));
            // The metadata time must be an ISO-8601 UTC timestamp ending in Z, for example
            // 2020-01-31T08:15:00Z.
            assertTrue(inhoud, inhoud.matches("(?s).*<metadata>\\s*<time>\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ</time>.*"));
        }

        View verwijderen = rij(routes, "Rondje Vinkeveen").findViewById(R.id.button24);
        verwijderen.performClick();
        // The first click only shows the zeker_weten toast, and all three points are still stored
        // afterwards.
        assertEquals(routes.getString(R.string.zeker_weten), ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(3, aantalPunten(token));
        // De databasethread is nog even bezig, zoals tijdens het tracken
        Field databaseThread = DatabaseHelper.class.getDeclaredField("databaseExecutor");
        databaseThread.setAccessible(true);
        ((ExecutorService) databaseThread.get(DatabaseHelper.getInstance(globals))).execute(() -> LockSupport.parkNanos(500_000_000L));
        RecyclerView lijst = routes.findViewById(R.id.my_recycler_view);
        // The old adapter is kept so that the wait below can detect that the list was reloaded.
        RecyclerView.Adapter<?> oud = lijst.getAdapter();
        // The second click on the same button confirms the deletion.
        verwijderen.performClick();
        wacht(() -> aantalPunten(token) == 0);
        assertEquals(0, aantalPunten(token));
        try (Cursor c = vraag("SELECT * FROM sessieregistratie WHERE token = ?", token)) {
            assertEquals(0, c.getCount());
        }
        // De open lijst is opnieuw geladen en toont alleen de andere track nog
        wacht(() -> lijst.getAdapter() != oud && namen(routes).size() == 1);
        assertEquals(List.of("Rondje Loosdrecht"), namen(routes));
        // Ook de laatste track verdwijnt; dan staat alleen de placeholder er nog
        verwijderen = rij(routes, "Rondje Loosdrecht").findViewById(R.id.button24);
        // Two clicks in a row, a warning and then the confirmation, remove the last track. After
        // that the placeholder must be visible and the list empty.
        verwijderen.performClick();
        verwijderen.performClick();
        View placeholder = routes.findViewById(R.id.placeholder_geen_tracks);
        wacht(() -> aantalPunten(laatste) == 0 && placeholder.getVisibility() == View.VISIBLE && namen(routes).isEmpty());
        assertEquals(0, aantalPunten(laatste));
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(List.of(), namen(routes));
    }
}
