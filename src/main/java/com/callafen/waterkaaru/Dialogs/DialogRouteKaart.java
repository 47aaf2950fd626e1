/*
 * Shows one recorded route, chosen by the launching intent's "token" extra, on an osmdroid map
 * inside a dialog-styled activity, and lets the user export it as a GPX file. onCreate builds the
 * map, picks tile layers from the "welkekaart" preference and centres it from stored preferences,
 * then starts the background task dbOphalen. That task reloads the route points on every debounced
 * zoom or scroll and redraws them as an orange polyline with a start marker. While it redraws, it
 * fills three parallel lists of points, times and speeds. The download button turns those lists
 * into GPX text, writes it to app storage and hands the file to a share chooser through a
 * FileProvider.
 */
package com.callafen.waterkaaru.Dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.core.Globals;
import com.callafen.waterkaaru.databinding.DialogRoutekaartBinding;
import com.callafen.waterkaaru.helpers.CustomOverlayManager;
import com.callafen.waterkaaru.helpers.DatabaseHelper;
import com.callafen.waterkaaru.helpers.KaartnaamOphalen;
import com.callafen.waterkaaru.helpers.LanguageHelper;
import com.callafen.waterkaaru.helpers.SecurePreferences;
import com.callafen.waterkaaru.helpers.SpecialAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.osmdroid.events.DelayedMapListener;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedOverlay;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.overlay.Polyline;
import org.osmdroid.views.overlay.ScaleBarOverlay;
import org.osmdroid.views.overlay.TilesOverlay;

public class DialogRouteKaart extends Activity {

    private DatabaseHelper db;

    SecurePreferences securePrefs;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    KaartnaamOphalen haalnaamop;

    SpecialAdapter adapter;
    /**
     * Set by dbOphalen.doInBackground and closed at the end of onPostExecute, so each reload gets
     * its own cursor.
     */
    private Cursor trackmeCursor;
    Polyline line;
    /**
     * Holds the distinct map-sheet names found at the corners of the visible area, at most four,
     * in corner order; each entry's index picks the tile-source name in osmTopoKaartLaden.
     */
    ArrayList<String> kaartnaam_arraylist = new ArrayList<String>();

    ArrayList<OverlayItem> items_kaart = new ArrayList<>();

    ItemizedOverlay<OverlayItem> mpOverlay;

    private MapView mMapView;

    ScaleBarOverlay mScaleBarOverlay;

    private DialogRoutekaartBinding binding;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Caps the system font scale at 1.2 for this activity only, so 1.3 becomes 1.2 while 1.0
        // stays unchanged; every resource lookup uses the capped configuration because it is
        // applied in the base context.
        Configuration override = new Configuration(newBase.getResources().getConfiguration());
        if (override.fontScale > 1.2) {
            override.fontScale = 1.2F;
        }
        super.attachBaseContext(newBase.createConfigurationContext(override));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)

    {
        super.onCreate(savedInstanceState);
        LanguageHelper.getEnUpdateLocale(this);

        binding = DialogRoutekaartBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Lets the window draw beyond the system bar limits, and the root layout is then given a
        // transparent background colour.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        binding.hoofdlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparant));

        db = DatabaseHelper.getInstance(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        haalnaamop = new KaartnaamOphalen();

        binding.buttonOk.setOnClickListener(buttonOKOnClickListener);

        binding.buttonDownload.setOnClickListener(buttonDownloadOnClickListener);

        // Must be read before initKaart and puntenvanuitDBaanvullen, because every dbOphalen run
        // queries by this token. The launching intent must carry extras, or this line throws; a
        // missing "token" key gives null.
        token = getIntent().getExtras().getString("token");

        mMapView = new MapView(this);

        mMapView.setTilesScaledToDpi(true);
        binding.mapcontainer.addView(mMapView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mMapView.setBuiltInZoomControls(false);
        mMapView.setMultiTouchControls(true);

        // Limits zooming to levels 10 through 19.
        mMapView.setMinZoomLevel(10d);
        mMapView.setMaxZoomLevel(19d);
        mMapView.setTilesScaledToDpi(true);

        // Tile layers are installed before the first load, so the route overlays added later stack
        // above them.
        initKaart();

        puntenvanuitDBaanvullen();


    }

    Button.OnClickListener buttonOKOnClickListener =
            new Button.OnClickListener() {

                @Override
                public void onClick(View v) {
                   finish();
                }
            };

    Button.OnClickListener buttonDownloadOnClickListener =
            new Button.OnClickListener() {

                @Override
                public void onClick(View v) {
                    samenstellenGPX();
                }
            };

    @Override
    public void finish() {
        super.finish();
        binding.hoofdlayout.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Sets the starting view and then registers the listener that keeps the route loaded. Zoom
     * comes from the "zoomlevel" preference, which defaults to 15. The centre comes from
     * "clat"/"clon", which are stored as strings; a value that does not parse throws here. The
     * method ends with one direct load so the route shows before any user gesture.
     */
    public void puntenvanuitDBaanvullen() {
        double lat = Double.parseDouble(prefs.getString("clat", "0"));
        double lon = Double.parseDouble(prefs.getString("clon", "0"));
        zoomlevel = Double.parseDouble(prefs.getString("zoomlevel", "15"));


        mMapView.getController().setZoom(zoomlevel);
        // The stored centre is used only when its latitude is above 40. A missing value parses as
        // 0 and falls back to the fixed latitude and longitude fields.
        if (lat > 40) {
            GeoPoint startGeopoint = new GeoPoint(lat, lon);
            mMapView.getController().setCenter(startGeopoint);
        } else {
            GeoPoint startGeopoint = new GeoPoint(latitude, longitude);
            mMapView.getController().setCenter(startGeopoint);
        }
        // DelayedMapListener reports an event only after 100 ms without further zoom or scroll
        // events, so a fling or pinch causes one reload rather than dozens. Each callback copies
        // the visible bounds into the corner fields before reloading.
        mMapView.addMapListener(new DelayedMapListener(new MapListener() {
            public boolean onZoom(final ZoomEvent e) {
                BoundingBox box = mMapView.getBoundingBox();
                topleftlatitude = box.getLatNorth();
                topleftlongitude = box.getLonWest();
                bottomrightlatitude = box.getLatSouth();
                bottomrightlongitude = box.getLonEast();
                new dbOphalen().execute("");
                return false;
            }

            public boolean onScroll(final ScrollEvent e) {
                // The try and null check keep a late scroll event, arriving after the view is
                // gone, from crashing the activity.
                try {
                    if (mMapView != null) {
                        BoundingBox box = mMapView.getBoundingBox();
                        topleftlatitude = box.getLatNorth();
                        topleftlongitude = box.getLonWest();
                        bottomrightlatitude = box.getLatSouth();
                        bottomrightlongitude = box.getLonEast();
                        new DialogRouteKaart.dbOphalen().execute("");
                    }
                } catch (Exception er) {

                }

                return false;
            }
        }, 100));

        new dbOphalen().execute("");
    }

    double zoomlevel = 15;
    double latitude = 52.15517;
    double longitude = 5.38721;
    /**
     * Counts every point passed to drawMarker and is never reset, so the thinning in drawMarker
     * continues its modulo sequence across reloads.
     */
    private int markernummer = 0;
    String snelheidsweergave = "km/h";
    /**
     * True only until the first valid point of the first load has centred the map; later reloads
     * keep the user's view.
     */
    boolean springnaarstartpunt = true;
    ArrayList<OverlayItem> markers = new ArrayList<>();
    /**
     * The points kept after thinning, in cursor order; each routeTekenen call draws all of them.
     */
    ArrayList<GeoPoint> puntenlijst = new ArrayList<>();
    /**
     * Start as the whole world and are replaced by the visible bounds on every zoom, scroll and
     * first centring.
     */
    double topleftlatitude = 90;
    double topleftlongitude = -180;
    double bottomrightlatitude = -90;
    double bottomrightlongitude = 180;
    String token = "";
    boolean eerstestart = true;

    /**
     * geoPointsArray, tijdenArray and snelheidsArray grow together, one entry per valid row, so
     * index i in each describes the same point; samenstellenGPX depends on this alignment.
     */
    List<GeoPoint> geoPointsArray = new ArrayList<>();
    List<String> tijdenArray = new ArrayList<>();
    List<String> snelheidsArray = new ArrayList<>();
    /**
     * Grows with each valid row during a load, so its size drives the thinning level in
     * drawMarker. It is cleared only once the load ends.
     */
    List<String> getekendepuntenArray = new ArrayList<>();

    private class dbOphalen extends AsyncTask<String, Void, Cursor> {
        @Override
        protected void onPreExecute() {

        }


        @Override
        protected Cursor doInBackground(String... ars) {
            // The query is given only the token, so every reload fetches the whole route no matter
            // which part is visible.
            trackmeCursor = db.getLocatiePunten(token);
            return trackmeCursor;

        }


        @Override
        protected void onProgressUpdate(Void... ar) {

        }

        @Override
        protected void onPostExecute(Cursor trackmeCursor) {
            // Every list is reset first, so a reload replaces the previous result rather than
            // appending to it.
            markers.clear();
            puntenlijst.clear();
            geoPointsArray.clear();
            tijdenArray.clear();
            snelheidsArray.clear();

            for (int ii = 0; ii < mMapView.getOverlays().size(); ii++) {
                if (ii > 0) mMapView.getOverlays().remove(ii);
            }

            mMapView.postInvalidate();
            // Removes all overlays held in the list before redrawing, so the polylines and start
            // marker from the previous load disappear.
            mMapView.getOverlays().clear();

            // lat starts at this placeholder. A row whose lat equals it, or is empty, is skipped
            // by the check below.
            String lat = "52.1017";
            String lng = "5.2293";
            String speedgem = "0";
            String speed = "0";
            String alt = "", puntnr = "", bearing = "", afstand = "0";

            String vtijd = "0";
            int punt = 0;

            //de marker van de start van de route
            Marker startP = new Marker(mMapView);
            // Every column is read for every row, even rows skipped later. After the loop,
            // afstand, speedgem and vtijd therefore hold the values of the last row.
            while (trackmeCursor.moveToNext()) {
                lat = trackmeCursor.getString(trackmeCursor
                        .getColumnIndexOrThrow("lat"));

                lng = trackmeCursor.getString(trackmeCursor
                        .getColumnIndexOrThrow("lon"));

                speedgem = trackmeCursor.getString(trackmeCursor
                        .getColumnIndexOrThrow("speedgems"));
                speed = trackmeCursor.getString(trackmeCursor
                        .getColumnIndexOrThrow("speed"));
                alt = trackmeCursor.getString(trackmeCursor
                        .getColumnIndexOrThrow("alt"));

                vtijd = trackmeCursor.getString(trackmeCursor
                        .getColumnIndexOrThrow("vtijd"));

                puntnr = trackmeCursor.getString(trackmeCursor
                        .getColumnIndexOrThrow("puntnr"));

                bearing = trackmeCursor.getString(trackmeCursor
                        .getColumnIndexOrThrow("bearing"));
                afstand = trackmeCursor.getString(trackmeCursor
                        .getColumnIndexOrThrow("afstand"));
                // A row whose lat, lon or bearing does not parse is logged and skipped before
                // anything is added, so the three parallel lists stay aligned.
                try {
                    if (lat.equals("") == false && lat.equals("52.1017") == false) {
                        double GPSlat = Double.parseDouble(lat);
                        double GPSlon = Double.parseDouble(lng);
                        float bearingxx = Float.parseFloat(bearing);

                        GeoPoint GeoPoints = new GeoPoint(GPSlat, GPSlon);
                        geoPointsArray.add(GeoPoints);
                        tijdenArray.add(vtijd);
                        snelheidsArray.add(speed);
                        getekendepuntenArray.add(vtijd);

                        drawMarker(GeoPoints, speed, alt, vtijd, puntnr, bearingxx, afstand);

                        //een marker en tekst op het startpunt tbv het beginpunt
                        if (punt == 0) {
                            startP.setPosition(GeoPoints);
                            startP.setIcon(getResources().getDrawable(R.mipmap.start_routetracker_icoon));
                            startP.setTextLabelBackgroundColor(getResources().getColor(R.color.colorAccent));

                            startP.setTextLabelFontSize(14);
                            startP.setTextLabelForegroundColor(getResources().getColor(R.color.wit));
                            startP.setTitle("Routetracker");
                            punt++;
                        }
                        if (springnaarstartpunt) {
                            // The visible bounds are read again right after centring, because
                            // setCenter changes them.
                            mMapView.getController().setCenter(GeoPoints);
                            BoundingBox dBoundingBox = mMapView.getBoundingBox();
                            topleftlatitude = dBoundingBox.getLatNorth();
                            topleftlongitude = dBoundingBox.getLonWest();
                            bottomrightlatitude = dBoundingBox.getLatSouth();
                            bottomrightlongitude = dBoundingBox.getLonEast();
                            springnaarstartpunt = false;

                        }


                    }

                } catch (Exception e) {
                    Log.i("Bram", String.valueOf(e));
                }
            } //einde while

            // Built from the last row's values, so it shows the route totals when the rows are
            // stored in order. With no rows it shows the initial "0" values. The marker is added
            // after the loop, so it draws above the polylines.
            String snippet = "Dit is het startpunt van uw route" + "<br>" +
                    "Totale lengte: " + afstand + "<br>" +
                    "Gem. Snelheid: " + speedgem + " knopen<br>" +
                    "totale tijd: " + vtijd;
            startP.setSnippet(snippet);
            mMapView.getOverlayManager().add(startP);

            // Emptied so the next reload starts its thinning count from zero.
            getekendepuntenArray.clear();

            trackmeCursor.close();

        }//einde execute

    }

    /**
     * Thins long routes by keeping only every n-th point, where n grows with the number of valid
     * points in the current load. For example, at 150 points n is 2 and a point is kept only when
     * markernummer is even; above 1000 points n is 5. Each kept point is added to puntenlijst and
     * the line is redrawn.
     */
    private void drawMarker(GeoPoint mgeoPoint, String speed, String alt, String vtijd, String puntnr, float bearingxx, String afstand) {
        int verhouding = 1;

        // bij lange routes wordt maar een deel van de punten getekend
        if (getekendepuntenArray.size() > 100) verhouding = 2;
        if (getekendepuntenArray.size() > 200) verhouding = 3;
        if (getekendepuntenArray.size() > 500) verhouding = 4;
        if (getekendepuntenArray.size() > 1000) verhouding = 5;


        if (markernummer % verhouding == 0) {
            try {

                String tekst = "Snelheid <b>" + speed + " km/h</b><br>\n" +
                        "Afstand<b> " + afstand + "m</b>";


                puntenlijst.add(mgeoPoint);

                routeTekenen();
            } catch (Exception e) {

            }
        }
        markernummer++;
    }

    /**
     * Adds a new Polyline on each call, holding all kept points so far. The info window is
     * disabled so that tapping the line opens no popup.
     */
    private void routeTekenen() {
        line = new Polyline(mMapView);
        line.setWidth(10f);
        line.setPoints(puntenlijst);
        line.setColor(getResources().getColor(R.color.ORANGE));

        // Geodesic drawing makes each segment follow the great-circle path between its two points.
        line.setGeodesic(true);
        line.setInfoWindow(null);
        mMapView.getOverlayManager().add(line);

    }


    /**
     * With pijl set, the bitmap is rotated by angle and then divided by 10 in each dimension.
     * Without it, no rotation is applied and the divisor is 4. Division is on integers, so a
     * 200x100 source gives 50x25 without pijl, and at 90 degrees with pijl it gives 10x20.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle, boolean pijl) {
        Bitmap scaledBitmap = null;
        int deler = 4;
        Matrix matrix = new Matrix();

        if (pijl) {
            matrix.postRotate(angle);
            deler = 10;
        }
        Bitmap rotatedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        scaledBitmap = Bitmap.createScaledBitmap(rotatedBitmap, rotatedBitmap.getWidth() / deler, rotatedBitmap.getHeight() / deler, false);


        return scaledBitmap;

    }

    private TilesOverlay mTilesOverlay;
    private MapTileProviderBasic mProvider;

    /**
     * Looks up a map-sheet name for each of the four corners of the visible area and loads one
     * topo tile layer per distinct name. The list keeps first-seen order, so the top-left sheet
     * always gets index 0. Any failure, for example before the map has bounds, is swallowed and no
     * topo layer is added.
     */
    private void zoekKaartnaam() {
        try {
            BoundingBox box = mMapView.getBoundingBox();
            double topleftlatX = box.getLatNorth();
            double topleftlongX = box.getLonWest();
            double bottomrightlatX = box.getLatSouth();
            double bottomrightlongX = box.getLonEast();

            String topleft_naam = haalnaamop.kaartnaamOphalen(topleftlatX, topleftlongX, this);
            String bottomright_naam = haalnaamop.kaartnaamOphalen(bottomrightlatX, bottomrightlongX, this);
            String topright_naam = haalnaamop.kaartnaamOphalen(topleftlatX, bottomrightlongX, this);
            String bottomleft_naam = haalnaamop.kaartnaamOphalen(bottomrightlatX, topleftlongX, this);

            kaartnaam_arraylist.clear();
            kaartnaam_arraylist.add(topleft_naam);

            if (kaartnaam_arraylist.contains(bottomright_naam) == false) {
                kaartnaam_arraylist.add(bottomright_naam);
            }
            if (kaartnaam_arraylist.contains(topright_naam) == false) {
                kaartnaam_arraylist.add(topright_naam);
            }
            if (kaartnaam_arraylist.contains(bottomleft_naam) == false) {
                kaartnaam_arraylist.add(bottomleft_naam);
            }

            for (int v = 0; v < kaartnaam_arraylist.size(); v++) {
                osmTopoKaartLaden(v);
            }

        } catch (Exception er) {

        }

    }

    MapTileProviderBasic tileProvider_topo;
    TilesOverlay tilesOverlay_topo;
    MapTileProviderBasic tileProvider_topo_twee;
    TilesOverlay tilesOverlay_topo_twee;
    MapTileProviderBasic tileProvider_topo_drie;
    TilesOverlay tilesOverlay_topo_drie;
    MapTileProviderBasic tileProvider_topo_vier;
    TilesOverlay tilesOverlay_topo_vier;

    /**
     * Builds a tile layer for the sheet name at the given index, serving zoom levels 14 to 16 in
     * 256-pixel PNG tiles. Indices 0 to 3 map to sources Topo1 to Topo4; distinct source names
     * keep each sheet's cached tiles apart. A name equal to the string "null" is skipped.
     */
    private void osmTopoKaartLaden(int teller_kaart) {
        String kaartnaa = kaartnaam_arraylist.get(teller_kaart);
        if (kaartnaa.equals("null") == false) {
            String Base = "Topo0";
            if (teller_kaart == 0) {
                if (tileProvider_topo != null) {
                    tileProvider_topo.detach();
                }
                Base = "Topo1";
            }


            if (teller_kaart == 1) {
                if (tileProvider_topo_twee != null) {
                    tileProvider_topo_twee.detach();
                }
                Base = "Topo2";
            }

            if (teller_kaart == 2) {
                if (tileProvider_topo_drie != null) {
                    tileProvider_topo_drie.detach();
                }
                Base = "Topo3";
            }

            if (teller_kaart == 3) {
                if (tileProvider_topo_vier != null) {
                    tileProvider_topo_vier.detach();
                }
                Base = "Topo4";
            }


            MapTileProviderBasic tileProvider_topo_two = new MapTileProviderBasic(this);
            final ITileSource tileSource_topo_two = new XYTileSource(Base,
                    14, 16, 256, ".png", new String[]{
                    "https://tiles-topo.example/tileserver.php?/" + kaartnaa + "/"
            });
            tileProvider_topo_two.setTileSource(tileSource_topo_two);


            TilesOverlay tiles = new TilesOverlay(tileProvider_topo_two, this.getBaseContext());
            tiles.setLoadingBackgroundColor(Color.TRANSPARENT);

            // The first layer added installs CustomOverlayManager with this overlay; later layers
            // are only added to the overlay list.
            if (!(mMapView.getOverlayManager() instanceof CustomOverlayManager)) {
                mMapView.setOverlayManager(new CustomOverlayManager(tiles));
            }
            mMapView.getOverlays().add(tiles);
            final DisplayMetrics dm = this.getResources().getDisplayMetrics();

            // A new scale bar is added with every layer, centred at an offset taken from the
            // screen size. On a 1080x2340 screen with density 3 the offset is (830, 2175).
            mScaleBarOverlay = new ScaleBarOverlay(mMapView);
            mScaleBarOverlay.setCentred(true);

            mScaleBarOverlay.setScaleBarOffset(dm.widthPixels - 250, dm.heightPixels - (int) (dm.density * 55));
            mMapView.getOverlays().add(this.mScaleBarOverlay);
        }
    }

    /**
     * Adds an empty base tile overlay, then picks layers from the "welkekaart" preference. 1000
     * loads topo sheets for the visible area, 1 loads aerial tiles at zoom 8 to 19, and 0 or 2
     * loads the base map from the application's tileserver at zoom 4 to 19. Any other value leaves
     * only the empty overlay. Each choice except 1000 installs a new CustomOverlayManager wrapping
     * its tile overlay.
     */
    private void initKaart() {

        mProvider = new MapTileProviderBasic(this.getApplicationContext());
        mProvider.setTileSource(null);
        mTilesOverlay = new TilesOverlay(mProvider, this.getBaseContext());
        mMapView.getOverlays().add(this.mTilesOverlay);

        int welkekaart = prefs.getInt("welkekaart", 0);

        if (welkekaart == 1000) {
            int millis = 10;
            // Posting defers the corner lookup until after onCreate has returned, instead of
            // reading the map's bounds at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    zoekKaartnaam();
                }
            }, millis);

        }
        // luchtfotokaart laden
        if (welkekaart == 1) {
            MapTileProviderBasic tileProviderlucht = new MapTileProviderBasic(this.getApplicationContext());


            final ITileSource tileSourceOSM = new XYTileSource("Luchtfotokaart",
                    8, 19, 256, ".png", new String[]{
                    "https://tiles-luchtfoto.example/tiles/foto_eu_tileserver.php?/"
            });

            tileProviderlucht.setTileSource(tileSourceOSM);
            TilesOverlay tilesOverlaylucht = new TilesOverlay(tileProviderlucht, this.getBaseContext());
            tilesOverlaylucht.setLoadingBackgroundColor(Color.TRANSPARENT);
            mMapView.setOverlayManager(new CustomOverlayManager(tilesOverlaylucht));
            mMapView.getOverlays().add(tilesOverlaylucht);
        }
        if (welkekaart == 2 || welkekaart == 0) {


            String tileserver = ((Globals) this.getApplication()).tileserver;
            MapTileProviderBasic tileProvider_= new MapTileProviderBasic(this.getApplicationContext());
            final ITileSource tileSource_Wasserc = new XYTileSource("Basiskaart",
                    4, 19, 256, ".png", new String[]{
                    tileserver
            });
            tileProvider_.setTileSource(tileSource_Wasserc);
            TilesOverlay tilesOverlay_ = new TilesOverlay(tileProvider_, this.getBaseContext());

            tilesOverlay_.setLoadingBackgroundColor(Color.TRANSPARENT);
            mMapView.setOverlayManager(new CustomOverlayManager(tilesOverlay_));
            mMapView.getOverlays().add(tilesOverlay_);

        }
    }

    /**
     * Declared before metaDataTag because field initialisers run in order; metaDataTag formats the
     * moment this activity was created, not the moment of export.
     */
    private final SimpleDateFormat pointDateFormatter = utcDateFormatter();

    private static SimpleDateFormat utcDateFormatter() {
        // Writes UTC timestamps in ISO 8601 form with a literal Z; Locale.US keeps the digits
        // ASCII whatever the device language.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter;
    }

    private final String xmlHeader = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
    private final String gpxTag = "<gpx xmlns=\"https://routes.example\" version=\"1.1\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" creator=\"Waterkaart Live\">";
    private final String metaDataTag = "<metadata>\n" +
            "<time>" + pointDateFormatter.format(new Date()) + "</time>\n" +
            "</metadata> ";

    /**
     * Set false while a document is built and back to true after each write attempt, so every
     * export starts with the XML header and opening tags.
     */
    private boolean isFirstTime = true;

    /**
     * Builds one GPX 1.1 track segment from the parallel lists, with point i taking tijdenArray[i]
     * as its time and snelheidsArray[i] as its speed, both as stored. It then overwrites the
     * single export file and, only if writing succeeded, opens the share chooser. With two points
     * the first ends in a newline and the second carries the closing tags.
     */
    private void samenstellenGPX() {
        try {

            StringBuilder sb = new StringBuilder("");
            if (isFirstTime) {
                sb.append(xmlHeader + "\n");
                sb.append(gpxTag + "\n");
                sb.append(metaDataTag + "\n");
                sb.append("<trk>\n");
                sb.append("<trkseg>\n");

                isFirstTime = false;
            }

            for (int i = 0; i < geoPointsArray.size(); i++) {
                GeoPoint GPS = geoPointsArray.get(i);
                double lat = GPS.getLatitude();
                double lon = GPS.getLongitude();
                String gpxp = "<trkpt lat=\"" + lat + "\" lon=\"" + lon + "\">\n" +
                        "<time>" + tijdenArray.get(i) + "</time>\n" +
                        "<speed>" + snelheidsArray.get(i) + "</speed>\n" +
                        "</trkpt>";

                // The closing tags are appended only after the last point. With an empty list they
                // are written after the loop.
                if (i == (geoPointsArray.size() - 1)) {

                    gpxp = gpxp + "</trkseg>\n</trk>\n" +
                            "</gpx>";
                    sb.append(gpxp);
                } else {

                    sb.append(gpxp + "\n");
                }


            }
            // With no points, the document still closes properly and holds an empty track segment.
            if (geoPointsArray.isEmpty()) {
                sb.append("</trkseg>\n</trk>\n</gpx>");
            }
            String route = sb.toString();

            File filesDir = getFilesDir();
            File routeMap = new File(filesDir, "routes");
            // Creates only the one "routes" folder under internal storage, which always exists.
            if (!routeMap.exists()) {
                routeMap.mkdir();
            }

            try {

                File gpxfile = new File(routeMap, "waterkaart_live_route.gpx");
                if (!gpxfile.exists()) {

                    try {
                        gpxfile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Opening the stream without append truncates the file, so each export replaces
                // the previous route; try-with-resources closes the writer and, with it, this
                // stream.
                FileOutputStream fOut = new FileOutputStream(gpxfile);
                try (OutputStreamWriter myOutWriter =
                        new OutputStreamWriter(fOut)) {

                    myOutWriter.write(route);
                }

            } catch (IOException e) {
                Log.e("DialogRouteKaart", "GPX write failed", e);
                // Reset here as well, so a failed write does not leave the next export without its
                // header.
                isFirstTime = true;
                return;
            }

            isFirstTime = true;

            downloadGPX();
        } catch (Exception e) {

        }
    }

    /**
     * The authority must match the FileProvider declared for the app, and the path must lie within
     * the folders that provider shares. The read-permission flag lets the chosen app open the file
     * without storage access.
     */
    private void downloadGPX() {
        File filesDir = getFilesDir();
        File routeMap = new File(filesDir, "routes");
        File filePath = new File(routeMap, "waterkaart_live_route.gpx");
        Uri imageUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), filePath);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("application/gpx+xml");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.uw_gpx_route));
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.subjectgpx));
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Via"));
    }


}
