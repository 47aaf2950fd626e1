package com.callafen.waterkaaru;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.callafen.waterkaaru.core.Globals;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.MapEventsOverlay;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Wat de tests van het hoofdscherm delen: het scherm starten met de stand-in server, een menu-item
 * kiezen, een GPS-fix geven, lang drukken op de kaart en wachten op achtergrondwerk.
 */
public abstract class HoofdschermTestBasis {

    protected ActivityController<HoofdActivity> controller;
    protected HoofdActivity hoofd;
    protected Globals globals;
    protected SharedPreferences prefs;
    private final List<ActivityController<?>> schermen = new ArrayList<>();

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void voorbereiden() throws Exception {
        glideOpnieuw();
        globals = (Globals) RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(globals);
        shadowOf(globals).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.POST_NOTIFICATIONS);
    }

    // Alle geopende schermen sluiten, zodat hun kaarten en taken niet doorlopen in de volgende test
    @After
    public void afsluiten() {
        for (ActivityController<?> scherm : schermen) {
            if (!scherm.get().isDestroyed()) scherm.pause().stop().destroy();
        }
    }

    // Start het hoofdscherm en laat de schermen van de eerste start liggen
    protected void starten() {
        controller = bouwen(HoofdActivity.class, null);
        hoofd = controller.get();
        wacht(() -> hoofd.getMapView().getWidth() > 0);
        while (shadowOf(hoofd).getNextStartedActivity() != null) ;
    }

    // Menu-item kiezen; geeft het scherm dat het hoofdscherm daarop start
    protected Intent menu(int id, Class<?> verwacht) {
        shadowOf(hoofd).clickMenuItem(id);
        Intent intent = shadowOf(hoofd).getNextStartedActivity();
        assertEquals(verwacht.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected <T extends Activity> ActivityController<T> bouwen(Class<T> scherm, Intent intent) {
        ActivityController<T> gebouwd = Robolectric.buildActivity(scherm, intent).setup();
        schermen.add(gebouwd);
        return gebouwd;
    }

    protected <T extends Activity> T open(Class<T> scherm, Intent intent) {
        return bouwen(scherm, intent).get();
    }

    // Terug naar het hoofdscherm na een dialoogscherm
    protected void terug() {
        controller.pause().resume();
        idle();
    }

    // Een GPS-fix, een paar seconden na de vorige; koers NaN geeft een fix zonder koers
    protected void fix(double lat, double lon, float koers, float snelheid) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        if (!Float.isNaN(koers)) fix.setBearing(koers);
        fix.setSpeed(snelheid);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) globals.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
    }

    // Lang drukken op de kaart: de MapEventsOverlay rekent het schermpunt om en geeft het aan zijn ontvanger
    protected void langDrukken(GeoPoint punt) {
        Point px = hoofd.getMapView().getProjection().toPixels(punt, null);
        MotionEvent druk = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, px.x, px.y, 0);
        for (Overlay o : hoofd.getMapView().getOverlays()) {
            if (o instanceof MapEventsOverlay) ((MapEventsOverlay) o).onLongPress(druk, hoofd.getMapView());
        }
        idle();
    }

    protected Marker marker(String id) {
        for (Overlay o : hoofd.getMapView().getOverlays()) {
            if (o instanceof Marker && id.equals(((Marker) o).getId())) return (Marker) o;
        }
        return null;
    }

    // De langste lijn op de kaart die bij dit punt begint
    protected static Polyline lijnVanaf(MapView kaart, GeoPoint begin) {
        Polyline langste = null;
        for (Overlay o : kaart.getOverlays()) {
            if (o instanceof Polyline && !((Polyline) o).getActualPoints().isEmpty()
                    && ((Polyline) o).getActualPoints().get(0).distanceToAsDouble(begin) < 1
                    && (langste == null || ((Polyline) o).getActualPoints().size() > langste.getActualPoints().size())) {
                langste = (Polyline) o;
            }
        }
        return langste;
    }

    protected String tekst(int id) {
        return ((TextView) hoofd.findViewById(id)).getText().toString();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Glide bewaart zijn ladingen over de tests heen: een lading die aan het eind van een test nog
    // liep, komt in een volgende test nooit aan. Een nieuwe Glide per test voorkomt dat.
    static void glideOpnieuw() throws Exception {
        java.lang.reflect.Method tearDown = com.bumptech.glide.Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        // Glide.with(context) gaat langs de RequestManager van de app, die de oude Glide vasthoudt
        java.lang.reflect.Field app = com.bumptech.glide.manager.RequestManagerRetriever.class.getDeclaredField("applicationManager");
        app.setAccessible(true);
        app.set(com.bumptech.glide.manager.RequestManagerRetriever.get(), null);
    }

    // Wacht op achtergrondwerk; de klok van de hoofdthread loopt even hard mee
    protected static void wacht(BooleanSupplier klaar) {
        for (int i = 0; i < 150 && !klaar.getAsBoolean(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
