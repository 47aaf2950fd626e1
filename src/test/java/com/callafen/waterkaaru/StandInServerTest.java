/*
 * Runs three app screens against the StubServer, which is started once for the class: the route
 * planner behind HoofdActivity, the weather dialog DialogHetWeer and the account dialog
 * DialogAccount. Each test drives the app's own code and then polls with wachtTot until the
 * asynchronous answer has reached the UI or the shared Globals and login state. Only then does it
 * assert. The account test reuses SharedPrefManagerLoginSysteem state across two DialogAccount
 * instances, so its steps depend on the order in which they are written.
 */
package com.callafen.waterkaaru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callafen.waterkaaru.Dialogs.DialogAccount;
import com.callafen.waterkaaru.Dialogs.DialogHetWeer;
import com.callafen.waterkaaru.core.Globals;
import com.callafen.waterkaaru.core.RouteplannerManager;
import com.callafen.waterkaaru.helpers.SharedPrefManagerLoginSysteem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * De schermen die de back ends aanspreken, door de eigen code van de app, met de stand-in server
 * (stubs/server) als antwoord.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    /**
     * Runs once before any test in the class, so every test below can wait on answers from the
     * started server.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /** Laat achtergrondwerk (Volley, executors) en de main looper lopen tot de voorwaarde geldt, hooguit 10 s. */
    private static void wachtTot(BooleanSupplier klaar) throws InterruptedException {
        // Polls at most 100 times with a 100 ms sleep each time, so the wait is capped near 10
        // seconds. On timeout it returns silently and leaves the failure to the caller's
        // assertions.
        for (int i = 0; i < 100 && !klaar.getAsBoolean(); i++) {
            Thread.sleep(100);
            // Idling the main looper after each sleep runs callbacks that background work has
            // posted to the main thread. A condition that is set from such a callback would
            // otherwise stay false.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Start en eindpunt geprikt zoals de routeplanner dat doet, de route opgehaald en op de kaart getekend. */
    @Test
    public void routeWordtBerekendEnGetekend() throws Exception {
        // The activity is kept so that its map view can later be checked for the drawn route
        // overlay.
        HoofdActivity hoofd = Robolectric.buildActivity(HoofdActivity.class).setup().get();
        // The application object is cast to Globals, which holds the planner and the global fields
        // that the assertions read.
        Globals globals = (Globals) RuntimeEnvironment.getApplication();
        RouteplannerManager planner = globals.getRouteplannerManager();

        // Over het IJ, langs de Schellingwouderbrug (52.3850, 4.9590 in stubs/data)
        planner.startRouteplannen(true);
        // The flag is set before each long press. The first press at longitude 4.9400 becomes the
        // start and the second at 4.9800 the end, as the checks on the first and last route points
        // confirm.
        globals.startrouteplannen_global = true;
        planner.handleLongPress(new GeoPoint(52.3850, 4.9400));
        globals.startrouteplannen_global = true;
        planner.handleLongPress(new GeoPoint(52.3850, 4.9800));
        // A one-element array lets the callback lambda store the polyline, because a lambda can
        // only capture effectively final locals.
        Polyline[] getekend = new Polyline[1];
        planner.routeOphalenPublic(lijn -> getekend[0] = lijn);
        wachtTot(() -> getekend[0] != null);

        // The null check comes first, so a timed-out wait fails with a readable message instead of
        // a NullPointerException below.
        assertNotNull("geen route getekend", getekend[0]);
        assertTrue(globals.routeplanner_actief_global);
        // assertSame requires that globals holds the very Polyline object handed to the callback,
        // not an equal one.
        assertSame(getekend[0], globals.routepolyline_global);
        assertTrue(hoofd.getMapView().getOverlays().contains(getekend[0]));
        List<GeoPoint> punten = getekend[0].getActualPoints();
        // At least six points means the line has more than the two pressed positions.
        assertTrue(punten.size() >= 6);
        assertEquals(52.3850, punten.get(0).getLatitude(), 1e-5);
        assertEquals(4.9400, punten.get(0).getLongitude(), 1e-5);
        assertEquals(4.9800, punten.get(punten.size() - 1).getLongitude(), 1e-5);
        // The list of passages on the route must contain the bridge identifier from the stub data.
        assertTrue(globals.water_passes_array_global.contains("NL-BR-1001"));
    }

    @Test
    public void hetWeerToontDeLiveMeting() throws Exception {
        // Latitude and longitude go in as String extras, not doubles.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogHetWeer.class)
                .putExtra("lat", "52.3676").putExtra("lon", "4.9041");
        Activity weer = Robolectric.buildActivity(DialogHetWeer.class, intent).setup().get();
        TextView temp = weer.findViewById(R.id.temp);
        TextView vijfdaags = weer.findViewById(R.id.tempd1);
        // Waits until both the current temperature and the first five-day field are non-empty, so
        // neither assertion reads a blank view.
        wachtTot(() -> temp.getText().length() > 0 && vijfdaags.getText().length() > 0);

        // Station Amsterdam in stubs/data/weerstations.tsv
        assertEquals("14.2°C", temp.getText().toString());
        assertTrue(((TextView) weer.findViewById(R.id.header)).getText().toString().endsWith("Amsterdam"));
        assertEquals(View.VISIBLE, weer.findViewById(R.id.scroll).getVisibility());
        // The expected form is two whole numbers separated by a slash, each optionally negative,
        // followed by °C, for example -3/12°C.
        assertTrue(vijfdaags.getText().toString().matches("-?\\d+/-?\\d+°C"));
    }

    @Test
    public void accountAanmakenEnDaarnaInloggen() throws Exception {
        // Logging out first makes the dialog open in its logged-out state, whatever an earlier
        // test left behind.
        SharedPrefManagerLoginSysteem login = SharedPrefManagerLoginSysteem.getInstance(RuntimeEnvironment.getApplication());
        login.logout();
        // nanoTime makes the username unique per run, so registration does not collide with an
        // account created earlier on the same server.
        String naam = "schipper" + System.nanoTime();

        DialogAccount account = Robolectric.buildActivity(DialogAccount.class).setup().get();
        // Switches the dialog to its registration form before the fields are filled.
        account.findViewById(R.id.button_registreer_actie).performClick();
        ((EditText) account.findViewById(R.id.editTextUsername)).setText(naam);
        ((EditText) account.findViewById(R.id.editTextEmail)).setText(naam + "@voorbeeld.nl");
        ((EditText) account.findViewById(R.id.editTextPassword)).setText("geheim12");
        ((EditText) account.findViewById(R.id.editTextNaamschip)).setText("Zwerver");
        ((EditText) account.findViewById(R.id.edithoogteSchip)).setText("2.40");
        account.findViewById(R.id.button_vastleggen).performClick();
        // The method reference is polled until registration has stored a logged-in user.
        wachtTot(login::isLoggedIn);
        assertTrue("registreren logt niet in", login.isLoggedIn());
        assertEquals(View.VISIBLE, account.findViewById(R.id.accountlayout).getVisibility());
        assertEquals(naam, ((TextView) account.findViewById(R.id.gebruikersnaam)).getText().toString());

        // After logout, a freshly built dialog must show the login layout, which checks that the
        // dialog reads the login state when it is created.
        login.logout();
        DialogAccount opnieuw = Robolectric.buildActivity(DialogAccount.class).setup().get();
        assertEquals(View.VISIBLE, opnieuw.findViewById(R.id.loginlayout).getVisibility());
        ((EditText) opnieuw.findViewById(R.id.loginEditTextUsername)).setText(naam);
        ((EditText) opnieuw.findViewById(R.id.loginEditTextPassword)).setText("geheim12");
        opnieuw.findViewById(R.id.button_login_actie).performClick();
        wachtTot(login::isLoggedIn);
        assertTrue("inloggen mislukt", login.isLoggedIn());
        assertEquals(View.VISIBLE, opnieuw.findViewById(R.id.accountlayout).getVisibility());
        // De scheepsgegevens van de registratie komen terug van de server
        assertEquals("Zwerver", login.getUser().getnaamschip());
        // The ship height entered as "2.40" must come back as the same text, trailing zero
        // included.
        assertEquals("2.40", ((TextView) opnieuw.findViewById(R.id.edithoogteSchip_ingelogd)).getText().toString());

        // Scheepsgegevens bewaren laat het e-mailadres staan
        ((EditText) opnieuw.findViewById(R.id.editTextNaamschip_ingelogd)).setText("Zwerver II");
        // Saving is asynchronous, so the test waits until the stored user shows the new ship name.
        // The e-mail check then confirms that saving left the address unchanged.
        opnieuw.findViewById(R.id.gegevens_wijzigen).performClick();
        wachtTot(() -> "Zwerver II".equals(login.getUser().getnaamschip()));
        assertEquals("Zwerver II", login.getUser().getnaamschip());
        assertEquals(naam + "@voorbeeld.nl", login.getUser().getEmail());
    }
}
