/*
 * Runs the main map screen and keeps its overlays in step with the visible area. onCreate
 * configures osmdroid before inflating the layout, builds the map, and creates the route, DTG,
 * nAIS and speed helpers around the same MapView. Each debounced scroll or zoom calls lagenLaden,
 * which cancels running database tasks, prunes overlays outside the view, and then either starts a
 * Volley fetch or a DbOverlayOphalenTask for each enabled entry of LAGEN. Those helpers get this
 * activity as their OverlayUpdateListener, and the listener methods record every marker, line and
 * polygon they add in markers, lijnen and vlakken, so that opschonen can later remove them.
 * Location fixes and tracker broadcasts update the Globals application object, the position
 * marker, the course line and the track line.
 */
package com.callafen.waterkaaru;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.callafen.waterkaaru.Dialogs.BruggenenSluizenInfo;
import com.callafen.waterkaaru.Dialogs.DialogAlgemeen;
import com.callafen.waterkaaru.Dialogs.DialogAccount;
import com.callafen.waterkaaru.Dialogs.DialogBprDownloaden;
import com.callafen.waterkaaru.Dialogs.DialogCOG;
import com.callafen.waterkaaru.Dialogs.DialogCommunityFoto;
import com.callafen.waterkaaru.Dialogs.DialogDTG;
import com.callafen.waterkaaru.Dialogs.DialogDebug;
import com.callafen.waterkaaru.Dialogs.DialogDownloadKaart;
import com.callafen.waterkaaru.Dialogs.DialogExtra;
import com.callafen.waterkaaru.Dialogs.DialogHetGetij;
import com.callafen.waterkaaru.Dialogs.DialogHetWeer;
import com.callafen.waterkaaru.Dialogs.DialogLagenInstellen;
import com.callafen.waterkaaru.Dialogs.DialogNAIS;
import com.callafen.waterkaaru.Dialogs.DialogProberen;
import com.callafen.waterkaaru.Dialogs.DialogRecensie;
import com.callafen.waterkaaru.Dialogs.DialogRouteKaart;
import com.callafen.waterkaaru.Dialogs.DialogRoutes;
import com.callafen.waterkaaru.Dialogs.DialogScheepvaartberichten;
import com.callafen.waterkaaru.Dialogs.DialogSwitchbasiskaart;
import com.callafen.waterkaaru.Dialogs.DialogVolgenJaNee;
import com.callafen.waterkaaru.Dialogs.DialogWelkom;
import com.callafen.waterkaaru.Dialogs.DialogZeeweer;
import com.callafen.waterkaaru.Dialogs.Dialog_hulpdiensten;
import com.callafen.waterkaaru.core.DbOverlayOphalenTask;
import com.callafen.waterkaaru.core.DtgManager;
import com.callafen.waterkaaru.core.Globals;
import com.callafen.waterkaaru.core.OphalenMetVolley;
import com.callafen.waterkaaru.core.OverlayUpdateListener;
import com.callafen.waterkaaru.core.RouteplannerManager;
import com.callafen.waterkaaru.databinding.ListItemPlaatsPlaatsBinding;
import com.callafen.waterkaaru.databinding.SpeedSignLayoutBinding;
import com.callafen.waterkaaru.helpers.AssetsTileSource;
import com.callafen.waterkaaru.helpers.Constants;
import com.callafen.waterkaaru.helpers.DatabaseHelper;
import com.callafen.waterkaaru.helpers.DatabaseHelperWaterkaart;
import com.callafen.waterkaaru.helpers.SnelheidCheckerWaterwegen;
import com.callafen.waterkaaru.helpers.TrackerServiceBG;
import com.callafen.waterkaaru.helpers.nAISVerwerker;
import com.callafen.waterkaaru.helpers.vertaalLichtkenmerken;

import org.osmdroid.config.Configuration;
import org.osmdroid.events.DelayedMapListener;
import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.tileprovider.MapTileProviderArray;
import org.osmdroid.tileprovider.modules.MapTileAssetsProvider;
import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.tileprovider.util.SimpleRegisterReceiver;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.MapEventsOverlay;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;
import org.osmdroid.views.overlay.ScaleBarOverlay;
import org.osmdroid.views.overlay.TilesOverlay;
import org.osmdroid.views.overlay.infowindow.InfoWindow;
import org.osmdroid.views.overlay.infowindow.MarkerInfoWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Het hoofdscherm: de kaart met de lagen, de routeplanner, DTG, de tracker en nAIS, en het menu
 * dat de overige schermen opent.
 */
public class HoofdActivity extends AppCompatActivity implements OverlayUpdateListener<MapView, Marker>,
        RouteplannerManager.RouteplannerUICallback, DtgManager.DtgUiUpdater, LocationListener {

    /**
     * Only the first entry, fine location, is checked in onCreate and onResume, but both entries
     * are requested together with request code 1.
     */
    public static final String[] LOCATION_PERMS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Chooses which handler gets a long press on the map in longPressHelper. NONE returns false so
     * the press is not consumed.
     */
    public enum LongPressMode {NONE, DTG_PUNT_PRIKKEN, ROUTE_PUNT_PRIKKEN, SIMPLE_WAYPOINT_PLOTTEN}

    // Laagschakelaar uit DialogLagenInstellen, de laag die hij toont en zijn standaardwaarde
    private static final String[][] LAGEN = {
            {"tnul", "vastemarkeringen", "true"}, {"teen", "vaarwegmarkeringen", "true"},
            {"ttwee", "verkeersborden", "true"}, {"tdrie", "bruggen", "true"}, {"tdrie", "sluizen", "true"},
            {"tvier", "staandemast", "false"}, {"tvijf", "dieptelijnen", "false"}, {"tzes", "ligplaatsen", "true"},
            {"tzeven", "marifoonkanalen", "false"}, {"tacht", "trailerhellingen", "false"},
            {"tnegen", "bunkerstations", "false"}, {"ttien", "kilometrering", "false"}, {"telf", "jachthavens", "false"},
            {"ttwaalf", "wrakken", "false"}, {"tdertien", "scheepvaartberichten", "true"}, {"tveertien", "getij", "true"},
            {"tvijftien", "zeeweer", "true"}, {"tzestien", "knrm", "true"}, {"tzeventien", "windturbines", "false"},
            {"tachttien", "sport", "false"}, {"tnegentien", "vdjs", "true"}, {"twintig", "vaarwegen", "true"},
            {"eenentwintig", "ais", "false"}, {"tweeentwintig", "dieptemetingen", "false"},
            {"drieentwintig", "community", "true"}, {"vierentwintig", "extra", "true"},
            {"vijfentwintig", "zwemwater", "true"}, {"zesentwintig", "ligplaatsenMarrekrite", "false"},
            {"zevenentwintig", "watertemp", "false"}, {"achtentwintig", "nautin", "false"},
            {"dertig", "ligplaatsenRWS", "false"}, {"eenendertig", "autoafzetplaats", "false"}};

    /**
     * These are only labels. The listener stores the selected position under "spinnerwaarde", not
     * the text, and the default position 2 is "10 s".
     */
    private static final String[] INTERVALLEN = {"2 s", "5 s", "10 s", "30 s", "1 min", "5 min", "15 min", "30 min", "1 h"};

    /**
     * Application object that carries state between screens, such as the position fields written
     * in onLocationChanged and the current activity published in onCreate.
     */
    private Globals globals;
    /**
     * Holds both the layer switches read by lagenLaden and the map centre and zoom saved in
     * onPause.
     */
    private SharedPreferences prefs;
    private MapView mapView;
    private RouteplannerManager routeplannerManager;
    private DtgManager dtgManager;
    private nAISVerwerker naisVerwerker;
    private SnelheidCheckerWaterwegen snelheidChecker;
    /**
     * Written only through setMapLongPressMode and read on every long press.
     */
    private LongPressMode longPressMode = LongPressMode.NONE;
    /**
     * True means the next place picked in plaatsGekozen becomes the start point. The pick resets
     * it, so the following pick becomes the end point.
     */
    private boolean plaatsNaarPlaatsGestart = false;

    /**
     * Four parallel lists handed by reference to RouteplannerManager. The same index selects the
     * name, province and coordinates in bindView and plaatsGekozen, so all four must keep the same
     * length and order.
     */
    private final ArrayList<String> woonplaatsen = new ArrayList<>(), provincies = new ArrayList<>(),
            latitudes = new ArrayList<>(), longitudes = new ArrayList<>();
    /**
     * Every marker added through markerTekenen is recorded here so that opschonen can find it
     * again. The position marker is not added here, so pruning never removes it.
     */
    private final List<Marker> markers = new ArrayList<>();
    /**
     * Lines added through addPolylineToMap. The track and course lines stay out of this list and
     * survive pruning.
     */
    private final List<Polyline> lijnen = new ArrayList<>();
    /**
     * Polygons added through addPolygonToMap, pruned the same way as the lines.
     */
    private final List<Polygon> vlakken = new ArrayList<>();
    /**
     * Database tasks started for the current map view. takenStoppen cancels and empties this list.
     */
    private final List<DbOverlayOphalenTask> taken = new ArrayList<>();
    /**
     * Maps a vessel name to the latitude of its last AIS marker, so removeOldAisMarkerByLat can
     * find that marker by latitude.
     */
    private final Map<String, Double> aisLookup = new HashMap<>();

    private ProgressBar voortgang;
    private Button rondeKnop;
    private TextView dtgMonitor, cogMonitor, naisLed;
    private SpeedSignLayoutBinding snelheidsbord;
    private Marker positieMarker;
    private Polyline trackLijn, koersLijn;
    /**
     * Null until the first fix arrives. koerslijnTekenen draws nothing until it is set.
     */
    private Location laatsteFix;

    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy, so points
     * arrive only while this instance exists.
     */
    private final BroadcastReceiver trackOntvanger = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Elk punt van TrackerServiceBG verlengt de getekende track
            trackPunt(intent.getStringExtra(Constants.EXTRA_LAT), intent.getStringExtra(Constants.EXTRA_LON));
        }
    };

    /**
     * Appends one point to the track line and creates the magenta line on the first call. The
     * strings go through Double.parseDouble, so a null or non-numeric extra throws instead of
     * adding a point.
     */
    private void trackPunt(String lat, String lon) {
        if (trackLijn == null) {
            trackLijn = new Polyline(mapView);
            trackLijn.getOutlinePaint().setColor(Color.MAGENTA);
            // Added at the end of the overlay list, so it draws above the layer overlays, which
            // are inserted at index 1.
            mapView.getOverlays().add(trackLijn);
        }
        trackLijn.addPoint(new GeoPoint(Double.parseDouble(lat), Double.parseDouble(lon)));
        mapView.invalidate();
    }

    /**
     * Order matters here: osmdroid must be configured before the layout inflates the MapView, and
     * the base overlays must exist before the stored track is replayed on top of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globals = (Globals) getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        File osmdroidMap = new File(getCacheDir(), "osmdroid");
        // Loads osmdroid settings from the same preferences the app uses and places its base path
        // and tile cache under the app's cache directory.
        Configuration.getInstance().load(this, prefs);
        Configuration.getInstance().setUserAgentValue(getPackageName());
        Configuration.getInstance().setOsmdroidBasePath(getCacheDir());
        Configuration.getInstance().setOsmdroidTileCache(osmdroidMap);

        setContentView(R.layout.hoofdactivity);
        mapView = findViewById(R.id.kaart);
        voortgang = findViewById(R.id.voortgang);
        rondeKnop = findViewById(R.id.ronde_knop);
        dtgMonitor = findViewById(R.id.dtg_monitor);
        cogMonitor = findViewById(R.id.cog_monitor);
        naisLed = findViewById(R.id.nais_led);
        snelheidsbord = SpeedSignLayoutBinding.bind(findViewById(R.id.snelheidsbord));

        // Publishes this instance in Globals before the managers are created. onDestroy clears it
        // only if it still points here.
        globals.setHoofdActivity(this);
        globals.hoofdactivity_context = this;
        globals.mapview_global = mapView;

        // Adds the fixed overlays at indexes 0 to 2, the asset tiles, the scale bar and the events
        // overlay, before anything else is drawn.
        kaartInstellen();

        // The four place lists are shared with the manager by reference, which fills them while
        // this activity reads them.
        routeplannerManager = new RouteplannerManager(this, mapView, this, woonplaatsen, provincies, latitudes, longitudes);
        globals.setRouteplannerManager(routeplannerManager);
        dtgManager = new DtgManager(this, mapView, this);
        naisVerwerker = new nAISVerwerker(this);
        snelheidChecker = new SnelheidCheckerWaterwegen(this);

        rondeKnop.setOnClickListener(v -> routeplannerManager.toonOverzichtRouteDialog());
        dtgMonitor.setOnClickListener(v -> startActivity(new Intent(this, DialogDTG.class)));
        cogMonitor.setOnClickListener(v -> startActivity(new Intent(this, DialogCOG.class)));

        Spinner interval = findViewById(R.id.interval_kiezer);
        ArrayAdapter<String> intervalAdapter = new ArrayAdapter<>(this, R.layout.spinner_start_layout, INTERVALLEN);
        intervalAdapter.setDropDownViewResource(R.layout.spinner_layout);
        interval.setAdapter(intervalAdapter);
        // Restores the saved interval position, or position 2 when nothing is saved.
        interval.setSelection(prefs.getInt("spinnerwaarde", 2));
        interval.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // apply writes asynchronously, so a quick change followed by a crash may keep the
                // previous value.
                prefs.edit().putInt("spinnerwaarde", position).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The receiver stays registered for the whole life of the activity, including while it is
        // paused.
        LocalBroadcastManager.getInstance(this).registerReceiver(trackOntvanger, new IntentFilter(Constants.BROADCAST_ACTION));
        // Een lopende track (bijvoorbeeld na het draaien van het scherm) meteen helemaal tekenen
        if (prefs.getBoolean("isgestart", false)) {
            // Redraws the stored points of the session named by "laatstetoken" through the same
            // trackPunt path as live points. try-with-resources closes the cursor and skips the
            // close when the cursor is null.
            try (Cursor punten = DatabaseHelper.getInstance(this).getLocatiePunten(prefs.getString("laatstetoken", "0"))) {
                while (punten != null && punten.moveToNext()) trackPunt(punten.getString(punten.getColumnIndexOrThrow("lat")), punten.getString(punten.getColumnIndexOrThrow("lon")));
            }
        }

        // Startteller; bij de eerste start de welkomst en de introductie, na tien starts de vraag om een recensie
        int teller = prefs.getInt("teller", 0) + 1;
        // The counter rises on every creation of this activity, so recreating the screen also
        // counts.
        prefs.edit().putInt("teller", teller).apply();
        // Both screens are started at once. The one started last, DialogWelkom, is on top and
        // shows first, and DialogProberen appears after it closes.
        if (teller == 1) {
            startActivity(new Intent(this, DialogProberen.class));
            startActivity(new Intent(this, DialogWelkom.class));
        } else if (teller == 10) {
            // Only the creation that brings the counter to exactly 10 shows this. The counter
            // keeps rising, so the prompt does not return on its own.
            startActivity(new Intent(this, DialogRecensie.class));
        }

        // De tracker stond aan maar draait niet meer: toon wat er bekend is
        if (prefs.getBoolean("isgestart", false) && !prefs.getBoolean("isafgesloten", true) && !trackerDraait()) {
            // Runs only when the tracker flag is set and "isafgesloten" is explicitly false,
            // because a missing flag defaults to true. It also requires that no TrackerServiceBG
            // appears among running services. The token of the stored session travels along as an
            // extra.
            startActivity(new Intent(this, DialogDebug.class)
                    .putExtra("laatstetoken", prefs.getString("laatstetoken", "0"))
                    .putExtra("watgaanwedoen", "herstart"));
        }

        // Only requests the permissions. Location updates start in onResume, which checks the
        // permission again.
        if (ActivityCompat.checkSelfPermission(this, LOCATION_PERMS[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, LOCATION_PERMS, 1);
        }
    }

    private void kaartInstellen() {
        // Online base tiles for zooms 4 to 19 in 256-pixel PNG images from the single server URL
        // in globals.tileserver.
        mapView.setTileSource(new XYTileSource("Basiskaart", 4, 19, 256, ".png", new String[]{globals.tileserver}));
        mapView.setMultiTouchControls(true);

        // Offline Kadasterkaart uit de assets voor de lage zoomniveaus
        AssetsTileSource kadaster = new AssetsTileSource(getAssets(), Constants.MAP_ASSETS_FOLDER_NAME, ".png",
                Constants.MAP_ZOOM_ZOOM_MIN, Constants.MAP_ZOOM_ZOOM_MAX, 256, ".png");
        // Tiles from the app's assets, drawn as an overlay above the base tiles for the zoom range
        // set in Constants.
        MapTileAssetsProvider assetsProvider = new MapTileAssetsProvider(new SimpleRegisterReceiver(this), getAssets(), kadaster);
        TilesOverlay kadasterLaag = new TilesOverlay(new MapTileProviderArray(kadaster, new SimpleRegisterReceiver(this),
                new MapTileModuleProviderBase[]{assetsProvider}), this);
        // The loading background and grid are transparent, so areas without an asset tile still
        // show the base map underneath.
        kadasterLaag.setLoadingBackgroundColor(Color.TRANSPARENT);
        kadasterLaag.setLoadingLineColor(Color.TRANSPARENT);
        // This overlay is index 0 and the scale bar is index 1. addPolylineToMap and
        // addPolygonToMap later insert at index 1, so lines and polygons sit just above the asset
        // tiles and below the scale bar and markers.
        mapView.getOverlays().add(kadasterLaag);
        mapView.getOverlays().add(new ScaleBarOverlay(mapView));

        mapView.getOverlays().add(new MapEventsOverlay(new MapEventsReceiver() {
            @Override
            public boolean singleTapConfirmedHelper(GeoPoint p) {
                // A single tap anywhere closes open info windows. Returning false leaves the tap
                // for other overlays.
                InfoWindow.closeAllInfoWindowsOn(mapView);
                return false;
            }

            @Override
            public boolean longPressHelper(GeoPoint p) {
                // Routes the long press to the manager that asked for point picking. Each handled
                // mode returns true so the press is consumed.
                switch (longPressMode) {
                    case DTG_PUNT_PRIKKEN: dtgManager.handleLongPress(p); return true;
                    case ROUTE_PUNT_PRIKKEN: routeplannerManager.handleLongPress(p); return true;
                    case SIMPLE_WAYPOINT_PLOTTEN: routeplannerManager.handleSimpleWaypointLongPress(p); return true;
                    default: return false;
                }
            }
        }));

        // Centre and zoom are kept as strings written by onPause. The defaults 52.37, 4.90 and
        // zoom 14 apply on the very first start.
        double lat = Double.parseDouble(prefs.getString("clat", "52.37"));
        double lon = Double.parseDouble(prefs.getString("clon", "4.90"));
        mapView.getController().setZoom(Double.parseDouble(prefs.getString("zoomlevel", "14")));
        mapView.getController().setCenter(new GeoPoint(lat, lon));
        // DelayedMapListener waits until 400 ms pass without a new scroll or zoom event, so a long
        // drag causes one lagenLaden call instead of one per frame.
        mapView.addMapListener(new DelayedMapListener(new MapListener() {
            @Override
            public boolean onScroll(ScrollEvent event) {
                lagenLaden();
                return true;
            }

            @Override
            public boolean onZoom(ZoomEvent event) {
                lagenLaden();
                return true;
            }
        }, 400));
        // Before the first layout the map has no size and no usable bounding box, so the first
        // load waits for it.
        mapView.addOnFirstLayoutListener((v, links, boven, rechts, onder) -> lagenLaden());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        globals.hoofdactivity_context = this;
        // Reread on every resume so that a change made on the nAIS screen takes effect. Switching
        // it off also stops the processor's timer.
        globals.naisdoorgeven = prefs.getBoolean("naisdoorgeven", false);
        if (!globals.naisdoorgeven) naisVerwerker.cancelTimer();
        dtgMonitor.setVisibility(prefs.getBoolean("dtgschakelaar", true) ? View.VISIBLE : View.GONE);
        cogMonitor.setVisibility(prefs.getBoolean("cogschakelaar", true) ? View.VISIBLE : View.GONE);
        dtgManager.checkStateOnResume();
        // Resumes point picking if DTG picking had started before the screen was left.
        if (globals.DTGprikkenbegonnen) dtgManager.activatePointPickingMode();
        routeplannerManager.restoreSimpleWaypointState();
        // Registers only the GPS and network providers that the device has, with a 1000 ms minimum
        // interval and a 0 m minimum distance. onPause removes both.
        if (ActivityCompat.checkSelfPermission(this, LOCATION_PERMS[0]) == PackageManager.PERMISSION_GRANTED) {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (lm.getAllProviders().contains(provider)) lm.requestLocationUpdates(provider, 1000, 0, this);
            }
        }
        // Applies a changed course-line switch without waiting for the next fix.
        koerslijnTekenen();
        // Voor de eerste layout heeft de kaart nog geen grenzen; dan laadt de OnFirstLayoutListener de lagen.
        // Daarna eerst alles weg (een lege rand), zodat een in DialogLagenInstellen uitgezette laag verdwijnt
        if (mapView.getWidth() > 0) {
            opschonen(new BoundingBox());
            // Reloads only the layers that are enabled now, after everything was removed just
            // before.
            lagenLaden();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        // Cancels the database tasks so they stop drawing on a map that is no longer in front.
        takenStoppen();
        // Saves the centre and zoom as strings so that kaartInstellen can restore the same view on
        // the next creation.
        GeoPoint midden = (GeoPoint) mapView.getMapCenter();
        prefs.edit().putString("clat", String.valueOf(midden.getLatitude()))
                .putString("clon", String.valueOf(midden.getLongitude()))
                .putString("zoomlevel", String.valueOf(mapView.getZoomLevelDouble())).apply();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(trackOntvanger);
        dtgManager.cleanup();
        // A newer instance that already registered itself in Globals is left in place. Otherwise
        // the fields fall back to the application object.
        if (globals.getHoofdActivity() == this) {
            globals.setHoofdActivity(null);
            globals.hoofdactivity_context = globals;
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        laatsteFix = location;
        // The three latitude fields and the three longitude fields each receive the same value
        // from this fix.
        globals.globalLat = globals.globalLatGPS = globals.laatste_lat_global = location.getLatitude();
        globals.globalLon = globals.globalLonGPS = globals.laatste_lon_global = location.getLongitude();
        globals.gpsspeed_global = location.getSpeed();
        // Without a bearing, the previous bearing and COG text stay in place. For example, a
        // bearing of 87.6 becomes "88°" because %.0f rounds.
        if (location.hasBearing()) {
            globals.vorige_gpsbearing_global = location.getBearing();
            globals.globalcogWaarde = String.format(Locale.US, "%.0f°", location.getBearing());
        }
        cogMonitor.setText(getString(R.string.cog_monitor, globals.globalcogWaarde));

        GeoPoint punt = new GeoPoint(location.getLatitude(), location.getLongitude());
        // Created on the first fix and then only moved. It is kept out of markers, so opschonen
        // never removes it.
        if (positieMarker == null) {
            positieMarker = new Marker(mapView);
            positieMarker.setIcon(getResources().getDrawable(R.drawable.routepijl_vierkant, null));
            positieMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER);
            mapView.getOverlays().add(positieMarker);
        }
        positieMarker.setPosition(punt);
        // Uses the last known bearing, negated, so the arrow keeps its heading when a fix carries
        // no bearing.
        positieMarker.setRotation(-globals.vorige_gpsbearing_global);
        if (globals.DTGactief_global) dtgManager.updateDTG(punt);
        // In follow mode each fix pans the map. That fires the delayed listener, so the layers
        // reload for the new view.
        if (prefs.getBoolean("kaartvolgenjanee", false)) mapView.getController().animateTo(punt);
        koerslijnTekenen();
        if (globals.naisdoorgeven) {
            // getTime is in milliseconds and is divided down to whole seconds. For example,
            // 12345678 ms becomes 12345.
            naisVerwerker.geefnAISdatadoor(location.getSpeed(), location.getBearing(), location.getLatitude(),
                    location.getLongitude(), location.getTime() / 1000, false);
        }
        // The LED shows only while nAIS data is being passed on, green or grey depending on the
        // flag in Globals.
        naisLed.setVisibility(globals.naisdoorgeven ? View.VISIBLE : View.GONE);
        naisLed.setBackgroundColor(globals.blauwe_of_groene_led ? Color.GREEN : Color.GRAY);
        mapView.invalidate();
    }

    // De koerslijn: 5 km vooruit langs de laatste koers, zolang koerslijnschakelaar aan staat
    private void koerslijnTekenen() {
        // Reads the switch on every call and copies it to Globals, so other screens see the
        // current state.
        globals.globalKoerslijnzichtbaar = prefs.getBoolean("koerslijnschakelaar", false);
        // Switching off or having no fix yet removes the line. Removing an already null line does
        // nothing.
        if (!globals.globalKoerslijnzichtbaar || laatsteFix == null) {
            mapView.getOverlays().remove(koersLijn);
            koersLijn = null;
            return;
        }
        if (koersLijn == null) {
            koersLijn = new Polyline(mapView);
            koersLijn.getOutlinePaint().setColor(Color.BLUE);
            mapView.getOverlays().add(koersLijn);
        }
        GeoPoint van = new GeoPoint(laatsteFix.getLatitude(), laatsteFix.getLongitude());
        List<GeoPoint> punten = new ArrayList<>();
        punten.add(van);
        // Projects 5000 m along the last bearing. For example, a bearing of 90 puts the end point
        // 5 km east of the fix.
        punten.add(van.destinationPoint(5000, globals.vorige_gpsbearing_global));
        // Replaces both points on each call, so the line always starts at the latest fix.
        koersLijn.setPoints(punten);
    }

    // Taken voor een vorig kaartbeeld tekenen niets meer
    private void takenStoppen() {
        // Cancels every task, then empties the list, so the next call only sees tasks for the
        // newest view.
        for (DbOverlayOphalenTask taak : taken) taak.cancelTask();
        taken.clear();
    }

    // Start elke ingeschakelde laag voor het huidige kaartbeeld, vanaf zoom 13; een verdwenen scherm laadt niets
    private void lagenLaden() {
        // The delayed listener can still fire after the screen is destroyed. This check stops the
        // load then.
        if (isDestroyed()) return;
        // Stops the previous view's tasks first, so only the current view's tasks remain.
        takenStoppen();
        BoundingBox box = mapView.getBoundingBox();
        // The bounds are passed as strings, always in the order north, west, south, east, to every
        // fetch.
        String noord = String.valueOf(box.getLatNorth()), west = String.valueOf(box.getLonWest()),
                zuid = String.valueOf(box.getLatSouth()), oost = String.valueOf(box.getLonEast());
        opschonen(box);
        // Below zoom 13, opschonen has already removed every listed overlay, so the method only
        // hides the speed sign and returns. For example, zoom 12.5 loads nothing.
        if (mapView.getZoomLevelDouble() < 13) { snelheidsbord.getRoot().setVisibility(View.GONE); return; }
        // A null result hides the sign. Otherwise the speed shows without decimals, so 8.4 shows
        // as "8".
        snelheidChecker.findWaterwaySpeed(box, data -> {
            snelheidsbord.getRoot().setVisibility(data == null ? View.GONE : View.VISIBLE);
            if (data != null) snelheidsbord.speedLabel.setText(String.format(Locale.US, "%.0f", data.speed));
        });
        // One Volley helper serves all four network layers of this call, with this activity as
        // both of its arguments.
        OphalenMetVolley volley = new OphalenMetVolley(this, this);
        DatabaseHelperWaterkaart db = DatabaseHelperWaterkaart.getInstance(this);
        for (String[] laag : LAGEN) {
            // laag[0] is the preference key and laag[2] the default. The key "tdrie" appears
            // twice, so one switch controls both the bridges and the locks.
            if (!prefs.getBoolean(laag[0], Boolean.parseBoolean(laag[2]))) continue;
            // Four layer names go to Volley. Every other layer name goes to its own database task.
            switch (laag[1]) {
                case "scheepvaartberichten": volley.scheepvaartberichtenOphalen(noord, west, zuid, oost); break;
                case "extra": volley.extraOphalen(noord, west, zuid, oost); break;
                case "community": volley.communityOphalen(noord, west, zuid, oost); break;
                case "ais": volley.aisOphalen(noord, west, zuid, oost); break;
                default:
                    // Elke laag een eigen taak: execute zet de lijsten en cursors van de taak opnieuw
                    DbOverlayOphalenTask taak = new DbOverlayOphalenTask(this, db, globals.imageResourceMap_global,
                            isTablet(), globals.userLang_global, markers, 1, prefs.getBoolean("negenentwintig", false));
                    // The task is recorded before it starts, so takenStoppen can cancel it while
                    // it is still running.
                    taken.add(taak);
                    // The zoom is passed along with the bounds and the layer name.
                    taak.execute(noord, west, zuid, oost, laag[1], mapView.getZoomLevelDouble());
            }
        }
    }

    // Haalt lagen weg die buiten beeld liggen, of alles onder zoom 13
    private void opschonen(BoundingBox box) {
        // Below zoom 13, everything listed is removed whatever its position.
        boolean alles = mapView.getZoomLevelDouble() < 13;
        // A marker stays only if its position lies inside the box. A line or polygon stays if its
        // bounds overlap the box.
        weghalen(markers, m -> alles || !box.contains(m.getPosition()));
        List<Polyline> lijnenWeg = weghalen(lijnen, p -> alles || !box.overlaps(p.getBounds(), mapView.getZoomLevelDouble()));
        // Removed lines are also taken out of the global standing-mast list, which can hold the
        // same Polyline objects.
        if (globals.staande_mast_polyline_global != null) globals.staande_mast_polyline_global.removeAll(lijnenWeg);
        weghalen(vlakken, p -> alles || !box.overlaps(p.getBounds(), mapView.getZoomLevelDouble()));
    }

    // Haalt de overlays waarvoor weg geldt uit de lijst en van de kaart
    private <T extends Overlay> List<T> weghalen(List<T> lijst, Predicate<T> weg) {
        // Matching overlays are collected first and removed afterwards, because removing them
        // while iterating would throw ConcurrentModificationException. The removed overlays are
        // returned so callers can drop them elsewhere too.
        List<T> gevonden = new ArrayList<>();
        for (T o : lijst) if (weg.test(o)) gevonden.add(o);
        lijst.removeAll(gevonden);
        mapView.getOverlays().removeAll(gevonden);
        return gevonden;
    }

    private boolean trackerDraait() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Compares class names against the running-service list. On recent Android versions that
        // list still includes this app's own services.
        for (ActivityManager.RunningServiceInfo s : am.getRunningServices(Integer.MAX_VALUE)) {
            if (TrackerServiceBG.class.getName().equals(s.service.getClassName())) return true;
        }
        return false;
    }

    // Start of stopt de tracker; een nieuwe track krijgt een nieuw token en een sessie in de database
    private void trackerSchakelen() {
        // When a track is running, this only sends the stop command and returns.
        if (prefs.getBoolean("isgestart", false)) {
            startService(new Intent(this, TrackerServiceBG.class).putExtra("watgaanwedoen", "trackeruit"));
            return;
        }
        // The notification permission is requested, but the tracker is started without waiting for
        // the answer.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 2);
        }
        // A random UUID names the new session. It is written as both of the first two arguments,
        // with the current position formatted to five decimals, such as "52.37000, 4.90000".
        String token = UUID.randomUUID().toString();
        DatabaseHelper.getInstance(this).schrijfSessie(token, token, String.format(Locale.US, "%.5f, %.5f", globals.globalLat, globals.globalLon));
        // The saved token is what onCreate replays and what the track-view menu item opens.
        prefs.edit().putString("laatstetoken", token).apply();
        // Drops the drawn line of the previous track, so the new track starts empty.
        mapView.getOverlays().remove(trackLijn);
        trackLijn = null;
        startForegroundService(new Intent(this, TrackerServiceBG.class).putExtra("watgaanwedoen", "starttracken"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hoofdmenu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The title follows the tracker flag, so the menu reads stop while a track is running and
        // start otherwise.
        menu.findItem(R.id.menu_tracker).setTitle(prefs.getBoolean("isgestart", false) ? R.string.menu_tracker_stoppen : R.string.menu_tracker_starten);
        menu.findItem(R.id.menu_pauze).setChecked(prefs.getBoolean("pauze", false));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Screens that need no extras are only collected here and started once at the end. The
        // other items act directly.
        Class<?> scherm = null;
        if (id == R.id.menu_algemeen) scherm = DialogAlgemeen.class;
        else if (id == R.id.menu_lagen) scherm = DialogLagenInstellen.class;
        else if (id == R.id.menu_cog) scherm = DialogCOG.class;
        else if (id == R.id.menu_dtg) scherm = DialogDTG.class;
        else if (id == R.id.menu_nais) scherm = DialogNAIS.class;
        else if (id == R.id.menu_hulpdiensten) scherm = Dialog_hulpdiensten.class;
        else if (id == R.id.menu_volgen) scherm = DialogVolgenJaNee.class;
        else if (id == R.id.menu_basiskaart) scherm = DialogSwitchbasiskaart.class;
        else if (id == R.id.menu_kaart_downloaden) scherm = DialogDownloadKaart.class;
        else if (id == R.id.menu_bpr) scherm = DialogBprDownloaden.class;
        else if (id == R.id.menu_recensie) scherm = DialogRecensie.class;
        else if (id == R.id.menu_routes) {
            startActivity(new Intent(this, DialogRoutes.class).putExtra("welkelayout", 1));
        } else if (id == R.id.menu_routeplanner) {
            routeplannerManager.startRouteplanning();
        } else if (id == R.id.menu_weer) {
            startActivity(new Intent(this, DialogHetWeer.class).putExtra("lat", String.valueOf(globals.globalLat))
                    .putExtra("lon", String.valueOf(globals.globalLon)));
        } else if (id == R.id.menu_tracker) {
            trackerSchakelen();
        } else if (id == R.id.menu_pauze) {
            // Toggles the stored pause flag, and onPrepareOptionsMenu shows it as the checked
            // state.
            prefs.edit().putBoolean("pauze", !prefs.getBoolean("pauze", false)).apply();
        } else if (id == R.id.menu_track_tonen) {
            startActivity(new Intent(this, DialogRouteKaart.class).putExtra("token", prefs.getString("laatstetoken", "0")));
        } else {
            // Unknown items go to the superclass, whose result is returned instead of true.
            return super.onOptionsItemSelected(item);
        }
        if (scherm != null) startActivity(new Intent(this, scherm));
        return true;
    }

    // Een tik op een marker opent het scherm dat bij zijn soort hoort
    private boolean markerAangetikt(Marker marker) {
        // A marker without an ID is treated as the empty type, matches no case, and shows its own
        // info window.
        String soort = marker.getId() == null ? "" : marker.getId();
        Intent intent = null;
        switch (soort) {
            // For these two types the title and snippet are used the other way round from the next
            // group, and "berth_marrekrite" is passed on as "marrekrite".
            case "vdjs_punt": case "berth_marrekrite":
                // Hier staat de HTML in de titel
                intent = new Intent(this, BruggenenSluizenInfo.class).putExtra("infowindow_id", marker.getTitle())
                        .putExtra("naam", marker.getSnippet()).putExtra("soort", soort.equals("vdjs_punt") ? soort : "marrekrite");
                break;
            case "brugopen": case "sluis": case "sluis_euris": case "zwemwater": case "jachthaven_blauw":
            case "staandemast_punt": case "knrm":
                intent = new Intent(this, BruggenenSluizenInfo.class).putExtra("infowindow_id", marker.getSnippet())
                        .putExtra("naam", marker.getTitle()).putExtra("soort", soort);
                break;
            case "getij":
                intent = new Intent(this, DialogHetGetij.class).putExtra("naam", marker.getTitle()).putExtra("snippy", marker.getSnippet());
                break;
            case "zeeweer":
                intent = new Intent(this, DialogZeeweer.class).putExtra("lat", marker.getTitle()).putExtra("lon", marker.getSnippet());
                break;
            case "scheepvaartberichten":
                intent = new Intent(this, DialogScheepvaartberichten.class).putExtra("nummer", marker.getTitle());
                break;
            case "extra":
                intent = new Intent(this, DialogExtra.class).putExtra("nummer", marker.getTitle()).putExtra("titel", marker.getSnippet());
                break;
            case "community_foto":
                // The marker's position is stored in Globals before the photo screen opens.
                globals.moderatiepunt = marker.getPosition();
                intent = new Intent(this, DialogCommunityFoto.class).putExtra("id_db", marker.getSnippet()).putExtra("titel", marker.getTitle());
                break;
        }
        // Types without a screen show the marker's default info window. Returning true consumes
        // the tap either way.
        if (intent == null) {
            marker.showInfoWindow();
        } else {
            startActivity(intent);
        }
        return true;
    }

    // --- Aanroepen van RouteplannerManager, DtgManager en DialogAccount ---

    public void setMapLongPressMode(LongPressMode mode) {
        // Set by the managers and read by longPressHelper on the next long press.
        longPressMode = mode;
    }

    public void setPlaatsNaarPlaatsGestart(boolean gestart) {
        plaatsNaarPlaatsGestart = gestart;
    }

    // Schuift de kaart een pixel op zodat hij opnieuw tekent
    public void kaartTikkieGeven() {
        // Moves one pixel left and back, so the view ends where it was but redraws.
        mapView.scrollBy(-1, 0);
        mapView.scrollBy(1, 0);
        mapView.invalidate();
    }

    public void toonAccountDialog() {
        startActivity(new Intent(this, DialogAccount.class));
    }

    public void routeOpslaanGeopend() {
        kaartTikkieGeven();
    }

    public void startRouteplannen(boolean magstarten) {
        routeplannerManager.startRouteplannen(magstarten);
    }

    /**
     * Passes null to the manager's route fetch.
     */
    public void startRouteOphalen() {
        routeplannerManager.routeOphalenPublic(null);
    }

    @Override
    public void showProgressBar() {
        voortgang.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        voortgang.setVisibility(View.GONE);
    }

    @Override
    public void showRondeKnop() {
        rondeKnop.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRondeKnop() {
        rondeKnop.setVisibility(View.GONE);
    }

    @Override
    public void updateDtgMonitorText(String s) {
        // Inserts the manager's text into the dtg_monitor string resource.
        dtgMonitor.setText(getString(R.string.dtg_monitor, s));
    }

    /**
     * De plaatssuggesties van de plaats-naar-plaats routeplanner. Een tik kiest de plaats eerst als
     * startpunt en daarna als eindpunt, waarna de route wordt opgehaald.
     */
    public class SuggestAdapter_plaats_plaats extends CursorAdapter {
        private final ArrayList<String> plaatsen, provincieLijst;

        /**
         * Passing false turns off automatic requery. The cursor only supplies row positions, while
         * the text comes from the two lists.
         */
        public SuggestAdapter_plaats_plaats(Context context, Cursor cursor, ArrayList<String> plaatsen, ArrayList<String> provincieLijst) {
            super(context, cursor, false);
            this.plaatsen = plaatsen;
            this.provincieLijst = provincieLijst;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return ListItemPlaatsPlaatsBinding.inflate(getLayoutInflater(), parent, false).getRoot();
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // The row's cursor position indexes the lists, so they must match the cursor row for
            // row.
            final int positie = cursor.getPosition();
            ListItemPlaatsPlaatsBinding rij = ListItemPlaatsPlaatsBinding.bind(view);
            rij.listItemText1.setText(plaatsen.get(positie));
            rij.listItemText2.setText(provincieLijst.get(positie));
            // Each bind sets a fresh listener, because a recycled row view must point to its new
            // position.
            view.setOnClickListener(v -> plaatsGekozen(positie));
        }
    }

    /**
     * Turns a picked row into a route point. For example, picking A then B leaves waypointlist as
     * [A, B], with A as the start marker and B as the end.
     */
    private void plaatsGekozen(int positie) {
        GeoPoint punt = new GeoPoint(Double.parseDouble(latitudes.get(positie)), Double.parseDouble(longitudes.get(positie)));
        // Closes the place dialog the manager keeps in Globals before the next step opens.
        if (globals.alertdialog_houder_rpmanager != null) globals.alertdialog_houder_rpmanager.cancel();
        if (plaatsNaarPlaatsGestart) {
            plaatsNaarPlaatsGestart = false;
            // The first pick clears the waypoint list, so an earlier route does not carry over
            // into the new one.
            globals.startpuntroute_global = punt;
            globals.waypointlist.clear();
            globals.waypointlist.add(punt);
            routeplannerManager.zetStartStopMarkerPublic(punt, "startpunt_icoon");
            routeplannerManager.openPlaatsNaarPlaatsDialog("eindpunt");
        } else {
            globals.eindpuntroute_global = punt;
            globals.routebestemming_naam_global = woonplaatsen.get(positie);
            globals.waypointlist.add(punt);
            routeplannerManager.zetStartStopMarkerPublic(punt, "eindpunt");
            // The second pick completes the pair and fetches the route at once.
            routeplannerManager.routeOphalenPublic(null);
        }
    }

    /**
     * Het informatievenster van de stations en punten van de routeplanner.
     */
    public class StationMarkerInfoWindow extends MarkerInfoWindow {
        public StationMarkerInfoWindow(int layoutResId, MapView mapView) {
            super(layoutResId, mapView);
        }
    }

    // --- OverlayUpdateListener: de kaartlagen tekenen op deze kaart ---

    @Override
    public void ligplaatsenLaden(String minLat, String minLng, String maxLat, String maxLng, String optie, String nummer) {
    }

    @Override
    public void zet_isopgeschoond(boolean val) {
    }

    @Override
    public void EURISligplaatsenLaden(String minLat, String miLng, String maxLat, String maxLng, String optie, String nummer) {
    }

    @Override
    public void watertemperatuurLaden(String minLat, String miLng, String maxLat, String maxLng) {
    }

    @Override
    public boolean isQuicktideBeschikbaar() {
        return false;
    }

    @Override
    public String getStringFromResource(int resId) {
        return getString(resId);
    }

    @Override
    public String getStringFromResource(int resId, Object... args) {
        return getString(resId, args);
    }

    @Override
    public boolean isKaartVolgenActief() {
        // Reads the preference on every call, so a change elsewhere counts at once.
        return prefs.getBoolean("kaartvolgenjanee", false);
    }

    @Override
    public boolean aisLookupContains(String boot) {
        return aisLookup.containsKey(boot);
    }

    @Override
    public double getAisLatForLookup(String naam) {
        // Unboxing a missing name throws NullPointerException, so callers must check
        // aisLookupContains first.
        return aisLookup.get(naam);
    }

    @Override
    public void removeOldAisMarkerByLat(double latitude) {
        // Matches on exact double equality, so it finds only an AIS marker whose latitude equals
        // the value stored with addAisToLookup.
        weghalen(markers, m -> "AIS".equals(m.getId()) && m.getPosition().getLatitude() == latitude);
    }

    @Override
    public void removeAisFromLookup(String boot) {
        aisLookup.remove(boot);
    }

    @Override
    public void addAisToLookup(String boot, double latitude) {
        aisLookup.put(boot, latitude);
    }

    @Override
    public String getVolgendSchipNaam() {
        return "";
    }

    @Override
    public void addPolylineToMap(Polyline polyline, List<Polyline> polyLines) {
        // The list argument is ignored. The line is recorded in lijnen and inserted at index 1,
        // above the asset tiles and below the scale bar and markers.
        lijnen.add(polyline);
        mapView.getOverlays().add(1, polyline);
    }

    @Override
    public void addPolygonToMap(Polygon polygon, List<Polygon> filledPolygonsList) {
        // Same as for lines: recorded in vlakken and inserted at index 1.
        vlakken.add(polygon);
        mapView.getOverlays().add(1, polygon);
    }

    @Override
    public boolean checkPolygonKaart(Polygon kaartPolygon) {
        return true;
    }

    @Override
    public void addVolleyRequestToQueue(Request<?> request) {
        globals.addToRequestQueue(request);
    }

    @Override
    public void markerTekenen(GeoPoint position, Drawable icon, String title, String snippet, float anchorU, float anchorV, String vermeldingType) {
        // Een icoon (Glide, met de app-context) kan nog binnenkomen als dit scherm al weg is
        if (isDestroyed()) return;
        // Skips a marker that already exists with the same position, type and title, so reloading
        // an unchanged view does not stack duplicates.
        for (Marker m : markers) {
            if (m.getPosition().equals(position) && vermeldingType.equals(m.getId()) && String.valueOf(title).equals(m.getTitle())) return;
        }
        Marker marker = new Marker(mapView);
        marker.setPosition(position);
        marker.setIcon(icon);
        marker.setTitle(title);
        marker.setSnippet(snippet);
        marker.setId(vermeldingType);
        // A (0, 0) anchor keeps the marker's default anchor.
        if (anchorU != 0 || anchorV != 0) marker.setAnchor(anchorU, anchorV);
        // Taps go to markerAangetikt, which chooses the screen from the type stored as the ID.
        marker.setOnMarkerClickListener((m, kaart) -> markerAangetikt(m));
        markers.add(marker);
        mapView.getOverlays().add(marker);
    }

    @Override
    public boolean isMarkerOnArray(List<Marker> kaartMarkerLijst, GeoPoint position) {
        // Compares positions only, in the list passed in.
        for (Marker m : kaartMarkerLijst) if (m.getPosition().equals(position)) return true;
        return false;
    }

    @Override
    public List<Marker> getMarkersLijst() {
        // Returns the live list, not a copy, so changes by callers also affect pruning.
        return markers;
    }

    @Override
    public boolean isTablet() {
        return Globals.IsDitEenTablet(this);
    }

    @Override
    public String getServerUrlBase() {
        return globals.servernaam;
    }

    @Override
    public Map<String, Integer> getGlobalImageMap() {
        return globals.imageResourceMap_global;
    }

    @Override
    public String getUserLanguage() {
        return globals.userLang_global;
    }

    @Override
    public void removeHiddenPolylines() {
        // Prunes against the current view, with the same zoom-13 rule as lagenLaden.
        opschonen(mapView.getBoundingBox());
    }

    @Override
    public String translateLightColor(String colorString, Context context) {
        return vertaalLichtkenmerken.translateLightColor(colorString, context);
    }

    @Override
    public Map<String, String> translateLightCharacteristics(String characteristicsChars, String characteristicsGroups) {
        // The translation uses the user language from Globals.
        return vertaalLichtkenmerken.translateLightCharacteristics(characteristicsChars, globals.userLang_global);
    }

    // Tekst met een witte rand, leesbaar op elke kaartkleur
    @Override
    public Bitmap getTextAsBitmapWitOmlijnd(String text, float textSize, int textColor) {
        // The white copy is drawn nine times at offsets of 0, 2 and 4 pixels on each axis, with
        // the coloured text on top at (2, 2). That gives a 2-pixel white border. For example, a
        // 100 by 20 text image yields a 104 by 24 bitmap.
        Bitmap rand = textAsBitmap(text, textSize, Color.WHITE);
        Bitmap beeld = Bitmap.createBitmap(rand.getWidth() + 4, rand.getHeight() + 4, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(beeld);
        for (int dx = 0; dx <= 4; dx += 2) for (int dy = 0; dy <= 4; dy += 2) canvas.drawBitmap(rand, dx, dy, null);
        canvas.drawBitmap(textAsBitmap(text, textSize, textColor), 2, 2, null);
        return beeld;
    }

    @Override
    public MapView getMapView() {
        return mapView;
    }
}
