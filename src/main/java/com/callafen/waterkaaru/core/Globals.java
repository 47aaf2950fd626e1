/*
 * Application subclass that holds process-wide state, shared by the rest of the app through
 * getInstance() and its public fields. onCreate sets the static instance and loads or creates a
 * persistent install UUID. It then reads stored preferences, starts background server probes that
 * later set the tile and main server addresses, and registers for billing results depending on the
 * stored purchase state. It also maps drawable names to resource IDs and applies the stored
 * locale. Billing results arrive through onPurchaseResult, which persists the purchase flag and
 * may open the purchase dialog. The remaining static methods are UI helpers for screen size,
 * coordinate text, toasts and a repeating fade animation.
 */
package com.callafen.waterkaaru.core;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;
import com.callafen.waterkaaru.Dialogs.DialogKopen;
import com.callafen.waterkaaru.HoofdActivity;
import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.auto.LocationHandler;
import com.callafen.waterkaaru.auto.NavigationManager;
import com.callafen.waterkaaru.auto.WK_MapScreen;
import com.callafen.waterkaaru.helpers.BillingHelper;
import com.callafen.waterkaaru.helpers.DatabaseHelperWaterkaart;
import com.callafen.waterkaaru.helpers.IconCacheManager;
import com.callafen.waterkaaru.helpers.LanguageHelper;
import com.callafen.waterkaaru.helpers.ThreadPoolManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.json.JSONArray;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.MapEventsOverlay;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;

/**
 * Acts as its own billing listener, so purchase callbacks land in slaWaardeOp, which writes to the
 * same preferences that onCreate reads at the next start.
 */
public class Globals extends Application implements BillingHelper.BillingHelperListener {

    /**
     * Default Volley request tag, also used for log output; cancelPendingRequests(TAG) cancels
     * every request that was queued without an explicit tag.
     */
    public static final String TAG = "GlobalsTAG";

    // Interface voor callbacks
    public interface MarifoonkanalenCallback {
        void onKanalenOntvangen(Cursor cursor);
        void onError(Exception e);
    }

    /**
     * Plain holder in which every value, numbers included, is kept as a String; nothing is parsed
     * or checked on construction.
     */
    public static class LocationPoint {
        public String token, tmcode, lat, lon, speed, altitude, accuracy, time, puntnr, afstand, gemsnelh, bearing, snelheidweergave;
        public LocationPoint(String token, String tmcode, String lat, String lon, String speed, String altitude, String accuracy, String time, String puntnr, String afstand, String gemsnelh, String bearing, String snelheidweergave) {
            this.token = token; this.tmcode = tmcode; this.lat = lat; this.lon = lon; this.speed = speed; this.altitude = altitude; this.accuracy = accuracy; this.time = time; this.puntnr = puntnr; this.afstand = afstand; this.gemsnelh = gemsnelh; this.bearing = bearing; this.snelheidweergave = snelheidweergave;
        }
    }

    /**
     * Written only through widgetisalBezig(boolean) and read through getwidgetisalBezig(); it
     * starts as false.
     */
    private boolean widgetisalBezig;

    public boolean getwidgetisalBezig() {
        return widgetisalBezig;
    }

    public void widgetisalBezig(final boolean widgetisalbezigOK) {
        widgetisalBezig = widgetisalbezigOK;
    }

    //ALGEMEEN GEBRUIK
    public int dkleur;

    /**
     * This class never assigns dkleur, so it reads 0 unless another component writes the public
     * field first.
     */
    public int getDkleur() {
        return dkleur;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install has to run here, before onCreate, so that classes in secondary dex
        // files can be loaded when onCreate and later code touch them.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated processes, so on real devices the pool is not
        // shut down through this path.
        ThreadPoolManager.shutdown(); // ✅ Alleen bestaande thread pool sluiten
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance() returns this object to any component created after
        // this point.
        mInstance = this;
        FirebaseApp.initializeApp(this);
        IconCacheManager.initialize(this);
        // Field initializers run before onCreate and set this list to null, so this assignment is
        // what gives it a usable empty list.
        staande_mast_polyline_global = new ArrayList<>();
        Context context = mInstance;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        // An empty string means no UUID was stored yet; a new random one is then created and saved
        // with apply(), which writes asynchronously but updates the in-memory preferences at once.
        String uuid_string = pref.getString("uuid", "");
        String timestamp_routestring = "0";

        if (uuid_string.isEmpty()){uuid_global = UUID.randomUUID().toString();
            editor.putString("uuid", uuid_global);
            editor.apply();}
        else {uuid_global = uuid_string;}

        // A missing key yields "0", the same value the field already has, so only a stored
        // timestamp changes anything.
        try {timestamp_routestring = pref.getString("timestamproute", "0");timestamproute_global = timestamp_routestring;} catch (Exception c){}

        // If the system setting cannot be read, the exception is swallowed and fontScale keeps its
        // initial 1.0f.
        try {fontScale = Settings.System.getFloat(getContentResolver(), Settings.System.FONT_SCALE);} catch (Exception c){}

        // Controleer op internetverbinding
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which is treated as
        // not connected, so no probes start.
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        boolean isConnected = netInfo != null && netInfo.isConnectedOrConnecting();

        //Zeg in welke server hij moet kijken
        boolean forceremapen=pref.getBoolean("oude_kaart_gebruiken", false);
        // A stored "use old map" choice fixes the tile server right away; otherwise, with no
        // connection, the field keeps its declared default.
        if (forceremapen) {
            tileserver="https://weathersite.example/topo/tileserver_kadaster.php?app=ja&xy=";
        } else {
            if (isConnected) {
                // The callback runs after the HEAD probe finishes, normally on a common-pool
                // thread after onCreate has returned, so code reading tileserver earlier still
                // sees the default.
                checkBeschikbaarheid().thenAccept(resultaat -> {

                    // The probe returns the mirror address only when it got HTTP 200; any other
                    // status or an IOException selects the fallback tile server.
                    if (resultaat.equals("https://mirrorsite.example")) {
                        tileserver = "https://mirrorsite.example/tiles/tileserver_eu.php?app=ja&xy=";
                    } else {
                        tileserver = "https://fallbacksite.example/tiles/tileserver_eu_slte.php?app=ja&xy=";
                    }
                });
            }
        }

        if (isConnected) {
            checkBeschikbaarheidWaterkaartnet().thenAccept(resultaat -> {
                // Same pattern as the tile server: servernaam keeps its declared default until the
                // probe completes, and stays at it when offline.
                servernaam = resultaat;
            });
        }

        // getAppContext() returns null until this line has run.
        application_context=getApplicationContext();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean gekochtb = sharedPref.getBoolean("gekocht", false);
        int scannerteller = sharedPref.getInt("teller", 0);
        // Validity is stored in epoch seconds, and geldigtsec is now in seconds. For example,
        // geldigtot 1000 and now 1500 give verschil -500, meaning expired. A missing key gives 0,
        // so verschil is always negative.
        long geldigtot = sharedPref.getLong("aankoop_geldigtot", 0);
        String wk_abo_geldigtot = sharedPref.getString("wk_abo_geldig_tot", "");
        long geldigtsec = System.currentTimeMillis() / 1000;
        long verschil = geldigtot - geldigtsec;

        // Four cases. Purchased and still valid: eerstekeer false, no listener. Purchased but
        // expired: eerstekeer false, listener set. Not purchased and counter below 10: eerstekeer
        // true, listener set. Not purchased and counter 10 or more: nothing happens and eerstekeer
        // keeps its default true.
        if (gekochtb || scannerteller<10) {
            if (gekochtb){eerstekeer=false;if (verschil<0){BillingHelper.getInstance(this).setBillingHelperListener(this);}}
            else {
                eerstekeer=true;
                BillingHelper.getInstance(this).setBillingHelperListener(this);
            }
        }

//Neem alle drawable resources op, om ze later op te kunnen zoeken
        try {
            // Reflection over the generated R.drawable class; each field is a static int, so
            // getInt(null) reads its resource ID, and imageResourceMap_global can then resolve a
            // drawable by its name.
            Field[] drawableFields = R.drawable.class.getDeclaredFields();
            for (Field field : drawableFields) {
                try {
                    int resourceId = field.getInt(null);
                    String resourceName = field.getName();
                    imageResourceMap_global.put(resourceName, resourceId);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }

        //Taal instellen   // Initialize language settings
        LanguageHelper.setLocale(this, LanguageHelper.getLocale(this));
    }

    // Returns the Application context
    public static Context getAppContext() {return application_context;}

    /**
     * synchronized only guards this read; before onCreate has run it returns null.
     */
    public static synchronized Globals getInstance() {
        return mInstance;
    }

    private static Globals mInstance;
    private static Context application_context;
    public AlertDialog alertdialog_houder_rpmanager;
    private HoofdActivity hoofdActivityInstance;
    public RouteplannerManager routeplannerManager;
    public ImageView fotoafbeelding_uploader_global;
    public Bitmap foto_global;
    public boolean hasValidSurface_auto_global;
    public MapView mapview_global;
    public MapEventsOverlay overlayEvents_global;
    public List<Integer> instructieIndices;

    /**
     * Stores the reference as given; getHoofdActivity returns whatever was set last, or null if
     * nothing was set.
     */
    public void setHoofdActivity(HoofdActivity hoofdActivity) {
        this.hoofdActivityInstance = hoofdActivity;
    }

    public HoofdActivity getHoofdActivity() {
        return hoofdActivityInstance;
    }

    public void setRouteplannerManager(RouteplannerManager routeplannerManager) {
        this.routeplannerManager = routeplannerManager;
    }

    public RouteplannerManager getRouteplannerManager() {
        return routeplannerManager;
    }

    private RequestQueue mRequestQueue;

    /**
     * Created lazily on first use and bound to the application context, so it lives for the whole
     * process rather than for one activity.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;}

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // TextUtils.isEmpty also accepts null, so a null or empty tag falls back to TAG.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);}

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);}

    /**
     * Does nothing if no request was ever queued, because the queue is created only by
     * getRequestQueue.
     */
    public void cancelPendingRequests(Object tag) {if (mRequestQueue != null) {
        mRequestQueue.cancelAll(tag);}}

    public static void setMargins (View v, int l, int t, int r, int b) {
        // Only views whose layout params support margins are changed; for other views the call has
        // no effect. requestLayout makes the new margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();}}

    /**
     * Returns the display width in pixels as reported by Display.getSize, and the orientation at
     * call time decides which side that is.
     */
    public static int schermbreedte( Context context ) {
        Display display; int width;
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        return width;}

    public static int getTextViewHeight(TextView textView, int width) {
        Display display = ((WindowManager) textView.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // The width limit is the display width minus the given width, so the argument is the
        // horizontal space used by other content. For example, a 1080 px display and width 200 let
        // the text wrap within at most 880 px, with no height limit.
        textView.measure(View.MeasureSpec.makeMeasureSpec(point.x - width, View.MeasureSpec.AT_MOST),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return textView.getMeasuredHeight();}

    public static boolean IsDitEenTablet(Context context) {
        // Verify if the screen layout is extra large
        boolean screenisxcreader = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        String devicemodel=Build.DEVICE;
        double tabletsizediagonaal=tabletSize(context);
        boolean diagonaalinrangetablet;
        // Bounds are exclusive: a diagonal of 8.0 inches counts as a tablet, while 7.0 or 10.1
        // does not unless the screen is xlarge or the device code is in the list below.
        diagonaalinrangetablet=tabletsizediagonaal>7 && tabletsizediagonaal<10;
        boolean diagonaalformaateinder=(diagonaalinrangetablet || screenisxcreader);
        //diagonaal tablet kleiner 7 of groter 10 blijft vals
        // Verify if the device is a known tablet
        return  diagonaalformaateinder ||
                devicemodel.equals("GT-P6800") || devicemodel.equals("GT-P6810")||
                devicemodel.equals("SM-T310") || devicemodel.equals("SM-T211")||
                devicemodel.equals("ME371MG") || devicemodel.equals("lt01wifi") ||
                devicemodel.equals("razorg") || devicemodel.equals("razor") ||
                devicemodel.equals("manta") || devicemodel.equals("grouper");
    }

    // Function to calculate device size
    public static double tabletSize(Context context) {
        // Diagonal in inches from pixels divided by dpi per axis. For example, 1200 x 1920 px at
        // 240 dpi gives 5 x 8 inches and sqrt(25 + 64) ≈ 9.43. Any failure returns 0, which lies
        // outside the tablet range.
        try {
            // Compute screen size
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float screenWidth  = dm.widthPixels / dm.xdpi;
            float screenHeight = dm.heightPixels / dm.ydpi;
            // Calculate diagonal size
            return Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));
        } catch(Throwable t) {
            return 0;
        }
    }

    /**
     * Builds compact degree-minute text. Location.convert(52.1017, FORMAT_MINUTES) gives
     * "52:6.102", because 0.1017 × 60 = 6.102, so the minutes become "6". With lon 5.1795 the
     * result is "N52°6'E5°10'". Minutes are not zero-padded. The split accepts both '.' and ','
     * because the decimal separator depends on the locale. Any exception yields "0".
     */
    public static String convert(double lat, double lon) {
        String uitkomst;
        try {
            StringBuilder builder = new StringBuilder();
            if (lat < 0) {builder.append("S");} else {builder.append("N");}
            String latitude = Location.convert(Math.abs(lat), Location.FORMAT_MINUTES);
            String[] latitudeSplit = latitude.split(":");
            builder.append(latitudeSplit[0]).append("°");
            String minuten = latitudeSplit[1];
            // Only the whole minutes are appended; the decimals (their number varies) are dropped.
            minuten = minuten.split("[.,]")[0];
            builder.append(minuten).append("'");
            if (lon < 0) {builder.append("W");} else {builder.append("E");}
            String longitude = Location.convert(Math.abs(lon), Location.FORMAT_MINUTES);
            String[] longitudeSplit = longitude.split(":");
            builder.append(longitudeSplit[0]).append("°");
            String minuten2 = longitudeSplit[1];
            minuten2 = minuten2.split("[.,]")[0];
            builder.append(minuten2).append("'");
            uitkomst=uitkomst=builder.toString();
        } catch (Exception e) {
            uitkomst="0";
        }
        return uitkomst;
    }

    //Globals
    public String tileserver = "https://mapsite-de.example/tiles/tileserver_eu.php?app=ja&xy=";
    public String servernaam = "https://mainsite.example";
    public String Hiresradar = "https://weathersite.example/weer/weerimg.php?pagina=Radar";
    public String HiresradarTemp = "https://weathersite.example/weer/weerimg.php?pagina=RadarTemp";
    public String HiresradarBliksem = "https://weathersite.example/weer/weerimg.php?pagina=RadarBliksemWaterkaart";
    public String HiresradarWindS = "https://weathersite.example/weer/weerimg.php?pagina=RadarWindS";
    public String HiresradarWindB = "https://weathersite.example/weer/weerimg.php?pagina=RadarWindB";
    public String Buienradar = "https://weathersite.example/weer/weerimg.php?pagina=BuienradarThru";
    public String BuienradarToekomst = "https://weathersite.example/weer/weerimg.php?pagina=Weerslag";
    public String DWDradar = "https://weathersite.example/weer/de-weerimg.php?pagina=RadarBliksemWaterkaartDE";
    public double globalLat = 52.1017, globalLon = 5.1795, globalLatGPS = 52.1017, globalLonGPS = 5.1795;
    public String globalPlaats = "-";
    public boolean global_gekocht=false;
    public String globalLatMonitor = "52.1017", globalLonMonitor = "5.1795";
    public String globalcogWaarde = "---";
    public boolean globalKoerslijnzichtbaar=false;
    public boolean kaartvolgenjaneeglobal=false;
    public float vorige_gpsbearing_global=0;
    public boolean DTGlijnzichtbaar_global=false;
    public boolean DTGprikkenbegonnen=false;
    public boolean DTGactief_global=false;
    public String globaldtgWaarde = "---";
    public GeoPoint dtg_icoon_positie_global=null;
    public boolean dtg_in_zeemijl=false;
    public Polyline dtgLijn_global = null;

    /**
     * Read by slaWaardeOp: when it is false, a result with no purchase opens the purchase dialog
     * with the expired flag.
     */
    public boolean eerstekeer=true;
    private Purchase purchase_waarde=null;
    public boolean nmachtmodus_actief_global=false;
    public String routebestemming_naam_global="Locatie";
    public boolean routeplanner_actief_global=false;
    public boolean startrouteplannen_global=false;
    public boolean startpuntgezet_global=false;
    public boolean nokken_met_routeplannen_global=false;
    public String timestamproute_global="0";

    // Simple Plotting mode
    public boolean simplePlottingMode_global=false;
    public java.util.List<org.osmdroid.util.GeoPoint> simpleRoutePoints_global=new ArrayList<>();
    public java.util.List<Marker> simpleRouteMarkers_global=new ArrayList<>();
    public Polyline simpleRoutePolyline_global=null;

    //vasthouden van informatie selectie markers en polygonen etc...
    public String diepgangschip_global="";
    public String hoogteschip_global="";
    public GeoPoint startpuntroute_global = new GeoPoint(0.0, 0.0);
    public GeoPoint eindpuntroute_global = new GeoPoint(0.0, 0.0);
    public Marker startpuntannotation=null;
    public Marker eindpuntannotation=null;
    public Marker startpuntroutetrackerannotation=null;
    public Marker wpannotation=null;

    //Windbord
    public String temp_global = "";
    public String windr_global="";
    public String windms_global="";
    public String windb_global="";
    public String windk_global="";
    public String windkmh_global="";
    public boolean naisdoorgeven=false;
    public boolean blauwe_of_groene_led=false;
    public String naamschip_global="";
    public String lengteschip_global="";
    public String breedteschip_global="";
    public String mmsischip_global="";
    public String enischip_global="";
    public int scheepstype_global=0;

    public String uuid_global = "";
    public float gpsspeed_global = 0;
    public long laatste_naisupdate_global=0;
    public double laatste_lat_global=0.0;
    public double laatste_lon_global=0.0;

    //Waypointfactory
    public List<GeoPoint> waypointlist= new ArrayList<>();

    //routearray
    public ArrayList<GeoPoint> routearray_global=new ArrayList<>();

    //Routeplanning
    public String length_route_global="";
    public ArrayList<String> water_passes_array_global=new ArrayList<>();
    public JSONArray json_water_passes_array_global=new JSONArray();
    public List<String> operatingtimes_id_global= new ArrayList<>();

    public ArrayList<GeoPoint> bruggen_sluizen_locaties_array_global=new ArrayList<>();
    public Polyline routepolyline_global=null;
    /**
     * Null until onCreate replaces it with an empty list.
     */
    public List<Polyline> staande_mast_polyline_global=null;
    public Polyline staande_mast_polyline_global_enkele_lijn=null;

    // GPX route --------------------------------
    public java.util.ArrayList<org.osmdroid.util.GeoPoint> gpxroutearray_global = new java.util.ArrayList<>();
    public org.osmdroid.views.overlay.Polyline gpxroutelijn_global = null;
    public org.osmdroid.views.overlay.Marker gpx_start_marker_global = null;
    public org.osmdroid.views.overlay.Marker gpx_eind_marker_global = null;
    // promptvariabelen
    public String parameters_opgeslagen_route = "";
    public String parameters_nieuwe_route = "";
    //Contextvariabele voor dialogroutes
    public Context dialogroutes_context = this;
    //Contextvariabele voor hoofdactivity
    public Context hoofdactivity_context = this;
    public GeoPoint moderatiepunt=new GeoPoint(0.0, 0.0);
    public GeoPoint toevoegpunt=new GeoPoint(0.0, 0.0);

    public float fontScale=1.0f;

    public String userLang_global = "nl";
    /**
     * Filled once in onCreate from R.drawable. A name that is not found returns null from get, not
     * 0.
     */
    public Map<String, Integer> imageResourceMap_global = new HashMap<>();

    public MapView mapview_auto_global=null;
    public DatabaseHelperWaterkaart db_water_auto_global=null;
    public LocationHandler locationHandler_global=null;
    public List<WK_MapScreen.TurnInstruction> instructies_global=null;
    public double huidigeInstructieAfstand=0.0;
    public double totaleAfstandResterend=0.0;
    public NavigationManager navigationManager_global=null;
    public GeoPoint bijgewerkt_startpunt=null;
    public boolean turn_by_turn_auto_actief=false;

    /** Notifies other parts of the app that a database entry should be deleted,
     * via a LocalBroadcast. */
    public void databaseEntryVerwijderenG(String token) {
        // The action "dbEntryVerwijderen" and the extra key "Token" must match what the receivers
        // register for; LocalBroadcastManager delivers only inside this process.
        Intent intent = new Intent("dbEntryVerwijderen");
        intent.putExtra("Token", token);
        LocalBroadcastManager.getInstance(mInstance).sendBroadcast(intent);
    }

    @Override
    public void onPurchaseResult(boolean isSubscribed) {slaWaardeOp(isSubscribed);}

    private void showToastBilling(final String message) {
        Toast.makeText(getAppContext(), message, Toast.LENGTH_LONG).show();}

    @Override
    public void onPurchaseFailure(BillingResult billingResult) {
    }

    @Override
    public void onPurchaseSuccess() {
    }

    /**
     * When gekocht is false and a stored validity string exists, it is parsed as epoch seconds. If
     * it still lies in the future, gekocht becomes true and global_gekocht is set. For example,
     * tot 2000 and now 1500 count as purchased. A string that cannot be parsed is ignored and
     * leaves gekocht false. Note that a true argument itself does not set global_gekocht.
     */
    public void slaWaardeOp(boolean gekocht){Context context = Globals.getAppContext();
        Log.i(TAG,"NUMMER 11 abo, sla waarde op" + gekocht + eerstekeer);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPref.edit();
        String wk_abo_geldigtot=sharedPref.getString("wk_abo_geldig_tot", "");
        if (gekocht ||  wk_abo_geldigtot.equals("")){
            Log.i(TAG,"Geen WK abo GEVONDEN, sla waarde op" + gekocht);
        } else {
            try{
                long nu=System.currentTimeMillis() /1000;
                long tot=Long.parseLong(wk_abo_geldigtot);
                if (nu<tot){
                    System.out.println("WK abo gevonden, verschil tijdsstamps " + ((nu - tot)));
                    try {
                        global_gekocht=true;
                    }catch (Exception e) {}
                    gekocht=true;
                }}catch (Exception e) {}
        }
        // The final flag is persisted before any dialog starts, so the next onCreate reads this
        // result.
        editor.putBoolean("gekocht", gekocht);
        editor.apply();
        if (!gekocht) {
            if (!eerstekeer) { //Dit was geen eerste keer, dus de abo is afgelopen, laat dit zien
                Intent intent = new Intent(context, DialogKopen.class);
                intent.putExtra("aboAfgelopen", true);
                intent.putExtra("enthousiasteopwaardeerder",false);
                // NEW_TASK is required because the context is the application context, not an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }}
        if(purchase_waarde!=null) {
            try {
                // Purchase time in milliseconds is converted to seconds, and 31556926 seconds
                // (about 365.24 days) is added as the stored validity end.
                long purchaseDate= (purchase_waarde.getPurchaseTime() / 1000) + 31556926;
                long geldigtsec= System.currentTimeMillis() /1000;
                Log.i(TAG,"CHECK " + String.valueOf((purchaseDate)));
                editor.putLong("aankoop_geldigtot", purchaseDate);
                editor.apply();
            }catch (Exception e) {}}}

    /**
     * A HEAD request with a 2-second connect timeout runs on the common fork-join pool, because no
     * executor is given. Only status 200 returns the mirror; all other outcomes return the
     * fallback, and the connection is closed in finally either way.
     */
    private CompletableFuture<String> checkBeschikbaarheid() {
        return CompletableFuture.supplyAsync(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL("https://mirrorsite.example").openConnection();
                conn.setRequestMethod("HEAD");
                conn.setConnectTimeout(2000);

                conn.connect();
                int response = conn.getResponseCode();
                if (response == 200) {
                    return "https://mirrorsite.example";
                } else {
                    return "https://fallbacksite.example";
                }
            } catch (IOException e) {
                return "https://fallbacksite.example";
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }

    /**
     * Same probe as checkBeschikbaarheid but for the main server: HTTP 200 keeps the main address,
     * while any other status or an IOException returns the backup address.
     */
    private CompletableFuture<String> checkBeschikbaarheidWaterkaartnet() {
        return CompletableFuture.supplyAsync(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL("https://mainsite.example").openConnection();
                conn.setRequestMethod("HEAD");
                conn.setConnectTimeout(2000);

                conn.connect();
                int response = conn.getResponseCode();
                if (response == 200) {
                    return "https://mainsite.example";
                } else {
                    return "https://backupsite.example";
                }
            } catch (IOException e) {
                return "https://backupsite.example";
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }

    public static boolean isTablet(Context context) {
        // Looser than IsDitEenTablet: large or xlarge screen layouts count as a tablet, with no
        // diagonal check and no device list.
        int screenLayout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return (screenLayout == Configuration.SCREENLAYOUT_SIZE_LARGE || screenLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE);
    }

    // Deze functie laat een bericht zien
    public static void showToast(final int tekstId, final int type, final Context context) {
        // LayoutInflater moet een Activiteitscontext hebben die een thema heeft toegepast. Toepassingscontext werkt niet
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with a null root drops the layout params of the custom_toast root view; the
        // Toast window sizes the view instead.
        View layout = inflater.inflate(R.layout.custom_toast, null);
        ImageView image = layout.findViewById(R.id.image);

        // Only type 0 sets an icon; any other type keeps whatever image the layout defines.
        if (type==0) {
            image.setImageResource(R.drawable.grote_iconen_heiter);
        }

        TextView text = layout.findViewById(R.id.text);
        text.setText(tekstId);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);

        toast.setView(layout);
        toast.show();
    }

    /**
     * Each run hides the view, fades it in over 500 ms, then after 1500 ms fades it out over 1000
     * ms. onAnimationEnd starts the next run with the counter raised by one until it reaches 10.
     * Starting with twee 0 gives runs for 0 through 9, ten in all; a start value of 9 or more
     * gives one run.
     */
    public static void animate(final TextView imageView, final int twee) {
        imageView.setVisibility(TextView.INVISIBLE);
        Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        fadeInAnimation.setDuration(500);
        Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimation.setStartOffset(1500);
        fadeOutAnimation.setDuration(1000);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeInAnimation);
        animation.addAnimation(fadeOutAnimation);
        animation.setRepeatCount(10);
        imageView.setAnimation(animation);

        final int eentwee=twee+1;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (eentwee<10) {
                    animate(imageView,eentwee);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }
}
