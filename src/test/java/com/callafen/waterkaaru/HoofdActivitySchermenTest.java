/*
 * Robolectric tests of the screens that the main menu opens: weather, map layers, general settings
 * and the account. The main screen comes from the static start() of HoofdActivityJobsTest. The
 * local menu helper clicks an item and returns whatever intent was started, leaving the target
 * class for each test to assert. Each test builds the opened screen from that intent, clicks its
 * views, and checks shared preferences, Globals fields or the text shown. Wherever the server
 * answers, it waits with wacht first.
 */
package com.callafen.waterkaaru;

import static com.callafen.waterkaaru.HoofdActivityJobsTest.start;
import static com.callafen.waterkaaru.HoofdActivityJobsTest.soorten;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callafen.waterkaaru.Dialogs.DialogAccount;
import com.callafen.waterkaaru.Dialogs.DialogAlgemeen;
import com.callafen.waterkaaru.Dialogs.DialogHetWeer;
import com.callafen.waterkaaru.Dialogs.DialogKopen;
import com.callafen.waterkaaru.Dialogs.DialogLagenInstellen;
import com.callafen.waterkaaru.Dialogs.DialogMailen;
import com.callafen.waterkaaru.core.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;

/**
 * De schermen die het menu van het hoofdscherm opent: het weer, de kaartlagen, de instellingen en
 * het account, met de stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HoofdActivitySchermenTest extends HoofdschermTestBasis {

    /**
     * Unlike the base class's menu(int, Class), this takes any activity, does not check the
     * target, and returns null if nothing was started.
     */
    private static Intent menu(Activity hoofd, int item) {
        shadowOf(hoofd).clickMenuItem(item);
        return shadowOf(hoofd).getNextStartedActivity();
    }

    /**
     * The view with this id must be a TextView, or the cast fails.
     */
    private static String tekst(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // Het weer van de eigen positie, met de vijfdaagse verwachting
    @Test
    public void hetWeerVanDeEigenPositie() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HoofdActivity hoofd = start();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.3680);
        fix.setLongitude(4.9040);
        // The simulated fix is delivered through the LocationManager shadow; idle then runs the
        // main-thread callbacks so the activity stores it before the menu is used.
        shadowOf((LocationManager) hoofd.getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = menu(hoofd, R.id.menu_weer);
        assertEquals(DialogHetWeer.class.getName(), intent.getComponent().getClassName());
        // The extra holds the latitude as text, here 52.3680 written as "52.368".
        assertEquals("52.368", intent.getStringExtra("lat"));
        Activity weer = Robolectric.buildActivity(DialogHetWeer.class, intent).setup().get();
        // "9/16°C" is the first forecast day's low and high, as they appear once the weather
        // answer is in.
        wacht(() -> tekst(weer, R.id.tempd1).equals("9/16°C"));
        assertTrue(tekst(weer, R.id.header), tekst(weer, R.id.header).contains("Amsterdam"));
        assertEquals("9/16°C", tekst(weer, R.id.tempd1));
    }

    // Een laag uitzetten wordt bewaard en de kaart toont die laag niet meer
    @Test
    public void laagUitzettenVerbergtHemOpDeKaart() throws Exception {
        // Built directly so the test can pause and resume this same instance; it is not in the
        // base class's teardown list.
        ActivityController<HoofdActivity> hoofdController = Robolectric.buildActivity(HoofdActivity.class).setup();
        HoofdActivity hoofd = hoofdController.get();
        wacht(() -> soorten(hoofd).contains("zeeweer"));
        assertTrue(soorten(hoofd).contains("zeeweer"));
        Intent intent = menu(hoofd, R.id.menu_lagen);
        assertEquals(DialogLagenInstellen.class.getName(), intent.getComponent().getClassName());
        // The main screen is paused before the layers screen opens, so the later resume goes
        // through its resume path, which must pick up the changed preference.
        hoofdController.pause();
        ActivityController<DialogLagenInstellen> lagen = Robolectric.buildActivity(DialogLagenInstellen.class, intent).setup();
        // The click toggles the layer switch, and button_ok stores it. Because getBoolean defaults
        // to true, only an explicitly stored false passes the next check.
        lagen.get().findViewById(R.id.tvijftien).performClick();
        lagen.get().findViewById(R.id.button_ok).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(hoofd).getBoolean("tvijftien", true));
        hoofdController.resume();
        // The wait covers only the layers that must reload; the absence of zeeweer is checked
        // afterwards.
        wacht(() -> soorten(hoofd).containsAll(Set.of("extra", "verkeersborden")));
        assertFalse(soorten(hoofd).contains("zeeweer"));
        assertTrue(soorten(hoofd).contains("extra"));
    }

    // Instellingen bewaard, taal toegepast, en account, kopen en mailen geopend
    @Test
    public void instellingenBewaardTaalToegepastEnSchermenGeopend() throws Exception {
        HoofdActivity hoofd = start();
        Intent intent = menu(hoofd, R.id.menu_algemeen);
        ActivityController<DialogAlgemeen> controller = Robolectric.buildActivity(DialogAlgemeen.class, intent).setup();
        DialogAlgemeen algemeen = controller.get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(algemeen);
        // The switch click stores true, and the third wind button stores 2 under "windgrafiek".
        // Both defaults in the checks differ from the expected values, so a missing write fails.
        algemeen.findViewById(R.id.koerslijnschakelaar).performClick();
        algemeen.findViewById(R.id.windb3).performClick();
        assertTrue(prefs.getBoolean("koerslijnschakelaar", false));
        assertEquals(2, prefs.getInt("windgrafiek", 0));

        algemeen.findViewById(R.id.button_account_tonen).performClick();
        // Each getNextStartedActivity call removes the intent it returns, so these checks must
        // follow the order of the clicks.
        assertEquals(DialogAccount.class.getName(), shadowOf(algemeen).getNextStartedActivity().getComponent().getClassName());
        algemeen.findViewById(R.id.button_opwaarderen).performClick();
        Intent kopen = shadowOf(algemeen).getNextStartedActivity();
        assertEquals(DialogKopen.class.getName(), kopen.getComponent().getClassName());
        assertTrue(kopen.getBooleanExtra("enthousiasteopwaardeerder", false));
        algemeen.findViewById(R.id.button_mail).performClick();
        assertEquals(DialogMailen.class.getName(), shadowOf(algemeen).getNextStartedActivity().getComponent().getClassName());

        algemeen.findViewById(R.id.taalkiezer_de).performClick();
        // Idle runs the posted work of the language choice, so the preference,
        // Globals.userLang_global and the header text all reflect German.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("de", prefs.getString("app_language", ""));
        assertEquals("de", ((Globals) algemeen.getApplication()).userLang_global);
        assertEquals("Info und Einstellungen", tekst(controller.get(), R.id.header));
    }

    // Vanuit de instellingen een account aanmaken, scheepsgegevens naar de server, uitloggen
    @Test
    public void accountScheepsgegevensNaarDeServerEnUitloggen() throws Exception {
        HoofdActivity hoofd = start();
        // Goes from the main menu to the settings screen and then to the account screen, building
        // each one from the intent the previous one started.
        ActivityController<DialogAlgemeen> algemeen = Robolectric.buildActivity(DialogAlgemeen.class, menu(hoofd, R.id.menu_algemeen)).setup();
        algemeen.get().findViewById(R.id.button_account_tonen).performClick();
        Activity account = Robolectric.buildActivity(DialogAccount.class, shadowOf(algemeen.get()).getNextStartedActivity()).setup().get();
        // Switches the account screen to its register form before the fields are filled.
        account.findViewById(R.id.button_registreer_actie).performClick();
        ((EditText) account.findViewById(R.id.editTextUsername)).setText("schipper");
        ((EditText) account.findViewById(R.id.editTextEmail)).setText("schipper@voorbeeld.nl");
        ((EditText) account.findViewById(R.id.editTextPassword)).setText("geheim");
        ((EditText) account.findViewById(R.id.editTextNaamschip)).setText("Zwaluw");
        account.findViewById(R.id.button_vastleggen).performClick();
        // Registration goes to the server; the username label is filled only once the answer has
        // come back.
        wacht(() -> tekst(account, R.id.gebruikersnaam).equals("schipper"));
        assertEquals("schipper", tekst(account, R.id.gebruikersnaam));

        ((EditText) account.findViewById(R.id.edithoogteSchip_ingelogd)).setText("3.5");
        // Sends the changed ship height. Globals.hoogteschip_global takes the new value when the
        // server confirms, and the confirmation text appears at the same time.
        account.findViewById(R.id.gegevens_wijzigen).performClick();
        wacht(() -> "3.5".equals(((Globals) account.getApplication()).hoogteschip_global));
        assertEquals("Uw gegevens zijn bijgewerkt", tekst(account, R.id.foutmelding_registreer_ingelogd));
        assertEquals("3.5", ((Globals) account.getApplication()).hoogteschip_global);

        assertEquals(View.VISIBLE, account.findViewById(R.id.button_inloggen).getVisibility());
        // After registering, the login button is visible; tapping it shows the login layout and
        // hides the account layout.
        account.findViewById(R.id.button_inloggen).performClick();
        assertEquals(View.VISIBLE, account.findViewById(R.id.loginlayout).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.accountlayout).getVisibility());
    }
}
