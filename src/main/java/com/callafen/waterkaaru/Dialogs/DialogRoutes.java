/*
 * Activity that lists stored tracks and routes, imports GPX files into the database, draws a
 * chosen track on the shared map, and exports a track as a shareable GPX file. On creation it
 * loads the session list on a single-thread executor and posts the rows back to the main thread,
 * where a SpecialAdapter fills the RecyclerView. The adapter calls back through onRoutekaartClick
 * and onCloseDialog, and a local broadcast with action dbEntryVerwijderen deletes a row and then
 * reloads the list. Imports come from the document picker or from a URI in the launching intent:
 * uploadGPX parses the file twice, writes a session row under a fresh random token, and hands the
 * points to DatabaseHelper together with a reload runnable. Map drawing and export read the stored
 * points by token, keep the drawn overlays in fields of the Globals application object, and share
 * a generated file through FileProvider.
 */
package com.callafen.waterkaaru.Dialogs;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Paint;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.core.Globals;
import com.callafen.waterkaaru.databinding.DialogRoutesBinding;
import com.callafen.waterkaaru.helpers.CustomInfoWindowTracks;
import com.callafen.waterkaaru.helpers.DatabaseHelper;
import com.callafen.waterkaaru.helpers.LanguageHelper;
import com.callafen.waterkaaru.helpers.SecurePreferences;
import com.callafen.waterkaaru.helpers.SpecialAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Implements the SpecialAdapter click callbacks, so each list row can ask this activity to draw
 * its route on the map or to close the screen.
 */
public class DialogRoutes extends AppCompatActivity implements SpecialAdapter.OnRoutekaartClickListener {

    private DialogRoutesBinding binding;

    private static final String TAG = "DialogRoutes TAG";
    private static final int MESSAGE_CLOSE_DIALOG = 1;

    /**
     * A single worker thread, so list loads and route loads run one at a time in the order they
     * are submitted; onDestroy shuts it down, and tasks submitted after that are rejected.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Background runnables post every view and map change through this handler, because views may
     * only be touched on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted map work reads this reference and checks isFinishing, so it does not draw for an
     * activity that is closing.
     */
    private final WeakReference<DialogRoutes> activityRef = new WeakReference<>(this);

    @Override
    protected void attachBaseContext(Context newBase) {
        // Copies the incoming configuration and caps its font scale before the base context is
        // attached, so every resource lookup sees the capped value; for example, 1.3 becomes 1.2,
        // while 1.0 or 1.2 is left unchanged.
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        if (configuration.fontScale > 1.2) { // Beperk de schaal
            configuration.fontScale = (float) 1.2;
        }
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }

    /**
     * Parallel lists filled only by samenstellenGPX: index i in each list belongs to the same
     * stored point, so they must always be appended together and cleared together.
     */
    ArrayList<GeoPoint> geoPointsArray = new ArrayList<>();
    List<String> tijdenArray = new ArrayList<String>();
    List<String> snelheidsArray = new ArrayList<String>();

    private Cursor trackmeCursor;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    private DatabaseHelper db;
    SecurePreferences securePrefs;

    SpecialAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Set to true before the header check in samenstellenGPX, so each export writes the XML
     * header, gpx, metadata, trk and trkseg openings exactly once.
     */
    private boolean isFirstTime = true;

    /**
     * Shared between the picker result, the launching intent and uploadGPX, which reads it instead
     * of taking a parameter; it must therefore be set before uploadGPX runs.
     */
    private Uri selectedFileUri = null;

    /**
     * Called by the adapter with a row's token; drawing starts on the executor, so this returns at
     * once.
     */
    @Override
    public void onRoutekaartClick(String token) {
        routekaartOpenenen(token, this);
    }

    @Override
    public void onCloseDialog() {
        finish();
    }

    View.OnClickListener buttonOKOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            finish();
        }
    };

    //Het bestand hebben we geselecteerd, nu gaan we de URI ophalen
    private final ActivityResultLauncher<Intent> openFileLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // Runs only when the picker returns RESULT_OK with a data intent; a cancelled
                // picker leaves selectedFileUri unchanged.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        selectedFileUri = data.getData();
                        Log.d(TAG, "Geselecteerd bestand URI: " + selectedFileUri);

                        String mimeType = getContentResolver().getType(selectedFileUri);
                        Log.d(TAG, "MIME-type: " + mimeType);

                        // Only these four MIME types start the import. A provider that reports a
                        // null or other type, such as text/plain, only gets an error log, because
                        // equals on a constant string is simply false for null.
                        if ("application/gpx+xml".equals(mimeType) ||
                                "application/xml".equals(mimeType) ||
                                "application/octet-stream".equals(mimeType) ||
                                "text/xml".equals(mimeType)) {
                            uploadGPX();
                        } else {
                            Log.e(TAG, "Geen GPX-bestand geselecteerd (verkeerd MIME-type)");
                        }
                    }
                }
            });

    View.OnClickListener buttonGpxVindenOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // Uses the default domain for any language other than de or en; the two checks below
            // only replace it for those two language codes.
            String domein = "maps-nl.example";

            //ander domein bij taal Duitse locale
            if (((Globals) getApplication()).userLang_global.equals("de")) {
                domein = "maps-de.example";
            }

            //ander domein bij taal Engelse locale
            if (((Globals) getApplication()).userLang_global.equals("en")) {
                domein = "maps-en.example";
            }

            String url = "https://" + domein + "/gids/GPX-vaarroutes.php";
            Intent browserintent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserintent);
            // Closes this screen after handing the link to the browser, so returning from the
            // browser does not show the list again.
            finish();
        }
    };
    View.OnClickListener buttonGPXUploadenOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // setType must still be given for ACTION_OPEN_DOCUMENT; the wildcard type together
            // with EXTRA_MIME_TYPES limits the picker to the four listed types, and the result
            // handler checks the reported type again.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");

            String[] mimeTypes = {"application/gpx+xml", "application/xml", "text/xml", "application/octet-stream"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

            openFileLauncher.launch(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LanguageHelper.getEnUpdateLocale(getApplicationContext());

        binding = DialogRoutesBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Lets the window extend past the system bar areas, so the dimmed background covers the
        // whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        //Als entry door derden wordt opgestart, dan willen we de gekozen route opstarten
        Intent intent = getIntent();
        // A URI in the launching intent (for example, when another app opens a GPX file with this
        // activity) is imported straight away. This runs before db is set below, which is why
        // haalTokenOp fetches the DatabaseHelper when db is still null.
        if (intent != null && intent.getData() != null) {
            selectedFileUri = intent.getData();

            try {
                // getType can throw SecurityException when the caller's URI permission does not
                // cover this app; that case shows a toast instead of crashing onCreate.
                String mimeType = getContentResolver().getType(selectedFileUri);
                if ("application/gpx+xml".equals(mimeType) ||
                        "application/xml".equals(mimeType) ||
                        "application/octet-stream".equals(mimeType) ||
                        "text/xml".equals(mimeType)) {
                    uploadGPX();
                }
            } catch (SecurityException e) {
                Log.e(TAG, "SecurityException bij toegang tot URI: " + e.getMessage());
                Toast.makeText(this, R.string.geen_toegang_tot_bestand, Toast.LENGTH_SHORT).show();
            }
        }

        // An extra value of 1 fades the background in; any other value, or a missing extra
        // (default 0), sets the final dimmed color at once.
        if (getIntent().getIntExtra("welkelayout", 0) == 1) {
            // Fade in het scherm
            int cyan = ContextCompat.getColor(getApplicationContext(), R.color.transparant);
            int blue = ContextCompat.getColor(getApplicationContext(), R.color.semitransparant_donker);
            // ArgbEvaluator blends each ARGB channel separately, so the background moves from the
            // transparent color to the dark semi-transparent color over 3000 ms, starting after a
            // 200 ms delay.
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), cyan, blue);
            colorAnimation.setDuration(3000); // milliseconds
            colorAnimation.setStartDelay(200);
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    binding.hoofdlayout.setBackgroundColor((int) animator.getAnimatedValue());

                }
            });
            colorAnimation.start();
        } else {
            binding.hoofdlayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.semitransparant_donker));
        }

        securePrefs = new SecurePreferences(getApplicationContext(), "TrackMePreferences", "YOUR_SECURE_PREFS_KEY", true);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();

        // Initialiseer DatabaseHelper met de context
        db = DatabaseHelper.getInstance(getApplicationContext());
        Log.d("DialogRoutes", "onCreate: db = " + db);

        binding.buttonOk.setOnClickListener(buttonOKOnClickListener);
        binding.buttonGpxUploaden.setOnClickListener(buttonGPXUploadenOnClickListener);
        binding.buttonGpxVinden.setOnClickListener(buttonGpxVindenOnClickListener);

        // get a reference to the recyclerView in dialog_routes.xml
        recyclerView = findViewById(R.id.my_recycler_view);

        // set a LinearLayoutManager with default vertical orientation
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The adapter is not set here; dbOphalenRunnable attaches it after the list has been
        // loaded on the executor, and an empty result shows the placeholder instead.
        recyclerView.setLayoutManager(linearLayoutManager);

        // call to methode om tijden en snelheidsrecords uit de database te halen
        executor.execute(new dbOphalenRunnable(db, this.getApplicationContext()));

        ((Globals) getApplication()).dialogroutes_context = getApplicationContext();
    }

    //-----------------------------------------------------------------------------------------------------------------
    // om routes uit eigen archief is geselecteerd en om via derden geinstalleerde route op te starten
    //-----------------------------------------------------------------------------------------------------------------
    public void uploadGPX() {
        // Import entry point for both the picker and the launching intent. It runs on the caller's
        // thread, which is the main thread in both cases, while the database writes are left to
        // DatabaseHelper.
        if (selectedFileUri == null) {
            Log.e(TAG, "Geen bestand geselecteerd om te uploaden.");
            return;
        }

        InputStream inputStream = null;
        try {
            // Open InputStream van de geselecteerde URI
            inputStream = getContentResolver().openInputStream(selectedFileUri);

            // Namespace processing is off, so getName returns the plain element names such as trk,
            // name and trkpt, which the string comparisons below rely on.
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(inputStream, null);

            // Eerste pass: Tracknaam ophalen
            String trackName = getTrackName(parser);
            // The first pass reads the stream past the name, so the stream is closed here and the
            // file is opened again for the point pass.
            inputStream.close();

            // Als er geen geldige tracknaam is gevonden, vervang deze door "-" zodat er wat gewenste in de dbase wordt gezet
            if (trackName == null || trackName.equals("Geen naam")) {
                // The "-" placeholder is stored as the session name when no track or route name
                // was found, or when the name held only a date and time.
                Log.i(TAG, "Geen geldige tracknaam gevonden.");
                trackName = "-";
            }

            // Token ophalen en schrijven in de database
            String token = haalTokenOp(trackName);

            // Tweede pass: GPX-punten verwerken
            inputStream = getContentResolver().openInputStream(selectedFileUri);
            // setInput on a new stream resets the same parser, so parseGPX starts again at
            // START_DOCUMENT.
            parser.setInput(inputStream, null);
            parseGPX(parser, token, trackName);
            inputStream.close();

        } catch (IOException | XmlPullParserException | NumberFormatException e) {
            // Invalid XML, I/O errors and coordinates that Double.parseDouble rejects are only
            // logged. The session row written by haalTokenOp is not removed here when the point
            // pass fails.
            Log.e(TAG, "Fout bij het verwerken van GPX-bestand: " + e.getMessage());
        } finally {
            // Closes the stream that is still open when an exception skipped the normal close;
            // closing a stream that was already closed is harmless here, and its IOException is
            // ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns the first name element found inside a trk or rte element, cleaned of a date-time
     * stamp; a name directly under gpx or metadata is ignored because neither flag is set there.
     * It returns at that name's end tag, so it reads no further than needed.
     */
    private String getTrackName(XmlPullParser parser) throws XmlPullParserException, IOException {
        int eventType = parser.getEventType();
        boolean inTrk = false;
        boolean inRte = false;
        boolean inName = false; // Houdt bij of we momenteel binnen een <name> tag zijn
        String name = null;

        // The loop ends either at the first qualifying name end tag or at END_DOCUMENT, in which
        // case null is returned.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String tagName = parser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("trk".equals(tagName)) {
                        inTrk = true;
                    } else if ("rte".equals(tagName)) {
                        inRte = true;
                    } else if ((inTrk || inRte) && "name".equals(tagName)) {
                        // inName is never reset, but that does not matter, because the method
                        // returns at the end tag of this same name element.
                        inName = true;
                    }
                    break;

                case XmlPullParser.TEXT:
                    // Als we binnen een <name> tag zijn, bewaar de tekst
                    if (inName) {
                        // Each TEXT event overwrites name, so only the last text piece seen before
                        // the end tag is kept.
                        name = parser.getText();
                    }
                    break;

                case XmlPullParser.END_TAG:
                    if ("trk".equals(tagName)) {
                        inTrk = false;
                    } else if ("rte".equals(tagName)) {
                        inRte = false;
                    } else if ((inTrk || inRte) && "name".equals(tagName)) {
                        // Controleer of name niet null is voordat we doorgaan
                        if (name != null) {
                            // Verwijder datum en tijd zoals "2024-11-25 19:18:35 CET"
                            name = name.replaceAll("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2} [a-zA-Z]+", "").trim();

                            // The regex removes a stamp such as 2024-11-25 19:18:35 CET from
                            // anywhere in the name, then trims it; a name that consisted only of
                            // such a stamp ends up empty and is reported as Geen naam.
                            if (name.isEmpty()) {
                                Log.d(TAG, "Geen naam");
                                return "Geen naam";
                            } else {
                                Log.d(TAG, "Naam van de track/route: " + name);
                                return name;
                            }
                        } else {
                            Log.d(TAG, "Geen naam");
                            return "Geen naam";
                        }
                    }
                    break;
            }
            eventType = parser.next();
        }
        // Reached only when no trk or rte contains a name element; uploadGPX treats null the same
        // as Geen naam.
        return null;
    }


    /**
     * Second pass: builds one LocationPoint for each trkpt or rtept that has both lat and lon,
     * numbering the points from 1 and giving each the cumulative distance in whole metres. It
     * writes all of them in a single database call.
     */
    private void parseGPX(XmlPullParser parser, String token, String trackName) throws XmlPullParserException, IOException {
        int eventType = parser.getEventType();
        // Altitude, bearing and speed are never read from the file, so every point stores "0" for
        // them; tijd keeps the last time read, so a point without its own time element inherits
        // the previous point's time.
        String lat = null, lon = null, tijd = "0", speed = "0", alt = "0", bearing = "0";
        String afstand = "0";
        int start = 0;
        // NaN marks that no earlier point exists yet, so the first point gets a distance of 0 and
        // no leg is measured for it.
        double previousLat = Double.NaN, previousLon = Double.NaN;

        Log.d(TAG, "trackName schrijven: " + trackName + "  token: " + token);

        List<Globals.LocationPoint> points = new ArrayList<>();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String tagName = parser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("trkpt".equals(tagName) || "rtept".equals(tagName)) { // Verwerk zowel trackpoint als routepoint
                        lat = parser.getAttributeValue(null, "lat");
                        lon = parser.getAttributeValue(null, "lon");

                        if (lat != null && lon != null) {
                            double currentLat = Double.parseDouble(lat);
                            double currentLon = Double.parseDouble(lon);

                            // Counts only points with both coordinates, so the point number stays
                            // consecutive even when a point without lat or lon is skipped.
                            start++;
                            if (!Double.isNaN(previousLat) && !Double.isNaN(previousLon)) {
                                float[] results = new float[1];
                                Location.distanceBetween(previousLat, previousLon, currentLat, currentLon, results);
                                double distance = results[0];
                                // The running total is rounded after every leg, so rounding
                                // carries forward: legs of 12.4 m and 7.7 m give "12" after the
                                // second point and then 12 + 7.7 = 19.7, stored as "20".
                                double totalDistance = Double.parseDouble(afstand) + distance;
                                afstand = String.valueOf(Math.round(totalDistance));
                            }

                            // Updated only after the distance is measured, so the next leg runs
                            // from this point.
                            previousLat = currentLat;
                            previousLon = currentLon;

                            // Voeg locatie toe aan de lijst
                            points.add(new Globals.LocationPoint(
                                    token,
                                    trackName,
                                    lat,
                                    lon,
                                    alt,
                                    bearing,
                                    "0",
                                    tijd,
                                    String.valueOf(start),
                                    afstand,
                                    speed,
                                    "0",
                                    "km"
                            ));
                        }
                    } else if ("time".equals(tagName) && !points.isEmpty()) {
                        // <time> staat binnen het punt, dus na zijn begintag: het hoort bij het laatst toegevoegde punt
                        tijd = parser.nextText();
                        // nextText reads the element's text and moves to its end tag; the value
                        // replaces the time that the newest point got from tijd when it was
                        // created.
                        points.get(points.size() - 1).time = tijd;
                    }
                    break;
            }
            // After END_DOCUMENT the whole list goes to schrijfGPXPunten together with a
            // dbOphalenRunnable, so the list on screen can be reloaded once the points are stored.
            eventType = parser.next();
        }
        // Schrijf alle punten naar de database
        // call to methode om tijden en snelheidsrecords uit de database te halen
        db.schrijfGPXPunten(points, new dbOphalenRunnable(db, this.getApplicationContext()));
    }


    private String haalTokenOp(String trackNaam) {
        // A new 5-character token is made for every import, so importing the same file twice
        // creates two separate sessions.
        String token = tmCodeGenereren(5);
        // Needed when uploadGPX runs from onCreate before db has been assigned there.
        if (db == null) {
            db = DatabaseHelper.getInstance(getApplicationContext());
        }
        // The session row is written before any points, under the same token that parseGPX puts
        // into every point.
        db.schrijfSessie(token, trackNaam, "");
        return token;
    }

    //deze methode genereert de tracCodeToken variable
    public static String tmCodeGenereren(int length) {
        // Builds a random string from the 62 characters 0-9, a-z and A-Z. Each draw of 0..61 is
        // shifted to its Unicode code: r = 5 gives 53 ('5'), r = 12 gives 99 ('c'), r = 40 gives
        // 69 ('E'). A length of 5 gives 62^5 = 916,132,832 possible tokens, and a length of 0
        // returns an empty string.
        SecureRandom random = new SecureRandom();
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            // Genereer een willekeurig getal tussen 0 en 61 inclusief
            int r = random.nextInt(62);
            // Converteer getal naar een unicode waarde en plaats deze in de array
            if (r < 10) {
                // Cijfers van '0' tot '9'
                r += 48;
            } else if (r < 36) {
                // Kleine letters van 'a' tot 'z'
                r += 87;  // 10 + 87 = 97, de unicode van 'a'
            } else {
                // Hoofdletters van 'A' tot 'Z'
                r += 29;  // 36 + 29 = 65, de unicode van 'A'
            }
            // Converteer getal naar een char en plaats deze in de array
            result[i] = (char) r;
        }
        // Converteer de array naar een String en retourneer het
        return new String(result);
    }

    /**
     * Deletes the session by token and then reloads the list so the row disappears. The delete
     * and then the reload run on DatabaseHelper's executor.
     */
    public void dbEntryVerwijderen(final String token) {
        // Any exception thrown while starting the delete is caught and dropped without a log, so a
        // failed delete leaves the list unchanged and shows nothing to the user.
        Log.d(TAG, "dbEntryVerwijderen: "+token);
        try {
            // call to methode om tijden en snelheidsrecords uit de database te halen
            db.verwijderRow(token, new dbOphalenRunnable(db, this.getApplicationContext()));
        } catch (Exception e) {
        }
    }

    //-------------------------------------------------------------------
    //                   ONTVANGEN VAN BROADCAST
    //-------------------------------------------------------------------
    //BroadcastReceiver om de messages te ontvangen
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The token arrives in the Token extra of a local broadcast with action
            // dbEntryVerwijderen, as registered in onResume.
            String boodschap = intent.getStringExtra("Token");
            dbEntryVerwijderen(boodschap);
        }
    };

    /**
     * Takes the MapView from the Globals application object, not from this activity's layout, so
     * the route is drawn on whatever map that field holds; when that field is null, the runnable
     * only logs.
     */
    public void routekaartOpenenen(final String token, Context c) {
        MapView mMapView = ((Globals) c.getApplicationContext()).mapview_global;
        executor.execute(new route_uit_dbOphalenRunnable(token, DatabaseHelper.getInstance(c), mMapView, c));
        Log.d("route_uit_dbOphalen", "doInBackground: mapview_global = " + ((Globals) c.getApplicationContext()).mapview_global);
    }

    /**
     * Reads the stored points for one token on the executor, keeps the valid coordinates, then
     * draws on the main thread an orange polyline with start and end markers and centres the map
     * on the first point. The drawn objects and the point list are kept in Globals fields.
     */
    class route_uit_dbOphalenRunnable implements Runnable {
        private String token;
        private DatabaseHelper db;
        private Context mContext;
        private MapView mMapView;

        public route_uit_dbOphalenRunnable(String token, DatabaseHelper db, MapView mMapView, Context context) {
            this.token = token;
            this.db = db;
            this.mMapView = mMapView;
            this.mContext = context;
        }

        @Override
        public void run() {
            Cursor locatieCursor = null;
            try {
                // Database operatie uitvoeren
                locatieCursor = db.getLocatiePunten(token);
                // A fresh list for each run; the posted drawing code and gpxroutearray_global both
                // use this same instance.
                ArrayList<GeoPoint> tempGpxRouteArray = new ArrayList<>();

                if (mMapView != null) {  // Controleer of mMapView niet null is
                    String lat, lon, tijd = "0", speed, snelgems = "0", alt, bearing, afstand = "0";
                    // Only the coordinate columns are needed for every row; the distance, average
                    // speed and time variables keep the value of the last row when the loop ends.
                    while (locatieCursor != null && locatieCursor.moveToNext()) {
                        lat = locatieCursor.getString(locatieCursor.getColumnIndexOrThrow("lat"));
                        lon = locatieCursor.getString(locatieCursor.getColumnIndexOrThrow("lon"));
                        snelgems = locatieCursor.getString(locatieCursor.getColumnIndexOrThrow("speedgems"));
                        speed = locatieCursor.getString(locatieCursor.getColumnIndexOrThrow("speed"));
                        alt = locatieCursor.getString(locatieCursor.getColumnIndexOrThrow("alt"));
                        tijd = locatieCursor.getString(locatieCursor.getColumnIndexOrThrow("vtijd"));
                        String puntnr = locatieCursor.getString(locatieCursor.getColumnIndexOrThrow("puntnr"));
                        bearing = locatieCursor.getString(locatieCursor.getColumnIndexOrThrow("bearing"));
                        afstand = locatieCursor.getString(locatieCursor.getColumnIndexOrThrow("afstand"));

                        try {
                            // Rows with an empty latitude, or with latitude exactly equal to the
                            // string 52.1017, are skipped; a coordinate that does not parse is
                            // logged and skipped without stopping the loop.
                            if (!lat.equals("") && !lat.equals("52.1017")) {
                                double doubleLat = Double.parseDouble(lat);
                                double doubleLon = Double.parseDouble(lon);
                                GeoPoint startPoint = new GeoPoint(doubleLat, doubleLon);
                                tempGpxRouteArray.add(startPoint);
                            }
                        } catch (Exception e) {
                            Log.e("route_uit_dbOphalen", "Error parsing coordinates", e);
                        }
                    }

                    // Opslaan van tempGpxRouteArray naar globale variabele
                    ((Globals) mContext.getApplicationContext()).gpxroutearray_global = tempGpxRouteArray;

                    // Copied into effectively final locals so the lambda can use them; they come
                    // from the last row, and stay "0" when the cursor had no rows.
                    String finalAfstand = afstand;
                    String finalSpeed = snelgems;
                    String finalTijd = tijd;
                    // The posted block runs after this method has returned and after the finally
                    // block has closed the cursor, so it uses only the copied strings and the
                    // point list.
                    mainHandler.post(() -> {
                        DialogRoutes activity = activityRef.get();
                        if (activity == null || activity.isFinishing()) {
                            Log.e("route_uit_dbOphalenRunnable", "Context is null or finishing");
                            return;
                        }
                        // Verifieer geldigheid van mMapView
                        if (mMapView == null) {
                            return;
                        }

                        // With no valid points, nothing is added to the map, but the map is still
                        // redrawn below.
                        if (!tempGpxRouteArray.isEmpty()) {
                            Paint paint = new Paint();
                            paint.setStrokeWidth(8);
                            paint.setColor(ContextCompat.getColor(mContext, R.color.ORANGE));
                            paint.setStyle(Paint.Style.STROKE);
                            paint.setStrokeCap(Paint.Cap.ROUND);
                            paint.setAntiAlias(true);

                            // Geodesic drawing and a null info window mean the line follows
                            // great-circle segments and shows no popup when tapped; the id
                            // gpx_polyline lets other code find this overlay.
                            Polyline routeLine = new Polyline(mMapView);
                            routeLine.setPoints(tempGpxRouteArray);
                            routeLine.getOutlinePaint().set(paint);
                            routeLine.setGeodesic(true);
                            routeLine.setInfoWindow(null);
                            routeLine.setId("gpx_polyline");
                            mMapView.getOverlayManager().add(routeLine);

                            ((Globals) mContext.getApplicationContext()).gpxroutelijn_global = routeLine;

                            // The start and end popups differ only in their first line; both show
                            // the total length in metres, the average speed and the total time
                            // taken from the last stored row.
                            String titelStart = mContext.getString(R.string.startpunt_route) + "\n" + mContext.getString(R.string.Totale_lengte) + " " + finalAfstand + " m\n" + mContext.getString(R.string.Gem_Snelheid_track) + " " + finalSpeed + "\n" + mContext.getString(R.string.knopen_track) + "\n" + mContext.getString(R.string.totale_tijd_track) + " " + finalTijd;
                            String titelEind = mContext.getString(R.string.eindpunt_route) + "\n" + mContext.getString(R.string.Totale_lengte) + " " + finalAfstand + " m\n" + mContext.getString(R.string.Gem_Snelheid_track) + " " + finalSpeed + "\n" + mContext.getString(R.string.knopen_track) + "\n" + mContext.getString(R.string.totale_tijd_track) + " " + finalTijd;
                            // When the time is empty or "0", the popups drop the speed and time
                            // lines and show only the length.
                            if (finalTijd.equals("") || finalTijd.equals("0")) {
                                titelStart = mContext.getString(R.string.startpunt_route) + "\n" + mContext.getString(R.string.Totale_lengte) + " " + finalAfstand + " m   \n";
                                titelEind = mContext.getString(R.string.eindpunt_route) + "\n" + mContext.getString(R.string.Totale_lengte) + " " + finalAfstand + " m   \n";
                            }

                            // Start and end markers use the same icon and label style; they differ
                            // only in position, id and popup text.
                            Marker startMarker = new Marker(mMapView);
                            startMarker.setPosition(tempGpxRouteArray.get(0));
                            startMarker.setIcon(ContextCompat.getDrawable(mContext, R.mipmap.start_routetracker_icoon));
                            startMarker.setTextLabelBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                            startMarker.setTextLabelFontSize(14);
                            startMarker.setTextLabelForegroundColor(ContextCompat.getColor(mContext, R.color.wit));
                            startMarker.setTitle(mContext.getString(R.string.gpx_track));
                            startMarker.setId("gpx_marker");
                            startMarker.setSnippet(titelStart);

                            Marker endMarker = new Marker(mMapView);
                            // For a single valid point the end marker sits on top of the start
                            // marker.
                            endMarker.setPosition(tempGpxRouteArray.get(tempGpxRouteArray.size() - 1));
                            endMarker.setIcon(ContextCompat.getDrawable(mContext, R.mipmap.start_routetracker_icoon));
                            endMarker.setTextLabelBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                            endMarker.setTextLabelFontSize(14);
                            endMarker.setTextLabelForegroundColor(ContextCompat.getColor(mContext, R.color.wit));
                            endMarker.setTitle(mContext.getString(R.string.gpx_track));
                            endMarker.setId("gpx_marker_eind");
                            endMarker.setSnippet(titelEind);

                            // Each marker gets its own CustomInfoWindowTracks linked back to it,
                            // so tapping one marker opens its own popup.
                            CustomInfoWindowTracks cInfoWindow_start = new CustomInfoWindowTracks(R.layout.custom_infowindow, mMapView, mContext);
                            cInfoWindow_start.setRelatedMarker(startMarker);
                            startMarker.setInfoWindow(cInfoWindow_start);

                            CustomInfoWindowTracks cInfoWindow_eind = new CustomInfoWindowTracks(R.layout.custom_infowindow, mMapView, mContext);
                            cInfoWindow_eind.setRelatedMarker(endMarker);
                            endMarker.setInfoWindow(cInfoWindow_eind);

                            // Returning true marks the tap as handled, so the map does its own
                            // default marker handling; an exception while showing the popup is
                            // swallowed with the same result.
                            startMarker.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
                                @Override
                                public boolean onMarkerClick(Marker infoWindow, MapView mapView) {
                                    try {
                                        infoWindow.showInfoWindow();
                                    } catch (Exception e) {
                                        return true;
                                    }
                                    return true;
                                }
                            });
                            endMarker.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
                                @Override
                                public boolean onMarkerClick(Marker infoWindow, MapView mapView) {
                                    try {
                                        infoWindow.showInfoWindow();
                                    } catch (Exception e) {
                                        return true;
                                    }
                                    return true;
                                }
                            });

                            // References to both markers go into Globals, where other code can
                            // reach them after this activity has closed.
                            mMapView.getOverlayManager().add(startMarker);
                            mMapView.getOverlayManager().add(endMarker);
                            ((Globals) mContext.getApplicationContext()).gpx_start_marker_global = startMarker;
                            ((Globals) mContext.getApplicationContext()).gpx_eind_marker_global = endMarker;

                            // Centreer kaart op startpunt van route
                            mMapView.getController().setCenter(tempGpxRouteArray.get(0));
                        }

                        // Forces a redraw so the new overlays or the new centre appear
                        // immediately.
                        mMapView.invalidate();
                    });
                } else {
                    Log.e("route_uit_dbOphalen", "MapView is null in Runnable");
                }
            } catch (Exception e) {
                Log.e("route_uit_dbOphalenRunnable", "Error in doInBackground", e);
            } finally {
                // Closes the cursor on every path, including when an exception occurred while
                // reading it.
                if (locatieCursor != null) {
                    locatieCursor.close();
                }
            }
        }
    }

    /**
     * Loads all sessions, turns each row into a map with the keys eersteregel, token, locatie and
     * gegevens, and posts the finished list to the main thread. It either shows the placeholder or
     * installs a new SpecialAdapter. The import, the delete and onCreate all use it to refresh the
     * list.
     */
    private class dbOphalenRunnable implements Runnable {
        private DatabaseHelper db;
        private Context context;

        public dbOphalenRunnable(DatabaseHelper db, Context context) {
            this.db = db;
            this.context = context;
        }

        @Override
        public void run() {
            Cursor cur = null;
            try {
                // Runs on the executor or on the thread DatabaseHelper uses for its callbacks,
                // never touching views until the post below.
                cur = db.getHeleLijst();
                final List<Map<String, Object>> list = new ArrayList<>();

                while (cur != null && cur.moveToNext()) {
                    String datum = cur.getString(cur.getColumnIndexOrThrow("datum"));
                    String tijd = cur.getString(cur.getColumnIndexOrThrow("tijd"));
                    String token = cur.getString(cur.getColumnIndexOrThrow("token"));
                    String locatie = cur.getString(cur.getColumnIndexOrThrow("locatie"));
                    String afstand = cur.getString(cur.getColumnIndexOrThrow("afstand"));
                    String snelgems = cur.getString(cur.getColumnIndexOrThrow("speedgems"));
                    String vtijd = cur.getString(cur.getColumnIndexOrThrow("vtijd"));
                    String tmcode = cur.getString(cur.getColumnIndexOrThrow("tmcode"));
                    // Shortens the stored duration and then keeps two 2-character pieces: "12 min.
                    // 34 sec." becomes "12 m 34 s", with substring(0,2) = "12" and substring(5,7)
                    // = "34", giving "12:34". A string shorter than 7 characters throws and
                    // becomes "".
                    vtijd = vtijd.replace("min.", "m");
                    vtijd = vtijd.replace("sec.", "s");

                    if (!vtijd.isEmpty() && !vtijd.equals("0")) {
                        try {
                            String stukvtijd = vtijd.substring(0, 2);
                            vtijd = stukvtijd + ":" + vtijd.substring(5, 7);
                        } catch (Exception e) {
                            vtijd = "";
                        }
                    }

                    // The date and time are joined as dd-MM-yyyy,HH:mm and reformatted for display
                    // in the device locale; a row that does not parse throws out of the loop to
                    // the outer catch, so no list is posted for that run.
                    datum = (datum + "," + tijd);

                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy,HH:mm", Locale.getDefault());
                    Date d = sdf.parse(datum);
                    sdf = new SimpleDateFormat("dd MMM y, H:mm", Locale.getDefault());
                    datum = sdf.format(d);

                    String gegevens;
                    // Read once per row; when the switch is true speeds get km/h, otherwise knp.
                    // The number itself is shown as stored.
                    boolean snelhschakelaar = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("snelhschakelaar", false);
                    if (snelhschakelaar) {
                        gegevens = afstand + " m, " + snelgems + " km/h, " + vtijd;
                    } else {
                        gegevens = afstand + " m, " + snelgems + " knp, " + vtijd;
                    }

                    // Zonder vaartijd blijft de tmcode staan
                    if (!vtijd.isEmpty() && !vtijd.equals("0")) {
                        // With a usable duration, the summary of distance, speed and time replaces
                        // the tmcode in the gegevens field; otherwise the row shows its tmcode.
                        tmcode = gegevens;
                    }

                    // These key names are what SpecialAdapter receives for each row.
                    HashMap<String, Object> maps = new HashMap<>();
                    maps.put("eersteregel", datum);
                    maps.put("token", token);
                    maps.put("locatie", locatie);
                    maps.put("gegevens", tmcode);
                    list.add(maps);
                }

                // Views are updated only on the main thread, and only after every row has been
                // read.
                mainHandler.post(() -> {
                    // The GPX-finding button is shown on an empty list only when the app language
                    // is nl.
                    if (list.isEmpty()) {
                        binding.placeholderGeenTracks.setVisibility(View.VISIBLE);
                        binding.buttonGpxVinden.setVisibility(View.VISIBLE);
                        if (!((Globals) getApplication()).userLang_global.equals("nl")) {
                            binding.buttonGpxVinden.setVisibility(View.GONE);
                        }
                    } else {
                        binding.placeholderGeenTracks.setVisibility(View.GONE);
                        binding.buttonGpxVinden.setVisibility(View.GONE);
                        // A new adapter is built on every reload instead of updating the old one,
                        // and this activity is passed in for the row callbacks.
                        adapter = new SpecialAdapter(getApplicationContext(), DialogRoutes.this, list);
                        adapter.setOnRoutekaartClickListener(DialogRoutes.this);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
                // Any failure, including a date that does not parse, is logged and leaves the list
                // on screen as it was.
                Log.e("dbOphalenRunnable", "Error in run", e);
            } finally {
                if (cur != null) {
                    cur.close();
                }
            }
        }
    }

    /**
     * Simply defers to the platform; both the OK button and the adapter's close callback end up
     * here.
     */
    @Override
    public void finish() {
        super.finish();
    }


    //-------------------------------------------------------------------------------------------------------
    // om gemaakte routes te downloaden
    //-------------------------------------------------------------------------------------------------------
    public void samenstellenGPX(final String token, Context c) {
        // Export: reads every stored point for the token, builds a GPX 1.1 document with one trk
        // and one trkseg, writes it to a fixed file in app storage, and opens a share chooser for
        // it. It runs on the caller's thread and also resets db to the DatabaseHelper instance for
        // context c.
        String row, time, lat, lon, alt, speed, spdgem, bearing, punt, afstand;
        // The metadata time is written in UTC with a literal Z, using the US locale so digits are
        // always ASCII.
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuilder builder = new StringBuilder();
        String header_gpx = "<gpx xmlns=\"" + c.getString(R.string.app_url) + "\" version=\"1.1\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" creator=\"" + c.getString(R.string.app_name) + "\">";
        String metadata_gpx = "<metadata>\n<time>" + isoFormat.format(new Date()) + "</time>\n</metadata> ";
        try {
            // The parallel lists are fields, so they are cleared first; otherwise an earlier
            // export's points would be written again.
            geoPointsArray.clear();
            tijdenArray.clear();
            snelheidsArray.clear();
            isFirstTime = true;
            db = DatabaseHelper.getInstance(c);
            // The same row filter as the map drawing is applied below, so an exported file holds
            // the same points as the line on the map.
            Cursor locatieCursor_global = db.getLocatiePunten(token);
            List<GeoPoint> tempGpxRouteArray = new ArrayList<>();
            while (locatieCursor_global != null && locatieCursor_global.moveToNext()) {
                lat = locatieCursor_global.getString(locatieCursor_global.getColumnIndexOrThrow("lat"));
                lon = locatieCursor_global.getString(locatieCursor_global.getColumnIndexOrThrow("lon"));
                spdgem = locatieCursor_global.getString(locatieCursor_global.getColumnIndexOrThrow("speedgems"));
                speed = locatieCursor_global.getString(locatieCursor_global.getColumnIndexOrThrow("speed"));
                alt = locatieCursor_global.getString(locatieCursor_global.getColumnIndexOrThrow("alt"));
                time = locatieCursor_global.getString(locatieCursor_global.getColumnIndexOrThrow("vtijd"));
                punt = locatieCursor_global.getString(locatieCursor_global.getColumnIndexOrThrow("puntnr"));
                bearing = locatieCursor_global.getString(locatieCursor_global.getColumnIndexOrThrow("bearing"));
                afstand = locatieCursor_global.getString(locatieCursor_global.getColumnIndexOrThrow("afstand"));
                try {
                    if (!lat.equals("") && !lat.equals("52.1017")) {
                        double doubleLat = Double.parseDouble(lat);
                        double doubleLon = Double.parseDouble(lon);
                        GeoPoint startPoint = new GeoPoint(doubleLat, doubleLon);
                        tempGpxRouteArray.add(startPoint);
                        geoPointsArray.add(startPoint);
                        tijdenArray.add(time);
                        snelheidsArray.add(speed);
                    }
                } catch (Exception e) {
                    Log.e("route_uit_dbOphalen", "Error parsing coordinates", e);
                }
            }
            // Closed right after reading; a parse error on a point is caught inside the loop and
            // does not skip this close.
            if (locatieCursor_global != null) {
                locatieCursor_global.close();
            }
            // hier voegen we de elementen samen in builder
            builder.append("");
            // Always true at this point, so the header block is written on every call.
            if (isFirstTime) {
                builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
                builder.append(header_gpx + "\n");
                builder.append(metadata_gpx + "\n");
                builder.append("<trk>\n");
                builder.append("<trkseg>\n");
                isFirstTime = false;
            }
            // Each point writes its coordinates, the stored duration text as time and the speed;
            // the closing trkseg, trk and gpx tags are appended to the last point's text.
            for (int m = 0; m < geoPointsArray.size(); m++) {
                String trackArray = "<trkpt lat=\"" + geoPointsArray.get(m).getLatitude() + "\" lon=\"" + geoPointsArray.get(m).getLongitude() + "\">\n<time>" + tijdenArray.get(m) + "</time>\n<speed>" + snelheidsArray.get(m) + "</speed>\n</trkpt>";
                if (m == geoPointsArray.size() - 1) {
                    trackArray += "</trkseg>\n</trk>\n</gpx>";
                    builder.append(trackArray);
                } else {
                    trackArray += "\n";
                    builder.append(trackArray);
                }
            }
            row = builder.toString();

            // de ontvangen strings gebruiken we om een lokaal GPX-bestand te maken
            File routePath = new File(c.getFilesDir(), "routes");
            // Creates the routes folder inside app storage once; the FileProvider URI below points
            // into this folder.
            if (!routePath.exists()) {
                routePath.mkdir();
            }
            try {
                // A fixed file name, so each export overwrites the previous one.
                File gpxRoute = new File(routePath,"waterkaart_live_route" + ".gpx");
                if (!gpxRoute.exists()) {
                    try {
                        gpxRoute.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // FileOutputStream without the append flag truncates the file; the
                // try-with-resources writer also closes this stream, and it writes with the
                // platform default charset.
                FileOutputStream fout = new FileOutputStream(gpxRoute);
                try (OutputStreamWriter myOutWriter = new OutputStreamWriter(fout)) {
                    myOutWriter.write(row);
                }
            } catch (IOException e) {
                Log.e(TAG, "Fout bij het schrijven van GPX-bestand: " + e.getMessage());
                // Returns without sharing when writing fails, so no chooser opens for a partly
                // written file.
                return;
            }

            // Reset again after writing, matching the value set at the start of the method.
            isFirstTime = true;
            // Sharing uses the file just written at the same fixed path.
            downloadGPX(c);
        } catch (Exception e) {
            Log.e("Exception", "MEGA: " + e.toString());
        }
    }

    private void downloadGPX(Context c) {
        File file_locatie = new File(c.getFilesDir(), "routes");
        File infile = new File(file_locatie, "waterkaart_live_route" + ".gpx");

        // The file must lie under a path configured for this authority in the app's FileProvider
        // setup, or getUriForFile throws IllegalArgumentException.
        Uri fileLocation = FileProvider.getUriForFile(c, c.getString(R.string.file_provider_authority), infile);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/gpx+xml");
        intent.putExtra(Intent.EXTRA_SUBJECT, c.getString(R.string.uw_gpx_route));
        intent.putExtra(Intent.EXTRA_TEXT, c.getString(R.string.subjectgpx));
        intent.putExtra(Intent.EXTRA_STREAM, fileLocation);
        // The read grant lets the app picked in the chooser open the content URI without any
        // storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        c.startActivity(Intent.createChooser(intent, c.getString(R.string.via)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume, replacing any earlier registration, and removed in onDestroy, so
        // delete requests are also handled while the activity is paused.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(broadcastReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(broadcastReceiver, new IntentFilter("dbEntryVerwijderen"));
    }

    @Override
    protected void onDestroy() {
        // Unregisters the delete receiver and stops the executor from taking new tasks; a task
        // already running may still post, and the posted map block checks isFinishing before
        // drawing.
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(broadcastReceiver);
        executor.shutdown();
    }

}
