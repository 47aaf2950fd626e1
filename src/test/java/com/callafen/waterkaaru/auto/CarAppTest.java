/*
 * Runs the car app against the androidx.car.app testing host: startAuto binds WK_CarAppService,
 * creates and resumes a session and gives the top WK_MapScreen a Scherm surface, whose bitmap
 * shows whether anything was drawn. The tests then act the way a host does, through template
 * actions, search callbacks, navigate intents and the navigation manager callback. wachtOp polls
 * and finally asserts each condition. After every test the session and car context are destroyed
 * and queued requests are cancelled. NATIVE graphics mode makes Canvas drawing really change
 * bitmap pixels, which the drawing checks depend on.
 */
package com.callafen.waterkaaru.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;

import androidx.car.app.CarContext;
import androidx.car.app.OnDoneCallback;
import androidx.car.app.Session;
import androidx.car.app.SurfaceCallback;
import androidx.car.app.SurfaceContainer;
import androidx.car.app.model.Row;
import androidx.car.app.model.SearchTemplate;
import androidx.car.app.navigation.model.Maneuver;
import androidx.car.app.navigation.model.NavigationTemplate;
import androidx.car.app.navigation.model.RoutingInfo;
import androidx.car.app.testing.ScreenController;
import androidx.car.app.testing.SessionController;
import androidx.car.app.testing.TestAppManager;
import androidx.car.app.testing.TestCarContext;
import androidx.car.app.testing.TestScreenManager;
import androidx.car.app.testing.navigation.TestNavigationManager;
import androidx.lifecycle.Lifecycle;

import com.callafen.waterkaaru.HoofdActivity;
import com.callafen.waterkaaru.core.Globals;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * De auto-app onder de host-stand-in van androidx.car.app:app-testing: van
 * WK_CarAppService.onCreateSession() tot kaart, zoeken, route, navigeer-intent en auto-drive.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarAppTest {

    /**
     * A callback with no behaviour, passed wherever a click or search submission needs an
     * OnDoneCallback.
     */
    private static final OnDoneCallback KLAAR = new OnDoneCallback() { };

    private final Globals globals = (Globals) RuntimeEnvironment.getApplication();
    private TestCarContext car;
    private Session sessie;
    private SessionController sessieController;
    private WK_MapScreen kaart;
    private final Scherm scherm = new Scherm();

    /** De surface van de host: wat de app erop tekent, komt in een bitmap. */
    static class Scherm extends Surface {
        final Bitmap beeld = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        @Override public boolean isValid() { return true; }
        @Override public Canvas lockCanvas(Rect vuil) { return new Canvas(beeld); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        /**
         * A new bitmap is fully transparent, so any colour at the centre pixel (400, 240) means
         * the map was drawn.
         */
        boolean getekend() { return beeld.getPixel(400, 240) != Color.TRANSPARENT; }
    }

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @After
    public void stoppen() {
        // The session is destroyed before the car context, and each step is skipped when the test
        // failed before creating it.
        if (sessieController != null) sessieController.moveToState(Lifecycle.State.DESTROYED);
        if (car != null) car.getLifecycleOwner().getRegistry().setCurrentState(Lifecycle.State.DESTROYED);
        // Een route die nog onderweg is, komt anders binnen tijdens de volgende test
        globals.getRequestQueue().cancelAll(verzoek -> true);
    }

    /** Zoals de host: service binden, sessie maken en het kaartscherm een surface geven. */
    private void startAuto(Intent intent) throws Exception {
        // The position is set before the session starts, so the first map is drawn around it.
        globals.globalLat = 52.378; // Amsterdam: daar liggen de kaartdata
        globals.globalLon = 4.90;
        car = TestCarContext.createCarContext(globals);
        sessie = Robolectric.setupService(WK_CarAppService.class).onCreateSession();
        sessieController = new SessionController(sessie, car, intent).moveToState(Lifecycle.State.RESUMED);
        // The context's own lifecycle is resumed too, because the screens follow the host
        // lifecycle and not only the session.
        car.getLifecycleOwner().getRegistry().setCurrentState(Lifecycle.State.RESUMED); // de schermen volgen de host
        kaart = (WK_MapScreen) car.getCarService(TestScreenManager.class).getTop();
        // The container's 800x480 size at 160 dpi matches the Scherm bitmap.
        surface().onSurfaceAvailable(new SurfaceContainer(scherm, 800, 480, 160));
        wachtOp(scherm::getekend);
    }

    private SurfaceCallback surface() {
        return car.getCarService(TestAppManager.class).getSurfaceCallback();
    }

    private static void wachtOp(BooleanSupplier klaar) throws Exception {
        // At most 60 rounds of 100 ms, about 6 s. idleFor also moves the main looper clock
        // forward, so delayed posts run. The final assert fails the test on timeout.
        for (int i = 0; i < 60 && !klaar.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(klaar.getAsBoolean());
    }

    private RoutingInfo routeInfo() {
        // Returns null until a route is known, so callers can poll it.
        return (RoutingInfo) ((NavigationTemplate) kaart.onGetTemplate()).getNavigationInfo();
    }

    @Test
    public void kaartWordtOpDeSurfaceGetekend() throws Exception {
        startAuto(new Intent());
        wachtOp(() -> !kaart.getMarkersLijst().isEmpty()); // kaartlagen uit waterkaartsql.db

        // De host maakt de surface opnieuw: de kaart komt terug
        surface().onSurfaceDestroyed(new SurfaceContainer(scherm, 800, 480, 160));
        Scherm nieuw = new Scherm();
        surface().onSurfaceAvailable(new SurfaceContainer(nieuw, 800, 480, 160));
        wachtOp(nieuw::getekend);
    }

    @Test
    public void zoekenGeeftDeGekozenPlaatsTerug() throws Exception {
        startAuto(new Intent());
        ((NavigationTemplate) kaart.onGetTemplate()).getActionStrip().getActions().get(3).getOnClickDelegate().sendClick(KLAAR);
        wachtOp(() -> car.getCarService(TestScreenManager.class).getTop() instanceof LocationSearchScreen);
        ScreenController zoeken = new ScreenController(car.getCarService(TestScreenManager.class).getTop());

        ((SearchTemplate) zoeken.getScreen().onGetTemplate()).getSearchCallbackDelegate().sendSearchSubmitted("'s-Hert", KLAAR);
        wachtOp(() -> !((SearchTemplate) zoeken.getScreen().onGetTemplate()).isLoading());
        Row rij = (Row) ((SearchTemplate) zoeken.getScreen().onGetTemplate()).getItemList().getItems().get(0);
        assertEquals("'s-Hertogenbosch", rij.getTitle().toString());

        // Clicking the row returns its GeoPoint as the screen result and pops back to the same map
        // screen, which sets eindpuntroute_global.
        rij.getOnClickDelegate().sendClick(KLAAR);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new GeoPoint(51.6978, 5.3037), zoeken.getScreenResult());
        assertSame(kaart, car.getCarService(TestScreenManager.class).getTop());
        assertEquals(new GeoPoint(51.6978, 5.3037), globals.eindpuntroute_global); // de kaart plant ernaartoe
    }

    @Test
    public void routeGeeftNavigatieMetStap() throws Exception {
        Robolectric.buildActivity(HoofdActivity.class).setup(); // de telefoon-app: RouteplannerManager
        startAuto(new Intent());
        // The search result is passed to the map screen directly, skipping the search screen.
        kaart.onSearchResult(new GeoPoint(52.3291, 5.0689)); // Muiden
        wachtOp(() -> routeInfo() != null);
        // The first step of the route has the cue "Begin route".
        assertEquals("Begin route", routeInfo().getCurrentStep().getCue().toString());

        // Na Terug van de host blijft de kaart op de surface getekend
        car.getCarService(TestScreenManager.class).pop();
        // Erasing the bitmap after the pop makes the later wait prove a fresh drawing, not the
        // earlier pixels.
        scherm.beeld.eraseColor(Color.TRANSPARENT);
        ((NavigationTemplate) kaart.onGetTemplate()).getActionStrip().getActions().get(0).getOnClickDelegate().sendClick(KLAAR);
        wachtOp(scherm::getekend);
    }

    @Test
    public void navigeerIntentStartDeRoute() throws Exception {
        Robolectric.buildActivity(HoofdActivity.class).setup();
        // The place name travels in the q parameter of a geo URI with coordinates 0,0, and the app
        // resolves it to Zaandam's position.
        startAuto(new Intent(CarContext.ACTION_NAVIGATE, Uri.parse("geo:0,0?q=Zaandam")));
        wachtOp(() -> routeInfo() != null);
        assertEquals(new GeoPoint(52.4420, 4.8292), globals.eindpuntroute_global);

        // Een tweede intent terwijl de kaart zichtbaar is: hetzelfde scherm neemt hem
        SurfaceCallback zichtbaar = surface();
        sessie.onNewIntent(new Intent(CarContext.ACTION_NAVIGATE, Uri.parse("geo:0,0?q=Muiden")));
        wachtOp(() -> new GeoPoint(52.3291, 5.0689).equals(globals.eindpuntroute_global));
        assertSame(zichtbaar, surface());
    }

    @Test
    public void autoDriveVerplaatstDePositie() throws Exception {
        startAuto(new Intent());
        double startLat = kaart.getMapView().getMapCenter().getLatitude();
        // The map centre must move more than 0.01 degree of latitude south, about 1.1 km, before
        // the wait ends.
        car.getCarService(TestNavigationManager.class).getNavigationManagerCallback().onAutoDriveEnabled();
        wachtOp(() -> kaart.getMapView().getMapCenter().getLatitude() < startLat - 0.01); // over de testroute naar het zuiden
        assertNotNull(routeInfo());
    }

    // Midden op een lang stuk route is de boot op de route: geen melding dat hij ervan af raakt
    @Test
    public void middenOpEenLangStukRouteGeenAfwijking() {
        List<Double> afwijkingen = new ArrayList<>();
        // Only onOffRouteGedetecteerd records anything, so the list collects just off-route
        // reports.
        NavigationManager navigatie = new NavigationManager(new NavigationManager.NavigationUpdateListener() {
            @Override public void onInstructieGewijzigd(int index, WK_MapScreen.TurnInstruction instructie, double afstand) { }
            @Override public void onNavigatieVoltooid() { }
            @Override public void onNavigatieFout(String fout) { }
            @Override public void onAfstandUpdate(double afstandTotInstructie, double geschatteAfstand) { }
            @Override public void onOffRouteGedetecteerd(double afwijking) { afwijkingen.add(afwijking); }
        });
        // One straight instruction of 1100 m on a two-point route from 52.30 to 52.31 at the same
        // longitude, about 1.1 km. The test position 52.305 lies exactly halfway along that line.
        navigatie.startNavigatie(List.of(new WK_MapScreen.TurnInstruction("Rechtdoor", 1100, Maneuver.TYPE_STRAIGHT)),
                List.of(new GeoPoint(52.30, 5.00), new GeoPoint(52.31, 5.00)));
        Location midden = new Location("gps");
        midden.setLatitude(52.305);
        midden.setLongitude(5.00);
        // The same position is sent three times with 10 m accuracy, so a check that reacts only
        // after repeated samples also gets its chance to report.
        for (int i = 0; i < 3; i++) navigatie.updateLocatie(midden, 10f);
        assertEquals(List.of(), afwijkingen);
    }
}
