/*
 * Checks the subscription flow against the purchases listed in BillingClient.aankopen. The first
 * test upgrades from the settings with a purchase whose signature does not check out, and expects
 * nothing to be unlocked. The second test starts with a stored purchase the store no longer lists,
 * and expects the renewal variant of DialogKopen. Both tests read the outcome from the "gekocht"
 * preference, Globals and the started intents. aankopen is static, so it is shared by all tests in
 * the JVM.
 */
package com.android.billingclient.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.callafen.waterkaaru.HoofdschermTestBasis;
import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.Dialogs.DialogAlgemeen;
import com.callafen.waterkaaru.Dialogs.DialogKopen;
import com.callafen.waterkaaru.helpers.BillingHelper;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Het abonnement (DialogKopen, BillingHelper) tegen de betaal-stand-in, die onbetaald antwoordt.
 * Staat in het pakket van de stand-in omdat alleen daar een aankoop in zijn winkel kan.
 */
@RunWith(RobolectricTestRunner.class)
public class KopenVanuitHetHoofdschermTest extends HoofdschermTestBasis {

    @After
    public void winkelLegen() {
        // Clearing after each test keeps a purchase put in by one test from being seen by the next
        // query in another test.
        BillingClient.aankopen.clear();
    }

    @Test
    public void opwaarderenUitDeInstellingenBlijftOnbetaaldOokMetEenOngetekendeAankoop() throws JSONException {
        // Een aankoop waarvan de handtekening niet bij de licentiesleutel past
        BillingClient.aankopen.put(BillingClient.ProductType.SUBS, List.of(new Purchase("{\"productIds\":[\"com.callafen.waterkaaru.abonnement999\"],"
                + "\"purchaseState\":1,\"purchaseToken\":\"t1\",\"purchaseTime\":" + System.currentTimeMillis() + ",\"acknowledged\":true}",
                "bmlldC1nZXRla2VuZA==")));
        // The purchase is in place before the main screen starts, so any purchase query from then
        // on finds it.
        starten();
        DialogAlgemeen algemeen = open(DialogAlgemeen.class, menu(R.id.menu_algemeen, DialogAlgemeen.class));
        algemeen.findViewById(R.id.button_opwaarderen).performClick();
        Intent intent = shadowOf(algemeen).getNextStartedActivity();
        assertEquals(DialogKopen.class.getName(), intent.getComponent().getClassName());

        DialogKopen kopen = open(DialogKopen.class, intent);
        assertEquals(kopen.getString(R.string.kopen_inleiding_enthousiast), ((TextView) kopen.findViewById(R.id.inleiding)).getText().toString());
        idle();
        // The default of true makes this pass only when "gekocht" is actually stored as false; a
        // missing key would give true and fail.
        assertFalse(prefs.getBoolean("gekocht", true));
        assertFalse(globals.global_gekocht);

        kopen.findViewById(R.id.koopknop).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(kopen.getString(R.string.Aankoop_mislukt)));
        assertFalse(prefs.getBoolean("gekocht", true));
        // After the failed purchase DialogKopen must not start any further screen.
        assertNull(shadowOf(kopen).getNextStartedActivity());
    }

    @Test
    public void verlopenAbonnementToontBijDeVolgendeStartDeVerlengVariant() {
        // commit rather than apply, so the value is on disk before the query below can overwrite
        // it.
        prefs.edit().putBoolean("gekocht", true).commit();
        // Zoals Globals.onCreate bij een bewaarde, verlopen aankoop: Globals luistert naar de
        // betaal-stand-in, die bij de start nagaat of het abonnement nog loopt
        globals.eerstekeer = false;
        // Registering Globals as listener means the query result lands where it would after a real
        // start, including starting DialogKopen from the application context.
        BillingHelper.getInstance(globals).setBillingHelperListener(globals);
        BillingHelper.getInstance(globals).querySubscriptionAndInAppPurchases();
        idle();
        // aankopen holds no subscription here, so the query turns the stored true into false.
        assertFalse(prefs.getBoolean("gekocht", true));
        Intent intent = shadowOf(globals).getNextStartedActivity();
        assertEquals(DialogKopen.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("aboAfgelopen", false));

        DialogKopen kopen = open(DialogKopen.class, intent);
        assertEquals(kopen.getString(R.string.kop_abonnement_verlopen), ((TextView) kopen.findViewById(R.id.header)).getText().toString());
        assertEquals(kopen.getString(R.string.kopen_inleiding_opnieuw), ((TextView) kopen.findViewById(R.id.inleiding)).getText().toString());
    }
}
