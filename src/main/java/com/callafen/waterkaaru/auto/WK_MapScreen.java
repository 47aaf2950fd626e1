package com.callafen.waterkaaru.auto;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.car.app.AppManager;
import androidx.car.app.CarContext;
import androidx.car.app.CarToast;
import androidx.car.app.Screen;
import androidx.car.app.SurfaceCallback;
import androidx.car.app.SurfaceContainer;
import androidx.car.app.model.Action;
import androidx.car.app.model.ActionStrip;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.Distance;
import androidx.car.app.model.Template;
import androidx.car.app.navigation.NavigationManagerCallback;
import androidx.car.app.navigation.model.Maneuver;
import androidx.car.app.navigation.model.NavigationTemplate;
import androidx.car.app.navigation.model.RoutingInfo;
import androidx.car.app.navigation.model.Step;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.android.volley.Request;
import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.core.DbOverlayOphalenTask;
import com.callafen.waterkaaru.core.Globals;
import com.callafen.waterkaaru.core.OverlayUpdateListener;
import com.callafen.waterkaaru.core.RouteplannerManager;
import com.callafen.waterkaaru.helpers.DatabaseHelperLocatiesNL;
import com.callafen.waterkaaru.helpers.DatabaseHelperWaterkaart;

import java.io.File;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.osmdroid.config.Configuration;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

public class WK_MapScreen extends Screen implements LocationHandler.LocationUpdateListener, OverlayUpdateListener<MapView, Marker>, NavigationManagerCallback {

    private static final String TAG = "WK_MapScreenScreenAuto";
    private static final long MAP_UPDATE_DEBOUNCE_MS = 25;
    private GeoPoint initialPosition = new GeoPoint(51.53086, 3.70462);
    private GeoPoint startpunt_local = new GeoPoint(51.53086, 3.70462);
    private float initialZoom = 13.0f;

    // OsmDroid kaart componenten
    private MapView mapView;
    private MyLocationNewOverlay locationOverlay;
    private SpeedAndHeadingOverlay speedAndHeadingOverlay;
    private DatabaseHelperWaterkaart db_water;
    private DatabaseHelperLocatiesNL db_locaties;

    // Track-up modus
    private boolean followingMode = false;
    private LocationHandler locationHandler;
    private NavigationManager navigationManager;
    private Location lastLocation = null;
    private float lastSpeed = 0.0f;
    private float lastHeading = 0.0f;

    private boolean isMoving = false;

    private int pijlkleur = R.drawable.routepijltje;
    private int balkleur = R.drawable.oranje_bal;
    private SharedPreferences prefs;

    // Rendering state
    private boolean hasValidSurface = false;
    private SurfaceContainer currentSurface;
    private Bitmap mapBitmap;
    private Canvas mapCanvas;
    private ScheduledExecutorService renderScheduler;
    private static final long RENDER_INTERVAL_MS = 100;
    private final AtomicBoolean renderInProgress = new AtomicBoolean(false);

    // Error handling
    private boolean inErrorState = false;
    private int errorCount = 0;
    private static final int MAX_ERRORS = 3;

    // Threading
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long lastMapUpdateTime = 0;
    private final Runnable trailingMapUpdate = this::triggerMapUpdate;

    // Overlay tracking
    private List<Marker> activeMarkers = new ArrayList<>();
    private List<Polyline> activePolylines = new ArrayList<>();
    private List<Polygon> activePolygons = new ArrayList<>();
    private List<Marker> reedstoegevoegdemarkers_lijst_auto = new ArrayList<>();
    private final List<Overlay> routeOverlays = new ArrayList<>();

    private Marker temporarySearchMarker;
    private static final int REQUEST_CODE_SEARCH_LOCATION = 1001;

    private boolean toonboeinamen_auto = true;
    private int aantalkeer_opgeschoven_auto = 1;

    private double topleftlatitude;
    private double topleftlongitude;
    private double bottomrightlatitude;
    private double bottomrightlongitude;

    private boolean isMapListenerAttached = false;

    private static final int MAX_MARKER_ICON_SIZE_DP = 60;

    private static GeoPoint nextScreenCenter;
    private static String nextScreenCenterName;

    private static GeoPoint pendingInitialCenter;
    private static String pendingInitialCenterName;

    private static boolean shouldPushNewScreen = false;

    boolean isgestart = false;

    double zoomLevel = 14;

    private Map<String, Integer> imageResourceMap_global;

    // Plaatsnaam die nog als bestemming verwerkt moet worden
    private String mPendingPlaceNameTarget = null;

    // Flag om aan te geven dat het scherm (of de surface) is vernietigd
    private volatile boolean isDestroyed = false;

    private boolean wasLastKnownModeDark = false; // Standaard naar light mode

    private boolean ganaarlocatie_na_ok_google = false;
    private static final int MAX_SURFACE_RETRIES = 30; // Probeer 30x (3 seconden)
    private int surfaceRetryCount = 0;

    private Timer autoDriveTimer;
    private boolean isAutoDriveEnabled = false;
    private List<GeoPoint> simulatedRoute;
    private int currentRouteIndex = 0;
    private Location lastSimulatedLocation;
    private final long AUTO_DRIVE_UPDATE_INTERVAL = 2000; // 2 seconden

    private final List<DbOverlayOphalenTask> dbOverlayTasks = new ArrayList<>();

    private final SurfaceCallback surfaceCallback = new SurfaceCallback() {
        @Override
        public void onSurfaceAvailable(@NonNull SurfaceContainer container) {
            hasValidSurface = false;
            isDestroyed = false;
            if (container.getWidth() <= 0 || container.getHeight() <= 0) {
                Log.e(TAG, "Ongeldige afmetingen: " + container.getWidth() + "x" + container.getHeight());
                return;
            }
            currentSurface = container;
            setupMapViewAndBitmap(container.getWidth(), container.getHeight());
            initializeDataSources();
            if (mapBitmap != null && mapCanvas != null && mapView != null && db_water != null) {
                hasValidSurface = true;
                errorCount = 0;
                inErrorState = false;
                triggerMapUpdate();
                if (mPendingPlaceNameTarget != null) {
                    processPendingNavigationTarget();
                }
                // Centreer op de locatie die door het vorige scherm is doorgegeven
                if (pendingInitialCenter != null) {
                    centerMapAt(pendingInitialCenter,
                            pendingInitialCenterName != null ? pendingInitialCenterName : "OK Google");
                    pendingInitialCenter = null;
                    pendingInitialCenterName = null;
                }
                mainHandler.postDelayed(() -> triggerMapUpdate(), 500);
            }
        }

        @Override
        public void onSurfaceDestroyed(@NonNull SurfaceContainer container) {
            isDestroyed = true;
            hasValidSurface = false;
            currentSurface = null;
            if (ganaarlocatie_na_ok_google) {
                ganaarlocatie_na_ok_google = false;
                pendingInitialCenter = nextScreenCenter;
                pendingInitialCenterName = nextScreenCenterName;
                nextScreenCenter = null;
                nextScreenCenterName = null;
                mainHandler.post(() -> getScreenManager().push(new WK_MapScreen(getCarContext())));
                new Handler(Looper.getMainLooper()).postDelayed(() -> triggerMapUpdate(), 1000);
            }
        }

        @Override
        public void onScroll(float distanceX, float distanceY) {
            if (mapView != null && hasValidSurface) {
                int dx = (int) -distanceX;
                int dy = (int) -distanceY;
                if (followingMode && (Math.abs(dx) > 5 || Math.abs(dy) > 5)) {
                    setFollowingMode(false);
                    invalidate();
                }
                mapView.scrollBy(dx, dy);
                triggerMapUpdateWithDebounce();
            }
        }

        @Override
        public void onFling(float velocityX, float velocityY) {
            if (mapView != null && mapView.getScroller() != null && hasValidSurface) {
                if (followingMode) {
                    setFollowingMode(false);
                    invalidate();
                }
                int vx = (int) -velocityX;
                int vy = (int) -velocityY;
                mapView.getScroller().forceFinished(true);
                mapView.getScroller().fling(mapView.getScrollX(), mapView.getScrollY(), vx, vy,
                        Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
                mapView.postInvalidateOnAnimation();
            }
        }

        @Override
        public void onScale(float focusX, float focusY, float scaleFactor) {
            if (mapView != null && hasValidSurface) {
                if (followingMode) {
                    setFollowingMode(false);
                    invalidate();
                }
                double newZoom = mapView.getZoomLevelDouble() + Math.log(scaleFactor) / Math.log(2.0);
                double clampedZoom = Math.max(mapView.getMinZoomLevel(), Math.min(mapView.getMaxZoomLevel(), newZoom));
                if (focusX >= 0 && focusY >= 0) {
                    mapView.getController().zoomToFixing(clampedZoom, (int) focusX, (int) focusY);
                } else {
                    mapView.getController().setZoom(clampedZoom);
                }
                triggerMapUpdateWithDebounce();
            }
        }

        @Override
        public void onStableAreaChanged(@NonNull Rect stableArea) {
        }

        @Override
        public void onVisibleAreaChanged(@NonNull Rect visibleArea) {
        }
    };

    private NavigationManager.NavigationUpdateListener createNavigationListener() {
        return new NavigationManager.NavigationUpdateListener() {
            @Override
            public void onInstructieGewijzigd(int newIndex, TurnInstruction currentInstruction, double distanceMeters) {
                mainHandler.post(() -> {
                    invalidate(); // Template vernieuwen
                });
            }

            @Override
            public void onNavigatieVoltooid() {
                mainHandler.post(() -> {
                    CarToast.makeText(getCarContext(),
                            getCarContext().getString(R.string.bestemming_bereikt),
                            CarToast.LENGTH_LONG).show();

                    // Ruim op
                    Application app = (Application) getCarContext().getApplicationContext();
                    if (app instanceof Globals) {
                        Globals globals = (Globals) app;
                        globals.routeplanner_actief_global = false;
                        globals.instructies_global = null;
                    }
                    invalidate();
                });
            }

            @Override
            public void onOffRouteGedetecteerd(double afstandVanRoute) {
                mainHandler.post(() -> {
                    CarToast.makeText(getCarContext(),
                            getCarContext().getString(R.string.route_herberekenen),
                            CarToast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onNavigatieFout(String foutMelding) {
                Log.e(TAG, "Navigatiefout: " + foutMelding);
                mainHandler.post(() -> {
                    CarToast.makeText(getCarContext(),
                            getCarContext().getString(R.string.navigatiefout) + foutMelding,
                            CarToast.LENGTH_LONG).show();
                });
            }

            /**
             * Called when distance updates
             * @param huidigeInstructieAfstandMeter      Distance to current instruction in meters
             * @param totaleAfstandResterendMeter        Total distance remaining in meters
             */
            @Override
            public void onAfstandUpdate(double huidigeInstructieAfstandMeter, double totaleAfstandResterendMeter) {
                Application app = (Application) getCarContext().getApplicationContext();
                if (app instanceof Globals) {
                    Globals globals = (Globals) app;
                    // Validate values before setting
                    globals.huidigeInstructieAfstand = Math.max(0, huidigeInstructieAfstandMeter);
                    globals.totaleAfstandResterend = Math.max(0, totaleAfstandResterendMeter);
                }
                mainHandler.post(() -> {
                    invalidate(); // Vernieuw display
                });
            }
        };
    }

    public static class TurnInstruction {
        String tekst;
        double afstandMeter;
        int maneuverType;

        TurnInstruction(String tekst, double afstandMeter, int maneuverType) {
            this.tekst = tekst;
            this.afstandMeter = afstandMeter;
            this.maneuverType = maneuverType;
        }
    }

    public WK_MapScreen(CarContext carContext) {
        super(carContext);

        prefs = PreferenceManager.getDefaultSharedPreferences(getCarContext());

        wasLastKnownModeDark = isDarkModeEnabled(getCarContext()); // Gebruik CarContext

        loadColorPreferences();

        // Initialiseer LocationHandler met singleton patroon
        Application app = (Application) getCarContext().getApplicationContext();
        if (app instanceof Globals) {
            Globals globals = (Globals) app;
            if (globals.locationHandler_global != null) {
                locationHandler = globals.locationHandler_global;
                locationHandler.setLocationUpdateListener(this);
            } else {
                locationHandler = new LocationHandler(getCarContext(), this);
                globals.locationHandler_global = locationHandler;
            }

            if (globals.navigationManager_global != null) {
                navigationManager = globals.navigationManager_global;
                navigationManager.updateListener(createNavigationListener());
            } else {
                navigationManager = new NavigationManager(createNavigationListener());
                globals.navigationManager_global = navigationManager;
            }
        }

        initializeOsmDroid();
        initializeDataSources(); // This will now set imageResourceMap_global

        // Lifecycle observer
        getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                boolean needsToSetupOsmDroid = (mapView == null || mapBitmap == null || mapCanvas == null || db_water == null || imageResourceMap_global == null || imageResourceMap_global.isEmpty());
                if (needsToSetupOsmDroid && currentSurface != null) {
                    setupMapViewAndBitmap(currentSurface.getWidth(), currentSurface.getHeight());
                    initializeDataSources(); // Re-initialize db_water and imageResourceMap_global
                    hasValidSurface = (mapView != null && mapBitmap != null && mapCanvas != null && db_water != null && imageResourceMap_global != null && !imageResourceMap_global.isEmpty());

                    if (hasValidSurface) {
                        mainHandler.postDelayed(() -> triggerMapUpdate(), 200);
                    }
                }

                if (mapView != null) mapView.onResume();
                locationHandler.startLocationUpdates();
                checkAndHandleUIModeChange();
                if (hasValidSurface) {
                    mainHandler.postDelayed(() -> triggerMapUpdate(), 200);
                }
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                if (mapView != null) mapView.onPause();
                locationHandler.stopLocationUpdates();

                cancelDbOverlayTasks();
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                // Maak eerst de callback ongeldig
                isDestroyed = true;
                try {
                    AppManager appManager = getCarContext().getCarService(AppManager.class);
                    appManager.setSurfaceCallback(null);
                } catch (Exception e) {
                    Log.e(TAG, "Fout bij verwijderen surface callback", e);
                }
                cleanupResources();

                if (isAutoDriveEnabled) {
                    stopAutoDriverSimulation();
                }
            }
        });

        AppManager appManager = getCarContext().getCarService(AppManager.class);
        appManager.setSurfaceCallback(surfaceCallback);

        // Registreer voor navigatie callbacks
        try {
            androidx.car.app.navigation.NavigationManager navManager = getCarContext().getCarService(androidx.car.app.navigation.NavigationManager.class);
            navManager.setNavigationManagerCallback(this);
        } catch (Exception e) {
            Log.e(TAG, "Fout bij registreren NavigationManagerCallback", e);
        }
    }

    private void initializeDataSources() {
        try {
            db_water = DatabaseHelperWaterkaart.getInstance(getCarContext());
            db_locaties = new DatabaseHelperLocatiesNL(getCarContext());
        } catch (Exception e) {
            Log.e(TAG, "Fout bij initialiseren DatabaseHelperWaterkaart", e);
            inErrorState = true; // Stel foutstatus in omdat db_water cruciaal is
            invalidate();
            db_water = null;
        }

        Application app = (Application) getCarContext().getApplicationContext();
        if (app instanceof Globals) {
            Globals globals = (Globals) app;
            // Haal de globale imageResourceMap op
            this.imageResourceMap_global = globals.imageResourceMap_global;

            // Fallback als de globale map leeg is
            if (this.imageResourceMap_global == null || this.imageResourceMap_global.isEmpty()) {
                Log.e(TAG, "imageResourceMap_global is null or empty in Globals!");
                this.imageResourceMap_global = Collections.emptyMap(); // Gebruik lege map om NPEs te voorkomen
            }
            globals.db_water_auto_global = this.db_water;
        } else {
            Log.e(TAG, "Application context is not an instance of Globals. Kan imageResourceMap_global niet laden.");
            this.imageResourceMap_global = Collections.emptyMap(); // Voorkom NPE
            inErrorState = true; // Zet foutstatus
            invalidate();
        }
    }

    private void loadColorPreferences() {
        int keuze = prefs.getInt("pijlkleurkeuze", 0);
        if (keuze == 0) {
            pijlkleur = R.drawable.routepijltje;
            balkleur = R.drawable.oranje_bal;
        } else if (keuze == 1) {
            pijlkleur = R.drawable.routepijltje_rood;
            balkleur = R.drawable.rode_bal;
        } else if (keuze == 2) {
            pijlkleur = R.drawable.routepijltje_groen;
            balkleur = R.drawable.groene_bal;
        } else if (keuze == 3) {
            pijlkleur = R.drawable.routepijltje_blauw;
            balkleur = R.drawable.blauwe_bal;
        }
    }

    private void initializeOsmDroid() {
        File osmdroidConfigDir = new File(getCarContext().getCacheDir(), "osmdroid");
        if (!osmdroidConfigDir.exists()) {
            osmdroidConfigDir.mkdirs();
        }

        Configuration.getInstance().load(getCarContext(),
                PreferenceManager.getDefaultSharedPreferences(getCarContext()));
        Configuration.getInstance().setUserAgentValue(getCarContext().getPackageName());
        Configuration.getInstance().setOsmdroidBasePath(osmdroidConfigDir.getParentFile());
        Configuration.getInstance().setOsmdroidTileCache(osmdroidConfigDir);
    }

    private void setupMapViewAndBitmap(int width, int height) {
        final int APP_DEFAULT_MAX_ZOOM = 18;
        final String WATERKAART_ONLINE_TILESERVER = "https://chartserver.example/tiles/tileserver_eu.php?xy=";
        final String WATERKAART_DE_DARK_BASE_URL = "https://darkcharts.example:81/styles/darkmode/";

        Application app = (Application) getCarContext().getApplicationContext();
        XYTileSource currentTileSource;

        if (wasLastKnownModeDark) {
            // Dark mode: donkere tileserver gebruiken
            String band = "";
            String serverBaseUrl = WATERKAART_DE_DARK_BASE_URL;
            String[] waterkaartDEDarkBaseUrlarray = {(serverBaseUrl + band).endsWith("/") ? (serverBaseUrl + band) : (serverBaseUrl + band + "/")};

            currentTileSource = new XYTileSource(
                    "WaterkaartOnlineDark", 0, APP_DEFAULT_MAX_ZOOM, 256, ".png", waterkaartDEDarkBaseUrlarray, "© darkcharts.example (Dark)");
        } else {
            String tileServerUrlTolokaal = WATERKAART_ONLINE_TILESERVER;
            if (app instanceof Globals) {
                Globals globals = (Globals) app;
                tileServerUrlTolokaal = globals.tileserver;
            }
            currentTileSource = new XYTileSource("WaterkaartOnline", 0, APP_DEFAULT_MAX_ZOOM, 256,
                    ".png", new String[]{tileServerUrlTolokaal}, "© chartserver.example");
        }

        if (mapView == null) {
            mapView = new MapView(getCarContext());
            mapView.setTileSource(currentTileSource);
            mapView.setMultiTouchControls(false);
            mapView.getController().setZoom(initialZoom);
            mapView.getController().setCenter(initialPosition);
            setupLocationOverlay();
            attachMapListener();
        } else {
            String currentName = mapView.getTileProvider().getTileSource() != null ? mapView.getTileProvider().getTileSource().name() : "null_tilesource_name";
            if (!currentName.equals(currentTileSource.name())) {
                mapView.setTileSource(currentTileSource);
            }
        }

        // Eenmalig centreren op de globale startcoördinaten
        if (app instanceof Globals) {
            Globals globals = (Globals) app;

            // Controleer of de globale coördinaten zijn ingesteld (niet 0.0)
            if (globals.globalLat != 0.0 && globals.globalLat > 40 && !isgestart) {

                // Maak een GeoPoint van de globale startcoördinaten
                GeoPoint globaalStartPunt = new GeoPoint(globals.globalLat, globals.globalLon);

                // Controleer of de nieuwe startlocatie anders is dan het huidige centrum om onnodige updates te voorkomen
                if (mapView != null && !globaalStartPunt.equals(mapView.getMapCenter())) {
                    mapView.getController().setCenter(globaalStartPunt);

                    initialPosition = globaalStartPunt;

                    // Zorg dat de gecentreerde mapview in globals staat
                    globals.mapview_auto_global = mapView;
                }
                isgestart = true;
            }
        }

        mapView.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        mapView.layout(0, 0, width, height);

        if (mapBitmap != null && !mapBitmap.isRecycled()) {
            mapBitmap.recycle();
        }
        mapBitmap = null;
        try {
            mapBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mapCanvas = new Canvas(mapBitmap);
        } catch (OutOfMemoryError | IllegalArgumentException e) {
            Log.e(TAG, "Fout bij maken bitmap: " + width + "x" + height, e);
            mapBitmap = null;
            mapCanvas = null;
            inErrorState = true;
            hasValidSurface = false;
            invalidate();
        }
    }

    private void attachMapListener() {
        if (mapView != null && !isMapListenerAttached) {
            mapView.addMapListener(new MapListener() {
                @Override
                public boolean onScroll(ScrollEvent event) {
                    if (hasValidSurface) {
                        triggerMapUpdateWithDebounce();
                    }
                    return true;
                }

                @Override
                public boolean onZoom(ZoomEvent event) {
                    if (hasValidSurface) {
                        triggerMapUpdateWithDebounce();
                    }
                    return true;
                }
            });
            isMapListenerAttached = true; // Markeer als bijgevoegd
        }
    }

    private void triggerMapUpdateWithDebounce() {
        if (mapView == null || !hasValidSurface || db_water == null || imageResourceMap_global == null || imageResourceMap_global.isEmpty() || currentSurface == null || currentSurface.getSurface() == null || !currentSurface.getSurface().isValid()) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        if (currentTime - lastMapUpdateTime > MAP_UPDATE_DEBOUNCE_MS) {
            lastMapUpdateTime = currentTime;
            mainHandler.post(() -> {
                welkeKaartTonenAuto(); // Haal nieuwe data op
                renderMapSafely();
            });
        } else {
            mainHandler.removeCallbacks(trailingMapUpdate);
            mainHandler.postDelayed(trailingMapUpdate, MAP_UPDATE_DEBOUNCE_MS);
        }
    }

    private void triggerMapUpdate() {
        if (mapView == null || !hasValidSurface || db_water == null || imageResourceMap_global == null || imageResourceMap_global.isEmpty() || currentSurface == null || currentSurface.getSurface() == null || !currentSurface.getSurface().isValid()) {
            return;
        }

        mainHandler.post(() -> {
            welkeKaartTonenAuto(); // Haal data op (dit updatet de overlays op de mapView)
            renderMapSafely();
        });
    }

    private void setupLocationOverlay() {
        if (mapView == null) {
            return;
        }

        // Locatieprovider die de locatie van de LocationHandler gebruikt
        GpsMyLocationProvider locationProvider = new GpsMyLocationProvider(getCarContext()) {
            @Override
            public Location getLastKnownLocation() {
                if (locationHandler != null) {
                    return locationHandler.getCurrentLocation();
                }
                return super.getLastKnownLocation();
            }

            @Override
            public void destroy() {
                // LocationHandler heeft geen destroy() methode, maak leeg
            }
        };

        // --- MyLocationNewOverlay ---
        if (locationOverlay == null) {
            locationOverlay = new MyLocationNewOverlay(locationProvider, mapView);
            locationOverlay.enableMyLocation();
            locationOverlay.setDrawAccuracyEnabled(true);
            mapView.getOverlays().add(locationOverlay);
        } else {
            if (!mapView.getOverlays().contains(locationOverlay)) {
                mapView.getOverlays().add(locationOverlay);
            }
        }
        updateLocationIcons(); // Zorg dat iconen worden gezet

        // --- SpeedAndHeadingOverlay ---
        if (speedAndHeadingOverlay == null) {
            speedAndHeadingOverlay = new SpeedAndHeadingOverlay(mapView);
            mapView.getOverlays().add(speedAndHeadingOverlay);
        } else {
            if (!mapView.getOverlays().contains(speedAndHeadingOverlay)) {
                mapView.getOverlays().add(speedAndHeadingOverlay);
            }
        }

        if (speedAndHeadingOverlay != null) {
            if (lastSpeed >= 0) {
                speedAndHeadingOverlay.setSpeedKmh(lastSpeed);
            }
            if (lastHeading >= 0) {
                speedAndHeadingOverlay.setHeading(lastHeading);
            }
        }

        ensureSpeedAndHeadingOverlayOnTop();
    }

    private void updateLocationIcons() {
        try {
            // Laad het originele persoons-icoon
            Bitmap originalPersonIcon = BitmapFactory.decodeResource(getCarContext().getResources(), balkleur);
            // Laad het originele richtingsicoon
            Bitmap originalDirectionIcon = BitmapFactory.decodeResource(getCarContext().getResources(), pijlkleur);

            if (originalPersonIcon != null && originalDirectionIcon != null) {
                // Doelbreedte in pixels voor het persoons-icoon
                final int personIconTargetSizePx = 70;
                // Het richtingsicoon wordt half zo breed
                final int directionIconTargetSizePx = personIconTargetSizePx / 2;

                Bitmap scaledPersonIcon = resizeBitmapHighQuality(originalPersonIcon, personIconTargetSizePx);
                Bitmap scaledDirectionIcon = resizeBitmapHighQuality(originalDirectionIcon, directionIconTargetSizePx);

                // Stel de geschaalde iconen in voor de locationOverlay
                locationOverlay.setPersonIcon(scaledPersonIcon);
                locationOverlay.setDirectionIcon(scaledDirectionIcon);

                // 0.5f, 0.5f betekent in het centrum van het icoon.
                locationOverlay.setDirectionAnchor(0.5f, 0.5f);

                // Recycle de originele bitmaps als de geschaalde versie een nieuwe instantie is
                if (originalPersonIcon != scaledPersonIcon) {
                    originalPersonIcon.recycle();
                }
                if (originalDirectionIcon != scaledDirectionIcon) {
                    originalDirectionIcon.recycle();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Fout bij laden locatie-iconen", e);
        }
    }

    // Hulpmethode voor hoogwaardige schaling naar een doelbreedte met behoud van de verhouding
    private Bitmap resizeBitmapHighQuality(Bitmap originalBitmap, int targetDimensionPx) {
        if (originalBitmap == null) {
            return null;
        }

        float scale = (float) targetDimensionPx / originalBitmap.getWidth();
        int width = targetDimensionPx;
        int height = Math.round(originalBitmap.getHeight() * scale);

        Bitmap resizedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resizedBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

        Rect srcRect = new Rect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
        Rect dstRect = new Rect(0, 0, width, height);

        canvas.drawBitmap(originalBitmap, srcRect, dstRect, paint);

        return resizedBitmap;
    }

    private void setFollowingMode(boolean enabled) {
        this.followingMode = enabled; // Update interne state
        if (locationOverlay != null) {
            if (enabled) {
                locationOverlay.enableFollowLocation();
                if (lastLocation != null) {
                    mapView.getController().animateTo(
                            new GeoPoint(lastLocation.getLatitude(), lastLocation.getLongitude()));
                }
            } else {
                locationOverlay.disableFollowLocation();
            }
        }
    }

    private void renderMapSafely() {
        if (isDestroyed || renderInProgress.getAndSet(true)) {
            return;
        }
        try {
            if (!hasValidSurface || currentSurface == null || mapView == null || mapBitmap == null || mapCanvas == null) {
                return;
            }

            Surface surface = currentSurface.getSurface();
            if (surface == null || !surface.isValid()) {
                // Probeer opnieuw als surface nog niet klaar is
                if (surfaceRetryCount < MAX_SURFACE_RETRIES) {
                    surfaceRetryCount++;
                    mainHandler.postDelayed(this::renderMapSafely, 100);
                } else {
                    // Te veel pogingen geprobeerd, geef op.
                    surfaceRetryCount = 0; // Reset voor de volgende keer
                }
                return;
            }

            surfaceRetryCount = 0; // Reset teller bij succes

            // Stap 1: Teken MapView naar bitmap met error handling
            try {
                mapView.draw(mapCanvas);
            } catch (Exception mapDrawEx) {
                Log.e(TAG, "renderMapSafely: Fout bij tekenen MapView naar bitmap", mapDrawEx);
                return;
            }

            // Stap 2: Teken bitmap naar surface
            Canvas surfaceCanvas = null;
            try {
                if (surface != null && surface.isValid()) {
                    try {
                        surfaceCanvas = surface.lockCanvas(null);
                    } catch (IllegalArgumentException e) {
                        return;
                    }

                    if (surfaceCanvas != null) {
                        surfaceCanvas.drawBitmap(mapBitmap, 0, 0, null);
                        if (inErrorState) {
                            inErrorState = false;
                            errorCount = 0;
                            invalidate();
                        }
                    }
                } else {
                    setErrorState();
                }
            } catch (Exception e) {
                Log.e(TAG, "renderMapSafely: Fout bij tekenen naar surface", e);
                setErrorState();
            } finally {
                if (surfaceCanvas != null) {
                    try {
                        surface.unlockCanvasAndPost(surfaceCanvas);
                    } catch (Exception e) {
                        Log.e(TAG, "renderMapSafely: Fout bij unlockCanvasAndPost", e);
                        setErrorState();
                    }
                }
            }
        } finally {
            renderInProgress.set(false);
        }
    }

    private void setErrorState() {
        errorCount++;
        if (errorCount >= MAX_ERRORS) {
            inErrorState = true;
            hasValidSurface = false;
            invalidate();
        }
    }

    private void cleanupResources() {
        // 1. Markeer als vernietigd zodat er niet meer gerenderd wordt
        isDestroyed = true;

        // 2. Ruim MapView op
        if (mapView != null) {
            mapView.onDetach();
            mapView = null;
        }

        locationOverlay = null;
        speedAndHeadingOverlay = null;

        // 3. Ruim bitmap op
        if (mapBitmap != null) {
            mapBitmap.recycle();
            mapBitmap = null;
        }
        mapCanvas = null;

        // 4. Reset andere state
        hasValidSurface = false;
        currentSurface = null;

        // 5. Sluit database verbinding
        if (db_water != null) {
            db_water.close();
            db_water = null;
        }

        // 6. Cancel background tasks
        cancelDbOverlayTasks();

        // 7. Clear collections
        activeMarkers.clear();
        activePolylines.clear();
        activePolygons.clear();
        reedstoegevoegdemarkers_lijst_auto.clear();

        if (temporarySearchMarker != null) {
            temporarySearchMarker = null;
        }

        wasLastKnownModeDark = isDarkModeEnabled(getCarContext());
    }

    private Action createZoomAction(final boolean isInZoom) {
        return new Action.Builder()
                .setIcon(new CarIcon.Builder(
                        IconCompat.createWithResource(getCarContext(),
                                isInZoom ? R.drawable.plus : R.drawable.min)).build())
                .setOnClickListener(() -> {
                    MapView activeMapView = getActiveMapView(); // Gebruik helper methode
                    if (activeMapView != null && hasValidSurface) { // Controleer ook op hasValidSurface
                        try {
                            if (isInZoom) {
                                activeMapView.getController().zoomIn();
                            } else {
                                activeMapView.getController().zoomOut();
                            }
                            triggerMapUpdate(); // Vraag een update aan na zoom
                        } catch (Exception e) {
                            Log.e(TAG, "Fout bij zoom actie", e);
                        }
                    }
                })
                .build();
    }

    // Helper methode om de meest geschikte MapView te krijgen
    private MapView getActiveMapView() {
        if (mapView != null) {
            return mapView;
        }
        Application app = (Application) getCarContext().getApplicationContext();
        if (app instanceof Globals) {
            Globals globals = (Globals) app;
            if (globals.mapview_auto_global != null) {
                mapView = globals.mapview_auto_global; // Update lokale referentie
                return mapView;
            }
        }
        return null;
    }

    // Helper om mapView referentie te synchroniseren
    private void synchronizeMapViewReferences() {
        Application app = (Application) getCarContext().getApplicationContext();
        if (app instanceof Globals) {
            Globals globals = (Globals) app;
            if (globals.mapview_auto_global != null && mapView == null) {
                mapView = globals.mapview_auto_global;
            } else if (mapView != null && globals.mapview_auto_global == null) {
                // We managen deze mapView
                globals.mapview_auto_global = mapView;
            }

            // Zorg dat hasValidSurface correct is op basis van of we een geldige MapView hebben
            if (mapView != null) {
                try {
                    // Test of mapView nog geldig is
                    mapView.getZoomLevelDouble(); // Simpele test
                    hasValidSurface = true;
                } catch (Exception e) {
                    Log.e(TAG, "MapView niet meer geldig", e);
                    hasValidSurface = false;
                }
            }
        }
    }

    private Action createHomeAction() {
        // Onderscheid tussen actief en niet-actief volgen
        int iconResId = followingMode ? R.drawable.locatie_instellen_actief : R.drawable.locatie_instellen;

        return new Action.Builder()
                .setIcon(new CarIcon.Builder(
                        IconCompat.createWithResource(getCarContext(), iconResId)).build())
                .setOnClickListener(() -> {
                    setFollowingMode(!followingMode);
                    if (followingMode && !locationHandler.hasLocationPermission()) {
                        locationHandler.startLocationUpdates();
                    }
                    invalidate();
                })
                .build();
    }

    private Action createSearchOrStopAction() {
        Application app = (Application) getCarContext().getApplicationContext();
        boolean showStopButton = false;

        if (app instanceof Globals) {
            Globals globals = (Globals) app;
            // Toon stop knop als turn-by-turn actief is óf als we in demo modus zijn
            showStopButton = globals.turn_by_turn_auto_actief || isAutoDriveEnabled;
        }

        if (showStopButton) {
            return new Action.Builder()
                    .setIcon(new CarIcon.Builder(
                            IconCompat.createWithResource(getCarContext(), R.drawable.stop_icoon)).build())
                    .setOnClickListener(() -> {
                        // Controleer welke modus actief is en stop dienovereenkomstig
                        if (isAutoDriveEnabled) {
                            stopAutoDriverSimulation();
                        } else {
                            stopTurnByTurnNavigation();
                        }
                    })
                    .build();
        } else {
            // Zoek-knop als er geen actieve navigatie is
            return new Action.Builder()
                    .setIcon(new CarIcon.Builder(
                            IconCompat.createWithResource(getCarContext(), R.drawable.pijl_navigatie_rechts)).build())
                    .setOnClickListener(() -> {
                        getScreenManager().pushForResult(
                                new LocationSearchScreen(getCarContext()),
                                this::onSearchResult
                        );
                    })
                    .build();
        }
    }

    @Override
    public Template onGetTemplate() {
        // NavigationTemplate voor native turn-by-turn in Android Auto
        NavigationTemplate.Builder navBuilder = new NavigationTemplate.Builder();

        // Action strip
        ActionStrip.Builder actionStripBuilder = new ActionStrip.Builder();

        // Voeg standaard acties toe
        actionStripBuilder.addAction(createZoomAction(true));   // Zoom in
        actionStripBuilder.addAction(createZoomAction(false));  // Zoom out
        actionStripBuilder.addAction(createHomeAction());       // Positie
        actionStripBuilder.addAction(createSearchOrStopAction()); // Zoek of Stop

        // Controleer of navigatie actief is
        Application app = (Application) getCarContext().getApplicationContext();

        if (app instanceof Globals) {
            Globals globals = (Globals) app;
            if (globals.turn_by_turn_auto_actief) {
                // Aangenomen snelheid voor de aankomsttijd: ~13.89 m/s (50 km/h)
                final double STANDAARD_VAAR_SNELHEID_MS = 13.89;

                // Afstand en aankomsttijd berekenen (worden nog niet in de template gebruikt)
                if (globals.totaleAfstandResterend > 1.0) {
                    Distance afstandTotBestemming = Distance.create(
                            Math.round(globals.totaleAfstandResterend),
                            Distance.UNIT_METERS
                    );

                    // Tijd = Afstand / Snelheid (in seconden)
                    long aankomstTijdInSeconden = Math.round(globals.totaleAfstandResterend / STANDAARD_VAAR_SNELHEID_MS);
                    ZonedDateTime nu = ZonedDateTime.now();
                    ZonedDateTime aankomstTijd = ZonedDateTime.now(ZoneId.systemDefault()).plusSeconds(aankomstTijdInSeconden);
                }

                // Creëer en stel RoutingInfo in
                RoutingInfo routingInfo = createSafeRoutingInfo();
                if (routingInfo != null) {
                    navBuilder.setNavigationInfo(routingInfo);
                }
            }
        }

        navBuilder.setActionStrip(actionStripBuilder.build());

        ActionStrip mapActionStrip = new ActionStrip.Builder()
                .addAction(Action.PAN) // Standaard pan actie
                .build();
        navBuilder.setMapActionStrip(mapActionStrip);

        // Toon fout indien nodig
        if (inErrorState) {
            CarToast.makeText(getCarContext(), getString(R.string.auto_map_load_error_message), CarToast.LENGTH_LONG).show();
        }

        return navBuilder.build();
    }

    private void stopTurnByTurnNavigation() {
        try {
            // Als auto-drive geactiveerd is, stop die eerst
            if (isAutoDriveEnabled) {
                stopAutoDriverSimulation();
                return;
            }

            if (navigationManager != null) {
                navigationManager.stopNavigatie();
            }

            Application app = (Application) getCarContext().getApplicationContext();
            if (app instanceof Globals) {
                Globals globals = (Globals) app;
                // Ruim globale navigatiestatus op
                globals.routeplanner_actief_global = false;
                globals.instructies_global = null;
                globals.huidigeInstructieAfstand = 0;
                globals.totaleAfstandResterend = 0;
                globals.turn_by_turn_auto_actief = false;
            }

            // Herteken template (de zoek-knop wordt onmiddellijk zichtbaar door invalidate())
            invalidate();

            // Toon bevestigingsmelding
            CarToast.makeText(getCarContext(),
                    getCarContext().getString(R.string.turn_by_turn_gestopt),
                    CarToast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Log.e(TAG, "Fout bij stoppen navigatie", e);
        }
    }

    private RoutingInfo createSafeRoutingInfo() {
        Application app = (Application) getCarContext().getApplicationContext();
        if (!(app instanceof Globals)) {
            return null;
        }

        Globals globals = (Globals) app;
        List<TurnInstruction> instructies = globals.instructies_global;

        if (!globals.routeplanner_actief_global || instructies == null || instructies.isEmpty()) {
            return null;
        }

        if (navigationManager == null || !navigationManager.isNavigatieActief()) {
            return null;
        }

        try {
            // Huidige instructie ophalen
            TurnInstruction huidigeInstr = navigationManager.getHuidigeInstructie();
            if (huidigeInstr == null) {
                return null;
            }

            // Gebruik afstand van NavigationManager
            double afstand = Math.max(0, globals.huidigeInstructieAfstand);
            afstand = Math.round(afstand);

            // Ondersteunde maneuver type
            int maneuverType = huidigeInstr.maneuverType;
            if (!isValidManeuverType(maneuverType)) {
                maneuverType = Maneuver.TYPE_STRAIGHT;
            }

            // Maneuver
            Maneuver.Builder maneuverBuilder = new Maneuver.Builder(maneuverType);
            maneuverBuilder.setIcon(CarIcon.APP_ICON);

            // Cue tekst
            String cueText = huidigeInstr.tekst;

            // Step
            Step currentStep = new Step.Builder()
                    .setManeuver(maneuverBuilder.build())
                    .setCue(sanitizeText(cueText))
                    .build();

            Distance distance = Distance.create(afstand, Distance.UNIT_METERS);

            // RoutingInfo
            RoutingInfo.Builder builder = new RoutingInfo.Builder();
            builder.setCurrentStep(currentStep, distance);

            // Probeer volgende stap
            Step nextStep = createNextStep(instructies, navigationManager.getHuidigeInstructieIndex());
            if (nextStep != null) {
                builder.setNextStep(nextStep);
            }

            return builder.build();
        } catch (Exception e) {
            Log.e(TAG, "Fout bij aanmaken RoutingInfo", e);
            return null;
        }
    }

    private Step createNextStep(List<TurnInstruction> instructies, int huidigeIndex) {
        int volgendeIndex = huidigeIndex + 1;
        if (volgendeIndex >= instructies.size()) {
            return null;
        }

        try {
            TurnInstruction volgendeInstr = instructies.get(volgendeIndex);
            if (volgendeInstr == null) return null;

            // Ondersteunde maneuver type
            int maneuverType = volgendeInstr.maneuverType;
            if (!isValidManeuverType(maneuverType)) {
                maneuverType = Maneuver.TYPE_STRAIGHT;
            }

            Maneuver.Builder maneuverBuilder = new Maneuver.Builder(maneuverType);
            String cueText = volgendeInstr.tekst;
            cueText=cueText.replace("Then keep","After that");
            cueText=cueText.replace("Dann Backbord halten","Danach Backbord");
            cueText=cueText.replace("Dann Steuerbord halten","Danach Steuerbord");
            cueText=cueText.replaceAll("\\bDan\\b","Vervolgens");
            cueText=cueText.replace("Vervolgensn","Danach");
            cueText=cueText.replace("aanhouden","");

            return new Step.Builder()
                    .setManeuver(maneuverBuilder.build())
                    .setCue(sanitizeText(cueText))
                    .build();
        } catch (Exception e) {
            Log.e(TAG, "Fout bij aanmaken volgende stap", e);
            return null;
        }
    }

    private boolean isValidManeuverType(int type) {
        int[] ondersteunde = {
                0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26,
                27, 28, 29, 32, 34, 43, 45, 44, 46, 36, 37, 38, 39, 40, 41, 42
        };
        for (int maneuverType : ondersteunde) {
            if (type == maneuverType) {
                return true;
            }
        }
        return false;
    }

    private String sanitizeText(String text) {
        if (text == null || text.trim().isEmpty()) {
            return "Instructie";
        }
        String cleaned = text.trim().replaceAll("[\u0000-\u001F\u007F]", "");
        if (cleaned.length() > 100) {
            cleaned = cleaned.substring(0, 97) + "...";
        }
        return cleaned.isEmpty() ? "Instructie" : cleaned;
    }

    // Verwerkt het resultaat van LocationSearchScreen
    public void onSearchResult(Object result) {
        if (result instanceof GeoPoint) {
            GeoPoint geoPoint = (GeoPoint) result;

            if (followingMode) {
                // Als we in tracking modus zijn, schakel over naar vrije modus
                setFollowingMode(false);
                invalidate(); // Vernieuw de template om de wijziging te reflecteren
            }
            showRoutePlannerMessageAsToast(
                    "Geselecteerde locatie",
                    getCarContext().getString(R.string.navigatie_wordt_geladen)
            );

            // Plan de route met de geselecteerde locatie
            berekenRoute(geoPoint);
        }
    }

    public void centerMapAt(GeoPoint geoPoint, String placeName) {
        mapView.getController().setCenter(geoPoint);
        if (mapView.getZoomLevelDouble() < 13) {
            mapView.getController().setZoom(14.0);
        }
        setFollowingMode(false);
        invalidate();
        triggerMapUpdate();
    }

    @Override
    public void onLocationUpdate(Location location) {
        if (!isAutoDriveEnabled && location != null) {
            lastLocation = location; // Zorg dat lastLocation geupdate wordt

            if (navigationManager != null && !isAutoDriveEnabled) {
                navigationManager.updateLocatie(location, (float) lastSpeed);
            }

            if (mapView != null && hasValidSurface) {
                if (followingMode) {
                    mapView.getController().setCenter(new GeoPoint(location.getLatitude(), location.getLongitude()));
                }
                initialPosition = new GeoPoint(location.getLatitude(), location.getLongitude()); // Update initiele positie ook

                Application app = (Application) getCarContext().getApplicationContext();
                if (app instanceof Globals) {
                    Globals globals = (Globals) app;
                    globals.bijgewerkt_startpunt = initialPosition; // Bijwerken van de globale bijgewerkt_startpunt met de NIEUWE locatie
                }
            }
        }
    }

    @Override
    public void onSpeedUpdate(float speedKmh) {
        lastSpeed = speedKmh;
        isMoving = speedKmh > 1.0f; // Drempelwaarde van 1.0 km/h voor beweging

        // Direct de overlay updaten
        if (speedAndHeadingOverlay != null) {
            speedAndHeadingOverlay.setSpeedKmh(speedKmh);
        }
    }

    @Override
    public void onHeadingUpdate(float heading) {
        // Update ongeacht followingMode state
        if (heading >= 0) {
            lastHeading = heading;

            if (speedAndHeadingOverlay != null) {
                speedAndHeadingOverlay.setHeading(heading);
            }

            // Extra refresh als we verplaatsen
            if (isMoving && locationOverlay != null && mapView != null) {
                mapView.postInvalidate();
            }
        }
    }

    @Override
    public void onLocationPermissionDenied() {
        showRoutePlannerMessageAsToast("Locatietoestemming geweigerd", getCarContext().getString(R.string.location_acces_refused));

        if (followingMode) {
            setFollowingMode(false);
            invalidate();
        }
    }

    @Override
    public void onLocationPermissionGranted() {
        // Doe leeg
    }

    @Override
    public void runOnUiThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public Resources getResources() {
        return getCarContext().getResources();
    }

    @Override
    public String getString(int resId) {
        return getCarContext().getString(resId);
    }

    @Override
    public String getString(int resId, Object... formatArgs) {
        return getCarContext().getString(resId, formatArgs);
    }

    @Override
    public Context getApplicationContext() {
        return getCarContext().getApplicationContext();
    }

    @Override
    public MapView getMapView() {
        return mapView;
    }

    @Override
    public void addAisToLookup(String key, double value) {
        // Doe leeg
    }

    @Override
    public double getAisLatForLookup(String key) {
        return 0;
    }

    @Override
    public boolean aisLookupContains(String key) {
        return false;
    }

    @Override
    public void removeAisFromLookup(String key) {
        // Doe leeg
    }

    @Override
    public void removeOldAisMarkerByLat(double a) {
        // Doe leeg
    }

    @Override
    public void markerTekenen(GeoPoint point, Drawable icon, String title, String snippet, float anchor_x, float anchor_y, String markerType) {
        MapView activeMapView = getActiveMapView();
        if (activeMapView == null || !hasValidSurface || point == null || icon == null) {
            return;
        }

        // Niet opnieuw tekenen als er al een marker met dezelfde titel/snippet of positie is
        for (Marker m : reedstoegevoegdemarkers_lijst_auto) {
            if ((Objects.equals(m.getTitle(), title) && Objects.equals(m.getSnippet(), snippet)) || Objects.equals(m.getPosition(), point)) {
                return;
            }
        }

        float max = 60.0f;

        if (markerType.equals("vdjs_punt") || markerType.equals("waterschapsbrug")) {
            return;
        }

        if (markerType.equals("naambetonning_fry") || markerType.equals("naambetonning_zh") || markerType.equals("naambetonning_osm") || markerType.equals("naambetonning")) {
            if (zoomLevel < 15) {
                return;
            }
        }

        if (markerType.equals("vaarwegmarkeringen_osm") || markerType.equals("vastemarkeringen_osm") || markerType.equals("vastemarkeringen") || markerType.equals("ZHmarkeringen") || markerType.equals("fryslanmarkeringen")) {
            max = 140.0f;
        }

        if (markerType.equals("vaarwegmarkeringen") || markerType.equals("vaarwegmarkeringen_osm")) {
            max = 115.0f;
        }

        if (markerType.equals("jachthaven_blauw") || markerType.equals("jachthavens")) {
            max = 50.0f;
        }

        float anchor_y2 = 0.5f;
        if (markerType.equals("marifoon") || markerType.equals("berth_marrekrite")) {
            max = 70.0f;
        }

        if (markerType.equals("marifoon")) {
            max = 75.0f;
            anchor_y2 = 1.2f;
        }

        if (markerType.equals("berth_marrekrite")) {
            max = 40.0f;
        }

        float anchor_x2 = 0.5f;
        if (markerType.equals("naambetonning") || markerType.equals("naambetonning_fry")) {
            max = 70.0f;
            anchor_x2 = -0.3f;
        }

        int maxIconSizePx = dpToPx((int)max);
        int originalWidth = 0, originalHeight = 0;
        int scaledWidth, scaledHeight;

        if (icon instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
            Bitmap originalBitmap = bitmapDrawable.getBitmap();
            if (originalBitmap != null) {
                originalWidth = originalBitmap.getWidth();
                originalHeight = originalBitmap.getHeight();

                if (originalWidth > maxIconSizePx || originalHeight > maxIconSizePx) {
                    float aspectRatio = (float) originalWidth / originalHeight;
                    if (originalWidth > originalHeight) {
                        scaledWidth = maxIconSizePx;
                        scaledHeight = Math.round(maxIconSizePx / aspectRatio);
                    } else {
                        scaledHeight = maxIconSizePx;
                        scaledWidth = Math.round(maxIconSizePx * aspectRatio);
                    }
                    scaledWidth = Math.max(1, scaledWidth); // Zorg dat maat > 0 is
                    scaledHeight = Math.max(1, scaledHeight);

                    try {
                        Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, scaledWidth, scaledHeight, true);
                        icon = new BitmapDrawable(getCarContext().getResources(), resizedBitmap);
                    } catch (Exception e) {
                        Log.e(TAG, "Fout bij schalen marker icon (type: " + markerType + ")", e);
                    }
                }
            }
        } else {
            originalWidth = icon.getIntrinsicWidth();
            originalHeight = icon.getIntrinsicHeight();
        }

        Marker marker = new Marker(activeMapView);
        marker.setPosition(point);
        marker.setIcon(icon); // Gebruik het (eventueel geschaalde) Drawable
        marker.setTitle(title);

        boolean tekstendeinvoegen = false;
        if ((markerType.equals("brugdicht") || markerType.equals("brugopen")) && title != null && !title.isEmpty() && zoomLevel >= 15.0f) {
            tekstendeinvoegen = true;
        }

        if (tekstendeinvoegen) {
            verwijderBestaandeMarkersOpPositie(point, activeMapView);
        }

        if (tekstendeinvoegen) {
            marker.setId(markerType);
            // Default anker (midden onderkant) als er geen anker is bepaald
            if (anchor_x2 == 0 && anchor_y2 == 0) {
                marker.setAnchor(0.5f, 1.0f);
            } else {
                marker.setAnchor(anchor_x2, anchor_y2);
            }
            // Klikken op de marker doet niets
            marker.setOnMarkerClickListener((m, mapView) -> true);

            Bitmap bitmapwit = textAsBitmapWitOmlijnd(title, dpToPx(32), Color.BLACK);
            // Creëer tekst marker
            Marker textMarker = new Marker(activeMapView);
            textMarker.setPosition(point);
            textMarker.setIcon(new BitmapDrawable(getCarContext().getResources(), bitmapwit));
            textMarker.setId(markerType + "_text");
            textMarker.setAnchor(0.1f, -0.4f);

            activeMapView.getOverlays().add(marker);
            activeMarkers.add(marker);
            reedstoegevoegdemarkers_lijst_auto.add(marker);

            activeMapView.getOverlays().add(textMarker);
            activeMarkers.add(textMarker);
            reedstoegevoegdemarkers_lijst_auto.add(textMarker);

            ensureSpeedAndHeadingOverlayOnTop();
        } else {
            Log.i(TAG, "markerTekenen: Pos: " + point + ", Icon type " + markerType);
            if (!isMarkerDuplicate(marker, point, markerType)) {
                activeMapView.getOverlays().add(marker);
                activeMarkers.add(marker);
                reedstoegevoegdemarkers_lijst_auto.add(marker);
                activeMapView.postInvalidate();
                activeMapView.invalidate();
                ensureSpeedAndHeadingOverlayOnTop();
            }
        }
    }

    /**
     * Verwijdert alle bestaande markers op (of binnen 10 meter van) een specifieke positie van de kaart.
     * @param position De locatie waar de markers verwijderd moeten worden.
     * @param mapView De MapView van waaruit de markers verwijderd moeten worden.
     */
    private void verwijderBestaandeMarkersOpPositie(GeoPoint position, MapView mapView) {
        if (mapView == null) return;
        List<Marker> markersOnPosition = new ArrayList<>();
        for (Marker marker : activeMarkers) {
            if (marker.getPosition().equals(position) || berekendAfstand(marker.getPosition(), position) < 10) {
                markersOnPosition.add(marker);
            }
        }
        if (!markersOnPosition.isEmpty()) {
            for (Marker m : markersOnPosition) {
                mapView.getOverlays().remove(m);
                activeMarkers.remove(m);
                reedstoegevoegdemarkers_lijst_auto.remove(m);
            }
        }
    }

    private double berekendAfstand(GeoPoint p1, GeoPoint p2) {
        double lat1 = p1.getLatitude();
        double lon1 = p1.getLongitude();
        double lat2 = p2.getLatitude();
        double lon2 = p2.getLongitude();

        // Haversine formule
        double R = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double lat1Rad = Math.toRadians(lat1);
        double lat2Rad = Math.toRadians(lat2);

        double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
                Math.sin(dLon/2) * Math.sin(dLon/2) * Math.cos(lat1Rad) * Math.cos(lat2Rad);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));

        return R * c; // Afstand in meters
    }

    private boolean isMarkerDuplicate(Marker newMarker, GeoPoint point, String markerType) {

        if ((markerType.equals("brugdicht") || markerType.equals("brugopen")) && zoomLevel >= 15.0f) {
            return false;
        }

        for (Marker existingMarker : activeMarkers) {
            if (existingMarker.getPosition().equals(point)) {
                String idactief = existingMarker.getId();
                if (idactief != null && idactief.equals(markerType)) {
                    if (existingMarker.getTitle() == null && newMarker.getTitle() == null ||
                            (existingMarker.getTitle() != null && existingMarker.getTitle().equals(newMarker.getTitle()))) {
                        return true;
                    }
                }
            }
        }

        newMarker.setId(markerType);
        return false;
    }

    @Override
    public Map<String, String> translateLightCharacteristics(final String strNoon, final String defKarakter) {
        Map<String, String> sString = new HashMap<>();
        sString.put("lichtkenmerken", "Kenmerken");
        sString.put("defkarakter", strNoon == null ? "Onb." : strNoon);
        return sString;
    }

    @Override
    public String translateLightColor(final String kleur, final Context context) {
        if (kleur != null) return kleur;
        return "Onb. kleur";
    }

    @Override
    public boolean isMarkerOnArray(List<Marker> aisMarkers, GeoPoint position) {
        for (Marker marker : aisMarkers) {
            if (marker.getPosition().equals(position)) return true;
        }
        return false;
    }

    @Override
    public boolean checkPolygonKaart(Polygon polygon) {
        return true; // Geef altijd true voor Android Auto
    }

    @Override
    public void addPolygonToMap(Polygon polygon, List<Polygon> polygonsLijst) {
        if (mapView == null || polygon == null || !hasValidSurface) return;

        // Direct toevoegen aan MapView en activePolygons
        mapView.getOverlays().add(polygon);
        activePolygons.add(polygon);
        ensureSpeedAndHeadingOverlayOnTop();
    }

    @Override
    public void addPolylineToMap(Polyline polyline, List<Polyline> polylinesLijst) {
        if (mapView == null || !hasValidSurface) return;
        polyline.setWidth(1.0f);
        mapView.getOverlays().add(polyline);
        activePolylines.add(polyline);
        ensureSpeedAndHeadingOverlayOnTop();
    }

    @Override
    public void removeHiddenPolylines() {
    }

    @Override
    public String getUserLanguage() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public String getServerUrlBase() {
        return "https://chartserver.example/";
    }

    @Override
    public Map<String, Integer> getGlobalImageMap() {
        // Retourneer de imageResourceMap van deze instantie, of een lege map
        return this.imageResourceMap_global != null ? this.imageResourceMap_global : Collections.emptyMap();
    }

    @Override
    public Bitmap getTextAsBitmapWitOmlijnd(String text, float textSize, int textColor) {
        // Roep de bestaande methode aan
        return textAsBitmap(text, textSize, textColor);
    }

    @Override
    public String getStringFromResource(int resId) {
        return getCarContext().getString(resId);
    }

    @Override
    public String getStringFromResource(int resId, Object... formatArgs) {
        return getCarContext().getString(resId, formatArgs);
    }

    @Override
    public boolean isKaartVolgenActief() {
        return followingMode;
    }

    @Override
    public String getVolgendSchipNaam() {
        return "";
    }

    @Override
    public List<Marker> getMarkersLijst() {
        return activeMarkers;
    }

    @Override public void EURISligplaatsenLaden(String maxstoring_zoeken, String maxdagen_forecast, String maxruimte_voorberging, String timeslot_starttijd_input, String timeout_serverantwoord_input, String timeoutmarkergroepen_input) { }

    @Override public void ligplaatsenLaden(String maxstoring_zoeken, String maxdagen_forecast, String maxruimte_voorberging, String timeslot_starttijd_input, String timeout_serverantwoord_input, String timeoutmarkergroepen_input) { }

    @Override public boolean isQuicktideBeschikbaar() { return false; }

    @Override public void watertemperatuurLaden(String watertempserverlijst_input, String maxstoring_zoeken, String timeslot_starttijd_input, String timeout_serverantwoord_input) { }

    @Override public boolean isTablet() { return false; }

    @Override public void zet_isopgeschoond(boolean opgeschoond) { }

    @Override
    public void addVolleyRequestToQueue(Request<?> request) {
    }

    // Bepaalt welke kaartlagen getoond worden voor het huidige kaartbeeld
    private void welkeKaartTonenAuto() {
        if (mapView == null || !hasValidSurface || db_water == null || imageResourceMap_global == null || imageResourceMap_global.isEmpty()) {
            return;
        }

        double latitudeHK = zoomLevel = mapView.getZoomLevelDouble();
        BoundingBox box = mapView.getBoundingBox();

        // Map-specifieke waardes instellen
        this.topleftlatitude = box.getLatNorth();
        this.topleftlongitude = box.getLonWest();
        this.bottomrightlatitude = box.getLatSouth();
        this.bottomrightlongitude = box.getLonEast();

        // Verwijder overlays die buiten de nieuwe bounding box liggen
        removeOutOfBoundsOverlays(box);

        if (latitudeHK >= 13) {
            cancelDbOverlayTasks();
            aantalkeer_opgeschoven_auto = 1;
            toonboeinamen_auto = prefs.getBoolean("negenentwintig", false);

            // Start database taken voor verschillende categorieën
            if (prefs.getBoolean("tnul", true)) startDbOverlayTaskAuto("vastemarkeringen");
            if (prefs.getBoolean("teen", true)) startDbOverlayTaskAuto("vaarwegmarkeringen");
            if (prefs.getBoolean("achtentwintig", true)) startDbOverlayTaskAuto("nautin");
            if (prefs.getBoolean("tdrie", true)) {
                startDbOverlayTaskAuto("bruggen");
                startDbOverlayTaskAuto("sluizen");
            }
            if (prefs.getBoolean("telf", true)) startDbOverlayTaskAuto("jachthavens");
            if (prefs.getBoolean("tnegentien", true)) startDbOverlayTaskAuto("vdjs");
            if (prefs.getBoolean("tzeven", false)) startDbOverlayTaskAuto("marifoonkanalen");

            if (prefs.getBoolean("zesentwintig", false)) startDbOverlayTaskAuto("ligplaatsenMarrekrite");
        } else {
            clearAllDynamicOverlays(); // Wis dynamische overlays als zoom onder drempel is
        }

        Application app = (Application) getCarContext().getApplicationContext();
        if (app instanceof Globals) {
            if (((Globals) app).routeplanner_actief_global) {
                tekenRouteAlsActief();
            }
        }
    }

    private void startDbOverlayTaskAuto(String tabelnaam) {
        if (mapView != null && db_water != null && imageResourceMap_global != null && !imageResourceMap_global.isEmpty()) {
            // Elke laag een eigen taak: execute bewaart de tabel en de grenzen in de taak zelf
            DbOverlayOphalenTask currentDbOverlayTask = new DbOverlayOphalenTask(this, db_water, imageResourceMap_global, isTablet(),
                    getUserLanguage(), reedstoegevoegdemarkers_lijst_auto, aantalkeer_opgeschoven_auto, toonboeinamen_auto);
            dbOverlayTasks.add(currentDbOverlayTask);
            currentDbOverlayTask.execute(String.valueOf(topleftlatitude), String.valueOf(topleftlongitude),
                    String.valueOf(bottomrightlatitude), String.valueOf(bottomrightlongitude), tabelnaam,
                    mapView.getZoomLevelDouble());
            return;
        }
        Log.e(TAG, "Kan DbOverlayOphalenTask niet starten, componenten missen. ImageMap leeg? "
                + (imageResourceMap_global != null && imageResourceMap_global.isEmpty()));
    }

    private void cancelDbOverlayTasks() {
        for (DbOverlayOphalenTask task : dbOverlayTasks) {
            task.cancelTask();
        }
        dbOverlayTasks.clear();
    }

    // Helper om overlays die buiten beeld zijn effectief te verwijderen
    private void removeOutOfBoundsOverlays(BoundingBox boundingBox) {
        if (mapView == null) return;

        List<Marker> markersToRemove = new ArrayList<>();
        for (Marker marker : activeMarkers) {
            if (marker != temporarySearchMarker && !boundingBox.contains(marker.getPosition())) { // temporarySearchMarker uitsluiten
                markersToRemove.add(marker);
            }
        }
        if (!markersToRemove.isEmpty()) {
            mapView.getOverlays().removeAll(markersToRemove);
            activeMarkers.removeAll(markersToRemove);
            reedstoegevoegdemarkers_lijst_auto.removeAll(markersToRemove);
        }

        List<Polyline> polylinesToRemove = new ArrayList<>();
        for (Polyline polyline : activePolylines) {
            if (!isOverlayGeometricallyVisible(polyline.getBounds(), polyline.getPoints(), boundingBox)) {
                polylinesToRemove.add(polyline);
            }
        }
        if (!polylinesToRemove.isEmpty()) {
            mapView.getOverlays().removeAll(polylinesToRemove);
            activePolylines.removeAll(polylinesToRemove);
        }

        List<Polygon> polygonsToRemove = new ArrayList<>();
        for (Polygon polygon : activePolygons) {
            if (!isOverlayGeometricallyVisible(polygon.getBounds(), polygon.getPoints(), boundingBox)) {
                polygonsToRemove.add(polygon);
            }
        }
        if (!polygonsToRemove.isEmpty()) {
            mapView.getOverlays().removeAll(polygonsToRemove);
            activePolygons.removeAll(polygonsToRemove);
        }
    }

    // Helper om bounding boxes te vergelijken
    private static boolean doBoundingBoxesIntersect(BoundingBox box1, BoundingBox box2) {
        if (box1 == null || box2 == null) return false; // Behandel null boxes
        return box1.getLatNorth() > box2.getLatSouth() &&
                box1.getLatSouth() < box2.getLatNorth() &&
                box1.getLonEast() > box2.getLonWest() &&
                box1.getLonWest() < box2.getLonEast();
    }

    // Helper om te controleren of object zichtbaar is voor effectief opschonen
    private boolean isOverlayGeometricallyVisible(BoundingBox objectBoundingBox, List<GeoPoint> points, BoundingBox viewBoundingBox) {
        if (objectBoundingBox != null && doBoundingBoxesIntersect(objectBoundingBox, viewBoundingBox)) {
            return true;
        }
        if (points != null) {
            for (GeoPoint point : points) {
                if (viewBoundingBox.contains(point)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Verwijdert alle dynamische overlays (markers, polylines, polygonen), behalve de speciale.
    private void clearAllDynamicOverlays() {
        if (mapView == null) return;

        List<Overlay> overlaysToRemove = new ArrayList<>();
        List<Overlay> overlays = mapView.getOverlays();

        for (Overlay overlay : overlays) {
            if ((overlay instanceof Marker && overlay != locationOverlay && overlay != temporarySearchMarker) || overlay instanceof Polyline || overlay instanceof Polygon) {
                // Sluit specifieke overlays uit
                if (overlay == locationOverlay || overlay == speedAndHeadingOverlay || overlay == temporarySearchMarker) {
                    continue;
                }
                // Verzamel als in actieve lijst
                if (overlay instanceof Marker && activeMarkers.contains(overlay)) {
                    overlaysToRemove.add(overlay);
                } else if (overlay instanceof Polyline && activePolylines.contains(overlay)) {
                    overlaysToRemove.add(overlay);
                }
                else if (overlay instanceof Polygon && activePolygons.contains(overlay)) {
                    overlaysToRemove.add(overlay);
                }
            }
        }

        // Verwijder alle verzamelden in één keer
        if (!overlaysToRemove.isEmpty()) {
            mapView.getOverlays().removeAll(overlaysToRemove);
            activeMarkers.removeAll(overlaysToRemove);
            activePolylines.removeAll(overlaysToRemove);
            activePolygons.removeAll(overlaysToRemove);
        }
        reedstoegevoegdemarkers_lijst_auto.clear();
        ensureSpeedAndHeadingOverlayOnTop(); // Zorg dat locatie-iconen bovenop blijven
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getCarContext().getResources().getDisplayMetrics());
    }

    private void ensureSpeedAndHeadingOverlayOnTop() {
        if (mapView != null) {
            List<Overlay> overlays = mapView.getOverlays();
            List<Overlay> overlaysToToplocatie_navigatie = new ArrayList<>();

            if (locationOverlay != null && overlays.contains(locationOverlay)) {
                overlaysToToplocatie_navigatie.add(locationOverlay);
            }
            if (speedAndHeadingOverlay != null && overlays.contains(speedAndHeadingOverlay)) {
                overlaysToToplocatie_navigatie.add(speedAndHeadingOverlay);
            }

            for (Overlay o : overlaysToToplocatie_navigatie) {
                overlays.remove(o);
            }

            for (Overlay o : overlaysToToplocatie_navigatie) {
                overlays.add(o);
            }
        }
    }

    private Bitmap textAsBitmapWitOmlijnd(String text, float textSize, int textColor) {
        int maxBreedte = 350;

        Paint paintTekst = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTekst.setTextSize(textSize);
        paintTekst.setColor(textColor);

        Paint paintOmlijnd = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOmlijnd.setTextSize(textSize);
        paintOmlijnd.setColor(Color.WHITE);
        paintOmlijnd.setStyle(Paint.Style.STROKE);
        paintOmlijnd.setStrokeWidth(3.5f);

        // Meet de werkelijk benodigde breedte
        TextPaint textPaint = new TextPaint(paintTekst);

        StaticLayout staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, maxBreedte).build();
        int echteBreedte = Math.min(maxBreedte, (int) Math.ceil(staticLayout.getWidth()));
        int benodigdeHoogte = staticLayout.getHeight();

        // BITMAP aanmaken
        Bitmap tijdelijkbitmap = Bitmap.createBitmap(echteBreedte, benodigdeHoogte, Bitmap.Config.ARGB_8888);
        Canvas outlineCanvas = new Canvas(tijdelijkbitmap);

        outlineCanvas.save();
        TextPaint textPaintOmlijnd = new TextPaint(paintOmlijnd);
        StaticLayout staticLayoutOmlijnd = StaticLayout.Builder.obtain(text, 0, text.length(), textPaintOmlijnd, maxBreedte).build();

        staticLayoutOmlijnd.draw(outlineCanvas);
        outlineCanvas.restore();

        outlineCanvas.save();
        staticLayout.draw(outlineCanvas);
        outlineCanvas.restore();

        return tijdelijkbitmap;
    }


    private void tekenRouteAlsActief() {
        Log.i(TAG,"tekenRouteAlsActief");

        Application app = (Application) getCarContext().getApplicationContext();
        if (!(app instanceof Globals)) {
            return;
        }

        Globals globals = (Globals) app;

        if (!globals.routeplanner_actief_global) {
            return;
        }

        List<GeoPoint> routePunten = globals.routearray_global;
        if (routePunten == null || routePunten.size() < 2) {
            return;
        }

        // Haal bestaande routelijnen en markers van de kaart en uit de actieve lijsten
        List<Overlay> overlaysToRemove = new ArrayList<>();

        for (Overlay overlay : mapView.getOverlays()) {
            if (routeOverlays.contains(overlay)) {
                overlaysToRemove.add(overlay);
            }
        }

        mapView.getOverlays().removeAll(overlaysToRemove);
        routeOverlays.clear();
        activeMarkers.removeAll(overlaysToRemove);
        activePolylines.removeAll(overlaysToRemove);

        // Maak nieuwe routelijn en voeg deze toe
        Polyline polyline = new Polyline(mapView);
        polyline.setPoints(routePunten);
        polyline.setWidth(4f);
        polyline.setColor(ContextCompat.getColor(getCarContext(), R.color.RED));
        polyline.setGeodesic(true);

        polyline.setInfoWindow(null); // Verwijder mogelijke tooltip
        polyline.getPaint().setStrokeJoin(Paint.Join.ROUND);
        polyline.getPaint().setStrokeCap(Paint.Cap.ROUND);

        mapView.getOverlays().add(polyline);
        activePolylines.add(polyline);
        routeOverlays.add(polyline);

        // Voeg start- en eindmarker toe
        Marker startmarker = new Marker(mapView);
        startmarker.setPosition(routePunten.get(0));
        startmarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        startmarker.setIcon(ContextCompat.getDrawable(getCarContext(), R.mipmap.startroute_icoon));
        mapView.getOverlays().add(startmarker);
        activeMarkers.add(startmarker);
        routeOverlays.add(startmarker);

        Marker stopmarker = new Marker(mapView);
        stopmarker.setPosition(routePunten.get(routePunten.size() - 1));
        stopmarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        stopmarker.setIcon(ContextCompat.getDrawable(getCarContext(), R.mipmap.stoproute_icoon));
        mapView.getOverlays().add(stopmarker);
        activeMarkers.add(stopmarker);
        routeOverlays.add(stopmarker);

        ensureSpeedAndHeadingOverlayOnTop();
        mapView.invalidate();
    }

    public void setInitialPlaceNameTarget(String placeName) {
        this.mPendingPlaceNameTarget = placeName;
        if (hasValidSurface) processPendingNavigationTarget(); // Scherm toont al een kaart: nu verwerken
    }

    // Zoekt de opgegeven plaatsnaam op en plant er een route naartoe
    private void processPendingNavigationTarget() {

        String placeNameToSearch = this.mPendingPlaceNameTarget; // Sla op voor achtergrondthread
        if (placeNameToSearch == null) {
            return;
        }

        new Thread(() -> {
            DatabaseHelperLocatiesNL.LocationSearchResult discoveredLocation = null;
            try {
                if (db_locaties != null) {
                    discoveredLocation = db_locaties.findLocationByName(placeNameToSearch);
                    // Resultaat wordt eindpunt van de route
                } else {
                    discoveredLocation = null;
                }
            } catch (Exception e) {
                Log.e(TAG, "Error during location search", e);
                discoveredLocation = null;
            }

            final DatabaseHelperLocatiesNL.LocationSearchResult finalLocationData = discoveredLocation;

            mainHandler.post(() -> {
                this.mPendingPlaceNameTarget = null; // Doel is verwerkt

                if (finalLocationData != null) {
                    if (followingMode) {
                        setFollowingMode(false);
                    }
                    this.nextScreenCenter = finalLocationData.getGeoPoint();
                    this.nextScreenCenterName = finalLocationData.name;

                    ganaarlocatie_na_ok_google = true;
                    berekenRoute(finalLocationData.getGeoPoint());
                    return;
                }

                String foundText = getCarContext().getString(R.string.location_not_found_one);
                String foundTextTwee = getCarContext().getString(R.string.location_not_found_two);
                String displayName = foundText + " " + placeNameToSearch + " " + foundTextTwee;
                GeoPoint destinationPoint = new GeoPoint(52.36748, 4.99852); // Vaste fallback-bestemming
                berekenRoute(destinationPoint);

                mainHandler.postDelayed(() -> {
                    try {
                        showRoutePlannerMessageAsToast(placeNameToSearch, displayName);
                    } catch (Exception e) {
                        Log.e(TAG, "Fout bij maken showRoutePlannerMessageAsToast", e);
                    }
                }, 2000);
            });
        }).start();
    }

    private void berekenRoute(GeoPoint eindpuntroute) {

        //---------------geoJSON bestand inlezen---------------
        NearestGridPointFinder finderTwee = null;
        String rpDataTwee_geoJSONTwee = Utils.loadStringFromAssets(getApplicationContext(), "rp_grid_twee.geojson");
        if (rpDataTwee_geoJSONTwee != null) {
            try {
                finderTwee = new NearestGridPointFinder(rpDataTwee_geoJSONTwee);
            } catch (JSONException | IllegalArgumentException e) {
                Log.e("MainApp", "Fout bij initialiseren GridFinder", e);
            }
        } else {
            Log.e("MainApp", "GeoJSON string kon niet geladen worden uit assets.");
        }

        //---------------startpositie bepalen---------------
        GeoPoint ruwstartpunt = getActueleGebruikersPositie();

        // Buiten het ondersteunde gebied: vaste fallback-startpositie
        if (ruwstartpunt.getLongitude() > 20 || ruwstartpunt.getLongitude() <-10){
            ruwstartpunt = new GeoPoint(52.07454, 5.08512);
        }

        Application app = (Application) getCarContext().getApplicationContext();
        if (app instanceof Globals) {
            Globals globals = (Globals) app;
            if (globals.bijgewerkt_startpunt != null) {
                ruwstartpunt = globals.bijgewerkt_startpunt;
            }
        }

        //---------------dichtstbijzijnde rasterpunt als startpunt---------------
        if (finderTwee != null) {
            GeoPoint aangepaststartpunt = finderTwee.findNearestPoint(ruwstartpunt);

            if (app instanceof Globals) {
                Globals globalsTwee = (Globals) app;
                globalsTwee.globalLat = aangepaststartpunt.getLatitude(); // startlocatie overschrijft globalLat
                globalsTwee.globalLon = aangepaststartpunt.getLongitude();

                globalsTwee.waypointlist.clear(); // Reset bestemmingenlijst
                globalsTwee.startrouteplannen_global = false;
                globalsTwee.routeplanner_actief_global = false;
                globalsTwee.eindpuntannotation = null;
                globalsTwee.startpuntannotation = null;

                globalsTwee.startpuntroute_global = null;
                globalsTwee.eindpuntroute_global = null;
                globalsTwee.routepolyline_global = null;

                globalsTwee.mapview_auto_global = mapView;

                globalsTwee.waypointlist.add(aangepaststartpunt);
                globalsTwee.waypointlist.add(eindpuntroute);

                globalsTwee.startpuntroute_global = aangepaststartpunt;
                globalsTwee.eindpuntroute_global = eindpuntroute;

                if (globalsTwee.diepgangschip_global == null || globalsTwee.hoogteschip_global == null) {
                    globalsTwee.diepgangschip_global = "0";
                    globalsTwee.hoogteschip_global = "0";
                }

                RouteplannerManager plannerTwee = Globals.getInstance().getRouteplannerManager();

                if (plannerTwee != null) {
                    plannerTwee.routeOphalenbijServer(polylineTwee -> {
                        // Callback uitvoeren na ontvangen route
                        List<TurnInstruction> instructies = genereerTurnByTurnInstructies(polylineTwee);
                        globalsTwee.instructies_global = instructies;

                        if (navigationManager != null) {
                            navigationManager.startNavigatie(instructies, polylineTwee.getPoints());
                        }

                        if (mapView != null) {
                            mapView.getController().scrollBy(-1, 0);
                        } else {
                            Log.e("MapScroll", "MapView TWEE is null, kan niet scrollen.");
                        }
                        globalsTwee.turn_by_turn_auto_actief =true;
                        mainHandler.postDelayed(this::handlePostNavigationSetup, 0);
                        mainHandler.post(() -> {  invalidate();  });
                    });
                } else {
                    Log.e(TAG, "Geen HoofdActivity-instantie beschikbaar");
                }
            }
        }
    }

    // Herstart het scherm als de kaart niet (meer) de globale kaart is
    private void handlePostNavigationSetup() {
        Application app = (Application) getCarContext().getApplicationContext();
        if (app instanceof Globals) {
            Globals globals = (Globals) app;
            if (mapView == null || !hasValidSurface || globals.mapview_auto_global != mapView) {
                restartCarApp();
                return;
            } else {
                // Zet een kleine scroll om display te forceren
                if (mapView != null) {
                    mapView.getController().scrollBy(-1, 0);
                    triggerMapUpdate();
                }
            }
        }
    }

    private void showRoutePlannerMessageAsToast(String foundText, String displayName) {
        CarToast.makeText( getCarContext(), displayName, CarToast.LENGTH_LONG).show();
    }

    private List<WK_MapScreen.TurnInstruction> genereerTurnByTurnInstructies(Polyline polyline) {
        List<TurnInstruction> instructies = new ArrayList<>();
        List<GeoPoint> punten = polyline.getPoints();
        if (punten == null || punten.size() < 2){
            return instructies;
        }

        // Voeg een startinstructie toe
        instructies.add(new TurnInstruction("Begin route", 0f, Maneuver.TYPE_DEPART));

        int laatsteDraaipuntIndex = 0;

        final double DRAAIHOEK_DREMPEL = 20.0; // Graden om als een draai te beschouwen

        for (int i = 1; i < punten.size() - 1; i++) {
            GeoPoint p_prev = punten.get(i - 1);
            GeoPoint p_curr = punten.get(i);
            GeoPoint p_next = punten.get(i + 1);

            double hoeckVoorheen = berekenBearing(p_prev, p_curr);
            double hoeckNadien = berekenBearing(p_curr, p_next);

            // Bereken het draaiverschil en normaliseer het naar -180 tot +180 graden
            double draaihoek = (hoeckNadien - hoeckVoorheen + 540) % 360 - 180;

            // Als de absolute draai groter is dan onze drempel, voeg een instructie toe
            if (Math.abs(draaihoek) > DRAAIHOEK_DREMPEL) {

                // Bereken de totale afstand van het laatste draaipunt tot dit draaipunt
                double afstandTotDraai = 0;
                for (int j = laatsteDraaipuntIndex + 1; j <= i; j++) {
                    if (j > 0 && j < punten.size()) {
                        afstandTotDraai += berekenAfstand(punten.get(j - 1), punten.get(j));
                    }
                }

                String typeDraai = "";
                int maneuverTypeInt = 0;
                if (draaihoek > DRAAIHOEK_DREMPEL) {
                    typeDraai = getString(R.string.dan_stuurboord);
                    maneuverTypeInt = Maneuver.TYPE_TURN_NORMAL_RIGHT;
                } else { // draaihoek < -DRAAIHOEK_DREMPEL
                    typeDraai = getString(R.string.dan_bakboord);
                    maneuverTypeInt = Maneuver.TYPE_TURN_NORMAL_LEFT;
                }

                instructies.add(new TurnInstruction(
                        typeDraai,
                        afstandTotDraai,
                        maneuverTypeInt ));
                // Werk het draaipunt bij voor de volgende berekening
                laatsteDraaipuntIndex = i;
            }
        }

        // Voeg een eind-instructie toe met de afstand van het laatste draaipunt naar het einde
        double afstandTotBestemming = 0;
        for (int i = laatsteDraaipuntIndex + 1; i < punten.size(); i++) {
            afstandTotBestemming += berekenAfstand(punten.get(i - 1), punten.get(i));
        }
        instructies.add(new TurnInstruction(getString(R.string.bestemming_bereikt), afstandTotBestemming, Maneuver.TYPE_DESTINATION));

        return instructies;
    }

    private double berekenBearing(GeoPoint p1, GeoPoint p2) {
        double lat1 = Math.toRadians(p1.getLatitude());
        double lon1 = Math.toRadians(p1.getLongitude());
        double lat2 = Math.toRadians(p2.getLatitude());
        double lon2 = Math.toRadians(p2.getLongitude());

        double dLon = lon2 - lon1;
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        double bearing = Math.atan2(y, x);
        return (Math.toDegrees(bearing) + 360) % 360;
    }

    private double berekenAfstand(GeoPoint p1, GeoPoint p2) {
        double R = 6371000; // Straal van de aarde in meters
        double lat1 = Math.toRadians(p1.getLatitude());
        double lat2 = Math.toRadians(p2.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(p2.getLongitude() - p1.getLongitude());

        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(lat1) * Math.cos(lat2) *
                        Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return R * c;
    }

    private String formatAfstand(double meters) {
        if (meters < 1000) {
            return String.format("%d m", Math.round(meters));
        } else {
            return String.format("%.1f km", meters / 1000);
        }
    }

    // Helper methode om te controleren en af te handelen UI-modus wijziging
    private void checkAndHandleUIModeChange() {
        boolean isNowDark = isDarkModeEnabled(getCarContext()); // Actuele modus ophalen

        if (mapView == null || isNowDark != wasLastKnownModeDark) {
            wasLastKnownModeDark = isNowDark; // Update de opgeslagen waarde

            if (currentSurface != null && currentSurface.getSurface() != null && currentSurface.getSurface().isValid()) {
                setupMapViewAndBitmap(currentSurface.getWidth(), currentSurface.getHeight()); // Herinitialiseer MapView voor nieuwe modus
                if(hasValidSurface && mapView != null){
                    clearAllDynamicOverlays();
                    if (mPendingPlaceNameTarget != null) { // Er wacht nog een bestemming op verwerking
                        processPendingNavigationTarget();
                    } else {
                        mainHandler.postDelayed(this::triggerMapUpdate, 300);
                    }
                }
            }
        }
    }

    private boolean isDarkModeEnabled(Context ActivityContext) {
        if (ActivityContext == null) {
            return false; // Fallback
        }
        int uiMode = ActivityContext.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        return uiMode == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }


    private GeoPoint getActueleGebruikersPositie() {
        // Prioriteit 1: Recent ontvangen GPS update van locationHandler
        if (locationHandler != null) {
            Location loc = locationHandler.getCurrentLocation();
            if (loc != null) {
                return new GeoPoint(loc.getLatitude(), loc.getLongitude());
            }
        }
        // Prioriteit 2: Laatst bekende positie van deze schermklasse
        if (lastLocation != null) {
            return new GeoPoint(lastLocation.getLatitude(), lastLocation.getLongitude());
        }
        // Prioriteit 3: Laatst bekende locatie volgens osmdroid overlay
        if (locationOverlay != null && locationOverlay.getMyLocation() != null) {
            return locationOverlay.getMyLocation();
        }
        // Prioriteit 4: De globale LocationHandler
        Application app = (Application) getCarContext().getApplicationContext();
        if (app instanceof Globals) {
            Globals globals = (Globals) app;
            if (globals.locationHandler_global != null) {
                Location loc = globals.locationHandler_global.getCurrentLocation();
                if (loc != null) return new GeoPoint(loc.getLatitude(), loc.getLongitude());
            }
        }
        // Prioriteit 5 (Fallback): Initiele positie van de MapView
        if (initialPosition != null) {
            return initialPosition;
        }
        return null; // Geen locatie beschikbaar
    }

    void restartCarApp() {
        try {
            CarToast.makeText(getCarContext(), getCarContext().getString(R.string.navigatie_wordt_geladen), CarToast.LENGTH_SHORT).show();

            // Stap 1: Ruim huidig scherm op
            cleanupCurrentScreenResources();

            // Stap 2: Reset relevante Globals
            resetGlobalsMapState();

            // Stap 3: Push nieuw scherm met kleine vertraging
            mainHandler.postDelayed(() -> {
                try {
                    while (getScreenManager().getStackSize() > 1) {
                        getScreenManager().pop();
                    }
                    getScreenManager().push(new WK_MapScreen(getCarContext()));
                } catch (Exception e) {
                    Log.e(TAG, "Fout bij maken nieuw scherm", e);
                }
            }, 100);
        } catch (Exception e) {
            Log.e(TAG, "Fout bij restart", e);
        }
    }

    private void cleanupCurrentScreenResources() {
        renderInProgress.set(true); // Blokkeer nieuwe renders
        hasValidSurface = false;

        // 1. Ruim surface op
        if (currentSurface != null) {
            try {
                Surface surface = currentSurface.getSurface();
                if (surface != null && surface.isValid()) {
                    surface.release();
                }
            } catch (Exception e) {
            }
            currentSurface = null;
        }

        // 2. Ruim mapView op
        if (mapView != null) {
            try {
                mapView.getOverlays().clear();
                mapView.onDetach();
                mapView.onPause();
                mapView = null;
            } catch (Exception e) {
            }
        }

        // 3. Ruim bitmap op
        if (mapBitmap != null && !mapBitmap.isRecycled()) {
            try {
                mapBitmap.recycle();
            } catch (Exception e) {
            }
            mapBitmap = null;
        }
        mapCanvas = null;

        // 4. Ruim overlays op
        locationOverlay = null;
        speedAndHeadingOverlay = null;

        // 5. Ruim collecties op
        activeMarkers.clear();
        activePolylines.clear();
        activePolygons.clear();
        reedstoegevoegdemarkers_lijst_auto.clear();

        // 6. Aanvraag voor garbage collection
        System.gc();
    }

    private void resetGlobalsMapState() {
        Application app = (Application) getCarContext().getApplicationContext();
        if (app instanceof Globals) {
            Globals gs = (Globals) app;
            gs.mapview_auto_global = null;
            gs.db_water_auto_global = null;
        }
    }

    @Override
    public void onAutoDriveEnabled() {
        isAutoDriveEnabled = true;
        startAutoDriverSimulation();
    }

    private void startAutoDriverSimulation() {
        // 1. Haal Globals op
        Application app = (Application) getCarContext().getApplicationContext();
        if (!(app instanceof Globals)) {
            Log.e(TAG, "Application is not instance of Globals");
            return;
        }

        Globals globals = (Globals) app;

        // 2. Stop echte locatieupdates volledig
        if (locationHandler != null) {
            locationHandler.stopLocationUpdates();
        }

        // 3. Disable alle vormen van follow mode
        if (followingMode) {
            setFollowingMode(false); // Dit stopt locationOverlay's follow mode
        }

        // 4. Gebruik de bestaande route van de routeplanning
        if (globals.routearray_global != null && !globals.routearray_global.isEmpty()) {
            simulatedRoute = new ArrayList<>(globals.routearray_global);

            // Gebruik bestaande instructies of genereer nieuwe
            List<TurnInstruction> instructies = globals.instructies_global;
            if (instructies == null || instructies.isEmpty()) {
                instructies = generateInstructionsFromRoute(simulatedRoute);
                globals.instructies_global = instructies;
            }
            // 5. Start navigatie met de bestaande route en instructies
            if (navigationManager != null) {
                navigationManager.startNavigatie(instructies, simulatedRoute);
                // Markeer dat turn by turn actief is
                globals.turn_by_turn_auto_actief = true;
                globals.routeplanner_actief_global = true;
            }
        } else {
            // Geen bestaande route - genereer test route
            simulatedRoute = createTestRoute();

            globals.routearray_global = new ArrayList<>(simulatedRoute);

            // Markeer dat routeplanner actief is ook!
            globals.routeplanner_actief_global = true;

            List<TurnInstruction> instructies = generateTestInstructions();
            globals.instructies_global = instructies;

            // Start navigatie
            if (navigationManager != null) {
                navigationManager.startNavigatie(instructies, simulatedRoute);
                globals.turn_by_turn_auto_actief = true;
            }
        }

        if (navigationManager != null) {
            if (!navigationManager.isNavigatieActief()) {
                Log.e(TAG, "FOUT: NavigationManager is niet actief na startNavigatie()!");
            }
        }

        // 6. Initialiseer simulatie
        currentRouteIndex = 0;

        // 7. Start de simulatie timer
        autoDriveTimer = new Timer("AutoDriveSimulation");
        autoDriveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(() -> {
                    if (simulatedRoute == null) {
                        return;
                    }
                    if (isAutoDriveEnabled && currentRouteIndex < simulatedRoute.size()) {
                        simulateLocationUpdate();
                    } else {
                        stopAutoDriverSimulation();
                    }
                });
            }
        }, 1000, AUTO_DRIVE_UPDATE_INTERVAL);

        CarToast.makeText(getCarContext(), "Auto Drive simulatie gestart", CarToast.LENGTH_SHORT).show();
        invalidate();
    }

    private List<TurnInstruction> generateInstructionsFromRoute(List<GeoPoint> route) {
        List<TurnInstruction> instructions = new ArrayList<>();
        if (route == null || route.size() < 2) return instructions;

        // Voeg start instructie toe
        instructions.add(new WK_MapScreen.TurnInstruction(
                getString(R.string.startpunt_route),
                0.0f,
                Maneuver.TYPE_DEPART
        ));

        // Maak een lijst van instructie indices voor synchronisatie
        List<Integer> instructieIndices = new ArrayList<>();
        instructieIndices.add(0); // Start punt

        // Analyseer de route voor draaiingen
        for (int i = 1; i < route.size() - 1; i++) {
            GeoPoint prevPoint = route.get(i - 1);
            GeoPoint currentPoint = route.get(i);
            GeoPoint nextPoint = route.get(i + 1);

            // Vereenvoudigde draai detectie
            double bearing1 = berekenBearing(prevPoint, currentPoint);
            double bearing2 = berekenBearing(currentPoint, nextPoint);
            double turnAngle = (bearing2 - bearing1 + 540) % 360 - 180;

            // draai instructie (min 30 graden draai)
            if (Math.abs(turnAngle) > 30) {
                String instructionText;
                int maneuverType;

                if (turnAngle > 30) {
                    // Rechter draai
                    instructionText = getString(R.string.dan_stuurboord);
                    maneuverType = Maneuver.TYPE_TURN_NORMAL_RIGHT;
                } else {
                    // Linker draai  (turnAngle < -30)
                    instructionText = getString(R.string.dan_bakboord);
                    maneuverType = Maneuver.TYPE_TURN_NORMAL_LEFT;
                }

                // Registreer deze index voor synchronisatie; de index wordt als afstand meegegeven
                instructieIndices.add(i);
                WK_MapScreen.TurnInstruction turnInstruction = new WK_MapScreen.TurnInstruction(
                        instructionText, i, maneuverType);
                instructions.add(turnInstruction);
            }
        }

        // Voeg eind instructie toe
        instructieIndices.add(route.size() - 1);
        instructions.add(new WK_MapScreen.TurnInstruction(
                getString(R.string.bestemming_bereikt),
                route.size() - 1,
                Maneuver.TYPE_DESTINATION
        ));


        // Sla de instructieIndices op in Globals
        Application app = (Application) getCarContext().getApplicationContext();
        if (app instanceof Globals) {
            ((Globals) app).instructieIndices = instructieIndices;
        }

        return instructions;
    }

    private void simulateLocationUpdate() {
        if (simulatedRoute == null || currentRouteIndex >= simulatedRoute.size()) {
            return;
        }

        // Haal de huidige GeoPoint op
        GeoPoint currentPoint = simulatedRoute.get(currentRouteIndex);

        // Maak een Location object aan
        Location simulatedLocation = new Location("AutoDriveSimulation");
        simulatedLocation.setLatitude(currentPoint.getLatitude());
        simulatedLocation.setLongitude(currentPoint.getLongitude());
        simulatedLocation.setTime(System.currentTimeMillis());
        simulatedLocation.setAccuracy(5.0f); // Goede nauwkeurigheid voor simulatie

        // Bereken bearing naar volgende punt (als we niet bij het laatste punt zijn)
        if (currentRouteIndex < simulatedRoute.size() - 1) {
            GeoPoint nextPoint = simulatedRoute.get(currentRouteIndex + 1);
            float bearing = (float) berekenBearing(currentPoint, nextPoint);
            simulatedLocation.setBearing(bearing);
        }

        // Simuleer snelheid van 30 km/h (~8.3 m/s)
        float speedKmh = 30.0f;
        simulatedLocation.setSpeed(8.3f);

        lastSimulatedLocation = simulatedLocation;

        // Verwerk de update op de hoofdthread
        mainHandler.post(() -> {
            try {
                if (isAutoDriveEnabled) {
                    // 1. Interne locatiestatus bijwerken
                    lastLocation = simulatedLocation;
                    lastSpeed = speedKmh;
                    if (simulatedLocation.hasBearing()) {
                        lastHeading = simulatedLocation.getBearing();
                    }

                    // 2. Update location overlay (voor visuele weergave)
                    if (locationOverlay != null) {
                        locationOverlay.onLocationChanged(simulatedLocation, null);
                    }

                    // 3. Update speed en heading overlay
                    if (speedAndHeadingOverlay != null) {
                        speedAndHeadingOverlay.setSpeedKmh(speedKmh);
                        if (simulatedLocation.hasBearing()) {
                            speedAndHeadingOverlay.setHeading(simulatedLocation.getBearing());
                        }
                    }

                    // 4. Centreren op huidige positie
                    if (mapView != null && hasValidSurface) {
                        mapView.getController().setCenter(currentPoint);
                        triggerMapUpdate();
                    }

                    // 5. Locatie doorgeven aan de NavigationManager
                    if (navigationManager != null) {
                        if (navigationManager.isNavigatieActief()) {
                            navigationManager.updateLocatie(simulatedLocation, (float) speedKmh);
                        } else {
                            // Als NavigationManager niet actief is, start het opnieuw
                            Application app = (Application) getCarContext().getApplicationContext();
                            if (app instanceof Globals) {
                                Globals globals = (Globals) app;
                                if (globals.instructies_global != null && !globals.instructies_global.isEmpty()) {
                                    navigationManager.startNavigatie(globals.instructies_global, simulatedRoute);
                                    globals.turn_by_turn_auto_actief = true;
                                }
                            }
                        }
                    }

                    // 6. Huidige instructie opvragen bij elk 10e punt
                    if (currentRouteIndex % 10 == 0) {
                        if (navigationManager != null) {
                            navigationManager.getHuidigeInstructie();
                        }
                    }

                    // 7. Template vernieuwen
                    invalidate();
                }
            } catch (Exception e) {
                Log.e(TAG, "Fout tijdens auto-drive simulatie update", e);
            }
        });

        // Ga naar volgende punt
        currentRouteIndex++;
    }

    private List<GeoPoint> createTestRoute() {
        List<GeoPoint> routeLijst = new ArrayList<>();

        // Startpunt - huidige locatie of fallback
        GeoPoint huidigePositie = getActueleGebruikersPositie();
        if (huidigePositie == null) {
            huidigePositie = new GeoPoint(52.0907, 5.1214); // Fallback locatie
        }
        // Waypoints van de testroute
        GeoPoint[] wegvlakken = new GeoPoint[] {
                huidigePositie,
                new GeoPoint(52.1076, 5.0818),
                new GeoPoint(52.1288, 4.9713),
                new GeoPoint(52.1766, 4.9294),
                new GeoPoint(52.2055, 4.9167),
                new GeoPoint(52.3676, 4.9041)
        };

        // Genereer tussenpunten voor gladde beweging
        final int aantalPuntenTussen = 8;

        for (int i = 0; i < wegvlakken.length - 1; i++) {
            GeoPoint start = wegvlakken[i];
            GeoPoint eind = wegvlakken[i + 1];

            // Bereken tussenpunten
            for (int j = 0; j <= aantalPuntenTussen; j++) {
                double ratio = (double) j / aantalPuntenTussen;

                double tussenLat = start.getLatitude() + (eind.getLatitude() - start.getLatitude()) * ratio;
                double tussenLon = start.getLongitude() + (eind.getLongitude() - start.getLongitude()) * ratio;

                GeoPoint tussenpunt = new GeoPoint(tussenLat, tussenLon);
                routeLijst.add(tussenpunt);
            }
        }

        return routeLijst;
    }

    private List<TurnInstruction> generateTestInstructions() {
        List<TurnInstruction> instructions = new ArrayList<>();

        if (simulatedRoute == null || simulatedRoute.size() < 2) {
            return instructions;
        }

        int aantalPunten=simulatedRoute.size();

        // Maak een lijst van instructie indices voor synchronisatie
        List<Integer> instructieIndices = new ArrayList<>();
        instructieIndices.add(0); // Start punt

        instructions.add(new TurnInstruction(getString(R.string.startpunt_route), 0f, Maneuver.TYPE_DEPART));

        // Keerpunten op vaste fracties van de route, nooit op het laatste punt
        int eersteRechter = Math.min(aantalPunten / 4, aantalPunten - 2);
        int eersteLinker = Math.min(aantalPunten / 2, aantalPunten - 2);
        int attentieInformatie = Math.min(aantalPunten * 3 / 4, aantalPunten - 2);

        // Voeg instructies toe op deze punten; de index wordt als afstand meegegeven
        instructieIndices.add(eersteRechter);
        instructions.add(new TurnInstruction(getString(R.string.dan_stuurboord), eersteRechter, Maneuver.TYPE_TURN_NORMAL_RIGHT));
        instructieIndices.add(eersteLinker);
        instructions.add(new TurnInstruction(getString(R.string.dan_bakboord), eersteLinker, Maneuver.TYPE_TURN_NORMAL_LEFT));
        instructieIndices.add(attentieInformatie);
        instructions.add(new TurnInstruction("Rechtdoor blijven varen", attentieInformatie, Maneuver.TYPE_STRAIGHT));
        instructieIndices.add(aantalPunten - 1);
        instructions.add(new TurnInstruction(getString(R.string.bestemming_bereikt), aantalPunten - 1, Maneuver.TYPE_DESTINATION));

        // Sla de instructieIndices op in Globals
        Application app = (Application) getCarContext().getApplicationContext();
        if (app instanceof Globals) {
            ((Globals) app).instructieIndices = instructieIndices;
        }

        return instructions;
    }

    private void stopAutoDriverSimulation() {
        isAutoDriveEnabled = false;

        // 1. Stop timer
        if (autoDriveTimer != null) {
            autoDriveTimer.cancel();
            autoDriveTimer.purge();
            autoDriveTimer = null;
        }

        // 2. Reset Auto Drive status
        currentRouteIndex = 0;
        simulatedRoute = null;
        lastSimulatedLocation = null;

        // 3. Herstart echte locatieupdates van LocationHandler
        if (locationHandler != null) {
            locationHandler.startLocationUpdates();
        }

        // 4. Stop NavigationManager
        if (navigationManager != null) {
            navigationManager.stopNavigatie();
        }

        // 5. Ruim Globals op
        Application app = (Application) getCarContext().getApplicationContext();
        if (app instanceof Globals) {
            Globals globals = (Globals) app;
            globals.turn_by_turn_auto_actief = false;
            globals.routeplanner_actief_global = false;
            globals.instructies_global = null;
            globals.huidigeInstructieAfstand = 0;
            globals.totaleAfstandResterend = 0;
        }

        // 6. Ruim route overlays op
        if (mapView != null) {
            List<Overlay> overlaysToRemove = new ArrayList<>();

            // Zoek naar route-gerelateerde overlays
            for (Overlay overlay : mapView.getOverlays()) {
                // Verwijder lijnen en route-markers
                if (overlay instanceof Polyline) {
                    overlaysToRemove.add(overlay);
                } else if (overlay instanceof Marker && activeMarkers.contains(overlay)) {
                    // Check of het een route-gerelateerde marker is
                    Marker m = (Marker) overlay;
                    if (m.getTitle() != null &&
                            (m.getTitle().contains("route") ||
                                    m.getTitle().contains("Start") ||
                                    m.getTitle().contains("Stop"))) {
                        overlaysToRemove.add(overlay);
                    }
                }
            }

            if (!overlaysToRemove.isEmpty()) {
                mapView.getOverlays().removeAll(overlaysToRemove);
                activePolylines.removeAll(overlaysToRemove);
                activeMarkers.removeAll(overlaysToRemove);
                ensureSpeedAndHeadingOverlayOnTop();
                triggerMapUpdate();
            }
        }

        // 7. Toon bevestigingsmelding
        CarToast.makeText(getCarContext(), "Auto Drive simulatie gestopt", CarToast.LENGTH_SHORT).show();

        invalidate();
    }

}
