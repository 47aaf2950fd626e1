/*
 * Plans boat routes on an osmdroid map in three modes chosen in a start dialog: place to place,
 * waterways computed by a route server, and simple hand-plotted waypoints. In waterway mode, long
 * presses are routed by the activity to handleLongPress, which fills the shared waypoint list in
 * Globals one point per dialog round. routeOphalenbijServer then sends that list, or saved route
 * parameters, to the server, draws the returned line, stores it in Globals and SharedPreferences
 * and opens the overview dialog. Simple plotting keeps parallel marker and point lists in Globals,
 * joins them with a straight polyline and saves them as indexed strings. The constructor restores
 * both kinds of saved route, and startRouteplannen(false) is the common reset for server routes.
 */
package com.callafen.waterkaaru.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.callafen.waterkaaru.Dialogs.DialogKopen;
import com.callafen.waterkaaru.HoofdActivity;
import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.helpers.DatabaseHelperLocatiesNL;
import com.callafen.waterkaaru.helpers.DatabaseHelperWaterkaart;
import com.callafen.waterkaaru.helpers.GpxExporter;
import com.callafen.waterkaaru.helpers.MovableWaypointInfoWindow;
import com.callafen.waterkaaru.helpers.SharedPrefManagerLoginSysteem;
import com.callafen.waterkaaru.helpers.SpecialAdapterRoutePlanner;
import com.callafen.waterkaaru.helpers.SphericalUtil;
import com.callafen.waterkaaru.helpers.User;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.MapEventsOverlay;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;
import org.osmdroid.views.overlay.infowindow.InfoWindow;

/**
 * RouteplannerManager - Beheert alle routeplanner functionaliteit
 *
 * Deze klasse is verantwoordelijk voor:
 * - Route berekening en weergave
 * - Plaats naar plaats routeplanning
 * - Waypoint navigatie en GPX export
 */
public class RouteplannerManager {

    // Callback interface voor UI updates
    public interface RouteplannerUICallback {
        /**
         * Implemented by the host screen; the manager calls show just before a route request is
         * queued or a saved route is re-requested, and hide on every response, parse failure and
         * network error path.
         */
        void showProgressBar();
        void hideProgressBar();
        /**
         * The round button is shown once a server route is drawn or restored from prefs, and
         * hidden by the reset in startRouteplannen(false).
         */
        void showRondeKnop();
        void hideRondeKnop();
    }

    // Callback interface voor polyline delegatie
    public interface RoutePolylineListener {
        /**
         * Called from the route response handler only after the new polyline has been stored in
         * Globals.routepolyline_global; the calculate button in the waterway dialog passes a
         * listener that does nothing.
         */
        void onPolylineFilled(Polyline polyline);
    }

    private static final String TAG = "RouteplannerManager";

    // Activity en context
    Activity activity;
    /**
     * The same object as activity, kept with its concrete type so the manager can create
     * HoofdActivity's inner adapter and info-window classes and switch its long-press mode.
     */
    private HoofdActivity hoofdActivity;
    /**
     * Can be null; startRouteplannen and routeOphalenbijServer fall back to Globals.mapview_global
     * and zetStartStopMarker returns early, while the simple plotting methods use it directly.
     */
    private MapView mMapView;

    // UI callbacks
    private RouteplannerUICallback uiCallback;

    // Routeplanner var
    private boolean startrouteplannen_local = false;
    /**
     * Local mirror of Globals.routeplanner_actief_global: set true when a route request is queued
     * or a saved route is restored, false by the reset. isRouteActief reads only this field.
     */
    private boolean route_actief = false;
    /**
     * Latest markers placed by zetStartStopMarker for each role. The reset removes the start and
     * end markers from the map, and the response handler prefers their positions over the Globals
     * points when saving the route.
     */
    private Marker startpunt_local, eindpunt_local, startpunt_routetracker_local;
    /**
     * Polyline of the last server route; the reset removes it from the map and the GPX export
     * reads its points.
     */
    private Polyline route_local;
    /**
     * Collects every intermediate waypoint marker placed in waterway mode so the reset can take
     * each one off the map.
     */
    private List<Marker> waypoint_markers_lijst = new ArrayList();

    /**
     * Holds whichever dialog was created most recently; every dialog method overwrites it, so a
     * handler calling alertDialog.cancel() closes the dialog stored at that moment.
     */
    AlertDialog alertDialog;
    // Suggestie arrays voor plaats naar plaats
    private ArrayList<String> suggestionsArrayWoonplaats;
    /**
     * Four lists sharing one index, holding place, province, latitude and longitude of the same
     * suggestion row; they are passed in by the caller and refilled on every keystroke in the
     * place-to-place dialog.
     */
    private ArrayList<String> suggestionsArrayProvincie;
    private ArrayList<String> suggestionsArrayLat;
    private ArrayList<String> suggestionsArrayLon;

    private static final String DEFAULT = "default";
    /**
     * Column names for the MatrixCursor built by getCursor; cursor-backed adapters require an _id
     * column.
     */
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_TERM = "term";

    /**
     * Replaced by a new adapter over the refreshed suggestion lists on each text change.
     */
    private HoofdActivity.SuggestAdapter_plaats_plaats autocompleteAdapter;

    private Animation inAnimation;
    private Animation outAnimation;

    /**
     * One editor serves the whole class; most writes use apply(), while routeOphalenbijServer uses
     * commit() for the request parameters.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    // Database helpers
    private DatabaseHelperLocatiesNL db_locaties;
    /**
     * Used by the overview dialog to look up bridge and lock rows when only vin identifiers are
     * available.
     */
    private DatabaseHelperWaterkaart db_water;

    // Globals reference for reading state
    private Globals globals;

    // Listeners
    private MapEventsReceiver mReceive;
    /**
     * Created only by setupListenerOUD; the reset and the route request remove it from the
     * overlays together with mReceive.
     */
    private MapEventsOverlay OverlayEvents;

    // Taalinstellingen opvragen
    String userLang = Locale.getDefault().getLanguage();

    /**
     * Constructor
     */
    public RouteplannerManager(HoofdActivity activity, MapView mapView,
                               RouteplannerUICallback uiCallback,
                               ArrayList<String> suggestionsArrayWoonplaats,
                               ArrayList<String> suggestionsArrayProvincie,
                               ArrayList<String> suggestionsArrayLat,
                               ArrayList<String> suggestionsArrayLon) {
        // Both activity fields point at the same HoofdActivity. The two restore calls at the end
        // need prefs, globals and mMapView to be assigned first, since they draw onto the map
        // immediately.
        this.activity = activity;
        this.hoofdActivity = activity;
        this.mMapView = mapView;
        this.uiCallback = uiCallback;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        this.editor = prefs.edit();
        this.suggestionsArrayWoonplaats = suggestionsArrayWoonplaats;
        this.suggestionsArrayProvincie = suggestionsArrayProvincie;
        this.suggestionsArrayLat = suggestionsArrayLat;
        this.suggestionsArrayLon = suggestionsArrayLon;

        // Initialize database helpers
        this.db_locaties = new DatabaseHelperLocatiesNL(activity);
        // A shared instance for the water database, while the place database gets a new helper per
        // manager.
        this.db_water = DatabaseHelperWaterkaart.getInstance(activity);

        // Initialize globals reference
        this.globals = (Globals) activity.getApplication();

        // Check of er een opgeslagen route actief is
        checkOfOuteRouteActiefis();

        // Restore simple route from preferences if it exists
        loadSimpleRouteFromPrefs();
    }

    /**
     * Only swaps the reference; overlays already added to the previous map view stay there.
     */
    public void setMapView(MapView mapView) {
        this.mMapView = mapView;
    }

    /**
     * Toon het routeplanner dialog venster
     */
    public void showRouteplannerDialog() {
        // Builds the start dialog: three mode buttons whose choice lives in two boolean prefs,
        // three ship-dimension fields, and a start button that saves the dimensions and opens the
        // follow-up step for the chosen mode.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View dialogView = inflater.inflate(R.layout.dialog_routeplanner_start, null);
        final EditText vulDiepgang = dialogView.findViewById(R.id.diepgang_edit);
        final EditText vulHoogte = dialogView.findViewById(R.id.hoogte_edit);
        final EditText vulBreedte = dialogView.findViewById(R.id.breedte_edit);

        // Modusknoppen.
        final Button Vaarwegen_rp_btn = dialogView.findViewById(R.id.Vaarwegen_rp_btn);
        final Button Plaats_Plaats_rp_btn = dialogView.findViewById(R.id.Plaats_Plaats_rp_btn);
        final TextView tekst_plaats_plaats = dialogView.findViewById(R.id.tekst_plaats_plaats);
        final Button Waypoints_rp_btn = dialogView.findViewById(R.id.Waypoints_rp_btn);

        // Reset alle routeknoppen naar default state
        Vaarwegen_rp_btn.setTextColor(ContextCompat.getColor(activity, R.color.minderlichtgrijs));
        Plaats_Plaats_rp_btn.setTextColor(ContextCompat.getColor(activity, R.color.minderlichtgrijs));
        Waypoints_rp_btn.setTextColor(ContextCompat.getColor(activity, R.color.minderlichtgrijs));
        Vaarwegen_rp_btn.setBackgroundColor(ContextCompat.getColor(activity, R.color.semitransparant_twee));
        Plaats_Plaats_rp_btn.setBackgroundColor(ContextCompat.getColor(activity, R.color.semitransparant_twee));
        Waypoints_rp_btn.setBackgroundColor(ContextCompat.getColor(activity, R.color.semitransparant_twee));

        // Both flags false means waterway mode; if both were true, place-to-place wins because it
        // is tested first.
        final boolean plaatsPlaatsPlannen = prefs.getBoolean("plaats_naar_plaats_plannen", false);
        final boolean waypointsPlannen = prefs.getBoolean("waypoints_plannen", false);

        if (plaatsPlaatsPlannen) {
            Plaats_Plaats_rp_btn.setTextColor(ContextCompat.getColor(activity, R.color.wit));
            Plaats_Plaats_rp_btn.setBackgroundColor(ContextCompat.getColor(activity, R.color.semitransparant_twee_lichter));
            Plaats_Plaats_rp_btn.setTypeface(Typeface.DEFAULT_BOLD);
            tekst_plaats_plaats.setText(R.string.Plaats_Plaats_modus);
        } else if (waypointsPlannen) {
            Waypoints_rp_btn.setTextColor(ContextCompat.getColor(activity, R.color.wit));
            Waypoints_rp_btn.setBackgroundColor(ContextCompat.getColor(activity, R.color.semitransparant_twee_lichter));
            Waypoints_rp_btn.setTypeface(Typeface.DEFAULT_BOLD);
            tekst_plaats_plaats.setText(R.string.Waypoints_modus);
        } else {
            Vaarwegen_rp_btn.setTextColor(ContextCompat.getColor(activity, R.color.wit));
            Vaarwegen_rp_btn.setBackgroundColor(ContextCompat.getColor(activity, R.color.semitransparant_twee_lichter));
            Vaarwegen_rp_btn.setTypeface(Typeface.DEFAULT_BOLD);
            tekst_plaats_plaats.setText(R.string.Vaarwegen_modus);
        }

        // Scheepsgegevens van de gebruiker ophalen.
        final User user = SharedPrefManagerLoginSysteem.getInstance(activity.getApplicationContext()).getUser();
        // Account values take priority; prefs are only used when the account lacks a complete set.
        String diepgang_schip = user.getdiepgangschip();
        String hoogte_schip = user.gethoogteschip();
        String breedte_schip = user.getbreedteschip();

        // In geval er geen waarden zijn, fallback op leeg.
        if (diepgang_schip == null || hoogte_schip == null || breedte_schip == null) {
            // If any one value is null, all three are blanked so the fields are filled either
            // entirely from the account or entirely from prefs, never a mix.
            diepgang_schip = "";
            hoogte_schip = "";
            breedte_schip = "";
        }

        // Als er diepgang waarden zijn dan ook invullen.
        if (!diepgang_schip.isEmpty() && !hoogte_schip.isEmpty() && !breedte_schip.isEmpty()) {
            // Zet diepgang, hoogte, breedte Edit TextFields naar opgeslagen waarden
            vulDiepgang.setText(diepgang_schip);
            vulHoogte.setText(hoogte_schip);
            vulBreedte.setText(breedte_schip);
        } else {
            // The "Centimeter" defaults below cannot take effect, because contains() has already
            // been checked for all three keys.
            if (prefs.contains("diepgang_schip") && prefs.contains("hoogte_schip") && prefs.contains("breedte_schip")) {
                // Fallback op de waarden uit SharedPreferences.
                String diepgang_sharedpref = prefs.getString("diepgang_schip", "Centimeter");
                String hoogte_sharedpref = prefs.getString("hoogte_schip", "Centimeter");
                String breedte_sharedpref = prefs.getString("breedte_schip", "Centimeter");
                // Zet diepgang, hoogte, breedte Edit TextFields naar opgeslagen waarden
                vulDiepgang.setText(diepgang_sharedpref);
                vulHoogte.setText(hoogte_sharedpref);
                vulBreedte.setText(breedte_sharedpref);
            }
        }

        final Button beginnenButton = dialogView.findViewById(R.id.beginnen);
        final Button annulerenButton = dialogView.findViewById(R.id.annuleren);

        // Each mode button writes both flags, so at most one is true afterwards, and restyles all
        // three buttons so exactly one looks selected.
        Vaarwegen_rp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putBoolean("plaats_naar_plaats_plannen", false);
                editor.putBoolean("waypoints_plannen", false);
                editor.apply();
                Vaarwegen_rp_btn.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.wit));
                Vaarwegen_rp_btn.setBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.semitransparant_twee_lichter));
                Plaats_Plaats_rp_btn.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.minderlichtgrijs));
                Plaats_Plaats_rp_btn.setBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.semitransparant_twee));
                Waypoints_rp_btn.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.minderlichtgrijs));
                Waypoints_rp_btn.setBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.semitransparant_twee));

                tekst_plaats_plaats.setText(R.string.Vaarwegen_modus);

                Vaarwegen_rp_btn.setTypeface(Typeface.DEFAULT_BOLD);
                Waypoints_rp_btn.setTypeface(Typeface.DEFAULT);
                Plaats_Plaats_rp_btn.setTypeface(Typeface.DEFAULT);
            }
        });

        Plaats_Plaats_rp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putBoolean("plaats_naar_plaats_plannen", true);
                editor.putBoolean("waypoints_plannen", false);
                editor.apply();
                Vaarwegen_rp_btn.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.minderlichtgrijs));
                Vaarwegen_rp_btn.setBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.semitransparant_twee));
                Plaats_Plaats_rp_btn.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.wit));
                Plaats_Plaats_rp_btn.setBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.semitransparant_twee_lichter));
                Waypoints_rp_btn.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.minderlichtgrijs));
                Waypoints_rp_btn.setBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.semitransparant_twee));

                tekst_plaats_plaats.setText(R.string.Plaats_Plaats_modus);

                Vaarwegen_rp_btn.setTypeface(Typeface.DEFAULT);
                Waypoints_rp_btn.setTypeface(Typeface.DEFAULT);
                Plaats_Plaats_rp_btn.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        Waypoints_rp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putBoolean("plaats_naar_plaats_plannen", false);
                editor.putBoolean("waypoints_plannen", true);
                editor.apply();
                Vaarwegen_rp_btn.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.minderlichtgrijs));
                Vaarwegen_rp_btn.setBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.semitransparant_twee));
                Plaats_Plaats_rp_btn.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.minderlichtgrijs));
                Plaats_Plaats_rp_btn.setBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.semitransparant_twee));
                Waypoints_rp_btn.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.wit));
                Waypoints_rp_btn.setBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.semitransparant_twee_lichter));

                tekst_plaats_plaats.setText(R.string.Waypoints_modus);

                Vaarwegen_rp_btn.setTypeface(Typeface.DEFAULT);
                Plaats_Plaats_rp_btn.setTypeface(Typeface.DEFAULT);
                Waypoints_rp_btn.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });


        // annulerenButtonClickListener
        annulerenButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancelling only closes the dialog; a mode already chosen with the mode buttons
                // stays in prefs.
                alertDialog.cancel();
            }
        });

        // beginnenButtonClickListener
        beginnenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sla gegevens voorlopig op in Globals.
                String Diepgang_global = vulDiepgang.getText().toString();
                // The values are taken exactly as typed, and the route request later inserts them
                // unchanged as its h, b and d parameters.
                String Hoogte_global = vulHoogte.getText().toString();
                String Breedte_global = vulBreedte.getText().toString();

                // Sla gegevens op in SharedPreferences
                editor.putString("diepgang_schip", Diepgang_global);
                editor.putString("hoogte_schip", Hoogte_global);
                editor.putString("breedte_schip", Breedte_global);
                editor.apply();

                // routeOphalenbijServer reads these Globals copies, so they must be set before any
                // route is requested.
                Globals globalsInstance = ((Globals) activity.getApplication()); // Get instance from activity
                globalsInstance.diepgangschip_global = Diepgang_global;
                globalsInstance.hoogteschip_global = Hoogte_global;
                globalsInstance.breedteschip_global = Breedte_global;

                // The start dialog is closed before the next dialog opens, because the next dialog
                // method overwrites the alertDialog field.
                alertDialog.cancel();

                // The mode buttons wrote these flags with apply(); reading from the same
                // SharedPreferences instance sees the new values at once.
                boolean plaats_naar_plaats = prefs.getBoolean("plaats_naar_plaats_plannen", false);
                boolean waypoints_plannen = prefs.getBoolean("waypoints_plannen", false);

                if (plaats_naar_plaats) {
                    actieveRouteplannerDialog_Plaats_Plaats("startpunt");
                } else if (waypoints_plannen) {
                    startSimpleWaypointPlotting();
                } else {
                    actieveRouteplannerDialog("startpunt");
                }
            }
        });
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Toon dialog voor plaats naar plaats routeplanner
     */
  private void actieveRouteplannerDialog_Plaats_Plaats(String positie) {
        // Shows a search field and a list of matching places near the top of the screen. positie
        // "startpunt" tells the activity that place-to-place planning has started; any other value
        // relabels the texts for choosing the destination. No item click listener is set here.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View dialogView = inflater.inflate(R.layout.dialog_routeplanner_plaats_plaats, null);
        final ListView plaatslijst = dialogView.findViewById(R.id.listview_plaats_plaats);
        if (positie.equals("startpunt")) {
            if (activity instanceof HoofdActivity) {
                ((HoofdActivity) activity).setPlaatsNaarPlaatsGestart(true);
            }
        } else {
            TextView tekst1 = dialogView.findViewById(R.id.startplaats_aanklikken);
            TextView tekst2 = dialogView.findViewById(R.id.insteltekst);
            tekst1.setText(R.string.bestemming_aanklikken);
            tekst2.setText(R.string.selecteer_plaats_eindpunt);
        }

        final Button annulerenButton = dialogView.findViewById(R.id.annuleren);
        final EditText editText = dialogView.findViewById(R.id.AutoCompleteTextView_plaats_plaats);

        // listener voor de editText
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Niet nodig voor live suggesties
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Single quotes are doubled, the SQL escape for a quote inside a string literal,
                // so input such as 's-Gravenzande reaches the database helper as ''s-Gravenzande.
                String suggestieNr = s.toString().replaceAll("'", "''");

                // Clear existing arrays
                suggestionsArrayWoonplaats.clear();
                // The lists are emptied before the query so they only hold the latest result; an
                // empty query or no match leaves them empty and the list shows no rows.
                suggestionsArrayProvincie.clear();
                suggestionsArrayLat.clear();
                suggestionsArrayLon.clear();

                // Get new suggestions from the database
                Cursor cursor = db_locaties.getLocatieSuggesties(suggestieNr);

                // moveToFirst returns false for an empty cursor, so the do-while body never runs
                // on zero rows.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // Extract data from the cursor
                        String woonplaats = cursor.getString(cursor.getColumnIndexOrThrow("woonplaats"));
                        String provincie = cursor.getString(cursor.getColumnIndexOrThrow("provincie"));
                        String lat = cursor.getString(cursor.getColumnIndexOrThrow("latitude"));
                        String lon = cursor.getString(cursor.getColumnIndexOrThrow("longitude"));

                        // Add results to arrays
                        suggestionsArrayWoonplaats.add(woonplaats);
                        suggestionsArrayProvincie.add(provincie);
                        suggestionsArrayLat.add(lat);
                        suggestionsArrayLon.add(lon);

                        Log.i(TAG, "onTextChanged: " + woonplaats + " - " + provincie);
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close(); // Be sure to close the cursor
                }

                // Text watcher callbacks run on the UI thread, so the runOnUiThread block below
                // runs straight away and builds a new cursor and adapter for every keystroke.
                Log.i(TAG, "Array size na update: " + suggestionsArrayWoonplaats.size());

                // Update UI on the main thread
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Create a cursor from the arrays
                            MatrixCursor matrixCursor = getCursor(suggestionsArrayWoonplaats);

                            // Update the adapter with the new data
                            autocompleteAdapter = hoofdActivity.new SuggestAdapter_plaats_plaats(
                                    activity,
                                    matrixCursor,
                                    suggestionsArrayWoonplaats,
                                    suggestionsArrayProvincie);

                            // Setting a new adapter on each change replaces the previous rows
                            // instead of merging them.
                            plaatslijst.setAdapter(autocompleteAdapter);
                            Log.i(TAG, "ListView item count: " + plaatslijst.getCount());
                            Log.i(TAG, "Adapter item count: " + autocompleteAdapter.getCount());
                            plaatslijst.invalidateViews(); // Force visual refresh
                            Log.i(TAG, "autocompleteAdapter bijgewerkt en ListView gerefreshed");
                        } catch (Exception e) {
                            Log.e(TAG, "Error updating adapter: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Niet nodig voor live suggesties
            }
        });

        // annulerenButtonClickListener
        annulerenButton.setOnClickListener(new View.OnClickListener() {
            // Clears both planning flags, tells the activity place-to-place has ended and runs the
            // full reset, which removes any markers and saved route left from an earlier step.
            public void onClick(View v) {
                alertDialog.cancel();
                Globals globalsInstance = ((Globals) activity.getApplication());
                globalsInstance.startrouteplannen_global = false;
                startrouteplannen_local = false; // Lokale fallback
                if (activity instanceof HoofdActivity) {
                    ((HoofdActivity) activity).setPlaatsNaarPlaatsGestart(false);
                }
                startRouteplannen(false);
            }
        });

        builder.setView(dialogView);
        alertDialog = builder.create();
        // Places the dialog at the top of the screen with a vertical offset of 250 pixels so the
        // map stays visible below it; if the window cannot be read, the dialog keeps its default
        // position.
        try {
            WindowManager.LayoutParams WMLP = alertDialog.getWindow().getAttributes();
            WMLP.gravity = Gravity.TOP;
            WMLP.y = 250;
        } catch (Exception e) {
        }
        alertDialog.show();

        // Stored after show() so the reference in Globals is the dialog now on screen.
        Globals globalsInstance = ((Globals) activity.getApplication());
        // Dialog in Globals bewaren zodat deze van buitenaf gesloten kan worden
        globalsInstance.alertdialog_houder_rpmanager = this.alertDialog;
    }

    /**
     * Toon dialog voor actieve routeplannering
     */
   private void actieveRouteplannerDialog(String positie) {
        // One layout serves four states chosen by positie: "startpunt" offers picking a start or
        // using the own location, "eindpunt" only changes the header, "waypoint" appears after
        // each picked point with hints and the calculate button, and "nietgelukt" reports a failed
        // route and offers a restart. Button visibility and the kies button's action depend on the
        // state.
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View dialogView = inflater.inflate(R.layout.dialog_routeplanner_actief, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final Button kiesButton = dialogView.findViewById(R.id.button_kies);
        final Button berekenButton = dialogView.findViewById(R.id.button_bereken);
        final Button locatieButton = dialogView.findViewById(R.id.button_mijn_locatie);
        final Button annulerenButton = dialogView.findViewById(R.id.annuleren);
        final TextView HeaderTxt = dialogView.findViewById(R.id.routeplanner_txt);
        final TextView StartvanafTxt = dialogView.findViewById(R.id.startvanaf_huidige_locatie_txt);
        final TextView locatietxt = dialogView.findViewById(R.id.locatiegegevens);

        // No points exist yet at the start step, so calculating is hidden.
        if (positie.equals("startpunt")) {
            berekenButton.setVisibility(View.GONE);
            locatietxt.setVisibility(View.GONE);
        }

        if (positie.equals("eindpunt")) {
            locatieButton.setVisibility(View.GONE);
            StartvanafTxt.setVisibility(View.GONE);
            locatietxt.setVisibility(View.GONE);
            HeaderTxt.setText(activity.getResources().getString(R.string.kies_eindpunt_route));
        }

        if (positie.equals("waypoint")) {
            locatieButton.setVisibility(View.GONE);
            StartvanafTxt.setVisibility(View.GONE);
            locatietxt.setVisibility(View.GONE);
            HeaderTxt.setText(activity.getResources().getString(R.string.kies_waypoint_route));

            // Toon het gemiddelde rekentijd per aantal waypoints.
            Globals globalsInstance = ((Globals) activity.getApplication());
            // A raw List; only its size is read to pick a hint text.
            List waypointlist = globalsInstance.waypointlist;

            // Strings
            String gemiddeldetijd = activity.getResources().getString(R.string.gemiddelde_rekentijd);
            String seconden = activity.getResources().getString(R.string.seconden);
            String meerdandan = activity.getResources().getString(R.string.meer_dan);

            // Alle mogelijke leeg
            String waypoint2knop = "";
            String waypoint3knop = "";
            String waypoint4knop = "";
            String waypoint5knop = "";
            String waypoint6knop = "";
            String waypoint7knop = "";
            String waypoint8knop = "";

            // For two or more points exactly one of these strings gets text; e.g. with 4 points
            // only waypoint4knop is filled, showing an average of 5 seconds, and 8 or more points
            // share the "more than 10 seconds" text.
            if (waypointlist.size() == 2) {
                waypoint2knop = "<p><i>" + gemiddeldetijd + ": 3 " + seconden + ".</i>";
            }
            if (waypointlist.size() == 3) {
                waypoint3knop = "<p><i>" + gemiddeldetijd + ": 4 " + seconden + ".</i>";
            }
            if (waypointlist.size() == 4) {
                waypoint4knop = "<p><i>" + gemiddeldetijd + ": 5 " + seconden + ".</i>";
            }
            if (waypointlist.size() == 5) {
                waypoint5knop = "<p><i>" + gemiddeldetijd + ": 7 " + seconden + ".</i>";
            }
            if (waypointlist.size() == 6) {
                waypoint6knop = "<p><i>" + gemiddeldetijd + ": 9 " + seconden + ".</i>";
            }
            if (waypointlist.size() == 7) {
                waypoint7knop = "<p><i>" + gemiddeldetijd + ": 10 " + seconden + ".</i>";
            }
            if (waypointlist.size() >= 8) {
                waypoint8knop = "<p><i>" + gemiddeldetijd + " " + meerdandan + ": 10 " + seconden + ".</i>";
            }

            String knoptekst = activity.getResources().getString(R.string.druk_op_txt);
            String planroute = activity.getResources().getString(R.string.plan_route_txt);
            String defroute = activity.getResources().getString(R.string.def_route_berek_txt);
            String nieuwpunt = activity.getResources().getString(R.string.nieuw_punt_txt);
            String volgpunt = activity.getResources().getString(R.string.volgende_punt_route_txt);
            String ofdrukop = activity.getResources().getString(R.string.of_kies_voor_txt);
            // Html.fromHtml turns the bold and paragraph tags into styled text for the header.
            HeaderTxt.setText(Html.fromHtml(knoptekst + " <b>" + planroute + "</b> " + defroute + "<p>" + ofdrukop + " <b>" + nieuwpunt + "</b> " + volgpunt + waypoint2knop + waypoint3knop + waypoint4knop + waypoint5knop + waypoint6knop + waypoint7knop + waypoint8knop));

            // With only the start point picked, the combined text above is replaced and
            // calculating is hidden, since a route needs at least two points.
            if (waypointlist.size() == 1) {
                HeaderTxt.setText(activity.getResources().getString(R.string.kies_eerste_waypoint_route));
                String kieseerstewaypointrouteeen = activity.getResources().getString(R.string.kies_eerste_waypoint_route_een);
                String kieseerstewaypointrouteTwee = activity.getResources().getString(R.string.kies_eerste_waypoint_route_twee);
                HeaderTxt.setText(Html.fromHtml("<b>" + kieseerstewaypointrouteeen + "</b><p>" + kieseerstewaypointrouteTwee));
                berekenButton.setVisibility(View.GONE);
                kiesButton.setText(activity.getResources().getString(R.string.volgende_punt));

            } else {
                kiesButton.setTypeface(null, Typeface.NORMAL);
            }

        }

        if (positie.equals("nietgelukt")) {
            //Toon resultaat als de routeplanning niet gelukt is
            HeaderTxt.setText(activity.getResources().getString(R.string.route_vinden_onmogelijk));
            kiesButton.setVisibility(View.VISIBLE);
            kiesButton.setText(activity.getResources().getString(R.string.start_plannen_route));
            kiesButton.setTypeface(null, Typeface.BOLD);
            // Restart path: the full reset runs first, then the dialog reopens in the start state
            // and replaces alertDialog after the old one has been cancelled.
            kiesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();

                    // Start routeplannen stoppen via helper methode
                    Globals globalsInstance = ((Globals) activity.getApplication());
                    globalsInstance.startrouteplannen_global = false;
                    startrouteplannen_local = false; // Lokale fallback
                    startRouteplannen(false);

                    // Nieuwe routeplanner starten en startpunt laten kiezen
                    actieveRouteplannerDialog("startpunt");
                }
            });

            locatieButton.setVisibility(View.GONE);
            berekenButton.setVisibility(View.GONE);
            StartvanafTxt.setVisibility(View.GONE);
            locatietxt.setVisibility(View.GONE);
        }

        // annulerenButtonClickListener
        annulerenButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stopPointPickingMode();
                alertDialog.cancel();

                // Start routeplannen stoppen via helper methode
                Globals globalsInstance = ((Globals) activity.getApplication());
                globalsInstance.startrouteplannen_global = false;
                startrouteplannen_local = false; // Lokale fallback
                startRouteplannen(false);
            }
        });

        // The failed state keeps its own kies handler set above; every other state gets the
        // handler below.
        if (positie.equals("nietgelukt")) {
            // Click listener is hierboven al gezet voor nietgelukt
        } else {
            // volgendepuntButtonClickListener
            kiesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The start step enables picking: startRouteplannen(true) empties the waypoint
                    // list and switches the map to point picking, so the next long press becomes
                    // the start point.
                    if (positie.equals("startpunt")) {
                        // Start routeplannen via helper methode
                        Globals globalsInstance = ((Globals) activity.getApplication());
                        globalsInstance.startrouteplannen_global = true;
                        startrouteplannen_local = true; // Lokale fallback
                        startRouteplannen(true);
                        alertDialog.cancel();
                    }

                    // Only re-arms the global flag so the next long press in handleLongPress is
                    // accepted; the long-press mode set at the start step stays active.
                    if (positie.equals("waypoint")) {
                        // Voeg alleen een punt toe aan Global.
                        Globals globalsInstance = ((Globals) activity.getApplication());
                        globalsInstance.startrouteplannen_global = true;
                        startrouteplannen_local = true; // Lokale fallback
                        alertDialog.cancel();
                    }
                }
            });
        }

        // Eigen locatie als startpunt button
        locatieButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the device position as start instead of waiting for a long press;
                // zetEigenLocatiePunt then opens the waypoint dialog itself.
                Globals globalsInstance = ((Globals) activity.getApplication());
                globalsInstance.startrouteplannen_global = true;
                startrouteplannen_local = true; // Lokale fallback
                alertDialog.cancel();
                zetEigenLocatiePunt();
            }
        });

        // Route berekenen button
        berekenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking stops before the request so no more points can be added while the server
                // computes. The listener passed is empty; the drawn line is still kept in
                // route_local and Globals.
                stopPointPickingMode();
                // Route berekenen voor waypoints
                routeOphalenbijServer(new RoutePolylineListener() {
                    @Override
                    public void onPolylineFilled(Polyline polyline) {
                    }
                });
                alertDialog.cancel();
            }
        });

        builder.setView(dialogView);
        alertDialog = builder.create();

        // Only show if activity is still valid
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // Showing a dialog on a finishing or destroyed activity fails on Android, and the
            // server callbacks can call this method after the activity has gone.
            alertDialog.show();
        }
    }

    /**
     * Zet het eigen locatiepunt als startpunt van de route
     * en stelt de waypointlist daarop in.
     */

    public void zetEigenLocatiePunt(){
        // Clears the waypoint list, takes the GPS coordinates from Globals and uses the other
        // Globals coordinates instead when the GPS latitude equals 52.1017, then places the start
        // marker, stores it as the first waypoint, turns on point picking and opens the waypoint
        // dialog. Any exception is only logged.
        try {
            Globals globalsInstance = ((Globals) activity.getApplication());
            double Lon = 0;
            double Lat = 0;
            // Gebruik globalsInstance voor de waypointlist
            java.util.List<GeoPoint> waypointlist = globalsInstance.waypointlist;
            waypointlist.clear();
            // Eerst de GPS-locatie gebruiken.
            Lon = globalsInstance.globalLonGPS;
            Lat = globalsInstance.globalLatGPS;
            Log.i(TAG, "eigen locatie: " + Lat + " " + Lon);
            // Heeft de GPS-locatie nog de standaardwaarde, dan globalLat/globalLon gebruiken.
            if (Lat == 52.1017) {
                Lon = globalsInstance.globalLon;
                Lat = globalsInstance.globalLat;
            }
            Log.i(TAG, "eigen locatie 2: " + Lat + " " + Lon);
            GeoPoint startpunt = new GeoPoint(Lat, Lon);
            zetStartStopMarker(startpunt, "startpunt_icoon");
            globalsInstance.startpuntroute_global = startpunt;
            globalsInstance.waypointlist.add(startpunt);
            // Activeer point picking mode
            activatePointPickingMode();
            actieveRouteplannerDialog("waypoint");
            // The global flag stays false until the dialog's kies button re-arms it, so no long
            // press is accepted before that; the local flag is set true.
            globalsInstance.startrouteplannen_global = false;
            startrouteplannen_local = true;
        }catch (Exception e){Log.i(TAG, "Exception eigen locatie: " + e.getMessage());}
    }


    /**
     * Start routeplannen modus of stop de huidige modus
     */
    public void startRouteplannen(boolean magstarten) {
        // true starts a fresh picking session; false is the shared reset used by cancel, failure,
        // delete, new route and cleanup. The reset removes the route line and all start, end and
        // waypoint markers, clears the route state in Globals and locally, and blanks the
        // persisted route so the constructor will not restore it.
        Globals globalsInstance = ((Globals) activity.getApplication());

        if (magstarten) {
            //start routeplanner na deze is het mogelijk om de routelijn te zetten.
            java.util.List<GeoPoint> waypointlist = globalsInstance.waypointlist;
            // Emptying the list first makes the next long press the start point, since
            // handleLongPress treats an empty list as the start.
            waypointlist.clear();
            // Activeer point picking mode
            activatePointPickingMode();
        } else {
            //Reset alles
            // mMapView was null, initialiseer het indien nodig vanuit Globals
            if (mMapView == null) {
                // Falls back to the map view kept in Globals before any overlay is removed.
                mMapView = globalsInstance.mapview_global;
            }
            // Fields are set to null only after these removals, so the same Marker and Polyline
            // instances that were added are the ones removed.
            mMapView.getOverlayManager().remove(route_local);
            mMapView.getOverlayManager().remove(startpunt_local);
            mMapView.getOverlayManager().remove(eindpunt_local);

            // Verwijder eventuele waypoint markers
            for (Marker waypoint_marker : waypoint_markers_lijst) {
                // The list itself is not emptied here, so these markers are removed again on later
                // resets.
                mMapView.getOverlayManager().remove(waypoint_marker);
            }

            // Reset alle globale variabelen
            globalsInstance.startrouteplannen_global = false;
            // The global flags are what the long-press handler and the rest of the app read; the
            // local fields are kept in step.
            startrouteplannen_local = false; // Lokale fallback
            globalsInstance.routeplanner_actief_global = false;
            route_actief = false; // Lokale fallback

            // Reset alle globale en lokale variabelen
            globalsInstance.eindpuntannotation = null;
            globalsInstance.startpuntannotation = null;
            globalsInstance.startpuntroute_global = null;
            globalsInstance.eindpuntroute_global = null;
            startpunt_local = null;

            eindpunt_local = null;

            // Removes the overlay from the legacy long-press setup in case it was attached.
            mMapView.getOverlays().remove(mReceive);
            mMapView.getOverlays().remove(OverlayEvents);

            // Maak de ronde knop onzichtbaar.
            if (uiCallback != null) {
                // The round button belongs to an active server route, so it disappears with it.
                uiCallback.hideRondeKnop();
            }

            // Verwijder de waypoints
            globalsInstance.waypointlist.clear();
            // Remove preferences
            editor.putBoolean("routeplanner_actief", false);
            // With routeplanner_actief false the constructor skips restoring; ouderoute_parameters
            // and the saved start and end coordinates are left in prefs.
            editor.putString("routearray_global", "");
            editor.putString("length_route_global", "");
            editor.putStringSet("water_passes_array_global", null);
            editor.putString("json_water_passes_array_global", "");
            editor.apply();

            hoofdActivity.kaartTikkieGeven();
        }
    }

    /**
     * Handle long press events from HoofdActivity dispatcher
     * Handelt alleen ROUTE_PUNT_PRIKKEN modus
     */
    public void handleLongPress(GeoPoint geoPoint) {
        // Called by the activity's long-press dispatcher. It acts only while the global flag is
        // true and clears the flag after adding one point, so exactly one point is added per
        // dialog round until the kies button re-arms it. The last point added later becomes the
        // end point in routeOphalenbijServer.
        Globals globalsInstance = ((Globals) hoofdActivity.getApplication());
        boolean startrouteplannen = globalsInstance.startrouteplannen_global;
        java.util.List<GeoPoint> waypointlist = globalsInstance.waypointlist;

        // Alleen handelen als routeplanning modus actief is
        if (startrouteplannen) {
            // An empty list means this press is the start point; it is also stored as
            // startpuntroute_global for the request.
            if (waypointlist.isEmpty()) { // Voeg startpunt toe
                GeoPoint startpunt = new GeoPoint(geoPoint.getLatitude(), geoPoint.getLongitude());
                zetStartStopMarker(startpunt, "startpunt_icoon");
                globalsInstance.startpuntroute_global = startpunt;
                globalsInstance.waypointlist.add(startpunt);
                actieveRouteplannerDialog("waypoint");
                globalsInstance.startrouteplannen_global = false;
                startrouteplannen_local = true;
            } else { // Voeg waypoint toe
                // Every later press adds a waypoint marker; routeOphalenbijServer later puts the
                // end marker on the last of these.
                GeoPoint newPoint = new GeoPoint(geoPoint.getLatitude(), geoPoint.getLongitude());
                zetStartStopMarker(newPoint, "waypoint_icoon");
                globalsInstance.waypointlist.add(newPoint);
                actieveRouteplannerDialog("waypoint");
                globalsInstance.startrouteplannen_global = false;
            }
        }
    }

    /**
     * Stop point picking modus
     */
    public void stopPointPickingMode() {
        // Clears the long-press mode, so later long presses no longer reach handleLongPress.
        hoofdActivity.setMapLongPressMode(HoofdActivity.LongPressMode.NONE);
    }

    /**
     * Setup MapEventsReceiver voor long press events
     * DEPRECATED - vervangen door dispatcher system
     */
    private void setupListenerOUD(boolean activeerListener) {
        // Same point logic as handleLongPress, but attached through its own MapEventsOverlay;
        // returning false leaves the events unconsumed for other overlays.
        if (activeerListener) {
            mReceive = new MapEventsReceiver() {
                @Override
                public boolean singleTapConfirmedHelper(GeoPoint geoPoint) {
                    return (false);
                }

                @Override
                public boolean longPressHelper(GeoPoint geoPoint) {
                    Globals globalsInstance = ((Globals) activity.getApplication());
                    boolean startrouteplannen = globalsInstance.startrouteplannen_global;
                    java.util.List<GeoPoint> waypointlist = globalsInstance.waypointlist;

                    if (startrouteplannen) {
                        if (waypointlist.size() == 0) {
                            GeoPoint startpunt = new GeoPoint(geoPoint.getLatitude(), geoPoint.getLongitude());
                            zetStartStopMarker(startpunt, "startpunt_icoon");
                            globalsInstance.startpuntroute_global = startpunt;
                            globalsInstance.waypointlist.add(startpunt);
                            actieveRouteplannerDialog("waypoint");
                            globalsInstance.startrouteplannen_global = false;
                            startrouteplannen_local = true;
                        } else {
                            GeoPoint waypoint = new GeoPoint(geoPoint.getLatitude(), geoPoint.getLongitude());
                            zetStartStopMarker(waypoint, "waypoint_icoon");
                            globalsInstance.waypointlist.add(waypoint);
                            actieveRouteplannerDialog("waypoint");
                            globalsInstance.startrouteplannen_global = false;
                        }
                    }
                    return (false);
                }
            };

            Globals globalsInstance = ((Globals) activity.getApplication());
            // The overlay is only attached while the global flag is set, and is also kept in
            // Globals.overlayEvents_global.
            if (globalsInstance.startrouteplannen_global) {
                OverlayEvents = new MapEventsOverlay(activity.getBaseContext(), mReceive);
                mMapView.getOverlays().add(OverlayEvents);
                globalsInstance.overlayEvents_global = OverlayEvents;
            }
        } else {
            // false detaches both the receiver and its overlay from the map.
            mMapView.getOverlays().remove(mReceive);
            mMapView.getOverlays().remove(OverlayEvents);
        }
    }

    /**
     * Maak een MatrixCursor van suggesties
     */
    private MatrixCursor getCursor(ArrayList<String> suggestions) {
        // One row per suggestion with _id equal to its position; e.g. ["Delft", "Gouda"] gives
        // rows (0, "Delft") and (1, "Gouda"). The same temp array is filled and passed for each
        // row.
        String[] columnNames = {COLUMN_ID, COLUMN_TERM};
        Object[] temp = new Object[]{0, DEFAULT};
        MatrixCursor cursor = new MatrixCursor(columnNames);

        for (int i = 0; i < suggestions.size(); i++) {
            temp[0] = i;
            temp[1] = suggestions.get(i);
            cursor.addRow(temp);
        }
        return cursor;
    }

    /**
     * Start routeplanning vanuit HoofdActivity
     */
    public void startRouteplanning() {
        // Entry point for the activity; it opens the same start dialog as showRouteplannerDialog.
        showRouteplannerDialog();
    }

    /**
     * Cleanup bij het sluiten van HoofdActivity
     */
    public void cleanup() {
        // Any open dialog is dismissed before the reset; the reset also clears the saved route
        // prefs, so a route is not restored after a cleanup.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        startRouteplannen(false); // Stop alle routeplanning
    }

    /**
     * Getter voor routeplanner actief status
     */
    public boolean isRouteActief() {
        // Reflects only the local flag, which is set when a request is queued, before the server
        // has answered.
        return route_actief;
    }
    /**
     * Haalt de route op bij de server, op basis van een opgeslagen route of van de waypointlist,
     * en tekent deze op de kaart.
     */
    public void routeOphalenbijServer(RoutePolylineListener callback) {
        // mMapView was null, initialiseer het indien nodig vanuit Globals
        if (mMapView == null) {
            // Builds the request from one of two sources: the saved-route parameter string in
            // Globals when it is longer than 10 characters, otherwise the current waypoint list.
            // The parameters are also kept as parameters_nieuwe_route and in prefs for saving,
            // sharing and restoring. On a usable answer the line is drawn and persisted and the
            // overview opens; otherwise everything is reset and the failed dialog is shown.
            mMapView = ((Globals) activity.getApplication()).mapview_global;
        }
        String request_parameters = "";
        String servernaam = ((Globals) activity.getApplication()).servernaam;
        String url;

        // Any stored string of 10 characters or fewer, including an empty one, counts as no saved
        // route, so the waypoint branch is used.
        if (((Globals) activity.getApplication()).parameters_opgeslagen_route.length() > 10) {
            //Opgeslagen route is actief. Zet markers op plek.
            request_parameters = ((Globals) activity.getApplication()).parameters_opgeslagen_route;
            // Zet eindpunt marker
            GeoPoint eindpunt = ((Globals) activity.getApplication()).eindpuntroute_global;
            zetStartStopMarker(eindpunt, "stoproute_icoon");

            // Zet startpunt marker
            GeoPoint startpunt = ((Globals) activity.getApplication()).startpuntroute_global;
            zetStartStopMarker(startpunt, "startpunt_icoon");
            // Centers on the start because a saved route may lie outside the current view.
            mMapView.getController().setCenter(startpunt);

            //Begin met progressbar.
            if (uiCallback != null) {
                uiCallback.showProgressBar();
            }
            url = servernaam + "/items/php/routeplanner.php?" + request_parameters;
            ((Globals) activity.getApplication()).parameters_nieuwe_route = request_parameters;
            editor.putString("ouderoute_parameters", request_parameters);
            // commit() writes synchronously, so the parameters are on disk before the request is
            // sent.
            editor.commit();

        } else {
            //Request parameters voor een gewone nieuwe route op basis van waypoints voor server.
            java.util.List<GeoPoint> waypointlist = ((Globals) activity.getApplication()).waypointlist;
            // Zet eindpunt marker
            GeoPoint eindpunt = waypointlist.get(waypointlist.size() - 1);
            // The last picked point becomes the end; the list must hold at least one point, since
            // get(size - 1) on an empty list throws.
            zetStartStopMarker(eindpunt, "stoproute_icoon");
            ((Globals) activity.getApplication()).eindpuntroute_global = eindpunt;
            // Verwijder Waypoint marker.
            Marker marker = ((Globals) activity.getApplication()).wpannotation;
            // wpannotation is the most recently placed waypoint marker, normally the one at the
            // same spot as the new end marker.
            mMapView.getOverlayManager().remove(marker);
            //Begin met progressbar.
            if (uiCallback != null) {
                uiCallback.showProgressBar();
            }
            String vanaflon = String.valueOf(((Globals) activity.getApplication()).startpuntroute_global.getLongitude());
            String vanaflat = String.valueOf(((Globals) activity.getApplication()).startpuntroute_global.getLatitude());
            String naarlon = String.valueOf(((Globals) activity.getApplication()).eindpuntroute_global.getLongitude());
            String naarlat = String.valueOf(((Globals) activity.getApplication()).eindpuntroute_global.getLatitude());
            String Diepgang = String.valueOf(((Globals) activity.getApplication()).diepgangschip_global);
            String Hoogte = String.valueOf(((Globals) activity.getApplication()).hoogteschip_global);
            String Breedte = String.valueOf(((Globals) activity.getApplication()).breedteschip_global);
            String request_waypoints = "";
            // Toevoegen waypoints
            if (waypointlist.size() > 2) {
                // Via points are only sent for three or more points. The loop runs from index 0 to
                // size - 2, so it includes the start and omits the end; e.g. start A, via B and
                // end C give &wp0=lonA,latA&wp1=lonB,latB, longitude first.
                for (int y = 0; y < (waypointlist.size() - 1); y++) {
                    String i2 = String.valueOf(y);
                    String lat = String.valueOf(waypointlist.get(y).getLatitude());
                    String lon = String.valueOf(waypointlist.get(y).getLongitude());
                    String waypointalles = "&wp" + i2 + "=" + lon + "," + lat;
                    request_waypoints = request_waypoints + waypointalles;
                }
            }
            // Definitive parameters
            String Allevariabelen = "i=a&c=" + vanaflon + "," + vanaflat + "," + naarlon + "," + naarlat + "&h=" + Hoogte + "&b=" + Breedte + "&d=" + Diepgang + request_waypoints;
            // c holds start longitude, start latitude, end longitude, end latitude; e.g. from
            // (52.0, 4.3) to (52.1, 4.5) with height 250 gives i=a&c=4.3,52.0,4.5,52.1&h=250
            // followed by b, d and any wp parameters.
            url = servernaam + "/items/php/routeplanner.php?" + Allevariabelen;
            ((Globals) activity.getApplication()).parameters_nieuwe_route = Allevariabelen;

            //Opslaan in sharedprefs
            editor.putString("ouderoute_parameters", Allevariabelen);
            editor.commit();
        }

        // Verzend volley request om route op te halen.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.GET, url, null, new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The route is an array of coordinate pairs; a missing key throws and
                            // lands in the catch, which shows the failed state.
                            JSONArray routes = response.getJSONArray("route");
                            // Te korte routes betekenen dat er geen route gevonden is.

                            if (routes.length() < 6) {
                                // Fewer than six pairs, including an empty array, are handled
                                // exactly like a failure: full reset, then the failed dialog.
                                startRouteplannen(false);
                                actieveRouteplannerDialog("nietgelukt");
                                if (uiCallback != null) {
                                    uiCallback.hideProgressBar();
                                }
                            } else {
                                // The value is not used; a missing length key throws and goes to
                                // the catch below, while the shown length is computed locally from
                                // the points.
                                response.getJSONArray("length");
                                JSONArray water_passes = response.getJSONArray("water_passes");
                                ArrayList<String> Water_passes_array = new ArrayList<String>();
                                // Converts the [lon, lat] pairs into GeoPoints, which are kept in
                                // Globals and used for the line and the length.
                                ArrayList<GeoPoint> routearray = jsonarrayNaarHashlist(routes);
                                ((Globals) activity.getApplication()).routearray_global = routearray;
                                // Line = off: 6 pixels. Line = on: 4 pixels
                                boolean linein6amain4 = prefs.getBoolean("routelijnToggle", false);
                                // The routelijnToggle pref selects the thinner width of 4;
                                // otherwise the line is 6 wide.
                                Float linebreedte = 6f;
                                if (linein6amain4) {
                                    linebreedte = 4f;
                                }
                                // Geodesic drawing, with no info window so taps on the line do
                                // nothing; round joins and caps smooth the corners between
                                // segments.
                                Polyline lijn = new Polyline(mMapView);
                                lijn.setWidth(linebreedte);
                                lijn.setPoints(routearray);
                                lijn.setColor(activity.getResources().getColor(R.color.RED));
                                lijn.setGeodesic(true);
                                lijn.setInfoWindow(null);
                                // De cap en join methodes implementeren ronde joins en caps.
                                lijn.getPaint().setStrokeJoin(Paint.Join.ROUND);
                                lijn.getPaint().setStrokeCap(Paint.Cap.ROUND);
                                mMapView.getOverlayManager().add(lijn);

                                // Kept locally for the reset and the GPX export, and in Globals
                                // for other screens.
                                route_local = lijn;
                                // Referentie naar polyline (lijn) in globals opslaan.
                                ((Globals) activity.getApplication()).routepolyline_global = lijn;
                                // Check of de polyline correct is toegewezen aan Globals
                                if (((Globals) activity.getApplication()).routepolyline_global != null) {
                                    if (callback != null) {
                                        callback.onPolylineFilled(((Globals) activity.getApplication()).routepolyline_global);
                                    }
                                }
                                // Berekent de lengte van de lijn in meters.
                                double lengte = (double) SphericalUtil.computeLength(routearray);
                                // The length in meters is stored with no decimals; e.g. 12345.6
                                // becomes "12346", which the overview later parses back into a
                                // number.
                                String lengteSt = String.format("%.0f", lengte);
                                ((Globals) activity.getApplication()).length_route_global = lengteSt;
                                // Genereer String array met alle vin nummers.
                                for (int y = 0; y < water_passes.length(); y++) {
                                    // Each water pass object contributes its vin, collected in
                                    // server order into the list used for the database-lookup
                                    // overview.
                                    JSONObject o = water_passes.getJSONObject(y);
                                    Water_passes_array.add(o.getString("vin"));
                                }
                                // Water_passes_array_global opslaan. (De array met vin nummers van alle water passes)
                                ((Globals) activity.getApplication()).water_passes_array_global = Water_passes_array;
                                ((Globals) activity.getApplication()).json_water_passes_array_global = water_passes;

                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
                                SharedPreferences.Editor edit = sharedPreferences.edit();

                                Set<GeoPoint> routearraySet = new HashSet<>();
                                routearraySet.addAll(routearray);

                                // As a Set the vin values lose order and duplicates; the ordered
                                // JSON array is saved beside it for the overview.
                                Set<String> WaterPassesarraySet = new HashSet<>();
                                WaterPassesarraySet.addAll(Water_passes_array);

                                String startlon;
                                String startlat;
                                String eindlon;
                                String eindlat;
                                // Start and end come from the markers when they exist, else from
                                // Globals; both branches above placed the markers from those same
                                // points.
                                if (startpunt_local == null) {
                                    startlon = String.valueOf(((Globals) activity.getApplication()).startpuntroute_global.getLongitude());
                                    startlat = String.valueOf(((Globals) activity.getApplication()).startpuntroute_global.getLatitude());
                                    eindlon = String.valueOf(((Globals) activity.getApplication()).eindpuntroute_global.getLongitude());
                                    eindlat = String.valueOf(((Globals) activity.getApplication()).eindpuntroute_global.getLatitude());
                                } else {
                                    startlon = String.valueOf(startpunt_local.getPosition().getLongitude());
                                    startlat = String.valueOf(startpunt_local.getPosition().getLatitude());
                                    eindlon = String.valueOf(eindpunt_local.getPosition().getLongitude());
                                    eindlat = String.valueOf(eindpunt_local.getPosition().getLatitude());
                                }

                                // Seconds since the epoch, stored in Globals and prefs next to the
                                // route.
                                String mtimestampStr = "0";
                                try {
                                    mtimestampStr = Long.toString(System.currentTimeMillis() / 1000);
                                    ((Globals) activity.getApplication()).timestamproute_global = mtimestampStr;
                                } catch (Exception e) {
                                    // Default value is already set
                                }

                                // Bewaar de route voor herstel na het sluiten van de app
                                edit.putBoolean("routeplanner_actief", true);
                                // The raw JSON route text is saved, not the GeoPoints, so
                                // checkOfOuteRouteActiefis can rebuild the line with the same
                                // parser.
                                edit.putString("routearray_global", routes.toString());
                                edit.putString("length_route_global", lengteSt);
                                edit.putStringSet("water_passes_array_global", WaterPassesarraySet);
                                edit.putString("json_water_passes_array_global", water_passes.toString());
                                edit.putString("startlon", startlon);
                                edit.putString("startlat", startlat);
                                edit.putString("eindlon", eindlon);
                                edit.putString("eindlat", eindlat);
                                edit.putString("timestamproute", mtimestampStr);
                                edit.apply();

                                if (uiCallback != null) {
                                    uiCallback.hideProgressBar();
                                }

                                if (uiCallback != null) {
                                    uiCallback.showRondeKnop();
                                }
                                // The overview opens only after everything is saved, because it
                                // reads the length and water passes from Globals.
                                overzichtRouteDialog();

                                // Clearing parameters_opgeslagen_route makes the next request use
                                // the waypoint branch instead of repeating the saved route.
                                startrouteplannen_local = false;
                                ((Globals) activity.getApplication()).startrouteplannen_global = false;
                                ((Globals) activity.getApplication()).parameters_opgeslagen_route = "";
                                hoofdActivity.kaartTikkieGeven();
                            }
                        } catch (Exception e) {
                            // Any exception while handling a usable response leads to the same
                            // reset and failed dialog as a short route.
                            Log.i("HENK", "FOUT GEVONDEN" + e);
                            if (uiCallback != null) {
                                uiCallback.hideProgressBar();
                            }
                            startRouteplannen(false);
                            actieveRouteplannerDialog("nietgelukt");
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        // Progressbar weg.
                        if (uiCallback != null) {
                            // Network errors and timeouts also reset and show the failed dialog,
                            // after hiding the progress bar.
                            uiCallback.hideProgressBar();
                        }
                        Log.i(TAG, "FOUT GEVONDEN", error);
                        startRouteplannen(false);
                        actieveRouteplannerDialog("nietgelukt");
                    }
                });
        // Ruime timeout voor de routeberekening
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        // Toevoegen aan volley queue.
        Globals.getInstance().addToRequestQueue(jsObjRequest);
        ((Globals) activity.getApplication()).routeplanner_actief_global = true;
        // Set right after queueing, before any response; a failed response resets them to false
        // through startRouteplannen(false).
        route_actief = true;

        // Verwijder de tap listeners
        mMapView.getOverlays().remove(mReceive);
        // Removes the legacy tap overlay so no more points are added once the route is requested.
        mMapView.getOverlays().remove(OverlayEvents);
    }

    //Individuele routelijn omzetten naar een lijst GeoPoints.
    private ArrayList<GeoPoint> jsonarrayNaarHashlist(JSONArray routes) {
        // Each element is a [lon, lat] pair; e.g. [[4.30, 52.00], [4.31, 52.01]] gives
        // GeoPoint(52.00, 4.30) and GeoPoint(52.01, 4.31). Parsing stops at the first bad element
        // and returns the points read so far, or an empty list for empty input.
        String lat;
        String lon;

        ArrayList<GeoPoint> routearray = new ArrayList<GeoPoint>();
        try {
            for (int y = 0; y < routes.length(); y++) {
                JSONArray route = routes.getJSONArray(y);
                lat = route.getString(1);
                lon = route.getString(0);
                double lat1 = Double.parseDouble(lat);
                double lon1 = Double.parseDouble(lon);
                GeoPoint waypoint = new GeoPoint(lat1, lon1);
                routearray.add(waypoint);
            }
        } catch (Exception ignored) {
        }
        return routearray;
    }

    /**
     * Zet start/stop marker op GeoPoint locatie met meegegeven iconType.
     * Het kan een startmarker, routetracker-startmarker, waypointmarker of stopmarker zijn.
     */
    private void zetStartStopMarker(GeoPoint punt, String iconType) {
        // Without a map view no marker can be created, so nothing is placed and the map is not
        // refreshed.
        if (mMapView == null) {
             Log.e(TAG, "zetStartStopMarker aangeroepen, maar mMapView is null. Actie wordt geannuleerd.");
             return; // voorkomen van crash.
        }
        Globals globalsInstance = ((Globals) activity.getApplication());
        String button1 = activity.getResources().getString(R.string.routeknop);
        String text2 = activity.getResources().getString(R.string.startpunt_route);
        String text3 = activity.getResources().getString(R.string.eindpunt_route);

        // Four marker kinds; any unknown type string falls into the stop-marker branch. Each
        // branch records its marker in Globals and in a local field or list so the reset can find
        // it.
        if (iconType.equals("startpunt_icoon")) {
            Marker startPoint = new Marker(mMapView);
            startPoint.setPosition(punt);
            startPoint.setIcon(activity.getResources().getDrawable(R.mipmap.startroute_icoon));
            startPoint.setTextLabelBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
            startPoint.setTextLabelFontSize(14);
            startPoint.setTextLabelForegroundColor(activity.getResources().getColor(R.color.wit));
            startPoint.setTitle(button1);
            startPoint.setSnippet(text2);
            startPoint.setInfoWindow(hoofdActivity.new StationMarkerInfoWindow(R.layout.infowindow, mMapView));
            mMapView.getOverlayManager().add(startPoint);
            globalsInstance.startpuntannotation = startPoint;
            // Replaces the previous start reference; an older start marker that is still on the
            // map is no longer reachable from this field.
            startpunt_local = startPoint;

        } else if (iconType.equals("start_routetracker_icoon")) {
            Marker startPointRouteTracker = new Marker(mMapView);
            startPointRouteTracker.setPosition(punt);
            startPointRouteTracker.setIcon(activity.getResources().getDrawable(R.mipmap.start_routetracker_icoon));
            startPointRouteTracker.setTextLabelBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
            startPointRouteTracker.setTextLabelFontSize(14);
            startPointRouteTracker.setTextLabelForegroundColor(activity.getResources().getColor(R.color.wit));
            startPointRouteTracker.setTitle("Routetracker");
            startPointRouteTracker.setSnippet(text2);
            startPointRouteTracker.setInfoWindow(hoofdActivity.new StationMarkerInfoWindow(R.layout.infowindow, mMapView));
            mMapView.getOverlayManager().add(startPointRouteTracker);
            globalsInstance.startpuntroutetrackerannotation = startPointRouteTracker;
            startpunt_routetracker_local = startPointRouteTracker;

        } else if (iconType.equals("waypoint_icoon")) {
            Marker waypointMarker = new Marker(mMapView);
            waypointMarker.setPosition(punt);
            waypointMarker.setIcon(activity.getResources().getDrawable(R.mipmap.waypoint_icoon));
            waypointMarker.setTextLabelBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
            waypointMarker.setTextLabelFontSize(14);
            waypointMarker.setTextLabelForegroundColor(activity.getResources().getColor(R.color.wit));
            waypointMarker.setTitle(button1);
            waypointMarker.setSnippet(activity.getString(R.string.tussenpunt_route));
            waypointMarker.setInfoWindow(hoofdActivity.new StationMarkerInfoWindow(R.layout.infowindow, mMapView));
            mMapView.getOverlayManager().add(waypointMarker);
            globalsInstance.wpannotation = waypointMarker;
            // Appended so startRouteplannen(false) can remove every waypoint marker, not just the
            // latest one held in wpannotation.
            waypoint_markers_lijst.add(waypointMarker);

        } else { //stoproute_icoon
            // A failure while building the stop marker is ignored, and the map refresh below still
            // runs.
            try {
                Marker stopPoint = new Marker(mMapView);
                stopPoint.setPosition(punt);
                stopPoint.setIcon(activity.getResources().getDrawable(R.mipmap.stoproute_icoon));
                stopPoint.setTextLabelBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
                stopPoint.setTextLabelFontSize(14);
                stopPoint.setTextLabelForegroundColor(activity.getResources().getColor(R.color.wit));
                stopPoint.setTitle(button1);
                stopPoint.setSnippet(text3);
                stopPoint.setInfoWindow(hoofdActivity.new StationMarkerInfoWindow(R.layout.infowindow, mMapView));
                mMapView.getOverlayManager().add(stopPoint);
                globalsInstance.eindpuntannotation = stopPoint;
                eindpunt_local = stopPoint;
            } catch (Exception e) {
                //Fout met maken van marker
            }
        }
        hoofdActivity.kaartTikkieGeven();
    }


    /**
     * Dialog met overzicht van de route.
     * Toont in de ListView de bruggen, sluizen en scheepvaartberichten langs de route,
     * met daarbij de routelengte en de geschatte vaartijd.
     */
    private void overzichtRouteDialog() {
        // Opent het overzichtsdialog van de route
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Fills a list with one row per water pass: bridges, locks and, with the JSON form,
        // shipping notices. The JSON array is used when present; otherwise each vin is looked up
        // in the water database. It also shows the route length and an estimated sailing time, and
        // wires the delete, new route, GPX, share, subscribe and save buttons.
        final View dialogView = inflater.inflate(R.layout.dialog_routeplanner_overzicht, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        //kies de knoppen en het lijsten gedeelte
        final Button okButton = dialogView.findViewById(R.id.ok);
        final Button ButtonRouteOpslaan = dialogView.findViewById(R.id.routeopslaan_knop);
        final Button lengteRoutePlus = dialogView.findViewById(R.id.lengteroute_plus);
        final Button lengteRouteMin = dialogView.findViewById(R.id.lengteroute_min);
        final Button deletenewRoute = dialogView.findViewById(R.id.verwijderen);
        final Button nieuwerouteButton = dialogView.findViewById(R.id.Nieuwe_Route);
        final Button gpxExportButton = dialogView.findViewById(R.id.gpx_downloaden_knop);
        final ImageButton routeDeelButton = dialogView.findViewById(R.id.delen_knop);
        final Button abonnementButton = (Button) dialogView.findViewById(R.id.abonnementnemen_knop);
        final TextView overzichtroutelengte = dialogView.findViewById(R.id.routelengte);
        final TextView foutmeldingtxt = dialogView.findViewById(R.id.foutmelding_routes_opslaan);
        foutmeldingtxt.setVisibility(View.GONE);
        final TextView vaartijd = dialogView.findViewById(R.id.vaartijd);
        final TextView vaartijdtxt = dialogView.findViewById(R.id.vaartijdtxt);
        ListView listView = dialogView.findViewById(R.id.list);
        // Laat de gebruiker ook scrollen door de listview.
        listView.setOnTouchListener((v, event) -> {
            // Disallow the touch request for parent scroll on touch of child view
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // Returning false lets the list still handle the touch after the parent has been told
            // not to intercept it, so the list scrolls inside the dialog.
            return false;
        });
        // Each row is a map with keys locatie, icoon and samenv, bound to the list item views by
        // the adapter below.
        List<HashMap<String, Object>> overzichtMap = new ArrayList<>();
        String doorvaart_gesloten = activity.getResources().getString(R.string.doorvaarthoogte_gesloten);
        String doorvaart_hoogte = activity.getResources().getString(R.string.doorvaarthoogte);
        String breedte = activity.getResources().getString(R.string.breedte);
        String kolkbreedte = activity.getResources().getString(R.string.kolkbreedte);
        String meter_tov_NAP_een = activity.getResources().getString(R.string.meter_tov_NAP_een);
        String meter_tov_NAP_twee = activity.getResources().getString(R.string.meter_tov_NAP_twee);
        String lengte = activity.getResources().getString(R.string.lengte);
        String dieptes = activity.getResources().getString(R.string.dieptes);

        Globals globalsInstance = ((Globals) activity.getApplication());
        ArrayList<String> water_passes_array = globalsInstance.water_passes_array_global;
        JSONArray json_water_passes_array = globalsInstance.json_water_passes_array_global;

        // These start as placeholders and carry over between rows, so a row whose type matches no
        // branch reuses the previous row's name, summary and icon.
        String samenvatting = "Geen samenvatting";
        String locatie = "Onbekend";
        int aantalsluizen = 0;
        Double numberOfWaterPasses;
        // null means no JSON form is available, e.g. a route restored from prefs without that key,
        // so the vin list and database lookups are used instead.
        if (json_water_passes_array == null) {
            // Oude versie server.
            String icon = "brug_dicht";
            try {
                for (int u = 0; u < water_passes_array.size(); u++) {
                    String regelnaam = water_passes_array.get(u);
                    // Each vin is looked up as a bridge and then as a lock; both cursors are
                    // walked, but only the values of the last row read end up in the single list
                    // row added per vin.
                    Cursor cursors = db_water.getbrugrouteplanner(regelnaam);
                    cursors.moveToFirst();
                    numberOfWaterPasses = (double) cursors.getCount();
                    // Loop door alle bruggen.
                    for (int k = 0; k < numberOfWaterPasses; k++) {
                        String wlat = cursors.getString(cursors.getColumnIndexOrThrow("lat"));
                        String wlon = cursors.getString(cursors.getColumnIndexOrThrow("lon"));
                        locatie = cursors.getString(cursors.getColumnIndexOrThrow("Name"));
                        String termijn = cursors.getString(cursors.getColumnIndexOrThrow("HeightClosed"));
                        String openbaar = cursors.getString(cursors.getColumnIndexOrThrow("CanOpen"));
                        String breedtewaarde = cursors.getString(cursors.getColumnIndexOrThrow("Width"));
                        // Movable bridges show the closed clearance and width; an empty clearance
                        // gives no text, a missing width gives the clearance only, otherwise
                        // clearance and width are both shown.
                        if (openbaar.equals("true")) {
                            samenvatting = doorvaart_gesloten + " " + termijn + " m, " + breedte + ": " + breedtewaarde + " m";
                            icon = "brug_open";
                        } else if (termijn.equals("")) {
                            samenvatting = "";
                            icon = "brug_dicht";
                        } else if (breedtewaarde.equals("")) {
                            samenvatting = doorvaart_hoogte + ": " + termijn + " " + meter_tov_NAP_een;
                            icon = "brug_dicht";
                        } else {
                            samenvatting = doorvaart_hoogte + ": " + termijn + " " + meter_tov_NAP_twee + " " + breedtewaarde + " m";
                            icon = "brug_dicht";
                        }
                        try {
                            double latglobal = Double.parseDouble(wlat);
                            double longlobal = Double.parseDouble(wlon);
                            GeoPoint point = new GeoPoint(latglobal, longlobal);
                        } catch (Exception e) {
                            //Do nothing.
                        }
                        cursors.moveToNext();
                    }
                    cursors.close();

                    cursors = db_water.getsluisrouteplanner(regelnaam);
                    cursors.moveToFirst();
                    numberOfWaterPasses = (double) cursors.getCount();

                    //Sluis
                    for (int k = 0; k < numberOfWaterPasses; k++) {
                        String wlat = cursors.getString(cursors.getColumnIndexOrThrow("lat"));
                        String wlon = cursors.getString(cursors.getColumnIndexOrThrow("lon"));
                        locatie = cursors.getString(cursors.getColumnIndexOrThrow("Name"));
                        String sluislengte = cursors.getString(cursors.getColumnIndexOrThrow("Length"));
                        String kolkbreedtewaarde = cursors.getString(cursors.getColumnIndexOrThrow("Width"));
                        String diepteBeBu = cursors.getString(cursors.getColumnIndexOrThrow("SillDepthBeBu"));
                        String diepteBoBi = cursors.getString(cursors.getColumnIndexOrThrow("SillDepthBoBi"));
                        // Every lock row found adds 30 minutes to the sailing time estimate.
                        aantalsluizen++;
                        samenvatting = kolkbreedte + ": " + kolkbreedtewaarde + " m, " + lengte + ": " + sluislengte + " m, " + dieptes + ": " + diepteBeBu + "-" + diepteBoBi + " m";
                        try {
                            double latglobal = Double.parseDouble(wlat);
                            double longlobal = Double.parseDouble(wlon);
                            GeoPoint point = new GeoPoint(latglobal, longlobal);
                        } catch (Exception e) {
                            //Do nothing
                        }
                        cursors.moveToNext();
                        icon = "sluis";
                    }
                    cursors.close();
                    HashMap<String, Object> tempdata = new HashMap<String, Object>();
                    // Looks up the drawable by name; an unknown name gives 0.
                    int resourceIdlocatie = activity.getResources().getIdentifier(icon, "drawable", activity.getApplicationContext().getPackageName());
                    tempdata.put("locatie", locatie);
                    tempdata.put("icoon", resourceIdlocatie);
                    tempdata.put("samenv", samenvatting);
                    overzichtMap.add(tempdata);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error parsing data " + e.toString());
            }
        } else {
            // Nieuwe versie server.
            String icon = "brug_dicht";
            // Each JSON object carries a type: BR is a bridge, LK a lock and NTS a shipping
            // notice, each with its own field names.
            for (int u = 0; u < json_water_passes_array.length(); u++) {
                try {
                    JSONObject object = json_water_passes_array.getJSONObject(u);
                    String type = object.getString("type");
                    if (type.equals("BR")) {
                        locatie = object.getString("name");
                        try {
                            // Names arrive URL-encoded; if decoding fails the encoded text is
                            // shown as is.
                            locatie = URLDecoder.decode(locatie, "UTF-8");
                        } catch (Exception ignored) {
                        }
                        String openbaar = object.getString("CanOpen");
                        String termijn = object.getString("height");
                        String breedtewaarde = object.getString("width");
                        if (openbaar.equals("true")) {
                            icon = "brug_open";
                            samenvatting = doorvaart_gesloten + " " + termijn + " m, " + breedte + ": " + breedtewaarde + " m";
                        } else if (termijn.equals("")) {
                            samenvatting = "";
                            icon = "brug_dicht";
                        } else if (breedtewaarde.equals("")) {
                            samenvatting = doorvaart_hoogte + ": " + termijn + " " + meter_tov_NAP_een;
                            icon = "brug_dicht";
                        } else {
                            samenvatting = doorvaart_hoogte + ": " + termijn + " " + meter_tov_NAP_twee + " " + breedtewaarde + " m";
                            icon = "brug_dicht";
                        }
                    }
                    if (type.equals("LK")) {
                        locatie = object.getString("objectnaam");
                        try {
                            locatie = URLDecoder.decode(locatie, "UTF-8");
                        } catch (Exception ignored) {
                        }
                        String termijn = object.getString("height");
                        String kolkbreedtewaarde = object.getString("width");
                        String diepteBeBu = object.getString("silldepthbebu");
                        String diepteBoBi = object.getString("silldepthbobi");
                        icon = "sluis";
                        aantalsluizen++;
                        // Both lock sill depths are shown side by side, separated by a space.
                        String dieptemetnummer = dieptes + ": " + diepteBeBu + " " + diepteBoBi + " m";
                        samenvatting = kolkbreedte + ": " + kolkbreedtewaarde + " m, " + lengte + ": " + termijn + " m, " + dieptemetnummer;
                    }
                    if (type.equals("NTS")) {
                        locatie = object.getString("objectnaam");
                        try {
                            locatie = URLDecoder.decode(locatie, "UTF-8");
                        } catch (Exception ignored) {
                        }
                        String reden = object.getString("reden");
                        String redennl = object.getString("reden_nl");
                        String termijn_in = object.getString("start");
                        String termijn_uit = object.getString("end");
                        // Dutch users see the Dutch reason text; all other languages get the
                        // default reason.
                        if (Objects.equals(userLang, "nl")) {
                            reden = redennl;
                        }
                        icon = "letop";
                        // The same start and end gives a single-day notice, an empty end an
                        // open-ended notice, otherwise a from-to range.
                        if (termijn_in.equals(termijn_uit)) {
                            samenvatting = activity.getString(R.string.scheepvaartbericht) + ", " + reden + " " + activity.getString(R.string.op) + " " + termijn_in;
                        } else if (termijn_uit.equals("")) {
                            samenvatting = activity.getString(R.string.scheepvaartbericht) + ", " + reden + " " + activity.getString(R.string.vanaf) + " " + termijn_in;
                        } else {
                            samenvatting = activity.getString(R.string.scheepvaartbericht) + ", " + reden + " " + activity.getString(R.string.van) + " " + termijn_in + " " + activity.getString(R.string.tot) + " " + termijn_uit;
                        }
                    }
                } catch (JSONException e) {
                    // A malformed object is skipped entirely, so no row is added for it.
                    e.printStackTrace();
                    continue;
                }
                HashMap<String, Object> tempdata = new HashMap<String, Object>();
                int resourceIdlocatie = activity.getResources().getIdentifier(icon, "drawable", activity.getApplicationContext().getPackageName());
                tempdata.put("locatie", locatie);
                tempdata.put("icoon", resourceIdlocatie);
                tempdata.put("samenv", samenvatting);
                overzichtMap.add(tempdata);
            }
        }
        // The keys and view ids match by position: locatie goes to R.id.locatie, and so on.
        String[] allefromarray = new String[]{"locatie", "icoon", "samenv"};
        int[] allefrominsert = new int[]{R.id.locatie, R.id.icoon, R.id.samenv};

        SpecialAdapterRoutePlanner adapter = new SpecialAdapterRoutePlanner(
                activity,
                overzichtMap,
                R.layout.list_item_details_bruggen_en_sluizen,
                allefromarray,
                allefrominsert
        );
        listView.setAdapter(adapter);


        // Lengte van de route berekenen voor gebruiker.
        overzichtroutelengte.setText(((Globals) activity.getApplication()).length_route_global + " meter");
        // The stored length is meter text, so a parse failure leaves 0. Above 10000 m the text
        // switches to kilometers and nautical miles; e.g. 12346 m shows 12.3 km / 6.7 zm, with the
        // decimal separator set by the device locale.
        float routeconverted = 0;
        try {
            routeconverted = Float.valueOf(((Globals) activity.getApplication()).length_route_global);
        } catch (Exception e) {
        }
        if (routeconverted > 10000) {
            overzichtroutelengte.setText(String.format("%.1f", (float) routeconverted / 1000) + " km / " + String.format("%.1f", (float) routeconverted / 1852) + " zm");
        }
        // The lock count is passed as a float because the time formula multiplies it by 30
        // minutes.
        float aantalsluizenMinuten = (float) aantalsluizen;
        final float routeafstand = routeconverted;

        // Om de vaartijd te berekenen:
        routeparametersOphalen(routeafstand, aantalsluizenMinuten, vaartijd, vaartijdtxt, 0);

        // Route verwijderen.
        deletenewRoute.setOnClickListener(v -> {
            // Deleting is the full reset: line, markers and saved prefs are all removed.
            alertDialog.cancel();
            startRouteplannen(false);
        });

        // nieuweroute Starten / Start annuleren.
        nieuwerouteButton.setOnClickListener(v -> {
            // Resets, then opens the start dialog 100 ms later on the same thread, after the
            // cancel has been processed.
            alertDialog.cancel();
            startRouteplannen(false);
            // Handler 0.1 seconde vertraging
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showRouteplannerDialog(); //aanmaken dialog voor de routeplanner
                }
            }, 100);
        });
        // Ok button sluit alleen het dialog.
        okButton.setOnClickListener(v -> alertDialog.cancel());
        // Vaarsnelheid verhogen/verlagen
        lengteRoutePlus.setOnClickListener(v -> routeparametersOphalen(routeafstand, aantalsluizenMinuten, vaartijd, vaartijdtxt, 1));

        // Plus and minus pass modes 1 and 2, which change and persist the speed before the time is
        // recomputed.
        lengteRouteMin.setOnClickListener(v -> routeparametersOphalen(routeafstand, aantalsluizenMinuten, vaartijd, vaartijdtxt, 2));

        // GPX downloaden knop
        gpxExportButton.setOnClickListener(v -> gpxDownloadenUitRoute(abonnementButton));

        // Routecode delen met andere app gebruikers
        routeDeelButton.setOnClickListener(v -> routeExternDelen(abonnementButton));

        // Abonnement nemen knop
        abonnementButton.setOnClickListener(v -> {
            // Opens the purchase screen with flags that tell it which variant to show.
            final Intent intent = new Intent(activity.getBaseContext(), DialogKopen.class);
            intent.putExtra("aboAfgelopen", false);
            intent.putExtra("enthousiasteopwaardeerder", true);
            activity.startActivity(intent);
        });

        // De button om de route op te slaan.
        ButtonRouteOpslaan.setOnClickListener(v -> {
            // Verkrijg api_key.
            String apikey = SharedPrefManagerLoginSysteem.getInstance(activity.getApplicationContext()).getUser().getapi_key();
            // Gebruiker vertellen dat routeopslaan bezig is
            ButtonRouteOpslaan.setAlpha(.5f);
            // The button is dimmed and disabled while saving; every failure path below restores
            // it.
            ButtonRouteOpslaan.setText(R.string.bezigmetrouteopslaan);
            ButtonRouteOpslaan.setClickable(false);
            try {
                // The stored request parameters, URL-encoded, are sent as the gpxpunten value of
                // the save request.
                String routeofficieel = URLEncoder.encode(((Globals) activity.getApplication()).parameters_nieuwe_route, "utf-8");
                // Without an API key no request is sent; tapping the error text opens the account
                // dialog and closes this one.
                if (apikey == null || apikey.equals("")) {
                    // API key is leeg
                    ButtonRouteOpslaan.setAlpha(1f); // Normale staat
                    ButtonRouteOpslaan.setText(R.string.routeopslaan);
                    ButtonRouteOpslaan.setClickable(true);
                    foutmeldingtxt.setVisibility(View.VISIBLE);
                    foutmeldingtxt.setText(R.string.geenaccount);
                    foutmeldingtxt.setOnClickListener(v1 -> {
                        if (activity instanceof HoofdActivity) {
                            ((HoofdActivity) activity).toonAccountDialog();
                        }
                        alertDialog.cancel();
                    });
                } else {
                    // Kilometers with two decimals and always a dot separator; e.g. a stored
                    // "12346" becomes "12.35".
                    String lengtekm_conversie = String.format(Locale.US,"%.2f", (Float.valueOf(((Globals) activity.getApplication()).length_route_global) / (float) 1000));
                    StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.POST, "https://routes.example/items/php/route_bewerken.php",
                            new com.android.volley.Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        // The response text is matched on keywords: "sluiten"
                                        // means saved, "overschreden" means the saved-route limit
                                        // is reached, anything else is shown as a general error.
                                        if (response.contains("sluiten")) {
                                            // Succes - route opgeslagen
                                            alertDialog.cancel();
                                            hoofdActivity.routeOpslaanGeopend();
                                        } else if (response.contains("overschreden")) {
                                            // Limiet opgeslagen routes bereikt
                                            String brontekstmelding = activity.getString(R.string.limiet_bereikt_voor);

                                            foutmeldingtxt.setVisibility(View.VISIBLE);
                                            foutmeldingtxt.setPaintFlags(foutmeldingtxt.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                                            foutmeldingtxt.setText(brontekstmelding + " " + activity.getString(R.string.routes_vrijaccount_meer_opslaan));
                                            ButtonRouteOpslaan.setEnabled(true);
                                            ButtonRouteOpslaan.setText(R.string.routeopslaan);
                                            ButtonRouteOpslaan.setAlpha(1f);
                                            ButtonRouteOpslaan.setClickable(true);
                                        } else {
                                            // Onbekende fout - Fallback
                                            String brontekstmelding = activity.getString(R.string.fout_routeopslaan);
                                            foutmeldingtxt.setVisibility(View.VISIBLE);
                                            foutmeldingtxt.setPaintFlags(foutmeldingtxt.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                                            foutmeldingtxt.setText(brontekstmelding);
                                            ButtonRouteOpslaan.setEnabled(true);
                                            ButtonRouteOpslaan.setText(R.string.routeopslaan);
                                            ButtonRouteOpslaan.setAlpha(1f);
                                            ButtonRouteOpslaan.setClickable(true);
                                        }
                                    } catch (Exception e) {
                                        // Bron + melding samen in een zin weergeven.
                                        String brontekstmelding = activity.getString(R.string.fout_routeopslaan);
                                        foutmeldingtxt.setVisibility(View.VISIBLE);
                                        foutmeldingtxt.setPaintFlags(foutmeldingtxt.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                                        foutmeldingtxt.setText(brontekstmelding);
                                        ButtonRouteOpslaan.setEnabled(true);
                                        ButtonRouteOpslaan.setText(R.string.routeopslaan);
                                        ButtonRouteOpslaan.setAlpha(1f);
                                        ButtonRouteOpslaan.setClickable(true); // Weer normale status.
                                    }

                                }
                            },
                            new com.android.volley.Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Bron + melding samen in een zin weergeven.
                                    String brontekstmelding = activity.getString(R.string.fout_routeopslaan);
                                    foutmeldingtxt.setVisibility(View.VISIBLE);
                                    foutmeldingtxt.setPaintFlags(foutmeldingtxt.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                                    foutmeldingtxt.setText(brontekstmelding);
                                    ButtonRouteOpslaan.setEnabled(true);
                                    ButtonRouteOpslaan.setText(R.string.routeopslaan);
                                    ButtonRouteOpslaan.setAlpha(1f);
                                    ButtonRouteOpslaan.setClickable(true);
                                }
                            }
                    ) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("api_key", apikey);
                            params.put("type", "b");
                            params.put("dienst", "geen");
                            params.put("gpxpunten", routeofficieel);
                            params.put("afstand", lengtekm_conversie);

                            return params;
                        }
                    };
                    // Cache is cleared and disabled for this request so the save always reaches
                    // the server.
                    Globals.getInstance().getRequestQueue().getCache().clear();
                    postRequest.setShouldCache(false);
                    Globals.getInstance().addToRequestQueue(postRequest);
                }
            } catch (Exception e) {
            }
        });
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * GPX downloaden uit de polyline (alleen met abonnement)
     */
    private void gpxDownloadenUitRoute(Button abonnementButton) {
        // The subscribe button is hidden first and shown again only when the "gekocht" pref is
        // false, next to the toast saying a subscription is needed.
        abonnementButton.setVisibility(View.GONE);
        if (prefs.getBoolean("gekocht", false)) {
            // Lijst met GeoPoints uit de polyline
            ArrayList<GeoPoint> routePoints = route_local.getPoints();

            // route_local must hold a drawn line here, since its points are passed to the GPX
            // exporter.
            String routeName = "Route " + activity.getString(R.string.app_name);

            // Roep de utility methode aan om de GPX te genereren en te delen!
            GpxExporter.exportPolylineToGpx(
                    activity,
                    routePoints,
                    routeName
            );
            return;
        }
        Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.functie_abonnement_nodig), Toast.LENGTH_LONG).show();
        abonnementButton.setVisibility(View.VISIBLE);
    }

    // Functie om de route te delen als gecodeerde string
    private void routeExternDelen(Button abonnementButton) {
        // Each number with more than four decimals is cut to four, e.g. 4.3012345 becomes 4.3012,
        // then the parameter text is Base64-encoded in URL-safe form without line breaks and
        // placed in a share link opened through the system chooser.
        try {
            // Haal de routeparameters op uit globals
            String urlFromPhoneNumbers = ((Globals) activity.getApplication()).parameters_nieuwe_route;

            // Coördinaten inkorten tot 4 decimalen
            urlFromPhoneNumbers = urlFromPhoneNumbers.replaceAll("(-?\\d+\\.\\d{4})\\d+", "$1");
            // Coderen naar URL-veilige Base64, zonder nieuwe regels
            final String routecode = Base64.encodeToString(
                    urlFromPhoneNumbers.getBytes(StandardCharsets.UTF_8),
                    Base64.NO_WRAP | Base64.URL_SAFE);

            // The host depends only on whether the device language is German; the ternary below
            // makes the final choice.
            String domain = "routes.example";
            if (userLang.equals("de")) {
                // Check for German language
                domain = "routes-de.example";
            }
            String baseUrl = "https://" + (userLang.equals("de") ? "routes-world.example" : domain);

            // Bouw de uiteindelijke deel-URL
            final String shareUrl = baseUrl + "/route.php?r=" + routecode;
            // Bepaal de boodschap die gedeeld moet worden
            final String shareBody = activity.getResources().getString(R.string.routedelen_een) + "\n\n"
                    + activity.getResources().getString(R.string.routedelen_twee) + "\n"
                    + shareUrl;
            // Een impliciete intent gebruiken om het deel-menu van Android te starten
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // Plain text with a subject, so the chooser offers mail and messaging apps alike.
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                    activity.getResources().getString(R.string.routedelen_drie));
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // Gebruik de activiteitscontext voor het deel-menu
            activity.startActivity(Intent.createChooser(shareIntent,
                    activity.getResources().getString(R.string.routedelen_vier)));
        } catch (Exception e) {
            // Fout bij genereren of delen van de URL
            e.printStackTrace();
        }
    }

    /**
     * Methode voor het veranderen van snelheid en het opvragen van de vaarsnelheidstijd en tekst
     */
    private void routeparametersOphalen(float routeconverted, float aantalsluizenMinuten, TextView vaartijd, TextView vaartijdtxt, int instelling) {
        // Mode 0 only displays, 1 adds 1 km/h, 2 subtracts 1 km/h; the speed is stored as
        // "vaarsnelheid" (default 9). Time in minutes is meters / (16.6 × km/h) plus 30 per lock;
        // e.g. 12346 m at 9 km/h with 2 locks gives 82.6 + 60 = 142.6 minutes, shown as 2 uur 23
        // minuten.
        try {
            // Every call writes the speed back, so a change made in one overview carries over to
            // the next.
            int snelheidskmH = prefs.getInt("vaarsnelheid", 9);
            // Verwerking van de uitkomst van de switch
            if (instelling == 1) {
                snelheidskmH += 1;
            }

            if (instelling == 2) {
                snelheidskmH -= 1;
                // Snelheid mag niet op 0 uitkomen.
                if (snelheidskmH == 0) {
                    snelheidskmH = 1;
                }
            }
            // Zet nieuwe snelheid weer weg
            editor.putInt("vaarsnelheid", snelheidskmH);
            editor.apply();

            // Minuten varen plus 30 minuten per sluis (16,6 ≈ 60/3,6)
            float afstandminutenfloat = (float) (routeconverted / (16.6F * (float) snelheidskmH)) + (aantalsluizenMinuten * 30);
            String vaartijdstring = String.format("%.0f", afstandminutenfloat) + " minuten";
            // Times over an hour switch to the hours-and-minutes text.
            if (afstandminutenfloat > 60) {
                vaartijdstring = formatHoursAndMinutes(afstandminutenfloat);
            }
            // Toon de gegevens voor de gebruiker, zodat ze deze meteen kan veranderen.
            String locatietekst = activity.getResources().getString(R.string.vaartijd_bij) + " " + snelheidskmH + " km/h";
            // Unless the switch pref is on, the speed label is shown in knots: km/h divided by
            // 1.852 and rounded, e.g. 9 km/h shows as 5 knots; the time was already computed in
            // km/h.
            if (!prefs.getBoolean("snelhschakelaar", false)) {
                snelheidskmH = Math.round((float) snelheidskmH / 1.852f);
                locatietekst = activity.getResources().getString(R.string.vaartijd_bij) + " " + snelheidskmH + " " + activity.getResources().getString(R.string.knopen);
            }

            vaartijd.setText(vaartijdstring);
            vaartijdtxt.setText(locatietekst);
        } catch (Exception exceptionExc) {
        }
    }

    // Methode om van minuten uren en minuten te maken.
    public static String formatHoursAndMinutes(float totalMinutesf) {
        // Rounds to whole minutes, then splits into hours and zero-padded minutes; e.g. 142.6
        // gives "2 uur 23 minuten" and 61.2 gives "1 uur 01 minuten". German and English locales
        // get their own words.
        int totalMinutes = Math.round(totalMinutesf);
        String minutes = Integer.toString(totalMinutes % 60);
        minutes = minutes.length() == 1 ? "0" + minutes : minutes;
        String dialoogtijdstring = (totalMinutes / 60) + " uur " + minutes + " minuten";
        // The static method cannot use the instance field, so it reads the locale itself.
        String userLang = Locale.getDefault().getLanguage();
        if (userLang.equals("de")) {
            // Check for German language
            dialoogtijdstring = (totalMinutes / 60) + " std. " + minutes + " minuten";
        }
        if (userLang.equals("en")) {
            // Check for English language
            dialoogtijdstring = (totalMinutes / 60) + " hour " + minutes + " minutes";
        }
        return dialoogtijdstring;
    }

    /**
     * Herstelt een opgeslagen actieve route uit de SharedPreferences:
     * routelijn, start- en eindmarker en de water passes.
     */
    private void checkOfOuteRouteActiefis() {
        // Vindt uit of de opgeslagen routeplanner actief is of niet.
        boolean Routeplanner_actief = prefs.getBoolean("routeplanner_actief", false);
        // Rebuilds the last server route when routeplanner_actief is set, reading back parameters,
        // start and end, route JSON, length and water passes in the form routeOphalenbijServer
        // saved them. Any failure is only logged and leaves whatever was drawn up to that point.
        if (Routeplanner_actief) {
            try {
                // get nieuwe route parameters.
                String parameters_nieuwe_route = prefs.getString("ouderoute_parameters", "");
                ((Globals) activity.getApplication()).parameters_nieuwe_route = parameters_nieuwe_route; // Parameters om route terug te sturen

                // Missing coordinate keys default to "0", which would place a marker at 0,0.
                double longitudestart = Double.parseDouble(prefs.getString("startlon", "0"));
                double latitudestart = Double.parseDouble(prefs.getString("startlat", "0"));
                double longitudeeind = Double.parseDouble(prefs.getString("eindlon", "0"));
                double latitudeeind = Double.parseDouble(prefs.getString("eindlat", "0"));

                // Line = off: 6 pixels. Line = on: 4 pixels
                boolean linein6amain4 = prefs.getBoolean("routelijnToggle", false);
                Float linebreedte = 6f;
                if (linein6amain4) {
                    linebreedte = 4f;
                }

                // Opgeslagen routearray omzetten naar JSON array
                JSONArray routearray = new JSONArray(prefs.getString("routearray_global", ""));
                // An empty saved route string makes the JSONArray constructor throw, ending the
                // restore before anything is drawn.
                ArrayList<GeoPoint> routearraygeopoint = jsonarrayNaarHashlist(routearray);
                // Route tekenen op de kaart
                Polyline lijn = new Polyline(mMapView);
                lijn.setWidth(linebreedte);
                lijn.setPoints(routearraygeopoint);
                lijn.setColor(activity.getResources().getColor(R.color.RED));
                lijn.setGeodesic(true);
                lijn.setInfoWindow(null);
                // Stel ronde cap en join in.
                lijn.getPaint().setStrokeJoin(Paint.Join.ROUND);
                lijn.getPaint().setStrokeCap(Paint.Cap.ROUND);

                mMapView.getOverlayManager().add(lijn);

                // The restored line gets the same local and Globals references as a fresh one, so
                // the reset and GPX export work on it unchanged.
                route_local = lijn;
                // Lijn en punten in globals opslaan.
                ((Globals) activity.getApplication()).routepolyline_global = lijn;
                ((Globals) activity.getApplication()).routearray_global = routearraygeopoint;
                ((Globals) activity.getApplication()).startrouteplannen_global = false;
                startrouteplannen_local = false;
                ((Globals) activity.getApplication()).routeplanner_actief_global = true;
                route_actief = true;
                // The length is restored as text, just as the overview expects it.
                String length_route_global = prefs.getString("length_route_global", "");
                ((Globals) activity.getApplication()).length_route_global = length_route_global;

                // Water_passes_array ophalen uit sharedprefs
                Set<String> Water_passes_array_set = prefs.getStringSet("water_passes_array_global", null);
                // Stays null when the key is missing or unreadable, which makes the overview fall
                // back to database lookups.
                JSONArray json_water_passes_array_global = null;
                try {
                    if (prefs.contains("json_water_passes_array_global")) {
                        String oudestring = prefs.getString("json_water_passes_array_global", "");
                        json_water_passes_array_global = new JSONArray(oudestring);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The set is copied into a list; the order may differ from the server's original
                // order.
                ArrayList<String> Water_passes_array = new ArrayList<String>();
                for (String l : Water_passes_array_set) {
                    Water_passes_array.add(l);
                }
                ((Globals) activity.getApplication()).water_passes_array_global = Water_passes_array;
                ((Globals) activity.getApplication()).json_water_passes_array_global = json_water_passes_array_global;
                // Startpunt en stop punt markers zetten
                GeoPoint startpunt = new GeoPoint(latitudestart, longitudestart); // Het startpunt omzetten naar geopoint
                // Markers are placed after the line, so they draw on top of it.
                zetStartStopMarker(startpunt, "startpunt_icoon");
                ((Globals) activity.getApplication()).startpuntroute_global = startpunt;
                // eind punt
                GeoPoint eindpunt = new GeoPoint(latitudeeind, longitudeeind);
                zetStartStopMarker(eindpunt, "stoproute_icoon");
                ((Globals) activity.getApplication()).eindpuntroute_global = eindpunt;

                // Laat de ronde knop zien
                if (uiCallback != null) {
                    uiCallback.showRondeKnop();
                }

            } catch (Exception k) {
                Log.i(TAG, "EXCEPTION" + k);
            }
        }
    }

    /**
     * Public wrapper voor overzichtRouteDialog - gebruikt door HoofdActivity
     */
    public void toonOverzichtRouteDialog() {
        // Lets the activity reopen the overview for the current route, using the values stored in
        // Globals.
        overzichtRouteDialog();
    }

    /**
     * Public wrapper voor plaats naar plaats dialog - gebruikt door HoofdActivity
     */
    public void openPlaatsNaarPlaatsDialog(String positie) {
        // Lets the activity open the place dialog for a given step, e.g. a value other than
        // "startpunt" for the destination.
        actieveRouteplannerDialog_Plaats_Plaats(positie);
    }

    /**
     * Public wrapper voor checkOfOuteRouteActiefis - gebruikt door HoofdActivity
     */
    public void checkOfOuteRouteActiefisPublic() {
        // Adds the saved line and markers to the map again without removing earlier copies.
        checkOfOuteRouteActiefis();
    }

    /**
     * Public wrapper voor zetStartStopMarker - gebruikt door HoofdActivity
     */
    public void zetStartStopMarkerPublic(GeoPoint punt, String type) {
        // Accepts the same type strings as zetStartStopMarker, including
        // "start_routetracker_icoon".
        zetStartStopMarker(punt, type);
    }

    /**
     * Public wrapper voor routeOphalenbijServer - gebruikt door HoofdActivity
     */

    public void routeOphalenPublic(RoutePolylineListener callback) {
        // The callback receives the polyline only after a usable response has been drawn.
        routeOphalenbijServer(callback);
    }

    /**
     * Methode voor het activeren van point picking mode
     */
    public void activatePointPickingMode() {
        // Routes long presses to handleLongPress through the activity's dispatcher.
        hoofdActivity.setMapLongPressMode(HoofdActivity.LongPressMode.ROUTE_PUNT_PRIKKEN);
    }

    /**
     * Start simple waypoint plotting mode (unlimited waypoints)
     */
    public void startSimpleWaypointPlotting() {
        // Clear any existing route
        waypointsVerwijderenPlotting();

        // Activate plotting mode
        globals.simplePlottingMode_global = true;
        // The cleanup above also sets the mode to NONE and clears the flag, so both must be set
        // after it.
        hoofdActivity.setMapLongPressMode(HoofdActivity.LongPressMode.SIMPLE_WAYPOINT_PLOTTEN);

        // Toon informatie aan gebruiker via een Toast-bericht.
        Toast.makeText(hoofdActivity, hoofdActivity.getResources().getString(R.string.prik_een_startpunt), Toast.LENGTH_SHORT).show();
    }

    /**
     * Voltooi waypoint plotting en verander eindpunt marker
     */
  public void voltooiSimpleWaypointPlotting() {
        // An empty route just leaves plotting mode. Otherwise the last marker becomes the end
        // marker with the total distance, plotting stops and the final state is saved; with a
        // single point the start marker itself would become the end and the distance text would be
        // empty.
        if (globals.simpleRouteMarkers_global.isEmpty()) {
            // No route to complete
            hoofdActivity.setMapLongPressMode(HoofdActivity.LongPressMode.NONE);
            return;
        }

        // Change last marker to endpoint
        Marker lastMarker = globals.simpleRouteMarkers_global.get(globals.simpleRouteMarkers_global.size() - 1);

        // Set endpoint icon (same as endpoint/stop icon)
        lastMarker.setIcon(hoofdActivity.getResources().getDrawable(R.mipmap.stoproute_icoon));
        // The "end" id marks the last marker as the end point.
        lastMarker.setId("end");

        // Update marker snippet to show final total distance with prefix "Eindpunt tot:"
        String dist = calculateTotalDistanceString();
        // Uses the total over all points, e.g. "Eindpunt tot: 2.5 km" when the legs sum to 2500 m.
        lastMarker.setSnippet(hoofdActivity.getResources().getString(R.string.Eindpunt_tot_afstand) + " " + dist);

        // Deactivate plotting mode but keep route
        globals.simplePlottingMode_global = false;
        hoofdActivity.setMapLongPressMode(HoofdActivity.LongPressMode.NONE);

        // Update map
        mMapView.invalidate();

        // Save simple route to preferences
        saveSimpleRouteToPrefs();
    }

    /**
     * Remove all waypoints and polyline from map
     */
    public void waypointsVerwijderenPlotting() {
        // Remove all markers
        for (Marker marker : globals.simpleRouteMarkers_global) {
            // Markers are removed from the map before the lists are cleared, since this loop
            // iterates the marker list.
            mMapView.getOverlays().remove(marker);
        }
        // Remove polyline
        if (globals.simpleRoutePolyline_global != null) {
            mMapView.getOverlays().remove(globals.simpleRoutePolyline_global);
        }

        // Reset state
        globals.simpleRouteMarkers_global.clear();
        // Points, markers and polyline are cleared together so the parallel lists stay aligned.
        globals.simpleRoutePoints_global.clear();
        globals.simpleRoutePolyline_global = null;
        globals.simplePlottingMode_global = false;

        // Deactivate plotting mode
        hoofdActivity.setMapLongPressMode(HoofdActivity.LongPressMode.NONE);

        // Update map
        mMapView.invalidate();

        // Clear saved route from prefs
        editor.remove("simple_route_points");
        // Removes the saved route so the constructor will not restore it.
        editor.remove("simple_route_is_active");
        editor.apply();
    }

    /**
     * Handle long press in simple waypoint plotting mode (called from HoofdActivity dispatcher)
     */
    public void handleSimpleWaypointLongPress(GeoPoint geoPoint) {

        // Create new marker
        Marker marker = new Marker(mMapView);
        // The first marker is the start; later ones are numbered waypoints whose snippet shows the
        // route distance from the start including this point. Each marker gets an info window
        // whose delete action clears the whole simple route, a click handler and a drag handler
        // that writes the new position back by index. The line is then redrawn, the state saved
        // and the dialog shown.
        marker.setPosition(geoPoint);

        // Set marker based on position in route
        if (globals.simpleRoutePoints_global.isEmpty()) {
            // First marker = Start
            marker.setId("start");
            marker.setTitle(hoofdActivity.getResources().getString(R.string.routeknop));
            marker.setSnippet(hoofdActivity.getResources().getString(R.string.startpunt_waypoint_route) + "          "); // Extra spaties voor de breedte van het infowindow.
            marker.setIcon(hoofdActivity.getResources().getDrawable(R.mipmap.startroute_icoon));
        } else {
            // Waypoint marker
            marker.setId("waypoint");
            // The number is the count before adding plus one, e.g. the third point is titled
            // "Waypoint 3".
            marker.setTitle(hoofdActivity.getResources().getString(R.string.Waypoint) + " " + (globals.simpleRoutePoints_global.size() + 1) + "                           "); // Extra spaties voor de breedte van het infowindow.
            // The point is not in the list yet, so the snippet helper is given it explicitly.
            marker.setSnippet(calculateDistanceSnippet(geoPoint));
            marker.setIcon(hoofdActivity.getResources().getDrawable(R.mipmap.waypoint_icoon));
        }

        MovableWaypointInfoWindow infoWindow = new MovableWaypointInfoWindow(R.layout.infowindow_waypointroute, mMapView);
        // Deleting from any marker's window clears the entire simple route, not just that marker.
        infoWindow.setDeleteListener(() -> waypointsVerwijderenPlotting()); // Bij verwijderen de hele planner stoppen.
        marker.setInfoWindow(infoWindow);

        // Voeg marker klik listener toe voor tonen details
        marker.setOnMarkerClickListener((clickedMarker, mapView1) -> {
            // Sluit alle andere infowindows op de kaart
            InfoWindow.closeAllInfoWindowsOn(mapView1);

            // Toon deze infowindow
            clickedMarker.showInfoWindow();

            // Returning true consumes the tap so only this marker's window opens.
            return true; // Consume the event
        });

        // Drag listener voor verplaatsen van markers
        marker.setOnMarkerDragListener(new Marker.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker draggedMarker) {
                // Stops the parent views from taking over the touch while a marker is dragged.
                mMapView.getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onMarkerDrag(Marker draggedMarker) {
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                mMapView.getParent().requestDisallowInterceptTouchEvent(false);

                // Find the index of the moved marker
                int index = globals.simpleRouteMarkers_global.indexOf(marker);
                // Markers and points share indices, so the marker's index finds its point; -1
                // means the marker is no longer in the list and only the refresh below runs.
                if (index != -1) {
                    // Update its position in simpleRoutePoints
                    globals.simpleRoutePoints_global.set(index, marker.getPosition());
                }

                // Now, update everything else
                updateRouteAfterMarkerMove();
                // Dragging is switched off again after each move; this class never sets it to
                // true.
                marker.setDraggable(false);

                // Show "Position updated" message
                Toast.makeText(hoofdActivity, hoofdActivity.getResources().getString(R.string.positie_bijgewerkt), Toast.LENGTH_SHORT).show();
            
                // save the new state
                saveSimpleRouteToPrefs();
            }
        });
        // Add marker to map
        mMapView.getOverlays().add(marker);
        // Both lists are appended together, keeping their indices aligned for the drag handler.
        globals.simpleRouteMarkers_global.add(marker);
        globals.simpleRoutePoints_global.add(geoPoint);

        // Update polyline
        updateSimplePolyline();

        // Save route to preferences
        saveSimpleRouteToPrefs();

        // Het waypoint dialog tonen
        showSimpleWaypointDialog();
    }

    /**
     * Update or create the polyline connecting all waypoints
     */
    private void updateSimplePolyline() {
        // Create polyline if needed
        if (globals.simpleRoutePolyline_global == null) {
            // Created once with a red width of 5 and added to the map; later calls only reset its
            // points from the Globals list.
            globals.simpleRoutePolyline_global = new Polyline();
            globals.simpleRoutePolyline_global.getPaint().setColor(activity.getResources().getColor(R.color.RED));
            globals.simpleRoutePolyline_global.getPaint().setStrokeWidth(5f);
            mMapView.getOverlays().add(globals.simpleRoutePolyline_global);

        }

        // Update points
        globals.simpleRoutePolyline_global.setPoints(globals.simpleRoutePoints_global);
        // Redraws the map so the changed line shows at once.
        mMapView.invalidate();
    }

    /**
     * Show dialog with simple wayPoint planner options
     */
    private void showSimpleWaypointDialog() {
        // Reuses the waypoint dialog layout with relabelled buttons: kies adds the next point,
        // bereken finishes, annuleren discards the route.
        LayoutInflater inflater = LayoutInflater.from(hoofdActivity);
        final View dialogView = inflater.inflate(R.layout.dialog_routeplanner_actief, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(hoofdActivity);
        builder.setView(dialogView);

        final TextView mainTekst = dialogView.findViewById(R.id.routeplanner_txt);
        TextView headerTekst = dialogView.findViewById(R.id.header);
        TextView locatiegegevensTxt = dialogView.findViewById(R.id.locatiegegevens);
        final Button button_kies = dialogView.findViewById(R.id.button_kies);
        final Button button_bereken = dialogView.findViewById(R.id.button_bereken);
        TextView startvanaftxt = dialogView.findViewById(R.id.startvanaf_huidige_locatie_txt);
        Button button_annuleren = dialogView.findViewById(R.id.annuleren);
        Button button_locatie = dialogView.findViewById(R.id.button_mijn_locatie);

        // Hide "my location" button and "start from current location" fields (not used)
        button_locatie.setVisibility(View.GONE);
        startvanaftxt.setVisibility(View.GONE);

        // Change header text
        headerTekst.setText(hoofdActivity.getResources().getString(R.string.waypointplanner)); //Waypoint Planner

        // Change button text
        button_kies.setText(hoofdActivity.getResources().getString(R.string.volgende_punt));
        button_bereken.setText(hoofdActivity.getResources().getString(R.string.klaar));

        // Read after the new point was added, so the first press gives 1.
        int numWaypoints = globals.simpleRoutePoints_global.size();

        // Hide "Klaar" button if less than 2 waypoints
        if (numWaypoints < 2) {
            // Finishing needs at least two points to form a route.
            button_bereken.setVisibility(View.GONE);
        }
        // One point shows the start text; more points show the count and the total distance so
        // far.
        if (numWaypoints == 1) {
            mainTekst.setText(Html.fromHtml(hoofdActivity.getResources().getString(R.string.startpunt_geplaatst) + "<p>"));
            locatiegegevensTxt.setVisibility(View.GONE);
        } else { // Dit is bij meerdere waypoints
            // Calculate total distance
            String dist = calculateTotalDistanceString();
            mainTekst.setText(Html.fromHtml("<b>" + hoofdActivity.getResources().getString(R.string.Waypoint) + " " + numWaypoints + " " + hoofdActivity.getResources().getString(R.string.geplaatst_op) + " " + dist + ".</b><p>" +
                    hoofdActivity.getResources().getString(R.string.kies_volgend_of_klaar) + ".</p>"));
            locatiegegevensTxt.setVisibility(View.GONE);
        }

        AlertDialog dialog = builder.create();
        // Cannot be closed by back or an outside tap, so one of the three buttons must be used.
        dialog.setCancelable(false);

        // "Volgende punt" button
        button_kies.setOnClickListener(v -> {
            // Just close dialog and return to map for next waypoint
            dialog.dismiss();
        });

        // "Klaar" button
        button_bereken.setOnClickListener(v -> {
            // Finishing runs before the dialog closes; it also saves the route to prefs.
            voltooiSimpleWaypointPlotting();
            dialog.dismiss();
        });

        // "Annuleren" button
        button_annuleren.setOnClickListener(v -> {
            // Cancelling deletes every marker and the line and removes the saved route.
            waypointsVerwijderenPlotting();
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Calculate total distance of the route as formatted string
     * (default: meters/km, switchable: zeemijl)
     */
    private String calculateTotalDistanceString() {
        // Fewer than two points give an empty string. Units are nautical miles when
        // "zeemijlschakelaar" is set, else meters below 1000 and kilometers above; e.g. 850 m
        // shows "850 m", and 2500 m shows "2.5 km" or "1.3 zm".
        if (globals.simpleRoutePoints_global == null || globals.simpleRoutePoints_global.size() < 2) {
            return "";
        }

        // The cast requires the Globals list to be an ArrayList instance.
        double totalDistance = SphericalUtil.computeLength((ArrayList<GeoPoint>) globals.simpleRoutePoints_global);

        boolean zeemijl = prefs.getBoolean("zeemijlschakelaar", false);

        if (zeemijl) {
            // Show in nautical miles with one decimal
            return String.format(Locale.US, "%.1f %s", totalDistance / 1852.0, hoofdActivity.getString(R.string.zm));
        } else {
            // Show in appropriate unit: meters or km
            if (totalDistance < 1000) {
                return String.format(Locale.US, "%.0f m", totalDistance);
            } else {
                return String.format(Locale.US, "%.1f km", totalDistance / 1000.0);
            }
        }
    }

    /**
     * Calculate route distance up to a new point
     * Returns formatted string for marker snippet (waypoint distance)
     */
    private String calculateDistanceSnippet(GeoPoint newPoint) {
        // Route distance including the new point.
        ArrayList<GeoPoint> tempPoints = new ArrayList<>(globals.simpleRoutePoints_global);
        // A copy is extended so the Globals list is not changed before the marker is added.
        tempPoints.add(newPoint);
        // The distance follows all points in order, not a straight line from the start to the new
        // point.
        double totalDistance = SphericalUtil.computeLength(tempPoints);

        boolean zeemijl = prefs.getBoolean("zeemijlschakelaar", false);

        if (zeemijl) {
            // Show in nautical miles with one decimal
            return String.format(Locale.US, "%.1f %s", totalDistance / 1852.0, activity.getString(R.string.zm));
        } else {
            // Show in appropriate unit: meters or km
            if (totalDistance < 1000) {
                return String.format(Locale.US, "%.0f m", totalDistance);
            } else {
                return String.format(Locale.US, "%.1f km", totalDistance / 1000.0);
            }
        }
    }

    /**
     * Check if route exists and restore it to the map
     * Called from HoofdActivity when returning from background
     */
    public void restoreSimpleWaypointState() {

          // Rebuild from the list and re-attach everything to the map.


        if (globals.simpleRoutePoints_global != null && !globals.simpleRoutePoints_global.isEmpty() && mMapView != null) {
            // Re-adds the stored line and markers to the map only when missing, so calling this
            // twice adds no duplicates; without points or a map view nothing happens.
            Log.d(TAG, "Herstellen van simpele waypoint-route...");
            // Herstel de polyline en marker als ze bestaan

            if (globals.simpleRoutePolyline_global != null) {
                // Zorgt ervoor dat het niet dubbel wordt toegevoegd
                if (!mMapView.getOverlays().contains(globals.simpleRoutePolyline_global)) {
                    // Points are not reloaded here; the existing line and markers are re-attached
                    // as they are.
                    mMapView.getOverlays().add(globals.simpleRoutePolyline_global);
                }
            }
            for (Marker marker : globals.simpleRouteMarkers_global) {
                // Null entries in the marker list are skipped.
                if (marker != null && !mMapView.getOverlays().contains(marker)) {
                    mMapView.getOverlays().add(marker);
                }
            }

            // Forceer update kaart
            mMapView.invalidate();
        }
    }

    /**
     * Save simple waypoint route to SharedPreferences
     */
   private void saveSimpleRouteToPrefs() {

        // A StringSet has no order, so each entry carries its index; e.g. point 2 at (52.1, 4.3)
        // is stored as "2_52.1,4.3". Distinct indices keep equal coordinates from collapsing into
        // one entry.
        Set<String> pointsAsStrings = new HashSet<>();

        // Store each GeoPoint as "index_lat,lon" to preserve order
        for (int i = 0; i < globals.simpleRoutePoints_global.size(); i++) {
            GeoPoint point = globals.simpleRoutePoints_global.get(i);
            // Store index + coordinates
            pointsAsStrings.add(i + "_" + point.getLatitude() + "," + point.getLongitude());
        }
        // Replaces the whole saved set, so deleted or moved points leave no old entries.
        editor.putStringSet("simple_route_points", pointsAsStrings);
        // An empty route saves an empty set and marks the route inactive.
        editor.putBoolean("simple_route_is_active", !pointsAsStrings.isEmpty());
        editor.apply();

    }

   /**
    * Called from the constructor. Sorts saved entries by their numeric prefix, parses the
    * coordinates, rebuilds each marker with the same click and drag handlers as when plotted,
    * turns the last marker into the end unless plotting is still on, and creates a fresh line.
    */
   private void loadSimpleRouteFromPrefs() {
        // Check if a route was saved before
        if (!prefs.getBoolean("simple_route_is_active", false)) {
            // Without the active flag the saved set is ignored.
            return;
        }

        Set<String> pointsAsStrings = prefs.getStringSet("simple_route_points", null);
        if (pointsAsStrings == null || pointsAsStrings.isEmpty()) {
            return;
        }

        Log.d(TAG, "Opgeslagen simpele route gevonden, bezig met sorteren en herstellen...");
        // Sort the strings by their index, the number before the "_", to restore the order.
        List<String> sortedStrings = new ArrayList<>(pointsAsStrings);
        // The prefix is compared as a number, so "10_…" sorts after "9_…", which a string
        // comparison would not do.
        Collections.sort(sortedStrings, (a, b) -> Integer.parseInt(a.split("_")[0]) - Integer.parseInt(b.split("_")[0]));

        List<GeoPoint> pointsToLoad = new ArrayList<>();
        for (String pointData : sortedStrings) {
            // The limit of 2 keeps everything after the first underscore together. Entries without
            // two parts, without two coordinates or with unparsable numbers are skipped, and the
            // points after them shift down one index.
            String[] parts = pointData.split("_", 2);
            if (parts.length == 2) {
                String[] latLon = parts[1].split(",");
                if (latLon.length == 2) {
                    try {
                        double lat = Double.parseDouble(latLon[0]);
                        double lon = Double.parseDouble(latLon[1]);
                        pointsToLoad.add(new GeoPoint(lat, lon));
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "Fout bij parsen van opgeslagen GeoPoint: " + pointData, e);
                    }
                }
            }
        }
        // Update the global lists.
        globals.simpleRoutePoints_global.clear();
        globals.simpleRoutePoints_global.addAll(pointsToLoad);
        // Old markers are dropped from the list only; the new ones built below replace them.
        globals.simpleRouteMarkers_global.clear();
        // De lijn van een vorige kaart is losgemaakt en onbruikbaar; updateSimplePolyline maakt een nieuwe
        globals.simpleRoutePolyline_global = null;

        // Restore each marker with the correct icon and preserve order
        for (int i = 0; i < globals.simpleRoutePoints_global.size(); i++) {
            GeoPoint point = globals.simpleRoutePoints_global.get(i);
            Marker marker = new Marker(mMapView);
            marker.setPosition(point);

            // The first point is the start; every later point is a waypoint whose snippet gives
            // the distance along the route up to it.
            if (i == 0) {
                // First point → Start
                marker.setId("start");
                marker.setTitle(hoofdActivity.getResources().getString(R.string.routeknop));
                marker.setSnippet(hoofdActivity.getResources().getString(R.string.startpunt_waypoint_route) + "          ");
                marker.setIcon(hoofdActivity.getResources().getDrawable(R.mipmap.startroute_icoon));
            } else {
                // Middle points → Waypoints
                marker.setId("waypoint");
                marker.setTitle("Waypoint " + (i + 1) + "                           ");
                // Calculate distance from start to this waypoint
                marker.setSnippet(calculateDistanceSnippetForPoint(i));
                marker.setIcon(hoofdActivity.getResources().getDrawable(R.mipmap.waypoint_icoon));
            }

            // Set up info window
            MovableWaypointInfoWindow infoWindow = new MovableWaypointInfoWindow(R.layout.custom_infowindow, mMapView);
            infoWindow.setDeleteListener(() -> waypointsVerwijderenPlotting());
            marker.setInfoWindow(infoWindow);

            // Set up marker click listener
            marker.setOnMarkerClickListener((clickedMarker, mapView) -> {
                InfoWindow.closeAllInfoWindowsOn(mapView);
                clickedMarker.showInfoWindow();
                return true;
            });

            // Set up drag listener
            marker.setOnMarkerDragListener(new Marker.OnMarkerDragListener() {
                public void onMarkerDragStart(Marker marker) {
                }

                public void onMarkerDrag(Marker marker) {
                }

                public void onMarkerDragEnd(Marker marker) {
                    int index = globals.simpleRouteMarkers_global.indexOf(marker);
                    if (index != -1) {
                        globals.simpleRoutePoints_global.set(index, marker.getPosition());
                    }
                    updateRouteAfterMarkerMove();
                    marker.setDraggable(false);
                    Toast.makeText(hoofdActivity, hoofdActivity.getResources().getString(R.string.positie_bijgewerkt), Toast.LENGTH_SHORT).show();
                    saveSimpleRouteToPrefs();
                }
            });
            mMapView.getOverlays().add(marker);
            globals.simpleRouteMarkers_global.add(marker);
        }

        // Update last marker to endpoint if not in plotting mode
        if (!globals.simplePlottingMode_global && !globals.simpleRouteMarkers_global.isEmpty()) {
            // When plotting has finished, the last marker is switched to the end icon and shows
            // the total distance.
            Marker lastMarker = globals.simpleRouteMarkers_global.get(globals.simpleRouteMarkers_global.size() - 1);
            lastMarker.setId("end");
            lastMarker.setIcon(hoofdActivity.getResources().getDrawable(R.mipmap.stoproute_icoon));
            String dist = calculateTotalDistanceString();
            lastMarker.setSnippet(hoofdActivity.getResources().getString(R.string.Eindpunt_tot_afstand) + " " + dist + "     ");
        }

        // The polyline field was set to null above, so this call creates a new line on the current
        // map.
        updateSimplePolyline();
    }
    /**
     * Helper to calculate distance string for a specific point in the list
     */
    private String calculateDistanceSnippetForPoint(int index) {
        // Returns the distance along the route from the start to index, inclusive. A null list or
        // out-of-range index gives "", index 0 gives "0 m"; e.g. legs of 600 m and 700 m give "600
        // m" for index 1 and "1.3 km" for index 2.
        if (globals.simpleRoutePoints_global == null || index < 0 || index >= globals.simpleRoutePoints_global.size()) {
            return "";
        }
        // subList is a view, so it is copied into an ArrayList for computeLength.
        ArrayList<GeoPoint> subList = new ArrayList<>(globals.simpleRoutePoints_global.subList(0, index + 1));
        // A single point has no legs, so the distance is zero.
        if (subList.size() < 2) return "0 m";

        double totalDistance = SphericalUtil.computeLength(subList);
        boolean zeemijl = prefs.getBoolean("zeemijlschakelaar", false);

        if (zeemijl) {
            return String.format(Locale.US, "%.1f %s", totalDistance / 1852.0, hoofdActivity.getString(R.string.zm));
        } else {
            if (totalDistance < 1000) {
                return String.format(Locale.US, "%.0f m", totalDistance);
            } else {
                return String.format(Locale.US, "%.1f km", totalDistance / 1000.0);
            }
        }
    }
    /**
     * Update everything after a marker is moved.
     */
    public void updateRouteAfterMarkerMove() {
        // Moving one point changes the cumulative distance of every later point, so snippets from
        // index 1 on are recomputed; index 0 keeps its start text.
        updateSimplePolyline();
        // update all waypoints' snippets because each depends on the one before it.
        for (int i = 1; i < globals.simpleRouteMarkers_global.size(); i++) {
            globals.simpleRouteMarkers_global.get(i).setSnippet(calculateDistanceSnippetForPoint(i));
        }

        // Update endpoint snippet if no longer in plotting mode
        if (!globals.simplePlottingMode_global && !globals.simpleRouteMarkers_global.isEmpty()) {
            // After plotting has finished, the last marker's snippet is replaced by the end text,
            // overriding the value set in the loop.
            Marker lastMarker = globals.simpleRouteMarkers_global.get(globals.simpleRouteMarkers_global.size() - 1);
            String dist = calculateTotalDistanceString();
            lastMarker.setSnippet(hoofdActivity.getResources().getString(R.string.Eindpunt_tot_afstand) + " " + dist);
        }
        mMapView.invalidate();
    }
}
