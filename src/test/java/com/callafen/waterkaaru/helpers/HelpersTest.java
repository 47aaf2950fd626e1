package com.callafen.waterkaaru.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.callafen.waterkaaru.HoofdActivity;
import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.core.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * De regels waar de taken op rusten: routelengte, aankoopcontrole, taalkeuze, de twee pools,
 * kaartbladnaam en DTG-punt verwijderen.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Globals globals = (Globals) RuntimeEnvironment.getApplication();

    @Test
    public void routelengteIsDeSomVanDeGrootcirkelafstanden() {
        // Twee graden langs de evenaar: 2 * 6378137 m * pi / 180
        List<GeoPoint> pad = Arrays.asList(new GeoPoint(0.0, 0.0), new GeoPoint(0.0, 1.0), new GeoPoint(0.0, 2.0));
        assertEquals(222638.98, SphericalUtil.computeLength(pad), 1.0);
    }

    @Test
    public void aankoopAlleenMetEchteHandtekening() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair sleutels = generator.generateKeyPair();
        String sleutel = Base64.getEncoder().encodeToString(sleutels.getPublic().getEncoded());
        String gegevens = "{\"orderId\":\"GPA.1\",\"productId\":\"abonnement\",\"purchaseState\":0}";
        Signature ondertekenaar = Signature.getInstance("SHA1withRSA");
        ondertekenaar.initSign(sleutels.getPrivate());
        ondertekenaar.update(gegevens.getBytes(StandardCharsets.UTF_8));
        String handtekening = Base64.getEncoder().encodeToString(ondertekenaar.sign());

        assertTrue(Security.verifyPurchase(sleutel, gegevens, handtekening));
        assertFalse(Security.verifyPurchase(sleutel, gegevens.replace("GPA.1", "GPA.2"), handtekening));
        String andereSleutel = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());
        assertFalse(Security.verifyPurchase(andereSleutel, gegevens, handtekening));
        assertFalse(Security.verifyPurchase("geen sleutel!", gegevens, handtekening));
        assertFalse(Security.verifyPurchase("QUJDRA==", gegevens, handtekening));
    }

    @Test
    public void gekozenTaalWordtBewaardEnToegepast() {
        LanguageHelper.setLocale(globals, "de");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(globals);
        assertEquals("de", prefs.getString("app_language", null));
        assertEquals("de", Locale.getDefault().getLanguage());
        assertEquals("de", globals.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("de", globals.userLang_global);
        assertEquals("de", LanguageHelper.getLocale(globals));
    }

    @Test
    @Config(qualifiers = "fr")
    public void zonderKeuzeNederlandsBijEenAndereApparaattaal() {
        assertEquals("nl", LanguageHelper.getLocale(globals));
    }

    @Test
    public void takenWachtenOpDeExpresspoolZonderVastTeLopen() throws Exception {
        ExecutorService algemeen = ThreadPoolManager.getExecutorService();
        ExecutorService express = ThreadPoolManager.getExpressExecutor();
        assertNotSame(algemeen, express);
        // Meer wachtende taken dan de algemene pool threads heeft: in één gedeelde pool kwam geen
        // query meer aan de beurt.
        List<Future<String>> taken = new ArrayList<>();
        for (int i = 0; i < 2 * Runtime.getRuntime().availableProcessors() + 2; i++) {
            taken.add(algemeen.submit(() -> express.submit(() -> "klaar").get(2, TimeUnit.SECONDS)));
        }
        for (Future<String> taak : taken) assertEquals("klaar", taak.get(20, TimeUnit.SECONDS));
    }

    @Test
    public void kaartbladVoorEenPuntInDeIndex() {
        KaartnaamOphalen ophalen = new KaartnaamOphalen();
        assertEquals("25D", ophalen.kaartnaamOphalen(52.45, 4.95, globals));
        assertEquals("null", ophalen.kaartnaamOphalen(51.0, 3.0, globals));
    }

    @Test
    public void dtgPuntVerwijderen() {
        HoofdActivity hoofd = Robolectric.buildActivity(HoofdActivity.class).setup().get();
        MapView kaart = globals.mapview_global;
        Marker dtg = new Marker(kaart);
        dtg.setPosition(new GeoPoint(52.37, 4.90));
        dtg.setTitle("DTG");
        kaart.getOverlays().add(dtg);
        globals.DTGactief_global = true;
        globals.dtg_icoon_positie_global = dtg.getPosition();

        CustomInfoWindowDTG venster = new CustomInfoWindowDTG(R.layout.custom_infowindow, kaart, hoofd);
        venster.open(dtg, dtg.getPosition(), 0, 0);
        venster.getView().findViewById(R.id.verwijder_route).performClick();

        assertFalse(globals.DTGactief_global);
        assertNull(globals.dtg_icoon_positie_global);
        assertFalse(kaart.getOverlays().contains(dtg));
    }
}
