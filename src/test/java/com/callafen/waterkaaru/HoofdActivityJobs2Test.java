/*
 * Exercises the main screen's DTG, course line, nAIS, emergency, first-start, follow and base-map
 * screens the way a user reaches them. Each test calls starten() first, except the first-start
 * test, which builds HoofdActivity itself to count starts from zero. Positions come in through
 * fix(lat, lon, course, …), and results are read from the map overlays, the preferences, globals
 * and the intents the screens start. Helpers such as open, menu, terug, marker and tekst are used
 * as they stand.
 */
package com.callafen.waterkaaru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.callafen.waterkaaru.Dialogs.DialogBprDownloaden;
import com.callafen.waterkaaru.Dialogs.DialogCOG;
import com.callafen.waterkaaru.Dialogs.DialogDTG;
import com.callafen.waterkaaru.Dialogs.DialogDownloadKaart;
import com.callafen.waterkaaru.Dialogs.DialogNAIS;
import com.callafen.waterkaaru.Dialogs.DialogProberen;
import com.callafen.waterkaaru.Dialogs.DialogRecensie;
import com.callafen.waterkaaru.Dialogs.DialogSwitchbasiskaart;
import com.callafen.waterkaaru.Dialogs.DialogVolgenJaNee;
import com.callafen.waterkaaru.Dialogs.DialogWelkom;
import com.callafen.waterkaaru.Dialogs.Dialog_hulpdiensten;
import com.callafen.waterkaaru.helpers.SharedPrefManagerLoginSysteem;
import com.callafen.waterkaaru.helpers.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Locale;

/**
 * De schermen van het hoofdscherm voor DTG, COG, nAIS, hulpdiensten en de eerste start, telkens
 * geopend zoals een gebruiker dat doet (menu, lang drukken op de kaart, knoppen) en afgelezen aan
 * wat het scherm toont of bewaart.
 */
@RunWith(RobolectricTestRunner.class)
public class HoofdActivityJobs2Test extends HoofdschermTestBasis {

    @Test
    public void dtgPuntPrikkenToontAfstandOpDeMonitorEnWordtVerwijderd() {
        // Gives the monitor a current position to measure the DTG distance from.
        starten();
        fix(52.37, 4.90, 0, 0);
        DialogDTG dtg = open(DialogDTG.class, menu(R.id.menu_dtg, DialogDTG.class));
        // The dialog closes at once; the next long press on the map then places the point.
        dtg.findViewById(R.id.button_Prik_een_punt).performClick();
        assertTrue(dtg.isFinishing());
        terug();

        langDrukken(new GeoPoint(52.38, 4.90));
        assertNotNull(marker("dtgMarker"));
        // 52.37 to 52.38 is 0.01° of latitude, about 1112 m, shown in kilometres with one decimal
        // as 1.1 km.
        assertEquals("DTG: 1.1 km", tekst(R.id.dtg_monitor));
        fix(52.375, 4.90, 0, 0);
        GeoPoint geprikt = marker("dtgMarker").getPosition();
        // Halfway there, at 52.375, the distance is about 556 m, shown in whole metres; the
        // expected text is formatted with Locale.US just like the label.
        assertEquals(String.format(Locale.US, "DTG: %.0f m", new GeoPoint(52.375, 4.90).distanceToAsDouble(geprikt)), tekst(R.id.dtg_monitor));

        // Punt verwijderen via zijn infovenster
        Marker punt = marker("dtgMarker");
        punt.showInfoWindow();
        // The remove button of CustomInfoWindowDTG removes the marker and the line, resets the
        // monitor and switches DTG off.
        punt.getInfoWindow().getView().findViewById(R.id.verwijder_route).performClick();
        assertNull(marker("dtgMarker"));
        assertEquals("DTG: --- m", tekst(R.id.dtg_monitor));
        assertFalse(globals.DTGactief_global);
    }

    @Test
    public void koerslijnUitDialogCOGKomtEnGaatNaEenFix() {
        starten();
        GeoPoint positie = new GeoPoint(52.37, 4.90);
        fix(positie.getLatitude(), positie.getLongitude(), 90, 0);
        // The course line is off by default, so a fix with a course of 90 draws no line yet.
        assertNull(lijnVanaf(hoofd.getMapView(), positie));

        DialogCOG cog = open(DialogCOG.class, menu(R.id.menu_cog, DialogCOG.class));
        // Zonder route staat de laatste koers er toch
        assertEquals("90°", ((TextView) cog.findViewById(R.id.tekstlaatstecog_waarde)).getText().toString());
        cog.findViewById(R.id.koerslijnschakelaar).performClick();
        assertTrue(prefs.getBoolean("koerslijnschakelaar", false));
        terug();
        // lijnVanaf looks for a polyline on the map that begins at the given position.
        Polyline koerslijn = lijnVanaf(hoofd.getMapView(), positie);
        assertNotNull(koerslijn);
        // 5 km naar het oosten
        GeoPoint eind = koerslijn.getActualPoints().get(1);
        // 5000 m with a tolerance of 5 m allows for rounding in the computed end point.
        assertEquals(5000, positie.distanceToAsDouble(eind), 5);
        assertTrue(eind.getLongitude() > positie.getLongitude());
        // Een fix zonder koers (stilliggend) houdt de lijn op de laatste koers
        fix(positie.getLatitude(), positie.getLongitude(), Float.NaN, 0);
        assertEquals(90, positie.bearingTo(lijnVanaf(hoofd.getMapView(), positie).getActualPoints().get(1)), 1);
        // en de positiepijl op de laatste koers
        Marker pijl = null;
        // The loop keeps the last marker at the position, which is taken to be the position arrow.
        for (Overlay o : hoofd.getMapView().getOverlays()) if (o instanceof Marker && positie.equals(((Marker) o).getPosition())) pijl = (Marker) o;
        // A course of 90 shows up as a rotation of -90, so the arrow is rotated by minus the
        // course.
        assertEquals(-90, pijl.getRotation(), 0.1);

        cog = open(DialogCOG.class, menu(R.id.menu_cog, DialogCOG.class));
        cog.findViewById(R.id.koerslijnschakelaar).performClick();
        assertFalse(prefs.getBoolean("koerslijnschakelaar", true));
        terug();
        // Switching off removes the line at once, without waiting for another fix.
        assertNull(lijnVanaf(hoofd.getMapView(), positie));
    }

    @Test
    public void naisAanzettenStuurtDePositieNaarDeServer() {
        starten();
        SharedPrefManagerLoginSysteem login = SharedPrefManagerLoginSysteem.getInstance(globals);
        // The test user is logged in first, so DialogNAIS has an account and e-mail address to
        // work with.
        login.userLogin(new User("schipper", "schipper@voorbeeld.nl", "Zwerver", "", "", "", "", "", "", "0", "sleutel", 0));
        DialogNAIS nais = open(DialogNAIS.class, menu(R.id.menu_nais, DialogNAIS.class));
        nais.findViewById(R.id.naisschakelaar).performClick();
        assertTrue(prefs.getBoolean("naisdoorgeven", false));
        // Scheepsgegevens bewaren laat het e-mailadres staan
        nais.findViewById(R.id.gegevens_wijzigen).performClick();
        // Saving the ship details goes through the same login store, so the stored e-mail must be
        // unchanged afterwards.
        assertEquals("schipper@voorbeeld.nl", login.getUser().getEmail());
        terug();

        fix(52.37, 4.90, 0, 0);
        // Alleen een door de server aanvaarde positie zet de led op groen
        wacht(() -> globals.blauwe_of_groene_led);
        assertTrue(globals.blauwe_of_groene_led);
        // The LED is read after a second fix, with blauwe_of_groene_led already true.
        fix(52.371, 4.90, 0, 0);
        View led = hoofd.findViewById(R.id.nais_led);
        assertEquals(View.VISIBLE, led.getVisibility());
        assertEquals(Color.GREEN, ((ColorDrawable) led.getBackground()).getColor());
    }

    @Test
    public void hulpdienstenBellenEnTonenDePositieDecimaalEnInGradenMinuten() {
        starten();
        Dialog_hulpdiensten hulp = open(Dialog_hulpdiensten.class, menu(R.id.menu_hulpdiensten, Dialog_hulpdiensten.class));
        fix(52.3702, 4.8952, 0, 0);
        // The decimal line shows four decimals, matching the fix given just before.
        assertEquals("Lat: 52.3702 Long: 4.8952", ((TextView) hulp.findViewById(R.id.locatie1)).getText().toString());
        String graden = ((TextView) hulp.findViewById(R.id.locatie2)).getText().toString();
        // Degrees and minutes: 0.3702 × 60 = 22.2 gives N52°22', and 0.8952 × 60 = 53.7 gives
        // E4°53'; only whole minutes are checked.
        assertTrue(graden, graden.contains("N52°22'") && graden.contains("E4°53'"));

        hulp.findViewById(R.id.Button112).performClick();
        Intent bel = shadowOf(hulp).getNextStartedActivity();
        // ACTION_CALL dials straight away rather than opening the dialler with the number filled
        // in.
        assertEquals(Intent.ACTION_CALL, bel.getAction());
        assertEquals(Uri.parse("tel:112"), bel.getData());
        hulp.findViewById(R.id.ButtonKW_drie).performClick();
        assertEquals(Uri.parse("tel:+32 59 70 11 00"), shadowOf(hulp).getNextStartedActivity().getData());
    }

    @Test
    public void eersteStartToontWelkomEnIntroductieEnDeTiendeStartDeRecensie() {
        // Built with a null intent so the activity starts as if from the launcher, with the start
        // counter still at 0.
        controller = bouwen(HoofdActivity.class, null);
        hoofd = controller.get();
        assertEquals(1, prefs.getInt("teller", 0));
        // The two first-start screens are queued in this order: welcome first, then the
        // introduction.
        assertEquals(DialogWelkom.class.getName(), shadowOf(hoofd).getNextStartedActivity().getComponent().getClassName());
        assertEquals(DialogProberen.class.getName(), shadowOf(hoofd).getNextStartedActivity().getComponent().getClassName());
        DialogWelkom welkom = open(DialogWelkom.class, new Intent(hoofd, DialogWelkom.class));
        assertEquals(hoofd.getString(R.string.lange_appnaam), ((TextView) welkom.findViewById(R.id.header)).getText().toString());
        welkom.findViewById(R.id.button_zeeweer).performClick();
        assertTrue(welkom.isFinishing());
        DialogProberen proberen = open(DialogProberen.class, new Intent(hoofd, DialogProberen.class));
        assertTrue(proberen.findViewById(R.id.taalkiezer_nl).isShown());
        // The first instance is destroyed before the second start, so only one HoofdActivity is
        // alive.
        controller.pause().stop().destroy();

        prefs.edit().putInt("teller", 9).commit();
        hoofd = open(HoofdActivity.class, null);
        // With the counter set to 9 this start makes it 10, which must start the review request
        // and nothing else.
        assertEquals(10, prefs.getInt("teller", 0));
        assertEquals(DialogRecensie.class.getName(), shadowOf(hoofd).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(hoofd).getNextStartedActivity());
    }

    @Test
    public void volgenJaBewaartDeKeuzeEnDeKaartVolgtDeFix() {
        starten();
        DialogVolgenJaNee volgen = open(DialogVolgenJaNee.class, menu(R.id.menu_volgen, DialogVolgenJaNee.class));
        volgen.findViewById(R.id.button_ok).performClick();
        assertTrue(prefs.getBoolean("kaartvolgenjanee", false));
        terug();

        fix(52.50, 5.10, 0, 0);
        // Advancing the main looper clock by three seconds lets the map finish any delayed or
        // animated move to the new position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        IGeoPoint midden = hoofd.getMapView().getMapCenter();
        // The 0.001° tolerance is about 110 m in latitude at this position.
        assertEquals(52.50, midden.getLatitude(), 0.001);
        assertEquals(5.10, midden.getLongitude(), 0.001);
    }

    @Test
    public void basiskaartBprEnKaartDownloadenOpenenHunScherm() {
        starten();
        DialogSwitchbasiskaart basiskaart = open(DialogSwitchbasiskaart.class, menu(R.id.menu_basiskaart, DialogSwitchbasiskaart.class));
        basiskaart.findViewById(R.id.button_oude_kaart).performClick();
        assertTrue(prefs.getBoolean("oude_kaart_gebruiken", false));
        // Choosing the old map saves the choice and closes the dialog straight away.
        assertTrue(basiskaart.isFinishing());

        DialogBprDownloaden bpr = open(DialogBprDownloaden.class, menu(R.id.menu_bpr, DialogBprDownloaden.class));
        bpr.findViewById(R.id.button_zeeweer).performClick();
        assertEquals(Uri.parse("market://details?id=com.callafen.bpr"), shadowOf(bpr).getNextStartedActivity().getData());

        DialogDownloadKaart downloaden = open(DialogDownloadKaart.class, menu(R.id.menu_kaart_downloaden, DialogDownloadKaart.class));
        assertTrue(downloaden.findViewById(R.id.intro1).isShown());
        downloaden.findViewById(R.id.button_ok).performClick();
        assertTrue(downloaden.isFinishing());

        // Zonder app voor market:-links sluit het scherm zonder te vallen
        shadowOf(globals).checkActivities(true);
        bpr = open(DialogBprDownloaden.class, menu(R.id.menu_bpr, DialogBprDownloaden.class));
        bpr.findViewById(R.id.button_zeeweer).performClick();
        assertTrue(bpr.isFinishing());
    }
}
