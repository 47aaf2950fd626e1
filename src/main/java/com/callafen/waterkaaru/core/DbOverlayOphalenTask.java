package com.callafen.waterkaaru.core;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.helpers.DatabaseHelperWaterkaart;
import com.callafen.waterkaaru.helpers.IconCacheManager;
import com.callafen.waterkaaru.helpers.ThreadPoolManager;
import com.callafen.waterkaaru.helpers.vertaalLichtkenmerken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;

/**
 * Loads one overlay type for a map bounding box on a worker thread, collects the resulting
 * polylines, polygons and marker data in the task lists, and hands them to the UI thread to be
 * added in batches. The instance is reused: execute resets the per-run state each time.
 */
public class DbOverlayOphalenTask {
    private static final String TAG = "DbOverlayOphalenTask";
    private final OverlayUpdateListener listener;
    private final DatabaseHelperWaterkaart db_water;
    private final Map<String, Integer> imageResourceMap;
    private final String userLang;
    private final List<Marker> reedstoegevoegdemarkers_lijst;
    private final boolean ditiseenTablet;

    private int aantalkeer_opgeschoven;
    private double topleftlatitude, topleftlongitude, bottomrightlatitude, bottomrightlongitude;
    private String wattedoen = "Niets";
    private double currentZoomLevel;
    private static final int MAX_COORDINATE_LENGTH = 20;

    /**
     * Volatile because cancelTask is called from another thread, while the flag is read on the
     * worker thread and in the batch runnables on the UI thread.
     */
    private volatile boolean cancelled = false;
    private final boolean toonboeinamen;

    private List<Polyline> task_poly_list = new ArrayList<>();
    private List<Polygon> task_polygon_list = new ArrayList<>();
    private List<MarkerInfo> task_marker_info_list = new ArrayList<>();

    private Cursor EURISCursor;
    private Cursor EURISSluizenCursor;
    private Cursor OSMbruggenCursor;
    private Cursor ZHCursor;
    private Cursor asyncCursor_blokkanalen;
    private Cursor fryslanVaarwegCursor;
    private Cursor nautinDieptesCursor;
    private Cursor nautinHoofdCursor;
    private Cursor osmVaarwegCursor;
    private Cursor osmVastCursor;
    private Cursor platformCursor;
    private Cursor rwsVaarwegCursor;
    private Cursor rwsVasteMarkeringenCursor;
    private Cursor vdjsPolyCursor;
    private Cursor vdjsPuntenCursor;
    private Cursor vuurtorenCursor;
    private Cursor ws_bruggenCursor;
    private Cursor zhVaarwegCursor;


    public DbOverlayOphalenTask(OverlayUpdateListener listener,
                                DatabaseHelperWaterkaart db_water,
                                Map<String, Integer> imageResourceMap,
                                boolean ditiseenTablet,
                                String userLang,
                                List<Marker> reedstoegevoegdemarkers_lijst,
                                int aantalkeer_opgeschoven,
                                boolean toonboeinamen) {
        this.listener = listener;
        this.db_water = db_water;
        this.imageResourceMap = imageResourceMap;
        this.ditiseenTablet = ditiseenTablet;
        this.userLang = userLang;
        this.reedstoegevoegdemarkers_lijst = reedstoegevoegdemarkers_lijst;
        this.aantalkeer_opgeschoven = aantalkeer_opgeschoven;
        this.toonboeinamen = toonboeinamen;
    }

    public void execute(String topLat, String topLon, String botLat, String botLon,
                        String actie, double currentZoomLevel) {
        try {
            // These values are parsed only to validate the input. The original strings are what go
            // to the queries. If any of them is malformed, the method returns before anything is
            // scheduled, so onPostExecute is not called for that request.
            this.topleftlatitude = Double.parseDouble(topLat);
            this.topleftlongitude = Double.parseDouble(topLon);
            this.bottomrightlatitude = Double.parseDouble(botLat);
            this.bottomrightlongitude = Double.parseDouble(botLon);
        } catch (NumberFormatException e) {
            Log.e(TAG, "Ongeldige coördinaat strings", e);
            return;
        }
        this.wattedoen = actie;
        this.currentZoomLevel = currentZoomLevel;
        // Clears a cancel from the previous run; otherwise a reused instance would stop at once.
        this.cancelled = false;

        // Cleared on the calling thread before the worker starts, so items from an earlier run are
        // never drawn again.
        task_poly_list.clear();
        task_polygon_list.clear();
        task_marker_info_list.clear();

        ThreadPoolManager.getExecutorService().execute(() -> {
            try {
                doInBackground(topLat, topLon, botLat, botLon);
            } catch (Exception e) {
                Log.e(TAG, "Fout tijdens achtergrondverwerking in DbOverlayOphalenTask", e);
            } finally {
                // The finally block makes sure onPostExecute always runs on the UI thread, even
                // when doInBackground throws. asyncCursor is read only after doInBackground has
                // returned.
                final Cursor finalCursor = this.asyncCursor;
                listener.runOnUiThread(() -> onPostExecute(finalCursor));
            }
        });
    }

    public void cancelTask() {
        this.cancelled = true;
    }

    private Cursor asyncCursor; // Main cursor for the current task

    // Helper to reset cursors between tasks (called at start of doInBackground)
    private void resetAllTaskSpecificCursors() {
        // This only drops the references. None of these cursors is closed here.
        asyncCursor = null;
        asyncCursor_blokkanalen = null;
        ZHCursor = null;
        ws_bruggenCursor = null;
        OSMbruggenCursor = null;
        EURISCursor = null;
        EURISSluizenCursor = null;
        rwsVaarwegCursor = null;
        osmVaarwegCursor = null;
        fryslanVaarwegCursor = null;
        zhVaarwegCursor = null;
        nautinHoofdCursor = null;
        nautinDieptesCursor = null;
        rwsVasteMarkeringenCursor = null;
        osmVastCursor = null;
        vuurtorenCursor = null;
        platformCursor = null;
        vdjsPolyCursor = null;
        vdjsPuntenCursor = null;
    }

    protected Cursor doInBackground(String... params) {
        if (cancelled) return null;

        Cursor cursor = null;
        // The parameter order must be topLat, topLon, botLat, botLon, matching the call in
        // execute.
        String topLatStr = params[0];
        String topLonStr = params[1];
        String botLatStr = params[2];
        String botLonStr = params[3];

        resetAllTaskSpecificCursors(); // Ensure cursors from previous runs are cleared

        // Branches that do not assign cursor leave it null, so asyncCursor is null for those
        // actions. An action not listed here only logs a warning.
        if (wattedoen.equals("staandemast")) {
            cursor = processStaandeMast();
        } else if (wattedoen.equals("dieptelijnen")) {
            cursor = processDieptelijnen(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("ligplaatsenMarrekrite")) {
            cursor = processLigplaatsenMarrekrite(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("zwemwater")) {
            cursor = processZwemwater(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("bruggen")) {
            processBruggen(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("sluizen")) {
            processSluizen(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("bunkerstations")) {
            cursor = processBunkerstations(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("autoafzetplaats")) {
            cursor = processAutoafzetplaats(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("marifoonkanalen")) {
            processMarifoonkanalen(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("trailerhellingen")) {
            processTrailerhellingen(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("kilometrering")) {
            cursor = processKilometrering(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("verkeersborden")) {
            cursor = processVerkeersborden(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("knrm")) {
            cursor = processKNRM(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("dieptemetingen")) {
            cursor = processDieptemetingen(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("vaarwegen")) {
            cursor = processVaarwegen(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("zeeweer")) {
            cursor = processZeeweer(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("getij")) {
            cursor = processGetij(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("ligplaatsen")) {
            cursor = processLigplaatsenAlgemeen(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("watertemp")) {
            cursor = processWatertemperatuur(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("sport")) {
            cursor = processSport(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("wrakken")) {
            cursor = processWrakken(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("windturbines")) {
            cursor = processWindturbines(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("jachthavens")) {
            processJachthavens(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("nautin")) {
            cursor = processNautin(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("vastemarkeringen")) {
            processVasteMarkeringen(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("ligplaatsenRWS")) {
            cursor = processLigplaatsenRWS(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("vaarwegmarkeringen")) {
            processVaarwegmarkeringen(topLatStr, topLonStr, botLatStr, botLonStr);
        } else if (wattedoen.equals("vdjs")) {
            cursor = processVdjs(topLatStr, topLonStr, botLatStr, botLonStr);
        } else {
            Log.w(TAG, "Onbekend 'wattedoen' commando: " + wattedoen);
        }

        listener.zet_isopgeschoond(false);
        // Stored in a field so that the finally block in execute can pass it to onPostExecute.
        asyncCursor = cursor;
        finishProcessing(); // Pass the collected items to the map in batches
        return asyncCursor;
    }

    private void finishProcessing() {
        // Items collected in the task lists are handed to the UI thread and added to the map in batches.
        if (listener.getMapView() != null && !cancelled) {
            if (!task_poly_list.isEmpty() || !task_polygon_list.isEmpty() || !task_marker_info_list.isEmpty()) {
                // Copies are needed because the task lists are cleared right below, and the next
                // execute clears and refills them while the UI batches may still be running.
                final ArrayList<Polyline> finalPolys = new ArrayList<>(task_poly_list);
                final ArrayList<Polygon> finalPolygons = new ArrayList<>(task_polygon_list);
                final ArrayList<MarkerInfo> finalMarkers = new ArrayList<>(task_marker_info_list);

                listener.runOnUiThread(() -> {
                    // The map view is checked again because it can disappear between posting this
                    // runnable and running it.
                    if (listener.getMapView() != null) {
                        addItemsInBatches(finalPolys, finalPolygons, finalMarkers);
                    }
                });
                task_poly_list.clear();
                task_polygon_list.clear();
                task_marker_info_list.clear();
            }
        }
    }

    private void addItemsInBatches(ArrayList<Polyline> polylines, ArrayList<Polygon> polygons, ArrayList<MarkerInfo> markers) {
        // The no-argument Handler binds to the current thread's Looper. Because this method runs
        // from runOnUiThread, the later ticks also run on the UI thread.
        final Handler handler = new Handler();
        // These are single-element arrays so the anonymous Runnable can advance the indices across
        // ticks.
        final int[] p_idx = {0}, g_idx = {0}, m_idx = {0};
        // The budget is shared by all three lists, and null entries still use it up. For example,
        // 120 polylines and 30 markers take three ticks: 50 polylines, then 50 polylines, then the
        // last 20 polylines plus the 30 markers.
        int items_per_tick = 50;

        Runnable runnableCode = new Runnable() {
            @Override
            public void run() {
                // After a cancel, the remaining ticks are dropped and the final invalidate is
                // skipped.
                if (cancelled || listener.getMapView() == null) return;

                int processed_count = 0;

                // Polylines are added first, then polygons, then markers, so labels end up drawn
                // above the lines.
                while (p_idx[0] < polylines.size() && processed_count < items_per_tick) {
                    Polyline polyline = polylines.get(p_idx[0]);
                    if (polyline != null) listener.addPolylineToMap(polyline, null);
                    p_idx[0]++;
                    processed_count++;
                }
                while (g_idx[0] < polygons.size() && processed_count < items_per_tick) {
                    Polygon polygon = polygons.get(g_idx[0]);
                    if (polygon != null) listener.addPolygonToMap(polygon, null);
                    g_idx[0]++;
                    processed_count++;
                }
                while (m_idx[0] < markers.size() && processed_count < items_per_tick) {
                    MarkerInfo mi = markers.get(m_idx[0]);
                    if (mi != null) listener.markerTekenen(mi.position, mi.icon, mi.title, mi.snippet, mi.anchorU, mi.anchorV, mi.type);
                    m_idx[0]++;
                    processed_count++;
                }

                if (p_idx[0] < polylines.size() || g_idx[0] < polygons.size() || m_idx[0] < markers.size()) {
                    // A delay of 16 ms is about one frame at 60 Hz, which keeps the UI thread
                    // responsive between batches.
                    handler.postDelayed(this, 16); // Process next batch
                } else {
                    if (listener.getMapView() != null) {
                        ((MapView) listener.getMapView()).invalidate(); // Final map refresh
                    }
                }
            }
        };
        runnableCode.run();
    }

    // Depth lines: shallow ones become polylines, from 20 m on polygons, each with a depth label
    private Cursor processDieptelijnen(String tl_lat_str, String tl_lon_str, String br_lat_str, String br_lon_str) {
        if (cancelled) return null;
        Cursor cursor = null;
        try {
            // The query takes the bottom-right corner first, then the top-left corner.
            cursor = db_water.getDieptelijnen(br_lat_str, br_lon_str, tl_lat_str, tl_lon_str);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (cancelled) break;

                    List<GeoPoint> points = new ArrayList<>();
                    try {
                        String depthLineWKT = cursor.getString(cursor.getColumnIndexOrThrow("geometry"));
                        String depth_str = cursor.getString(cursor.getColumnIndexOrThrow("VALDCO"));

                        if (depth_str == null || depth_str.isEmpty()) {
                            Log.w(TAG, "Dieptelijn overgeslagen, VALDCO is null of leeg.");
                            // Inside do-while, continue jumps to moveToNext, so only this row is
                            // skipped.
                            continue;
                        }
                        // A non-numeric VALDCO throws here. The inner catch logs it and skips the
                        // row.
                        double depth = Double.valueOf(depth_str);


                        if (depthLineWKT == null || depthLineWKT.isEmpty()) {
                            Log.w(TAG, "Dieptelijn overgeslagen, Geometry is null of leeg voor diepte: " + depth_str);
                            continue;

                        }


                        // De geometrie bestaat uit paren "lat lon", gescheiden door ", "
                        String[] coordinatePairs = depthLineWKT.split(", ");
                        for (String pair : coordinatePairs) {
                            // A pair that does not split into exactly two parts is dropped
                            // silently. The first value is latitude, the second longitude.
                            String[] latLonValues = pair.split(" ");
                            if (latLonValues.length == 2) {
                                String latStr = latLonValues[0].replace(" ", "").replace(",", "");
                                String lonStr = latLonValues[1].replace(" ", "").replace(",", "");

                                if (!latStr.isEmpty() && !lonStr.isEmpty()) {
                                    try {
                                        double lon = Double.parseDouble(lonStr);
                                        double lat = Double.parseDouble(latStr);
                                        points.add(new GeoPoint(lat, lon));
                                    } catch (NumberFormatException e) {
                                        Log.w(TAG, "Kon dieptelijn polyline coordinaat niet parsen: " + pair);
                                    }
                                }
                            }
                        }

                        if (points.isEmpty()) {
                            Log.w(TAG, "Dieptelijn overgeslagen, geen punten na parsen geometry voor diepte: " + depth_str);
                            continue;
                        }

                        int colorLine = listener.getResources().getColor(R.color.kleur_nul);
                        int colorLabel = listener.getResources().getColor(R.color.kleur_nul);
                        // The checks run in ascending order and the last match wins. Depth 2 stays
                        // kleur_nul (the test is strictly greater), 15 gives kleur_tien, 25 gives
                        // kleur_twintig, and 40 or more gives wit.
                        if (depth > 2) {colorLine = listener.getResources().getColor(R.color.kleur_twee) ; colorLabel = listener.getResources().getColor(R.color.kleur_twee) ; }
                        if (depth >= 10) {colorLine = listener.getResources().getColor(R.color.kleur_tien) ; colorLabel = listener.getResources().getColor(R.color.kleur_tien) ; }
                        if (depth >= 20) {colorLine = listener.getResources().getColor(R.color.kleur_twintig) ; colorLabel = listener.getResources().getColor(R.color.kleur_twintig) ; }
                        if (depth >= 30) {colorLine = listener.getResources().getColor(R.color.kleur_dertig) ; colorLabel = listener.getResources().getColor(R.color.kleur_dertig) ; }
                        if (depth >= 40) {colorLine = listener.getResources().getColor(R.color.wit) ; colorLabel = listener.getResources().getColor(R.color.wit) ; }

                        // From 20 m on, the outline is closed as a polygon filled with the line
                        // colour. Shallower depths stay open polylines.
                        if (depth >= 20){
                            Polygon polygon = new Polygon();
                            polygon.setPoints(points);
                            polygon.setFillColor(colorLabel);
                            polygon.setStrokeColor(colorLine);
                            polygon.setStrokeWidth(2f);
                            // With a null info window, tapping the shape opens no popup.
                            polygon.setInfoWindow(null);
                            task_polygon_list.add(polygon);
                        } else {
                            Polyline polyline = new Polyline();
                            polyline.setWidth(2f);
                            polyline.setPoints(points);
                            polyline.setColor(colorLine);
                            polyline.setGeodesic(true);
                            polyline.setInfoWindow(null);
                            task_poly_list.add(polyline);
                        }


                        // Voeg een tekstmarkering toe voor het label
                        if (!points.isEmpty() && depth_str.length() > 0) { // Voeg alleen toe als er een label is
                            Bitmap textBitmap = listener.textAsBitmap(depth_str, 40f, colorLine);
                            if (textBitmap != null) {
                                BitmapDrawable textDrawable = new BitmapDrawable(listener.getResources(), textBitmap);
                                // Plaats het label op het eerste punt van de lijn
                                GeoPoint labelPosition = points.get(0);
                                task_marker_info_list.add(new MarkerInfo(
                                        labelPosition,
                                        textDrawable,
                                        "Waterdiepte", // Titel voor de marker
                                        depth_str,     // Snippet/beschrijving is het diepte label
                                        0.0f,           // anchorU: linkerrand
                                        0.0f,           // anchorV: bovenrand
                                        "dieptelijnen_label" // Type voor filtering/identificatie
                                ));
                            } else {
                                Log.w(TAG, "Kon geen tekst-bitmap maken voor dieptelabel: " + depth_str);
                            }
                        }

                    } catch (Exception e) {
                        Log.e(TAG, "Fout bij verwerken van een dieptelijn item: " + e.getMessage(), e);
                    }
                } while (cursor.moveToNext());
            }
            // Niet sluiten
            return cursor;

        } catch (Exception e) {
            Log.e(TAG, "Algemene fout in processDieptelijnen: " + e.getMessage(), e);
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * Processes general mooring place data (ligplaats data) from the database.
     * It calls the respective database helper methods, parses geometry for polylines,
     * prepares marker data, and invokes the listener for additional details if zoomed in.
     * @return The cursor containing general mooring data, though primarily used for side effects (populating lists).
     */
    private Cursor processLigplaatsenAlgemeen(String selection, String selectionArg, String orderBy, String sortOrder) {
        // Check if the task has been cancelled at the start of the method.
        if (cancelled) return null;
        // Both cursor fields are reset so a row from an earlier call is never processed again.
        // Neither cursor is closed here: asyncCursor is returned and EURISCursor stays in its
        // field.
        asyncCursor = null; // Initialize cursor
        EURISCursor = null; // Initialize EURIS cursor

        // Failures outside the row loops, such as a query that throws, are logged here. The method
        // still returns whatever asyncCursor holds at that point, which can be null.
        try {
            // Fetch general mooring places
            asyncCursor = db_water.getLigplaatsen( orderBy, sortOrder, selection, selectionArg);

            // Fetch EURIS mooring places only when the view extends beyond these boundaries.
            if (bottomrightlatitude < 51.5 || topleftlatitude > 53.5 || topleftlongitude < 4.0 || bottomrightlongitude > 6.01) {
                // The EURIS query runs only when some edge of the view lies outside latitude 51.5
                // to 53.5 or longitude 4.0 to 6.01. A view entirely inside that box shows only the
                // general mooring places.
                EURISCursor = db_water.getLigplaatsenEURIS(orderBy, sortOrder, selection, selectionArg);
            }

            // Process the general mooring place cursor if it contains data
            if (asyncCursor != null && asyncCursor.moveToFirst()) {
                do {
                    // Stop processing this cursor if the task has been cancelled.
                    if (cancelled) break;
                    // Each row has its own try. A missing column or a bad value is logged and only
                    // skips that row, so one broken record cannot stop the rest of the overlay.
                    try {
                        // Retrieve column indices safely
                        int latIndex = asyncCursor.getColumnIndexOrThrow("lat");
                        int lonIndex = asyncCursor.getColumnIndexOrThrow("lon");
                        int lengthIndex = asyncCursor.getColumnIndexOrThrow("length");
                        int widthIndex = asyncCursor.getColumnIndexOrThrow("width");
                        int shipTypesIndex = asyncCursor.getColumnIndexOrThrow("shipTypes");
                        int mooringHourTimeLimitIndex = asyncCursor.getColumnIndexOrThrow("mooringHourTimeLimit");
                        int smaIndex = asyncCursor.getColumnIndexOrThrow("sma"); // Maximum Ship's Length
                        int nameIndex = asyncCursor.getColumnIndexOrThrow("name"); // Common name
                        int isrsIndex = asyncCursor.getColumnIndexOrThrow("isrs"); // ISRS code
                        int originatorIndex = asyncCursor.getColumnIndexOrThrow("originator"); // Originator code
                        int geometryIndex = asyncCursor.getColumnIndexOrThrow("geometry"); // Geometry data for polyline

                        // Read all values from these columns
                        String lat = asyncCursor.getString(latIndex);
                        String lon = asyncCursor.getString(lonIndex);
                        String length = asyncCursor.getString(lengthIndex);
                        String width = asyncCursor.getString(widthIndex);
                        String shipTypes = asyncCursor.getString(shipTypesIndex);
                        String mooringHourTimeLimit = asyncCursor.getString(mooringHourTimeLimitIndex);
                        String sma = asyncCursor.getString(smaIndex);
                        String name = asyncCursor.getString(nameIndex);
                        String isrs = asyncCursor.getString(isrsIndex);
                        String originator = asyncCursor.getString(originatorIndex);
                        String geometry = asyncCursor.getString(geometryIndex);

                        // Replace missing values with empty strings
                        if (length == null) length = "";
                        if (width == null) width = "";
                        if (shipTypes == null) shipTypes = "";
                        if (mooringHourTimeLimit == null) mooringHourTimeLimit = "";
                        if (sma == null) sma = "";
                        if (name == null) name = "";
                        if (isrs == null) isrs = "";
                        if (originator == null) originator = "";

                        // Construct detailed information text for display in the info window, using localized strings.
                        String maxStayDuration = "<b>" + listener.getStringFromResource(R.string.Max_aanmeerperiode) + ":</b> " + mooringHourTimeLimit + "<br>";
                        String maxShipLength = "<b>" + listener.getStringFromResource(R.string.Max_scheepslengte) + ":</b> " + sma + " m <br>";
                        String allowedShipTypes = "<b>" + listener.getStringFromResource(R.string.Toegestane_scheepstypes) + ":</b> " + shipTypes + "<br>";
                        String shipCount = "";

                        // Only add these lines if the values are specified
                        if (!sma.equals("")) { } else {maxShipLength = "";}
                        if (!shipTypes.equals("")) { } else {allowedShipTypes = "";}
                        if (!mooringHourTimeLimit.equals("")) { } else {maxStayDuration = "";}

                        // Translate scheepstype-codes naar leesbare string if they appear in shipTypes
                        allowedShipTypes = allowedShipTypes.replace("DBKV",listener.getStringFromResource(R.string.Duwbak_geladen));
                        allowedShipTypes = allowedShipTypes.replace("DBKL",listener.getStringFromResource(R.string.Duwbak_leeg));
                        allowedShipTypes = allowedShipTypes.replace("MVSC",listener.getStringFromResource(R.string.Motorvrachtschip_Bulk_twee));
                        allowedShipTypes = allowedShipTypes.replace("MVSB",listener.getStringFromResource(R.string.Motorvrachtschip_Bulk));
                        allowedShipTypes = allowedShipTypes.replace("ALLE",listener.getStringFromResource(R.string.alle_types_bg));
                        allowedShipTypes = allowedShipTypes.replace("DWB",listener.getStringFromResource(R.string.Duwboot));
                        allowedShipTypes = allowedShipTypes.replace("MTS",listener.getStringFromResource(R.string.Motortankschip));
                        allowedShipTypes = allowedShipTypes.replace("SLB",listener.getStringFromResource(R.string.Sleepboot));
                        allowedShipTypes = allowedShipTypes.replace("FDR",listener.getStringFromResource(R.string.Feeder));
                        // The semicolon separator is replaced last, so "MTS;DWB" ends up as the
                        // two translated names joined by ", ".
                        allowedShipTypes = allowedShipTypes.replace(";",", ");
                        // Show a ship count of 0 when zoomed out
                        if (currentZoomLevel < 13) {shipCount = listener.getStringFromResource(R.string.aantal_schepen) + ": 0<br>";}

                        // Length and width line, also passed to the listener
                        String lengthWidthString = "<b>" + listener.getStringFromResource(R.string.Lengte) + ":</b> " + length + " m, " +
                                            "<b>" + listener.getStringFromResource(R.string.breedte) + ":</b> " + width + " m";

                        // Build the info string displayed in the InfoWindow.
                        String info_string = lengthWidthString +
                                            "<br>" + shipCount + "<br>" + maxStayDuration + maxShipLength + allowedShipTypes;

                        // Clear info_string if it is too short (length < 6 chars)
                        if (info_string.length() < 6) { info_string = ""; }
                        // Set the title string to be displayed in the info window
                        String title_string = listener.getStringFromResource(R.string.Aanlegplaats_bg) + "\n" + name + "\n";

                        // Process and draw polylines if geometry data is present.
                        if (geometry != null && !geometry.isEmpty()) {
                            List<GeoPoint> geoPoints = new ArrayList<>();
                            // Pairs are separated by ", " and the two numbers within a pair by a
                            // single space; for example "4.90 52.37, 4.91 52.38" yields two
                            // points.
                            String[] coordSetsStr = geometry.split(", ");
                            // Parse each coordinate set and add to list of GeoPoints
                            for (String setStr : coordSetsStr) {
                                String[] parts = setStr.split(" ");
                                // A pair that splits into anything other than exactly two tokens
                                // is dropped without a log entry. Only parse failures are logged.
                                if (parts.length == 2) {
                                    try {
                                        // Clean up lat/lon strings for parsing
                                        String latStr = parts[0].replace(" ", "").replace(",", "");
                                        String lonStr = parts[1].replace(" ", "").replace(",", "");
                                        if (!latStr.isEmpty() && !lonStr.isEmpty()) {
                                            double currentLat = Double.parseDouble(latStr);
                                            double currentLon = Double.parseDouble(lonStr);
                                            // The first number of each pair becomes the GeoPoint
                                            // longitude and the second its latitude, so the
                                            // geometry column is read in "x y" (lon lat) order
                                            // whatever the local names say.
                                            geoPoints.add(new GeoPoint(currentLon, currentLat));
                                        }
                                    } catch (NumberFormatException e) {
                                        Log.w("DbOverlayOphalenTask", "Kon ligplaats geometrie coordinaat niet parsen: " + setStr);
                                    }
                                }
                            }
                            // If valid geoPoints were parsed, create and add the polyline.
                            if (!geoPoints.isEmpty()) {
                                Polyline poly = new Polyline();
                                poly.setWidth(4f);
                                poly.setPoints(geoPoints);
                                poly.setColor(listener.getResources().getColor(R.color.banana));
                                poly.setGeodesic(true);
                                // With no info window, tapping the line opens no popup. Details
                                // are shown through the marker instead.
                                poly.setInfoWindow(null); // Prevent default info window
                                task_poly_list.add(poly);
                            }
                        }

                        // Create and prepare a marker for the mooring place.
                        if (lat != null && !lat.isEmpty() && lon != null && !lon.isEmpty()) {
                            try {
                                double latitude = Double.parseDouble(lat);
                                double longitude = Double.parseDouble(lon);
                                GeoPoint point = new GeoPoint(latitude, longitude);
                                int imgSize1, imgSize2;
                                // Tablets get smaller icons: 45 pixels for general places and 40
                                // for EURIS, against 60 and 50 on other devices.
                                if (ditiseenTablet) { imgSize1 = 45; imgSize2 = 45; } else { imgSize1 = 60; imgSize2 = 60;}
                                // The size is part of the cache key, so tablet and phone sizes are
                                // cached as separate entries.
                                Drawable scaledIcon = IconCacheManager.getInstance().getScaledDrawableFromCache(R.drawable.berth_blauwegolf_waterkaart, "berth_blauwe_golf_" + imgSize1, imgSize1, imgSize2, 0f, false);
                                task_marker_info_list.add(new MarkerInfo(point, scaledIcon, title_string, info_string, 0, 0, "ligplaats"));

                                // If zoom level is high, pass the mooring place details to the listener.
                                if (currentZoomLevel > 14) {
                                    listener.ligplaatsenLaden(isrs, originator,
                                            lat, lon, info_string, lengthWidthString);
                                }
                            } catch (NumberFormatException e) {
                                Log.w("DbOverlayOphalenTask", "Kon ligplaats icoon coordinaat niet parsen: " + lat + "," + lon);
                            }
                        }

                    } catch (Exception e) { // Catch any exceptions that might occur during item processing
                        // Log any errors that occurred while processing a single mooring place item and continue to the next.
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een hoofdligplaats item: " + e.getMessage(), e);
                    }
                } while (asyncCursor.moveToNext());
            }

            // Process EURIS mooring place cursor if it contains data.
            if (EURISCursor != null && EURISCursor.moveToFirst()) {
                do {
                    // Stop processing if the task has been cancelled.
                    if (cancelled) break;
                    try {
                        // Retrieve column indices safely for EURIS data
                        int latIndex = EURISCursor.getColumnIndexOrThrow("lat");
                        int lonIndex = EURISCursor.getColumnIndexOrThrow("lon");
                        int availableLengthIndex = EURISCursor.getColumnIndexOrThrow("availableLength"); // Available length
                        int admModeMessageIndex = EURISCursor.getColumnIndexOrThrow("adnModeMessage"); // ADN Transport Modes message
                        int objectnameIndex = EURISCursor.getColumnIndexOrThrow("objectname");
                        int locodeIndex = EURISCursor.getColumnIndexOrThrow("locode"); // UN/LOCODE

                        // Read all values from these columns
                        String lat = EURISCursor.getString(latIndex);
                        String lon = EURISCursor.getString(lonIndex);
                        String availableLength = EURISCursor.getString(availableLengthIndex);
                        String admModeMessage = EURISCursor.getString(admModeMessageIndex);
                        String objectname = EURISCursor.getString(objectnameIndex);
                        String locode = EURISCursor.getString(locodeIndex);

                        // Replace missing EURIS values with empty strings
                        if (availableLength == null) availableLength = "";
                        if (admModeMessage == null) admModeMessage = "";
                        if (objectname == null) objectname = "";

                        // The literal value "isrs" in objectname is shown as the localized mooring
                        // place label instead.
                        if (objectname.equals("isrs")) {objectname = listener.getStringFromResource(R.string.ligplaats);}
                        if (admModeMessage.equals("All vessels and all types of goods allowed")) {admModeMessage = listener.getStringFromResource(R.string.alle_types);}
                        else if (admModeMessage.equals("disallowed")) {admModeMessage = listener.getStringFromResource(R.string.niet_toegestaan);}

                        // Build the info string for EURIS mooring places
                        String mooringlengthString = "<b>" + listener.getStringFromResource(R.string.Lengte) + ":</b> " + availableLength + " m";
                        // An unknown length uses the lowercase "lengte" resource followed by the
                        // "onbekend" text instead of a number with " m".
                        if (availableLength.isEmpty()) { mooringlengthString = "<b>" + listener.getStringFromResource(R.string.lengte) + ":</b> " + listener.getStringFromResource(R.string.onbekend);}
                        // Set the title and info strings for the EURIS mooring place marker
                        String title_string = listener.getStringFromResource(R.string.aanlegplaats) + " " + objectname;
                        String info_string = mooringlengthString + "<br><p>" + admModeMessage;
                        if (info_string.length() < 6) { info_string = "Geen aanvullende gegevens beschikbaar"; }

                        if (lat != null && !lat.isEmpty() && lon != null && !lon.isEmpty()) {
                            try {
                                double latitude = Double.parseDouble(lat);
                                double longitude = Double.parseDouble(lon);
                                GeoPoint point = new GeoPoint(latitude, longitude);
                                int imgSize1, imgSize2;
                                if (ditiseenTablet) { imgSize1 = 40; imgSize2 = 40; } else { imgSize1 = 50; imgSize2 = 50;}
                                Drawable scaledIcon = IconCacheManager.getInstance().getScaledDrawableFromCache(R.drawable.berth_blauwegolf_waterkaart, "berth_euris_" + imgSize1, imgSize1, imgSize2, 0f, false);
                                task_marker_info_list.add(new MarkerInfo(point, scaledIcon, title_string, info_string, 0, 0, "ligplaats_euris"));

                                // If zoom level is high, pass the EURIS mooring place details to the listener.
                                if (currentZoomLevel > 14) {
                                    // locode is not defaulted to an empty string, so the listener
                                    // can receive null here.
                                    listener.EURISligplaatsenLaden(locode, "EURIS",
                                            lat, lon, info_string, mooringlengthString);
                                }
                            } catch (NumberFormatException e) {
                                Log.w("DbOverlayOphalenTask", "Kon EURIS ligplaats icoon coordinaat niet parsen: " + lat + "," + lon);
                            }
                        }

                    } catch (Exception e) { // Catch any exceptions that might occur during item processing
                        // Log any errors that occurred while processing a single EURIS mooring place item and continue to the next.
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een EURIS ligplaats item: " + e.getMessage(), e);
                    }
                } while (EURISCursor.moveToNext());
            }
        } catch (Exception e) {
            // Handles unexpected errors outside the per-item processing.
            Log.e("DbOverlayOphalenTask", "Algemene fout in processLigplaatsenAlgemeen: " + e.getMessage(), e);
        }
        // The returned cursor has already been moved past its last row by the loop.
        return asyncCursor;
    }

    // =================================================================
    private Cursor processVerkeersborden(String bottomrightlatitude_string, String topleftlatitude_string, String bottomrightlongitude_string, String topleftlongitude_string) {
        // Builds MarkerInfo entries for traffic signs, Zuid-Holland signs and VHF block channels
        // within the given bounds and appends them to task_marker_info_list. It returns null
        // without querying if the task is already cancelled.
        if (cancelled) return null;

        // Clear the fields first so cursors from an earlier call are never iterated again when a
        // query throws or returns null.
        asyncCursor = null;
        ZHCursor = null;
        asyncCursor_blokkanalen = null;
        try {
            // The query takes the bounds as bottom-right longitude, top-left longitude,
            // bottom-right latitude, top-left latitude, which is not the order of this method's
            // parameters. All three queries use this order, so keep it when adding one.
            asyncCursor = db_water.getVerkeersborden(bottomrightlongitude_string, topleftlongitude_string, bottomrightlatitude_string, topleftlatitude_string);

            // Cijfers op zuid holland verkeersborden////
            if (bottomrightlatitude > 51.6478 && topleftlatitude < 53.0241662 && topleftlongitude > 3.88823814) {
                if (bottomrightlongitude < 5.165) {
                    ZHCursor = db_water.getVerkeersbordenZuidHolland(bottomrightlongitude_string, topleftlongitude_string, bottomrightlatitude_string, topleftlatitude_string);
                }
            }

            // Marifoon blokkanalen////
            asyncCursor_blokkanalen = db_water.getMarifoonblokkanalen(bottomrightlongitude_string, topleftlongitude_string, bottomrightlatitude_string, topleftlatitude_string);

            // ---------- Verkeersborden ophalen ----------
            if (asyncCursor != null && asyncCursor.moveToFirst()) {
                do {
                    // Cancelling stops after the current row. Entries already added stay in
                    // task_marker_info_list.
                    if (cancelled) break; // ✅ stop verwerken
                    // init outside try (voor log)
                    String omsch_nl = null, omsch_eng = null, omsch_de = null, icoon = null, osm_icoon = null, tekenopschrift = null;
                    try {
                        String lat = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("lat"));
                        String lon = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("lon"));
                        omsch_nl = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("omsch_nl"));
                        omsch_eng = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("omsch_eng"));
                        icoon = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("icoon_nl"));
                        osm_icoon = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("osm_icoon"));
                        tekenopschrift = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("tekenopschrift"));

                        // Null columns become "" so the isEmpty(), toLowerCase() and trim() calls
                        // below never see null.
                        if (omsch_nl == null) omsch_nl = "";
                        if (omsch_eng == null) omsch_eng = "";
                        if (icoon == null) icoon = "";
                        if (osm_icoon == null) osm_icoon = "";
                        if (tekenopschrift == null) tekenopschrift = "";

                        String description = omsch_nl; // default
                        String cevni_txt = omsch_eng;  // engels

                        if (userLang.equals("de")) {
                            // The German column is read only for "de". If it is missing,
                            // getColumnIndexOrThrow throws, and the per-row catch drops that row.
                            omsch_de = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("omsch_de"));
                            if (omsch_de == null) omsch_de = "";
                            description = omsch_de;
                        } else if (userLang.equals("en")) {
                            description = cevni_txt;
                        }

                        String title = listener.getStringFromResource(R.string.cevni) + ": " + cevni_txt;
                        if (!tekenopschrift.isEmpty()) {
                            title = listener.getStringFromResource(R.string.opschrift) + ": " + tekenopschrift + "<p>" + " " + listener.getStringFromResource(R.string.cevni) + ": " + cevni_txt;
                        }

                        // bepaal juiste key
                        String plaatjesnaam = icoon.toLowerCase();

                        if (plaatjesnaam.isEmpty()) {
                            if (osm_icoon != null) {
                                plaatjesnaam = osm_icoon.toLowerCase();
                                if (plaatjesnaam.equals("notice_b1.png")) {
                                    plaatjesnaam = "b01b1.png";
                                }
                            }
                        }

                        // ✅ verwijder .png als die in de naam zit
                        String plaatjesnaam_corrected = plaatjesnaam.replace(".png", "");
                        // replace removes every ".png" in the name, so "notice_b1.png" ends up as
                        // "b01b1" after the remap above.
                        if (plaatjesnaam_corrected.equals("a09_1.1")) {
                            plaatjesnaam_corrected = "a09_1";
                        }

                        // ======== MARIFOONBORDEN (generator_850aad -> marifoonbord_###) ========
                        if (plaatjesnaam_corrected.equals("generator_850aad")) {
                            // Only digits and dots are kept. For example, an inscription of "VHF
                            // 10" gives "marifoonbord_10".
                            String getallen = tekenopschrift.trim().replaceAll("[^\\d.]", "");
                            plaatjesnaam_corrected = "marifoonbord_" + getallen;
                        }

                        // VP-marifoonbord (b11a2 / generator_4eca04 -> marifoonbord_vp_###)
                        if (plaatjesnaam_corrected.equals("b11a2") || plaatjesnaam_corrected.equals("generator_4eca04")) {
                            String getallen2 = tekenopschrift.trim().replaceAll("[^\\d.]", "");
                            plaatjesnaam_corrected = "marifoonbord_vp_" + getallen2;
                            // If the inscription has no digits, the plain b11a2 icon is used.
                            if (plaatjesnaam_corrected.equals("marifoonbord_vp_")) plaatjesnaam_corrected = "b11a2";
                        }

                        // Snelheidsborden generator_20b52f -> snelheid_##
                        if (plaatjesnaam_corrected.equals("generator_20b52f")) {
                            String getallen3 = tekenopschrift.trim().replaceAll("[^\\d.]", "");
                            plaatjesnaam_corrected = "snelheid_" + getallen3;
                            if (plaatjesnaam_corrected.equals("snelheid_"))
                                plaatjesnaam_corrected = "generator_20b52f";
                            // Laat de decimale punt weg
                            if (plaatjesnaam_corrected.equals("snelheid_4.5"))
                                plaatjesnaam_corrected = "snelheid_45";
                            // Only 4.5 and 7.5 are rewritten. Any other decimal keeps its dot in
                            // the key.
                            if (plaatjesnaam_corrected.equals("snelheid_7.5"))
                                plaatjesnaam_corrected = "snelheid_75";
                        }

                        // In a do-while loop, continue jumps to the moveToNext() condition, so the
                        // cursor still advances. Rows whose lat is this literal or whose lon is
                        // empty are skipped before parsing.
                        if (lat == null || lat.equals("141413441") || lon.isEmpty()) {
                            continue;
                        }

                        // A malformed number throws NumberFormatException. The catch below logs it
                        // and skips the row.
                        double latitude = Double.parseDouble(lat);
                        double longitude = Double.parseDouble(lon);
                        GeoPoint markerPoint = new GeoPoint(latitude, longitude);

                        Drawable drawable = null;
                        if (!plaatjesnaam_corrected.isEmpty()) {
                            // ======================================================================================
                            if (plaatjesnaam_corrected.equals("h1a")) {
                                String getalText = tekenopschrift.trim().replaceAll("[^\\d.]", "");
                                int tekst_kleur = listener.getResources().getColor(R.color.zwart);
                                float tekst_grootte = 26;

                                String key_h1a = "h1a_l";
                                // The key depends on the number's length. "12" uses h1a_l and
                                // "120" uses h1a_ll. More than 5 characters falls back to plain
                                // h1a, and no text is drawn on it.
                                if (getalText.length() > 2) key_h1a = "h1a_ll";
                                if (getalText.length() > 5) {
                                    key_h1a = "h1a";
                                    getalText = "";
                                }

                                // Tablets get smaller icons. The h1a sign is 75/90 px, other signs
                                // 65/80 px, and notice_ signs 45/60 px.
                                int IMAGE_WIDTH = ditiseenTablet ? 75 : 90;
                                int IMAGE_HEIGHT = ditiseenTablet ? 75 : 90;
                                Integer resourceIdh1a = imageResourceMap.get(key_h1a);
                                if (resourceIdh1a != null) {
                                    Bitmap original = BitmapFactory.decodeResource(listener.getResources(), resourceIdh1a);
                                    if (original != null) {
                                        // Scaling is done without filtering before the number is
                                        // drawn on top.
                                        Bitmap bordje = Bitmap.createScaledBitmap(original, IMAGE_WIDTH, IMAGE_HEIGHT, false);
                                        Bitmap overlay = listener.textAsBitmap(getalText, tekst_grootte, tekst_kleur);
                                        Bitmap scaledVerkeersbordbitmap = listener.bitmapOverlayToCenter(bordje, overlay);
                                        drawable = new BitmapDrawable(listener.getResources(), scaledVerkeersbordbitmap);
                                    }
                                }
                                // ======================================================================================
                            } else {
                                int IMAGE_WIDTH = ditiseenTablet ? 65 : 80;
                                int IMAGE_HEIGHT = ditiseenTablet ? 65 : 80;

                                if (plaatjesnaam_corrected.contains("notice_")) {
                                    IMAGE_WIDTH = ditiseenTablet ? 45 : 60;
                                    IMAGE_HEIGHT = ditiseenTablet ? 45 : 60;
                                }

                                Integer resourceId = imageResourceMap.get(plaatjesnaam_corrected);
                                // If the map has no entry for the key, the drawable stays null and
                                // the row adds no marker.
                                if (resourceId != null) {
                                    // geschaald icoon via de cache
                                    drawable = IconCacheManager.getInstance().getScaledDrawableFromCache(resourceId, "vb_" + plaatjesnaam_corrected, IMAGE_WIDTH, IMAGE_HEIGHT, 0, false);
                                }
                            }
                            // ======================================================================================
                        }
                        // Rows without a drawable add nothing, so they never bump the offset
                        // counter.
                        if (drawable != null) {
                            float offset = 0f;
                            // All three loops and every call on this instance share the counter,
                            // and this method never resets it. Each overlapping sign gets a larger
                            // offset: 0.4, then 1.4, then 2.4. Blokkanaal markers always get
                            // offset 0.
                            if (listener.isMarkerOnArray(reedstoegevoegdemarkers_lijst, markerPoint)) {
                                offset = aantalkeer_opgeschoven + 0.4f;
                                aantalkeer_opgeschoven++;
                            }
                            // ✅: opslaan van marker data voor later toevoegen op de UI
                            task_marker_info_list.add(
                                    new MarkerInfo(markerPoint, drawable, description, title, offset, 0f, "verkeersborden"));
                        }
                    } catch (Exception e) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken Verkeersbord item: " + icoon, e);
                    }
                } while (asyncCursor.moveToNext());
            }

            // ---------- Nederlandse bebording zuid Holland ----------
            if (ZHCursor != null && ZHCursor.moveToFirst()) {
                do {
                    if (cancelled) break;
                    String lat = ZHCursor.getString(ZHCursor.getColumnIndexOrThrow("lat"));
                    String lon = ZHCursor.getString(ZHCursor.getColumnIndexOrThrow("lon"));
                    String omsch_nl = ZHCursor.getString(ZHCursor.getColumnIndexOrThrow("omsch_nl"));
                    String omsch_eng = ZHCursor.getString(ZHCursor.getColumnIndexOrThrow("omsch_eng"));
                    String icoon = ZHCursor.getString(ZHCursor.getColumnIndexOrThrow("icoon")).toLowerCase().replace(".png", "");

                    String description = omsch_nl;
                    String cevni_txt = omsch_eng;
                    // German and English both use the English description, because this cursor has
                    // no German column.
                    if (Objects.equals(userLang, "de") || Objects.equals(userLang, "en")) {
                        description = cevni_txt;
                    }
                    // Descriptions shorter than 5 characters are shown empty.
                    if (description.length() < 5) {
                        description = "";
                    }
                    try {
                        if (lat.equals("141413441")) {
                            continue;
                        }
                        double latitude = Double.parseDouble(lat);
                        double longitude = Double.parseDouble(lon);
                        GeoPoint markerPoint = new GeoPoint(latitude, longitude);
                        if (!icoon.equals("")) {
                            icoon = icoon.replace("-", "_");
                            Integer resourceIdptm = imageResourceMap.get(icoon);
                            int resourceId = resourceIdptm;
                            if (icoon != null) {
                                int IMAGE_WIDTH = ditiseenTablet ? 40 : 50;
                                int IMAGE_HEIGHT = ditiseenTablet ? 40 : 50;
                                Drawable drawable = IconCacheManager.getInstance().getScaledDrawableFromCache(resourceId, "verkeersborden_ZH", IMAGE_WIDTH, IMAGE_HEIGHT, 0, false);

                                float offset = 0f;
                                float shift_prio = 0f;
                                if (listener.isMarkerOnArray(reedstoegevoegdemarkers_lijst, markerPoint)) {
                                    offset = aantalkeer_opgeschoven + 0.4f;
                                    aantalkeer_opgeschoven++;
                                }
                                // ✅: opslaan van marker data voor later toevoegen op de UI
                                task_marker_info_list.add(
                                        new MarkerInfo(markerPoint, drawable, description, "", offset, shift_prio, "verkeersborden"));
                            }
                        }
                    } catch (Exception e) {
                        // item overslaan
                    } catch (OutOfMemoryError e) {
                        // Running out of memory skips only this row. A collection is requested,
                        // and the loop continues with the next row.
                        System.gc();
                    }
                } while (ZHCursor.moveToNext());
            }

            // ---------- Marifoon blokkanalen ----------
            if (asyncCursor_blokkanalen != null && asyncCursor_blokkanalen.moveToFirst()) {
                do {
                    if (cancelled) break;
                    String lat = asyncCursor_blokkanalen.getString(asyncCursor_blokkanalen.getColumnIndexOrThrow("lat"));
                    String lon = asyncCursor_blokkanalen.getString(asyncCursor_blokkanalen.getColumnIndexOrThrow("lon"));
                    String sector_lat_twee = asyncCursor_blokkanalen.getString(asyncCursor_blokkanalen.getColumnIndexOrThrow("lat_twee"));
                    String sector_lon_twee = asyncCursor_blokkanalen.getString(asyncCursor_blokkanalen.getColumnIndexOrThrow("lon_twee"));
                    String sector_lat_drie = asyncCursor_blokkanalen.getString(asyncCursor_blokkanalen.getColumnIndexOrThrow("lat_drie"));
                    String sector_lon_drie = asyncCursor_blokkanalen.getString(asyncCursor_blokkanalen.getColumnIndexOrThrow("lon_drie"));
                    String vaarweg = asyncCursor_blokkanalen.getString(asyncCursor_blokkanalen.getColumnIndexOrThrow("vaarweg"));
                    String vaarweg_twee = asyncCursor_blokkanalen.getString(asyncCursor_blokkanalen.getColumnIndexOrThrow("vaarweg_twee"));
                    String vaarweg_drie = asyncCursor_blokkanalen.getString(asyncCursor_blokkanalen.getColumnIndexOrThrow("vaarweg_drie"));
                    String van_km = asyncCursor_blokkanalen.getString(asyncCursor_blokkanalen.getColumnIndexOrThrow("van_km"));
                    String tot_km = asyncCursor_blokkanalen.getString(asyncCursor_blokkanalen.getColumnIndexOrThrow("tot_km"));
                    String van_km_twee = asyncCursor_blokkanalen.getString(asyncCursor_blokkanalen.getColumnIndexOrThrow("van_km_twee"));
                    String tot_km_twee = asyncCursor_blokkanalen.getString(asyncCursor_blokkanalen.getColumnIndexOrThrow("tot_km_twee"));
                    String van_km_drie = asyncCursor_blokkanalen.getString(asyncCursor_blokkanalen.getColumnIndexOrThrow("van_km_drie"));
                    String tot_km_drie = asyncCursor_blokkanalen.getString(asyncCursor_blokkanalen.getColumnIndexOrThrow("tot_km_drie"));
                    String sector = asyncCursor_blokkanalen.getString(asyncCursor_blokkanalen.getColumnIndexOrThrow("sector"));
                    String kanaal = asyncCursor_blokkanalen.getString(asyncCursor_blokkanalen.getColumnIndexOrThrow("kanaal"));

                    String km_txt = "";
                    String km_txt_2 = "";
                    String km_txt_3 = "";
                    // Each km line is added only when its van_km field is non-empty. The second
                    // and third lines also repeat their waterway name.
                    if (!van_km.equals("")) {
                        km_txt = "<br><b>" + listener.getString(R.string.van_KM_txt) + ": </b>" + van_km + " " + listener.getString(R.string.tot_KM_txt) + " " + tot_km;
                    }
                    if (!van_km_twee.equals("")) {
                        km_txt_2 = "<br><b>" + listener.getString(R.string.vaarweg) + ": </b>" + vaarweg_twee + "<br><b>" + listener.getString(R.string.van_KM_txt) + ": </b>" + van_km_twee + " " + listener.getString(R.string.tot_KM_txt) + " " + tot_km_twee;
                    }
                    if (!van_km_drie.equals("")) {
                        km_txt_3 = "<br><b>" + listener.getString(R.string.vaarweg) + ": </b>" + vaarweg_drie + "<br><b>" + listener.getString(R.string.van_KM_txt) + ": </b>" + van_km_drie + " " + listener.getString(R.string.tot_KM_txt) + " " + tot_km_drie;
                    }
                    String bericht = "<b>" + listener.getString(R.string.VHF_KANAAL) + ": </b>" + kanaal + "<br>" + "&nbsp;" + "<br>" + "<b>" + listener.getString(R.string.vaarweg) + ": </b>" + vaarweg +
                            km_txt + km_txt_2 + km_txt_3 + "<br>&nbsp;<br>" + listener.getString(R.string.het_is_verplicht) + " " + kanaal + " " + listener.getString(R.string.uit_te_luisteren) + ".";
                    String title = listener.getString(R.string.Marifoon_Blokkanaal) + " " + sector;
                    if (bericht.length() < 5) {
                        bericht = "";
                    }

                    try {
                        double latitude = Double.parseDouble(lat);
                        double longitude = Double.parseDouble(lon);
                        GeoPoint markerPoint = new GeoPoint(latitude, longitude);
                        // One 100x100 drawable is shared by the marker and its optional second and
                        // third sector points.
                        Drawable drawable = IconCacheManager.getInstance().getScaledDrawableFromCache(R.drawable.marifoonbord_blok, "marifoon_blok", 100, 100, 0, false);
                        // ✅: opslaan van marker data voor later toevoegen op de UI
                        task_marker_info_list.add(
                                new MarkerInfo(markerPoint, drawable, title, bericht, 0f, 0f, "verkeersborden"));
                        // A sector point is added only when its latitude is non-empty, and its
                        // longitude is then parsed as well. If that parse fails, the markers
                        // already added for this row stay in the list.
                        if (!sector_lat_twee.equals("")) {
                            double latitude2 = Double.parseDouble(sector_lat_twee);
                            double longitude2 = Double.parseDouble(sector_lon_twee);
                            GeoPoint markerPoint2 = new GeoPoint(latitude2, longitude2);
                            // ✅: opslaan van marker data voor later toevoegen op de UI
                            task_marker_info_list.add(
                                    new MarkerInfo(markerPoint2, drawable, title, bericht, 0f, 0f, "verkeersborden"));
                        }
                        if (!sector_lat_drie.equals("")) {
                            double latitude3 = Double.parseDouble(sector_lat_drie);
                            double longitude3 = Double.parseDouble(sector_lon_drie);
                            GeoPoint markerPoint3 = new GeoPoint(latitude3, longitude3);
                            // ✅: opslaan van marker data voor later toevoegen op de UI
                            task_marker_info_list.add(
                                    new MarkerInfo(markerPoint3, drawable, title, bericht, 0f, 0f, "verkeersborden"));
                        }
                    } catch (Exception e) {
                        Log.i("DbOverlayOphalenTask", "Exception blokkanalen: " + e);
                    } catch (OutOfMemoryError e) {
                        System.gc();
                    }
                } while (asyncCursor_blokkanalen.moveToNext());
            }
        } catch (Exception e) {
            // A failing query or cursor call ends all remaining loops. Entries collected so far
            // are kept.
            Log.e("DbOverlayOphalenTask", "Algemene fout in processVerkeersborden: " + e.getMessage(), e);
        }
        // The returned cursor has already been iterated to its end. The Zuid-Holland and
        // blokkanalen cursors remain only in fields. This method closes none of the three.
        return asyncCursor;
    }

    /**
     * Verwerkt zwemwaterlocaties en voegt voor elke geldige rij een marker toe.
     * Geeft de cursor terug, of null bij annuleren of een algemene fout.
     */
    private Cursor processZwemwater(String area_code, String pers_keurs, String soort, String swemwlocatie_filter_where) {
        if (cancelled) return null;

        Cursor cursor_zwemwater = null;
        try {
            cursor_zwemwater = db_water.getZwemplekken(soort, swemwlocatie_filter_where, area_code, pers_keurs);

            if (cursor_zwemwater == null || !cursor_zwemwater.moveToFirst()) {
                // An empty result is returned open, so the caller can tell it apart from a null
                // cancel or failure result.
                return cursor_zwemwater;
            }

            do {
                // Breaking leaves the cursor open and returns it as-is; the caller owns it and
                // must close it.
                if (cancelled) break; // Tussentijds afbreken
                String source_name = null;
                try {
                    String source_lat = cursor_zwemwater.getString(cursor_zwemwater.getColumnIndexOrThrow("lat"));
                    String source_lon = cursor_zwemwater.getString(cursor_zwemwater.getColumnIndexOrThrow("lon"));
                    source_name = cursor_zwemwater.getString(cursor_zwemwater.getColumnIndexOrThrow("naam"));
                    String source_advies = cursor_zwemwater.getString(cursor_zwemwater.getColumnIndexOrThrow("code"));
                    String bestemmingid = cursor_zwemwater.getString(cursor_zwemwater.getColumnIndexOrThrow("id_zw"));

                    source_name = (source_name == null) ? "" : source_name;
                    source_advies = (source_advies == null) ? "" : source_advies;
                    bestemmingid = (bestemmingid == null) ? "" : bestemmingid;

                    // Rijen zonder coördinaten of met de standaardlocatie overslaan
                    if (source_lat == null || source_lat.isEmpty() || source_lat.equals("52.1017") || source_lon == null || source_lon.isEmpty()) {
                        // Continue inside the do-while still runs moveToNext, so a skipped row
                        // advances the cursor instead of looping on it.
                        continue;
                    }

                    // A malformed coordinate throws NumberFormatException, which the inner catch
                    // logs, skipping only this row.
                    GeoPoint markerpunt = new GeoPoint(Double.parseDouble(source_lat), Double.parseDouble(source_lon));

                    //--- Bepaal icoontype
                    int icon_resid = R.drawable.zwemwater_zwemverbod;
                    // Any advice code not listed, including an empty one, gets the safe icon.
                    if (source_advies.equals("goed")) icon_resid = R.drawable.zwemwater_veilig;
                    else if (source_advies.equals("zwemverbod")) icon_resid = R.drawable.zwemwater_zwemverbod;
                    else if (source_advies.equals("negatief_zwemadvies")) icon_resid = R.drawable.zwemwater_zwemverbod;
                    else if (source_advies.equals("waarschuwing")) icon_resid = R.drawable.zwemwater_waarschuwing;
                    else icon_resid = R.drawable.zwemwater_veilig;

                    // Tablets use 50 instead of 70 for the icon size.
                    int icon_size = ditiseenTablet ? 50 : 70;

                    // Haal het geschaalde icoon op uit de cache (blijft Drawable)
                    Drawable marker_icon = IconCacheManager.getInstance().getScaledDrawableFromCache(
                            icon_resid,
                            "zwemwater_" + source_advies,
                            icon_size,
                            icon_size,
                            0f,
                            false
                    );

                    if (marker_icon != null) { // Controleer op Drawable
                        task_marker_info_list.add(new MarkerInfo(markerpunt, marker_icon, source_name, bestemmingid, 0, 0, "zwemwater"));
                    } else {
                        Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor zwemwater: " + source_name);
                    }

                } catch (Exception e) {
                    Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een zwemwater item: " + (source_name != null ? source_name : "onbekend"), e);
                }
            } while (cursor_zwemwater.moveToNext());

        } catch (Exception e) {
            Log.e("DbOverlayOphalenTask", "Algemene fout in processZwemwater: " + e.getMessage(), e);
            // After a general failure the cursor is closed and null is returned, so the caller
            // never receives a closed cursor; markers already added stay in the list.
            if (cursor_zwemwater != null && !cursor_zwemwater.isClosed()) {
                cursor_zwemwater.close();
            }
            cursor_zwemwater = null;
        }
        return cursor_zwemwater;
    }

    /**
     * Loads all bridge markers (main, EURIS, OSM and water board bridges) for the given
     * viewport bounds into the marker list and returns the main bridge cursor.
     */
    private Cursor processBruggen(String SWlon, String NElon, String SWlat, String NElat) {
        // --- START PROTECTION 1: Early return ---
        if (cancelled) return null;
        // All four cursors are reset to null first, so a source that is skipped by its gate, or
        // whose query throws, is never looped over with a cursor left from an earlier call.
        asyncCursor = null;
        EURISCursor = null;
        ws_bruggenCursor = null;
        OSMbruggenCursor = null;
        try {
            // The getters take latitudes before longitudes, the reverse of this method's parameter
            // order.
            asyncCursor = db_water.getBruggen(SWlat, NElat, SWlon, NElon);

            // The EURIS source is queried only when the viewport reaches outside latitude 51.5 to
            // 53.5 or longitude 4.0 to 6.01. If the viewport lies fully inside that box, this loop
            // finds no cursor and adds no markers.
            if (bottomrightlatitude < 51.5 || topleftlatitude > 53.5 || topleftlongitude < 4.0 || bottomrightlongitude > 6.01) {
                EURISCursor = db_water.getBruggenEURIS(SWlat, NElat, SWlon, NElon);
            }
            // OSM bridges are queried only when the east edge (bottomrightlongitude) lies beyond
            // 6.01, whatever the other edges are.
            if (bottomrightlongitude > 6.01) OSMbruggenCursor = db_water.getBruggenOSM(SWlat, NElat, SWlon, NElon);
            // Water board bridges are queried only above zoom 16.4, so at 16.4 itself they are not
            // shown.
            if (currentZoomLevel > 16.4) ws_bruggenCursor = db_water.getWSBruggen(SWlat, NElat, SWlon, NElon);

            // --- LOOP 1: Main bridges (asyncCursor) ---
            if (asyncCursor != null && asyncCursor.moveToFirst()) {
                do {
                    // --- START PROTECTION 2: Within the loop ---
                    if (cancelled) break;
                    String title = null;
                    // The per-row try makes one bad row get logged and skipped, not end the
                    // source. Examples are a missing column from getColumnIndexOrThrow or a
                    // non-numeric lat/lon from parseDouble.
                    try {
                        String sLatitude      = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("lat"));
                        String sLongitude     = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("lon"));
                        title                 = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("Name"));
                        String can_open       = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("CanOpen"));
                        String operatingHours = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("OperatingTimesId"));
                        String bridgeHeight   = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("HeightClosed"));
                        String bridgeWidth    = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("Width"));
                        String phoneNumber    = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("PhoneNumber"));
                        String vhf_kanaal     = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("VHF"));
                        // Nulls become "" so the equals and isEmpty calls below cannot throw.
                        // phoneNumber and vhf_kanaal are not normalised and are null-checked where
                        // used.
                        if (title == null) title = ""; if (can_open == null) can_open = ""; if (operatingHours == null) operatingHours = ""; if (bridgeHeight == null) bridgeHeight = ""; if (bridgeWidth == null) bridgeWidth = "";
                        // Example: name "A", height 2.5, width 6 gives "A\nH: 2.5 m W: 6 m". An
                        // empty width still prints as "W:  m".
                        if (!bridgeHeight.equals("")) title = title + "\nH: " + bridgeHeight + " m W: " + bridgeWidth + " m";
                        if (phoneNumber != null && !phoneNumber.equals("")) title = title + "\nTel:" + phoneNumber;
                        if (vhf_kanaal != null && !vhf_kanaal.equals("")) title = title + " VHF:" + vhf_kanaal;
                        // A row without both coordinates is dropped silently, with no log entry.
                        if (sLatitude != null && !sLatitude.isEmpty() && sLongitude != null && !sLongitude.isEmpty()) {
                            double message_latitude = Double.parseDouble(sLatitude);
                            double message_longitude = Double.parseDouble(sLongitude);
                            final GeoPoint bridgeGeoPoint = new GeoPoint(message_latitude, message_longitude);
                            String brugIconKeyBase;
                            // Opening bridges show their operating times as description
                            String textDescription = operatingHours;
                            String markerType;
                            // Only the exact, case-sensitive string "true" counts as opening.
                            // Empty or any other value falls to the fixed-bridge branch.
                            if (can_open.equals("true")) {
                                brugIconKeyBase = "brug_open"; // Key for bridge that can open
                                markerType = "brugopen";
                            } else {
                                brugIconKeyBase = "brug_dicht"; // Key for bridge that cannot open / closed
                                markerType = "brugdicht";
                                // Example: height 2.5, width 6 gives the doorvaarthoogte text plus
                                // ": 2.5 meter, ", the breedte text plus ": 6 meter.<p>", then the
                                // hgt_tov_wp text.
                                if (bridgeHeight.isEmpty()) textDescription = listener.getStringFromResource(R.string.Geen_bijzonderheden_bekend);
                                else textDescription = listener.getStringFromResource(R.string.doorvaarthoogte) + ": " + bridgeHeight + " meter, " + listener.getStringFromResource(R.string.breedte) + ": " + bridgeWidth + " meter.<p>" + listener.getStringFromResource(R.string.hgt_tov_wp);
                            }

                            // --- ICON SIZES ---
                            final int BRUG_HOOFD_ICON_HEIGHT; // Icon height
                            // The main bridge icon is 68 px high on tablets (34 wide) and 102 on
                            // phones (51 wide).
                            if (ditiseenTablet) {
                                BRUG_HOOFD_ICON_HEIGHT = 68; //  Tablets
                            } else {
                                BRUG_HOOFD_ICON_HEIGHT = 102; // Telefoons
                            }

                            // Width is half the height
                            final int BRUG_HOOFD_ICON_WIDTH = BRUG_HOOFD_ICON_HEIGHT / 2;

                            // A key missing from imageResourceMap means the row gets no marker,
                            // only a warning.
                            Integer originalResId = imageResourceMap.get(brugIconKeyBase);
                            if (originalResId != null) {
                                IconCacheManager iconCache = IconCacheManager.getInstance();
                                // The height is in the key so the tablet and phone sizes get
                                // separate cache entries, for example "brug_brug_open_102". Each
                                // source uses its own prefix, so the same resource at the same
                                // size is cached once per source.
                                String uniqueIconCacheKey = "brug_" + brugIconKeyBase + "_" + BRUG_HOOFD_ICON_HEIGHT; // Unique key for the cache
                                Drawable scaledIcon = iconCache.getScaledDrawableFromCache(
                                        originalResId, // Original resource ID
                                        uniqueIconCacheKey, // Unique key for this specific scaled version
                                        BRUG_HOOFD_ICON_HEIGHT, // Target height
                                        BRUG_HOOFD_ICON_WIDTH,  // Target width
                                        0.0f, // angle
                                        false // no Flip
                                );
                                // When no Drawable can be made, the bridge is left off the map and
                                // logged.
                                if (scaledIcon != null) {
                                    task_marker_info_list.add(new MarkerInfo(bridgeGeoPoint, scaledIcon, title, textDescription, 0, 0, markerType));
                                } else {
                                    Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor brug: " + title + " met key " + brugIconKeyBase);
                                }
                            } else {
                                Log.w("DbOverlayOphalenTask", "Icoon resource ID niet gevonden in imageResourceMap voor key: " + brugIconKeyBase);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een hoofdbrug item: " + (title != null ? title : "onbekend"), e);
                    }
                } while (asyncCursor.moveToNext());
            }

            // --- LOOP 2: EURIS bridges (EURISCursor) ---
            if (EURISCursor != null && EURISCursor.moveToFirst()) {
                do {
                    // --- PROTECTION 3 (Within this loop) ---
                    if (cancelled) break;
                    String bridgeTitle = null;
                    try {
                        String sLatitude = EURISCursor.getString(EURISCursor.getColumnIndexOrThrow("lat"));
                        String sLongitude = EURISCursor.getString(EURISCursor.getColumnIndexOrThrow("lon"));
                        bridgeTitle = EURISCursor.getString(EURISCursor.getColumnIndexOrThrow("name"));
                        String is_operable = EURISCursor.getString(EURISCursor.getColumnIndexOrThrow("operable"));
                        String isris_code = EURISCursor.getString(EURISCursor.getColumnIndexOrThrow("isrs"));
                        String height = EURISCursor.getString(EURISCursor.getColumnIndexOrThrow("maxStaticHeight_1"));
                        String width = EURISCursor.getString(EURISCursor.getColumnIndexOrThrow("width"));
                        String textDescriptionInfo;
                        if (bridgeTitle == null) bridgeTitle = "";
                        if (is_operable == null) is_operable = "";
                        if (isris_code == null) isris_code = "";
                        if (height == null) height = "";
                        if (width == null) width = "";
                        if (sLatitude != null && !sLatitude.isEmpty() && sLongitude != null && !sLongitude.isEmpty()) {
                            double message_latitude = Double.parseDouble(sLatitude);
                            double message_longitude = Double.parseDouble(sLongitude);
                            final GeoPoint bridgeGeoPoint = new GeoPoint(message_latitude, message_longitude);
                            String brugIconKeyBase;
                            String markerType;
                            String markerTitle = bridgeTitle;
                            // Operable bridges show their ISRS code as description
                            textDescriptionInfo = isris_code;
                            // EURIS marks a bridge operable only by the exact string "1". Anything
                            // else, including empty, is handled as fixed.
                            if (is_operable.equals("1")) {
                                markerType = "brugopen";
                                brugIconKeyBase = "brug_open";
                            } else {
                                // For operable bridges the description stays the ISRS code. Fixed
                                // ones get height and width text, or the no-details text when
                                // height is empty.
                                if (height.isEmpty()) textDescriptionInfo = listener.getStringFromResource(R.string.Geen_bijzonderheden_bekend);
                                else textDescriptionInfo = listener.getStringFromResource(R.string.doorvaarthoogte) + ": " + height + " meter, " + listener.getStringFromResource(R.string.breedte) + ": " + width + " meter.<p>" + listener.getStringFromResource(R.string.hgt_tov_wp);

                                markerType = "brugdicht";
                                // Both branches use the brug_dicht icon. Only the title changes:
                                // an empty name or "-" is replaced by the vaste_brug string.
                                if (!bridgeTitle.isEmpty() && !bridgeTitle.equals("-")) {
                                    brugIconKeyBase = "brug_dicht";
                                } else {
                                    markerTitle = listener.getStringFromResource(R.string.vaste_brug);
                                    brugIconKeyBase = "brug_dicht";
                                }
                            }
                            final int BRUG_HOOFD_ICON_HEIGHT;
                            if (ditiseenTablet) {
                                BRUG_HOOFD_ICON_HEIGHT = 68;
                            } else {
                                BRUG_HOOFD_ICON_HEIGHT = 102;
                            }

                            // Width is half the height
                            final int BRUG_HOOFD_ICON_WIDTH = BRUG_HOOFD_ICON_HEIGHT / 2;

                            Integer originalResId = imageResourceMap.get(brugIconKeyBase);
                            if (originalResId != null) {
                                IconCacheManager iconCache = IconCacheManager.getInstance();
                                String uniqueIconCacheKey = "euris_brug_" + brugIconKeyBase + "_" + BRUG_HOOFD_ICON_HEIGHT;
                                Drawable scaledIcon = iconCache.getScaledDrawableFromCache(
                                        originalResId,
                                        uniqueIconCacheKey,
                                        BRUG_HOOFD_ICON_HEIGHT,
                                        BRUG_HOOFD_ICON_WIDTH,
                                        0.0f,
                                        false
                                );

                                if (scaledIcon != null) {
                                    task_marker_info_list.add(new MarkerInfo(bridgeGeoPoint, scaledIcon, markerTitle, textDescriptionInfo, 0, 0, markerType));
                                } else {
                                    Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor EURIS brug: " + markerTitle + " met key " + brugIconKeyBase);
                                }
                            } else {
                                Log.w("DbOverlayOphalenTask", "EURIS Icoon resource ID niet gevonden in imageResourceMap voor key: " + brugIconKeyBase);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een EURIS brug item: " + (bridgeTitle != null ? bridgeTitle : "onbekend"), e);
                    }
                } while (EURISCursor.moveToNext());
            }

            if (OSMbruggenCursor != null && OSMbruggenCursor.moveToFirst()) {
                do {
                    // --- PROTECTION 4 (within the loop) ---
                    if (cancelled) break;

                    String currentBruggenName = null; // For logging
                    try {
                        // OSM rows use the center_lat and center_lon columns, unlike the other
                        // sources.
                        String osmLatitude = OSMbruggenCursor.getString(OSMbruggenCursor.getColumnIndexOrThrow("center_lat"));
                        String osmLongitude = OSMbruggenCursor.getString(OSMbruggenCursor.getColumnIndexOrThrow("center_lon"));
                        currentBruggenName = OSMbruggenCursor.getString(OSMbruggenCursor.getColumnIndexOrThrow("name"));
                        String description = OSMbruggenCursor.getString(OSMbruggenCursor.getColumnIndexOrThrow("description"));
                        String textDescription;
                        if (currentBruggenName == null) currentBruggenName = "";
                        if (osmLatitude != null && !osmLatitude.isEmpty() && osmLongitude != null && !osmLongitude.isEmpty()) {
                            double lat = Double.parseDouble(osmLatitude);
                            double lon = Double.parseDouble(osmLongitude);
                            final GeoPoint bridgeGeoPoint = new GeoPoint(lat, lon);
                            // A null or empty OSM description falls back to the no-details
                            // resource text.
                            if (!(description == null || description.isEmpty())) textDescription = description;
                            else textDescription = listener.getStringFromResource(R.string.Geen_bijzonderheden_bekend);
                            String markerTitle = currentBruggenName;
                            // As with EURIS, an empty name or "-" is shown as the vaste_brug
                            // string.
                            if (currentBruggenName.isEmpty() || currentBruggenName.equals("-")) markerTitle = listener.getStringFromResource(R.string.vaste_brug);
                            final int BRUG_HOOFD_ICON_HEIGHT;
                            if (ditiseenTablet) BRUG_HOOFD_ICON_HEIGHT = 68;
                            else BRUG_HOOFD_ICON_HEIGHT = 102;
                            final int BRUG_HOOFD_ICON_WIDTH = BRUG_HOOFD_ICON_HEIGHT / 2;
                            // Every OSM bridge is drawn with the brug_dicht icon and typed
                            // "brugdicht". No open/closed field is read for this source.
                            Integer originalResId = imageResourceMap.get("brug_dicht");
                            if (originalResId != null) {
                                IconCacheManager iconCache = IconCacheManager.getInstance();
                                String uniqueIconCacheKey = "osm_brug_brug_dicht_" + BRUG_HOOFD_ICON_HEIGHT;
                                Drawable scaledIcon = iconCache.getScaledDrawableFromCache(
                                        originalResId,
                                        uniqueIconCacheKey,
                                        BRUG_HOOFD_ICON_HEIGHT,
                                        BRUG_HOOFD_ICON_WIDTH,
                                        0.0f,
                                        false
                                );
                                if (scaledIcon != null) {
                                    task_marker_info_list.add(new MarkerInfo(bridgeGeoPoint, scaledIcon, markerTitle, textDescription, 0, 0, "brugdicht"));
                                } else {
                                    Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor OSM brug: " + markerTitle + " met key brug_dicht");
                                }
                            } else {
                                Log.w("DbOverlayOphalenTask", "OSM Icoon resource ID niet gevonden in imageResourceMap voor key: brug_dicht");
                            }
                        }
                    } catch (Exception e) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een OSM brug item: " + (currentBruggenName != null ? currentBruggenName : "onbekend"), e);
                    }
                } while (OSMbruggenCursor.moveToNext());
            }

            if (ws_bruggenCursor != null && ws_bruggenCursor.moveToFirst()) {
                do {
                    // --- PROTECTION 5 (within the loop) ---
                    if (cancelled) break;

                    String bruggenName = null; // For logging
                    try {
                        String sLatitude = ws_bruggenCursor.getString(ws_bruggenCursor.getColumnIndexOrThrow("lat"));
                        String sLongitude = ws_bruggenCursor.getString(ws_bruggenCursor.getColumnIndexOrThrow("lon"));
                        bruggenName = ws_bruggenCursor.getString(ws_bruggenCursor.getColumnIndexOrThrow("naam"));
                        String soort = ws_bruggenCursor.getString(ws_bruggenCursor.getColumnIndexOrThrow("soortmateriaal"));
                        String height_soort = ws_bruggenCursor.getString(ws_bruggenCursor.getColumnIndexOrThrow("hoogteonderzijde"));
                        String width_soort = ws_bruggenCursor.getString(ws_bruggenCursor.getColumnIndexOrThrow("breedtedoorvaart"));
                        String textDescription;
                        String title;
                        if (bruggenName == null) bruggenName = "";
                        if (soort == null) soort = "";
                        if (height_soort == null) height_soort = "";
                        if (width_soort == null) width_soort = "";
                        if (!height_soort.isEmpty()) {
                            // Every "-" in the value is removed, so "-2.10" is shown as "2.10".
                            height_soort = height_soort.replace("-", "");
                            textDescription = listener.getStringFromResource(R.string.doorvaarthoogte) + ": " + height_soort + " meter, " + listener.getStringFromResource(R.string.breedte) + ": " + width_soort + " meter.<p>" + listener.getStringFromResource(R.string.hgt_tov_wp);
                        } else {
                            textDescription = listener.getStringFromResource(R.string.Geen_bijzonderheden_bekend);
                        }
                        if (bruggenName.isEmpty()) {
                            // The literal "Vaste brug" is used for an empty name. A name of "-" is
                            // kept as it is here.
                            title = "Vaste brug";
                        } else {
                            title = bruggenName;
                        }
                        // The material is appended in brackets, giving "name (soort)".
                        if (!soort.isEmpty()) title += " (" + soort + ")";
                        // Title and description are built before this check, but a row without
                        // coordinates is still dropped with no marker.
                        if (sLatitude != null && !sLatitude.isEmpty() && sLongitude != null && !sLongitude.isEmpty()) {
                            double lat = Double.parseDouble(sLatitude);
                            double lon = Double.parseDouble(sLongitude);
                            final GeoPoint bridgeGeoPoint = new GeoPoint(lat, lon);
                            final int BRUG_SEC_ICON_HEIGHT;

                            // --- ICON SIZES (smaller than the main bridges) ---
                            if (ditiseenTablet) BRUG_SEC_ICON_HEIGHT = 25;
                            else BRUG_SEC_ICON_HEIGHT = 35;

                            // Water board icons are 25 by 20 px on tablets and 35 by 30 on phones.
                            final int BRUG_SEC_ICON_WIDTH = BRUG_SEC_ICON_HEIGHT - 5;

                            Integer originalResId = imageResourceMap.get("secundaire_brug");
                            if (originalResId != null) {
                                IconCacheManager iconCache = IconCacheManager.getInstance();
                                // Gives "ws_brug_25" or "ws_brug_35", one cache entry per device
                                // size.
                                String uniqueIconCacheKey = "ws_brug_" + BRUG_SEC_ICON_HEIGHT; // Ensure unique key
                                Drawable scaledIcon = iconCache.getScaledDrawableFromCache(
                                        originalResId,
                                        uniqueIconCacheKey,
                                        BRUG_SEC_ICON_HEIGHT,
                                        BRUG_SEC_ICON_WIDTH,
                                        0.0f,
                                        false
                                );
                                if (scaledIcon != null) {
                                    task_marker_info_list.add(new MarkerInfo(bridgeGeoPoint, scaledIcon, title, textDescription, 0, 0, "waterschapsbrug"));
                                } else {
                                    Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor WS brug: " + title + " met key secundaire_brug");
                                }
                            } else {
                                Log.w("DbOverlayOphalenTask", "WS Icoon resource ID niet gevonden in imageResourceMap voor key: secundaire_brug");
                            }
                        }
                    } catch (Exception e) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een Waterschapsbrug item: " + (bruggenName != null ? bruggenName : "onbekend"), e);
                    }
                } while (ws_bruggenCursor.moveToNext());
            }
        } catch (Exception e) {
            // This catches general errors, e.g., from the database query itself.
            Log.e("DbOverlayOphalenTask", "Algemene fout in processBruggen: " + e.getMessage(), e);
        }

        // Returns only the main bridge cursor. It is null when its query threw or the call was
        // cancelled before the query. After a full loop it stands past its last row, or at the row
        // where cancelling stopped it.
        return asyncCursor;
    }

    /**
     * Runs the main lock query, then, if the viewport calls for it, the EURIS lock query from
     * inside its callback. Chaining them this way means the EURIS query starts only after the main
     * cursor is closed. finishProcessing runs once on every path except the early return below.
     */
    private void processSluizen(String latlb, String lonlb, String latro, String lonro) {
        // Returns without querying and without calling finishProcessing. A cancellation during the
        // row loop still goes on to the EURIS step and finishProcessing.
        if (cancelled) {
            return; // Verlaat de methode als de taak is geannuleerd
        }

        // Hoofdsluizen
        db_water.getSluizenAsync(latro,lonro,latlb,lonlb, new DatabaseHelperWaterkaart.DatabaseCallback<Cursor>() {
            @Override
            public void onSuccess(Cursor cursor) {
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                // --- Controleer annulering binnen de lusiteratie ---
                                if (cancelled) {
                                    break; // Verlaat de lus
                                }
                                // ---------------------------------------------------
                                String naam = null; // Voor logging
                                try {
                                    double lat_val_sl;
                                    double lon_val_sl;
                                    float markeroffset_x_sl = 0f;
                                    float markeroffset_y_sl = 0f;
                                    String bronnaam_sl = "sluis";

                                    String locatieLat = cursor.getString(cursor.getColumnIndexOrThrow("lat"));
                                    String locatieLon = cursor.getString(cursor.getColumnIndexOrThrow("lon"));
                                    naam = cursor.getString(cursor.getColumnIndexOrThrow("Name"));
                                    String Openingstijden = cursor.getString(cursor.getColumnIndexOrThrow("OperatingTimesId"));
                                    String snippet = (naam != null ? naam : "");
                                    String title = (Openingstijden != null ? Openingstijden : "");

                                    // Empty strings are rejected here because Double.parseDouble
                                    // would throw on them.
                                    if (locatieLat != null && !locatieLat.isEmpty() && locatieLon != null && !locatieLon.isEmpty()) {
                                        lat_val_sl = Double.parseDouble(locatieLat);
                                        lon_val_sl = Double.parseDouble(locatieLon);

                                        GeoPoint geopoint = new GeoPoint(lat_val_sl, lon_val_sl);
                                        // Lock icons keep a 2:1 ratio: 80x40 on a tablet, 120x60
                                        // on a phone.
                                        int iconEffectiveBaseWidth_sl = ditiseenTablet ? 80 : 120;
                                        int iconEffectiveBaseHeight_sl = ditiseenTablet ? 40 : 60;

                                        Integer sluisResId = imageResourceMap.get(bronnaam_sl);
                                        if (sluisResId != null) {
                                            // Height follows from width, so the width alone
                                            // separates the sizes in the cache. For example,
                                            // "sluis_hoofd_120" on a phone and "sluis_hoofd_80" on
                                            // a tablet.
                                            String cacheKey_sl = bronnaam_sl + "_hoofd_" + iconEffectiveBaseWidth_sl;
                                            float rotatieGraden_sl = 0f;
                                            Drawable sluisDrawable = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                                    sluisResId, cacheKey_sl, iconEffectiveBaseWidth_sl, iconEffectiveBaseHeight_sl,
                                                    rotatieGraden_sl, false);

                                            if (sluisDrawable != null) {
                                                task_marker_info_list.add(new MarkerInfo(
                                                        geopoint, sluisDrawable, snippet, title,
                                                        markeroffset_x_sl, markeroffset_y_sl, bronnaam_sl));
                                            } else {
                                                Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor hoofdsluis: " + snippet);
                                            }
                                        } else {
                                            Log.w("DbOverlayOphalenTask", "Sluis (hoofd) icoon resource ID niet gevonden in imageResourceMap voor key: " + bronnaam_sl);
                                        }
                                    } else {
                                        Log.w("DbOverlayOphalenTask", "Hoofdsluis overgeslagen (null/lege coords): " + snippet);
                                    }
                                } catch (Exception e_inner) {
                                    // Per-row catch: an unparsable coordinate
                                    // (NumberFormatException) or a missing column drops only this
                                    // row. The loop continues with the next one.
                                    Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een hoofdsluis item: " + (naam != null ? naam : "onbekend"), e_inner);
                                }
                            } while (cursor.moveToNext());
                        }
                    } finally {
                        // Closing in finally also covers a break on cancellation or an exception,
                        // and happens before the EURIS query is started.
                        cursor.close();
                    }
                }
                // EURIS sluizen
                // Bepaal eerst of er EURIS-sluizen moeten worden opgehaald
                if (bottomrightlatitude < 51.5 || topleftlatitude > 53.5 || topleftlongitude < 4.0 || bottomrightlongitude > 6.01) {
                    // Reached only when the viewport reaches south of latitude 51.5, north of
                    // 53.5, west of longitude 4.0 or east of 6.01. A viewport wholly inside that
                    // box gets main locks only. Corners are passed in the same latro, lonro,
                    // latlb, lonlb order as the main query.
                    db_water.getSluizenEURISAsync(latro, lonro, latlb, lonlb, new DatabaseHelperWaterkaart.DatabaseCallback<Cursor>() {
                        @Override
                        public void onSuccess(Cursor cursor) {
                            if (cursor != null) {
                                try {
                                    if (cursor.moveToFirst()) {
                                        do {
                                            // --- Controleer annulering binnen de lusiteratie ---
                                            if (cancelled) {
                                                break; // Verlaat de lus
                                            }
                                            // ---------------------------------------------------
                                            String naam = null; // Voor logging
                                            try {
                                                double lat_val_sluis;
                                                double lon_val_sluis;
                                                float markeroffset_x_sluis = 0f;
                                                float markeroffset_y_sluis = 0f;
                                                String bronnaam_sluis = "sluis"; // Voor EURIS

                                                String locatieLat = cursor.getString(cursor.getColumnIndexOrThrow("lat"));
                                                String locatieLon = cursor.getString(cursor.getColumnIndexOrThrow("lon"));
                                                naam = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                                                String isrs = cursor.getString(cursor.getColumnIndexOrThrow("isrs"));

                                                // Without a name, EURIS locks fall back to the
                                                // brug_sluis resource string, while main locks fall
                                                // back to "". The listener must be non-null here.
                                                String snippet = (naam != null ? naam : listener.getStringFromResource(R.string.brug_sluis));
                                                String title = (isrs != null ? isrs : "");

                                                if (locatieLat != null && !locatieLat.isEmpty() && locatieLon != null && !locatieLon.isEmpty()) {
                                                    lat_val_sluis = Double.parseDouble(locatieLat);
                                                    lon_val_sluis = Double.parseDouble(locatieLon);

                                                    GeoPoint geopoint = new GeoPoint(lat_val_sluis, lon_val_sluis);
                                                    int iconEffectiveBaseWidth_euris_sluis = ditiseenTablet ? 80 : 120;
                                                    int iconEffectiveBaseHeight_euris_sluis = ditiseenTablet ? 40 : 60;

                                                    Integer sluisResId = imageResourceMap.get(bronnaam_sluis);
                                                    if (sluisResId != null) {
                                                        // The "_euris_" part gives EURIS locks their own
                                                        // cache entry, such as "sluis_euris_120", even
                                                        // though the resource and size match the main locks.
                                                        String cacheKey_euris_sluis = bronnaam_sluis + "_euris_" + iconEffectiveBaseWidth_euris_sluis;
                                                        float rotatieGraden_euris_sluis = 0f; // Standaard rotatie is 0
                                                        Drawable sluisDrawable = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                                                sluisResId, cacheKey_euris_sluis, iconEffectiveBaseWidth_euris_sluis,
                                                                iconEffectiveBaseHeight_euris_sluis, rotatieGraden_euris_sluis, false);

                                                        if (sluisDrawable != null) {
                                                            // The type tag "sluis_euris" tells these markers
                                                            // apart from main locks tagged "sluis". The icon
                                                            // lookup above still uses plain "sluis".
                                                            task_marker_info_list.add(new MarkerInfo(
                                                                    geopoint, sluisDrawable, snippet, title,
                                                                    markeroffset_x_sluis, markeroffset_y_sluis, bronnaam_sluis + "_euris"));
                                                        } else {
                                                            Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor EURIS sluis: " + snippet);
                                                        }
                                                    } else {
                                                        Log.w("DbOverlayOphalenTask", "Sluis (EURIS) icoon resource ID niet gevonden in imageResourceMap voor key: " + bronnaam_sluis);
                                                    }
                                                } else {
                                                    Log.w("DbOverlayOphalenTask", "EURIS sluis overgeslagen (null/lege coords): " + snippet);
                                                }
                                            } catch (Exception e_inner) {
                                                // Per-row catch, as for main locks: one bad row is
                                                // logged and skipped.
                                                Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een EURIS sluis item: " + (naam != null ? naam : "onbekend"), e_inner);
                                            }
                                        } while (cursor.moveToNext());
                                    }
                                } finally {
                                    cursor.close();
                                }
                            }
                            finishProcessing();
                        }

                        @Override
                        public void onError(Exception e) {
                            Log.e("DbOverlayOphalenTask", "Fout bij ophalen EURIS sluizen", e);
                            // Rond ook bij een fout de verwerking af
                            finishProcessing();
                        }
                    });
                } else {
                    // Viewport lies inside the box, so processing ends after the main locks.
                    finishProcessing();
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed main query skips the EURIS query entirely and ends processing directly.
                Log.e("DbOverlayOphalenTask", "Fout bij ophalen RWS sluizen", e);
                // Rond ook bij een fout de verwerking af
                finishProcessing();
            }
        });
    }

    /**
     * Haalt bunkerstationgegevens op, verwerkt deze tot MarkerInfo objecten.
     * Maakt gebruik van IconCacheManager voor Drawables.
     *
     * @return Cursor met bunkerstationgegevens, of null bij annulering of fouten.
     */
    private Cursor processBunkerstations(String latlb, String lonlb, String latro, String lonro) {

        if (cancelled) {
            return null;
        }

        Cursor cursor = null;

        try {
            // The helper receives the corners as latro, lonro, latlb, lonlb, the reverse of this
            // method's parameter pairs. The other two queries use the same order.
            cursor = db_water.getBunkerstations(latro, lonro, latlb, lonlb);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (cancelled) {
                        break;
                    }
                    String naam = null;
                    try {
                        String lat_val_str = cursor.getString(cursor.getColumnIndexOrThrow("lat"));
                        String lon_val_str = cursor.getString(cursor.getColumnIndexOrThrow("lon"));
                        naam = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                        String city = cursor.getString(cursor.getColumnIndexOrThrow("addr_city"));
                        String HasBunkerBoat = cursor.getString(cursor.getColumnIndexOrThrow("HasBunkerBoat"));
                        String OpeningHours = cursor.getString(cursor.getColumnIndexOrThrow("opening_hours"));
                        String Phone = cursor.getString(cursor.getColumnIndexOrThrow("phone"));
                        String Street = cursor.getString(cursor.getColumnIndexOrThrow("addr_street"));
                        String HouseNumber = cursor.getString(cursor.getColumnIndexOrThrow("addr_housenumber"));
                        String url = cursor.getString(cursor.getColumnIndexOrThrow("website"));
                        String Route = cursor.getString(cursor.getColumnIndexOrThrow("route"));

                        // Null check voor string attributen
                        if (naam == null) naam = "";
                        if (city == null) city = "";
                        if (HasBunkerBoat == null) HasBunkerBoat = "";
                        if (OpeningHours == null) OpeningHours = "";
                        if (Phone == null) Phone = "";
                        if (Street == null) Street = "";
                        if (HouseNumber == null) HouseNumber = "";
                        if (url == null) url = "";
                        if (Route == null) Route = "";

                        if (lat_val_str == null || lat_val_str.isEmpty() || lon_val_str == null || lon_val_str.isEmpty()) {
                            Log.w("DbOverlayOphalenTask", "Bunkerstation overgeslagen (null/lege coords): " + naam);
                            // In a do-while, continue jumps to the loop condition, so moveToNext
                            // still runs and the row is skipped rather than repeated.
                            continue; // Sla dit item over
                        }

                        double latitude = Double.parseDouble(lat_val_str);
                        double longitude = Double.parseDouble(lon_val_str);
                        GeoPoint tempgeopoint = new GeoPoint(latitude, longitude);

                        StringBuilder snippetBuilder = new StringBuilder();
                        // Gebruik getStringFromResource voor vaste teksten
                        if (!OpeningHours.isEmpty()) {
                            snippetBuilder.append(listener.getStringFromResource(R.string.openingstijden)).append(": ").append(OpeningHours).append("<p>");
                        }
                        if (!Phone.isEmpty()) {
                            snippetBuilder.append(listener.getStringFromResource(R.string.telefoon)).append(": ").append(Phone).append("<p>");
                        }
                        // With only a city present this yields " <br>city<p>". The street and
                        // number parts are appended even when empty.
                        if (!Street.isEmpty() || !HouseNumber.isEmpty() || !city.isEmpty()) {
                            snippetBuilder.append(Street).append(" ").append(HouseNumber).append("<br>").append(city).append("<p>");
                        }
                        // Only the exact lowercase string "true" adds the bunker boat line.
                        if (HasBunkerBoat.equals("true")) {
                            snippetBuilder.append("<p>").append(listener.getStringFromResource(R.string.bunkerboot));
                        }
                        if (!url.isEmpty()) {
                            snippetBuilder.append("Website: ").append(url).append("<br>");
                        }
                        if (!Route.isEmpty()) {
                            snippetBuilder.append(listener.getStringFromResource(R.string.vaarweg)).append(": ").append(Route).append("<br>");
                        }

                        // Example: a name and a city give "<tankstation>: name, city". An empty
                        // name with a city gives "<tankstation>: city", and endsWith stops the
                        // city being added twice. With both empty the title is "<tankstation>: ".
                        String title = (naam.isEmpty() && !city.isEmpty()) ? city : naam;
                        title = listener.getStringFromResource(R.string.tankstation) + ": " + title;
                        if (!city.isEmpty() && !title.endsWith(city)) {
                            title += ", " + city;
                        }
                        String snippet = snippetBuilder.toString();
                        
                        // Standaard icoonafmetingen
                        int iconWidth = ditiseenTablet ? 50 : 60;
                        int iconHeight = ditiseenTablet ? 50 : 60;
                        // Haal Drawable op uit cache
                        int bunkerResId = R.drawable.bunkerstation_waterkaart;
                        // Same sizing rule as the locks: "bunkerstation_60" on a phone and
                        // "bunkerstation_50" on a tablet.
                        String cacheKey = "bunkerstation_" + iconWidth;
                        Drawable icon = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                bunkerResId, cacheKey, iconWidth, iconHeight, 0f, false // Geen rotatie
                        );

                        if (icon != null) {
                            // Voeg toe aan de markerlijst van deze taak
                            task_marker_info_list.add(new MarkerInfo(
                                    tempgeopoint,
                                    icon,
                                    title,
                                    snippet,
                                    0f, 0f,
                                    "bunkerstations"
                            ));
                        } else {
                            Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor bunkerstations: " + title);
                        }
                    } catch (Exception e_inner) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een bunkerstations item: " + (naam != null ? naam : "onbekend"), e_inner);
                    }
                } while (cursor.moveToNext() && !cancelled);

            }

            // Retourneer de cursor
            return cursor;

        } catch (Exception e_outer) {
            // Catch voor fouten bij het ophalen of doorlopen van de cursor zelf
            Log.e("DbOverlayOphalenTask", "Algemene fout in processBunkerstations: " + e_outer.getMessage(), e_outer);
            // On an outer failure the cursor is closed here and null is returned. On success the
            // open cursor goes back to the caller, who must close it.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return null; // Geef null terug bij fout
        }
    }

    /**
     * Verwerkt gegevens voor autoafzetplaatsen tot MarkerInfo objecten.
     *
     * @return Cursor met autoafzetplaatsgegevens, of null bij annulering of fouten.
     */
    private Cursor processAutoafzetplaats(String latlb, String lonlb, String latro, String lonro) {
        if (cancelled) {
            return null;
        }

        Cursor cursor = null;

        try {
            cursor = db_water.getAutoafzetplaats(latro, lonro, latlb, lonlb);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (cancelled) {
                        break;
                    }

                    String naam = null;
                    try {
                        String lat_val_str = cursor.getString(cursor.getColumnIndexOrThrow("lat"));
                        String lon_val_str = cursor.getString(cursor.getColumnIndexOrThrow("lon"));
                        naam = cursor.getString(cursor.getColumnIndexOrThrow("Name"));
                        String InfrastructureType = cursor.getString(cursor.getColumnIndexOrThrow("InfrastructureType"));

                        String title = (naam != null ? naam : "");
                        if (InfrastructureType == null) InfrastructureType = "";

                        if (lat_val_str == null || lat_val_str.isEmpty() || lon_val_str == null || lon_val_str.isEmpty()) {
                            Log.w("DbOverlayOphalenTask", "Autoafzetplaats overgeslagen (null/lege coords): " + title);
                            continue;
                        }

                        double latitude = Double.parseDouble(lat_val_str);
                        double longitude = Double.parseDouble(lon_val_str);
                        GeoPoint tempgeopoint = new GeoPoint(latitude, longitude);

                        // Only the exact value "PIER" gives the pier text. Anything else,
                        // including a null type turned into "", gives the quay text.
                        String snippet = InfrastructureType.equals("PIER") ? listener.getStringFromResource(R.string.type_pier) : listener.getStringFromResource(R.string.type_kade);

                        // Standaard icoonafmetingen
                        int iconWidth = ditiseenTablet ? 50 : 60;
                        int iconHeight = ditiseenTablet ? 50 : 60;
                        // Haal Drawable op uit cache
                        int autodropoffResId = R.drawable.autodropoff_waterkaart;
                        String cacheKey = "autoafzetplaats_" + iconWidth;
                        Drawable icon = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                autodropoffResId, cacheKey, iconWidth, iconHeight, 0f, false // Geen rotatie
                        );

                        if (icon != null) {
                            task_marker_info_list.add(new MarkerInfo(
                                    tempgeopoint,
                                    icon,
                                    title,
                                    snippet,
                                    0f, 0f, // Offsets
                                    "autoafzetplaats"
                            ));
                        } else {
                            Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor autoafzetplaats: " + title);
                        }
                    } catch (Exception e_inner) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een autoafzetplaats item: " + (naam != null ? naam : "onbekend"), e_inner);
                    }
                } while (cursor.moveToNext() && !cancelled);
            }

            // The caller owns this open cursor. Its position is wherever the loop stopped, past
            // the last row or at the row where cancellation was seen.
            return cursor;

        } catch (Exception e_outer) {
            Log.e("DbOverlayOphalenTask", "Algemene fout in processAutoafzetplaats: " + e_outer.getMessage(), e_outer);
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * First step of the slipway chain. It reads the slipways inside the box, adds their markers to
     * task_marker_info_list and then hands over to processTrailerhellingenOSM.
     */
    private void processTrailerhellingen(String latlb, String lonlb, String latro, String lonro) {
        if (cancelled) return;
        // The bounding box goes to the helper in the order latro, lonro, latlb, lonlb, not in this
        // method's parameter order.
        db_water.getTrailerhellingenAsync(latro, lonro, latlb, lonlb, new DatabaseHelperWaterkaart.DatabaseCallback<Cursor>() {
            @Override
            public void onSuccess(Cursor result) {
                // The cursor is still closed when the task was cancelled. This path does not start
                // the OSM step.
                if (result == null || cancelled) {
                    if (result != null) result.close();
                    return;
                }
                try {
                    if (result.moveToFirst()) {
                        do {
                            // getColumnIndexOrThrow sits outside the per-row try here, so a
                            // missing column ends the whole loop. The finally below still closes
                            // the cursor and chains.
                            String latStr = result.getString(result.getColumnIndexOrThrow("lat"));
                            String lonStr = result.getString(result.getColumnIndexOrThrow("lon"));
                            String name = result.getString(result.getColumnIndexOrThrow("Name"));
                            String amount = result.getString(result.getColumnIndexOrThrow("Amount"));
                            String route = result.getString(result.getColumnIndexOrThrow("route"));
                            String visitingCity = result.getString(result.getColumnIndexOrThrow("admin_visitingCity"));
                            String adminName = result.getString(result.getColumnIndexOrThrow("admin_name"));
                            String phoneNumber = result.getString(result.getColumnIndexOrThrow("admin_phoneNumber"));
                            String postalAddress = result.getString(result.getColumnIndexOrThrow("admin_postalAddress"));
                            String postalCity = result.getString(result.getColumnIndexOrThrow("admin_postalCity"));
                            String postalCode = result.getString(result.getColumnIndexOrThrow("admin_postalCode"));
                            String visitingAddress = result.getString(result.getColumnIndexOrThrow("admin_visitingAddress"));
                            String comment = result.getString(result.getColumnIndexOrThrow("note"));

                            // Nulls become empty strings so the isEmpty checks below decide which
                            // HTML parts appear. Amount defaults to "0", which hides the count
                            // line.
                            if (name == null) name = "";
                            if (amount == null) amount = "0";
                            if (route == null) route = "";
                            if (visitingCity == null) visitingCity = "";
                            if (adminName == null) adminName = "";
                            if (phoneNumber == null) phoneNumber = "";
                            if (postalAddress == null) postalAddress = "";
                            if (postalCity == null) postalCity = "";
                            if (postalCode == null) postalCode = "";
                            if (visitingAddress == null) visitingAddress = "";
                            if (comment == null) comment = "";

                            // Rows without both coordinates are logged and skipped.
                            if (latStr != null && !latStr.isEmpty() && lonStr != null && !lonStr.isEmpty()) {
                                try {
                                    double latDouble = Double.parseDouble(latStr);
                                    double lonDouble = Double.parseDouble(lonStr);
                                    GeoPoint point = new GeoPoint(latDouble, lonDouble);

                                    String aantalHellingen;
                                    // Amount "1" takes the singular text and any other value the
                                    // plural text. "0" then clears it, so "3" gives the plural
                                    // line and "0" gives none.
                                    if (amount.equals("1")) aantalHellingen = listener.getStringFromResource(R.string.een_helling);
                                    else aantalHellingen = listener.getStringFromResource(R.string.twee_hellingen);
                                    if (amount.equals("0")) aantalHellingen = "";
                                    // Only the literal word "Trailerhelling" in the stored name is
                                    // swapped for the localized text. The rest of the name stays
                                    // as stored.
                                    String trailerhellingText = name.replace("Trailerhelling", listener.getStringFromResource(R.string.Trailerhelling));
                                    StringBuilder descriptionBuilder = new StringBuilder();
                                    if (!route.isEmpty()) descriptionBuilder.append(route).append("<p>");
                                    if (!aantalHellingen.isEmpty()) descriptionBuilder.append(aantalHellingen);
                                    // The postal lines are appended whenever an administrator name
                                    // exists, even if address, code or city are empty, which
                                    // leaves bare <br> and space separators.
                                    if (!adminName.isEmpty()) {
                                        descriptionBuilder.append("<p><b>").append(listener.getStringFromResource(R.string.Beheerder)).append("</b><br>");
                                        descriptionBuilder.append(adminName).append("<br>").append(postalAddress).append("<br>").append(postalCode).append(" ").append(postalCity);
                                        if (!visitingAddress.isEmpty() || !visitingCity.isEmpty()) {
                                            descriptionBuilder.append("<p><b>").append(listener.getStringFromResource(R.string.Bezoekadres_Beheerder)).append("</b><br>").append(visitingAddress).append(" ").append(visitingCity);
                                        }
                                        if (!phoneNumber.isEmpty()) descriptionBuilder.append("<br>").append(listener.getStringFromResource(R.string.Telefoon)).append(": ").append(phoneNumber);
                                    }
                                    if (!comment.isEmpty()) descriptionBuilder.append("<p><b>").append(listener.getStringFromResource(R.string.Opmerking)).append("</b><br>").append(comment);

                                    String desc = descriptionBuilder.toString();

                                    // Tablets get smaller icons, 50x50 instead of 60x60. The width
                                    // is part of the cache key, giving "trailerhelling_50" or
                                    // "trailerhelling_60".
                                    int icoonBreedte = ditiseenTablet ? 50 : 60;
                                    int icoonHoogte = ditiseenTablet ? 50 : 60;
                                    Drawable trailerhellingDrawable = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                            R.drawable.trailerhelling_waterkaart,
                                            "trailerhelling_" + icoonBreedte,
                                            icoonBreedte,
                                            icoonHoogte,
                                            0.0f,
                                            false
                                    );

                                    // A null icon drops the row instead of adding a marker without
                                    // an image.
                                    if (trailerhellingDrawable != null) {
                                        task_marker_info_list.add(new MarkerInfo(
                                                point,
                                                trailerhellingDrawable,
                                                trailerhellingText,
                                                desc,
                                                0.0f, 1.6f,
                                                "trailerhelling"
                                        ));
                                    } else {
                                        Log.w(TAG, "Kon geen icoon (Drawable) maken voor trailerhelling: " + trailerhellingText);
                                    }

                                } catch (NumberFormatException e) {
                                    // Unparsable coordinates skip only this row, and the loop goes
                                    // on with the next one.
                                    Log.w(TAG, "Kon coördinaten niet parsen voor trailerhelling: " + latStr + "," + lonStr + " - Naam: " + name);
                                } catch (Exception e) {
                                    Log.e(TAG, "Fout bij verwerken van een trailerhelling item: " + name, e);
                                }
                            } else {
                                Log.w(TAG, "Trailerhelling overgeslagen (null/lege coords): " + name);
                            }
                        } while (result.moveToNext());
                    }
                } finally {
                    // The finally block closes the cursor and starts the OSM step even when a row
                    // threw out of the loop. That step still returns at once if the task was
                    // cancelled.
                    result.close();
                    // Continue with chaining next step
                    processTrailerhellingenOSM(latlb, lonlb, latro, lonro);
                }
            }

            // The failure is only logged, and processTrailerhellingenOSM is not started from here.
            @Override
            public void onError(Exception e) {
                Log.e(TAG, "Fout bij ophalen trailerhellingen", e);
            }
        });
    }
    /**
     * Second step of the slipway chain. It adds OSM slipways to the same list and ends the chain
     * with finishProcessing.
     */
    private void processTrailerhellingenOSM(String latlb, String lonlb, String latro, String lonro) {
        if (cancelled) return;

        db_water.getTrailerhellingenOSMAsync(latro, lonro, latlb, lonlb, new DatabaseHelperWaterkaart.DatabaseCallback<Cursor>() {
            @Override
            public void onSuccess(Cursor cursor) {
                // A null cursor or a cancelled task returns without finishProcessing. A non-null
                // cursor is still closed.
                if (cursor == null || cancelled) {
                    if (cursor != null) cursor.close();
                    return;
                }

                try {
                    if (cursor.moveToFirst()) {
                        do {
                            // Checked per row so a cancel stops a long cursor early. The finally
                            // still closes it and runs finishProcessing.
                            if (cancelled) break;
                            // Column lookups and parsing are inside the per-row try, so a bad row
                            // only logs and the loop moves on.
                            try {
                                String latStr = cursor.getString(cursor.getColumnIndexOrThrow("lat"));
                                String lonStr = cursor.getString(cursor.getColumnIndexOrThrow("lon"));
                                String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                                String access = cursor.getString(cursor.getColumnIndexOrThrow("access"));
                                String fee = cursor.getString(cursor.getColumnIndexOrThrow("fee"));
                                String descriptionRaw = cursor.getString(cursor.getColumnIndexOrThrow("description"));
                                String operator = cursor.getString(cursor.getColumnIndexOrThrow("operator"));

                                if (name == null) name = "";
                                if (access == null) access = "";
                                if (fee == null) fee = "";
                                if (descriptionRaw == null) descriptionRaw = "";
                                if (operator == null) operator = "";

                                if (latStr != null && !latStr.isEmpty() && lonStr != null && !lonStr.isEmpty()) {
                                    double latDouble = Double.parseDouble(latStr);
                                    double lonDouble = Double.parseDouble(lonStr);
                                    GeoPoint point = new GeoPoint(latDouble, lonDouble);

                                    String title = listener.getStringFromResource(R.string.Trailerhelling) + " " + name;

                                    StringBuilder descBuilder = new StringBuilder();
                                    // Both "private" and "permissive" access, in any letter case,
                                    // get the private-property label.
                                    if ("private".equalsIgnoreCase(access) || "permissive".equalsIgnoreCase(access)) {
                                        descBuilder.append(listener.getStringFromResource(R.string.particulier)).append("<p>");
                                    }
                                    // Fee "yes" shows a fixed notice and "no" shows nothing. Any
                                    // other value is shown as given, so "5 EUR" becomes the fee
                                    // label followed by ": 5 EUR".
                                    if (!fee.isEmpty()) {
                                        if ("yes".equalsIgnoreCase(fee)) {
                                            descBuilder.append("<b>").append(listener.getStringFromResource(R.string.fee_tekst_ja)).append("</b><p>");
                                        } else if (!"no".equalsIgnoreCase(fee)) {
                                            descBuilder.append("<b>").append(listener.getStringFromResource(R.string.fee_tekst)).append(":</b> ").append(fee).append("<p>");
                                        }
                                    }
                                    if (!operator.isEmpty()) {
                                        descBuilder.append("<b>").append(listener.getStringFromResource(R.string.Beheerder_trailerhelling)).append(":</b> ").append(operator).append("<br>");
                                    }
                                    if (!descriptionRaw.isEmpty()) {
                                        descBuilder.append(descriptionRaw);
                                    }

                                    String desc = descBuilder.toString();

                                    // Same size and cache key as the first step, so both slipway
                                    // sources share one cached icon per size.
                                    int icoonBreedte = ditiseenTablet ? 50 : 60;
                                    int icoonHoogte = ditiseenTablet ? 50 : 60;
                                    Drawable drawable = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                            R.drawable.trailerhelling_waterkaart,
                                            "trailerhelling_" + icoonBreedte,
                                            icoonBreedte,
                                            icoonHoogte,
                                            0.0f,
                                            false
                                    );

                                    if (drawable != null) {
                                        task_marker_info_list.add(new MarkerInfo(
                                                point,
                                                drawable,
                                                title,
                                                desc,
                                                0.0f, 0.0f,
                                                "trailerhelling_osm"
                                        ));
                                    }
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "Fout bij verwerken van een trailerhelling OSM item", e);
                            }
                        } while (cursor.moveToNext());
                    }
                } finally {
                    cursor.close();
                    finishProcessing();
                }
            }

            // The failure is only logged, and finishProcessing is not called from here.
            @Override
            public void onError(Exception e) {
                Log.e(TAG, "Fout bij ophalen trailerhellingen OSM", e);
            }
        });
    }
    /**
     * Separate chain for VHF channel markers, ending with its own finishProcessing.
     */
    private void processMarifoonkanalen(String latlb, String lonlb, String latro, String lonro) {
        if (cancelled) return;
        db_water.getMarifoonkanalenAsync(latro, lonro, latlb, lonlb, new DatabaseHelperWaterkaart.DatabaseCallback<Cursor>() {
            @Override
            public void onSuccess(Cursor cursor) {
                if (cursor == null || cancelled) {
                    if (cursor != null) cursor.close();
                    return;
                }

                try {
                    if (cursor.moveToFirst()) {
                        do {
                            if (cancelled) break;

                            // Stays null until the name column is read, so failures on the earlier
                            // columns are logged as "onbekend".
                            String logName = null;

                            try {
                                String latStr = cursor.getString(cursor.getColumnIndexOrThrow("lat"));
                                String lonStr = cursor.getString(cursor.getColumnIndexOrThrow("lon"));
                                String parentGeoTypeFromDb = cursor.getString(cursor.getColumnIndexOrThrow("ParentGeoType"));
                                String radioTrafficFromDb = cursor.getString(cursor.getColumnIndexOrThrow("RadioTraffic"));
                                String vhfChannelsRawFromDb = cursor.getString(cursor.getColumnIndexOrThrow("VhfChannels"));
                                String nameFromDb = cursor.getString(cursor.getColumnIndexOrThrow("Name"));

                                String parentGeoType = parentGeoTypeFromDb != null ? parentGeoTypeFromDb : "";
                                String radioTraffic = radioTrafficFromDb != null ? radioTrafficFromDb : "";
                                String vhfChannelsRaw = vhfChannelsRawFromDb != null ? vhfChannelsRawFromDb : "";
                                String name = nameFromDb != null ? nameFromDb : "";
                                logName = name;

                                if (latStr != null && !latStr.isEmpty() && lonStr != null && !lonStr.isEmpty()) {
                                    double latDouble = Double.parseDouble(latStr);
                                    double lonDouble = Double.parseDouble(lonStr);
                                    GeoPoint point = new GeoPoint(latDouble, lonDouble);

                                    if (("Haven".equals(parentGeoType) || "Brug".equals(parentGeoType) || "Sluis".equals(parentGeoType)) && parentGeoType.contains("Radio Calling-In Point")) {
                                        parentGeoType = name;
                                    }

                                    String title = listener.getStringFromResource(R.string.Marifoonkanaal_txt) + " " + parentGeoType;
                                    // Only the exact uppercase value "INBOUND" counts as incoming.
                                    // Anything else, including an empty value, is shown as
                                    // two-way.
                                    String radioTrafficTxt = radioTraffic.equals("INBOUND") ? listener.getStringFromResource(R.string.rv_incoming) : listener.getStringFromResource(R.string.rv_two_way);
                                    // Spaces are stripped before building the key, so "16 _ 20"
                                    // becomes "16_20". That gives the key "marifoonbord_16_20" and
                                    // the shown channels "16-20".
                                    String vhfChannelsFormatted = vhfChannelsRaw.replace(" ", "");
                                    String marifoonbordId = "marifoonbord_" + vhfChannelsFormatted;
                                    String kanalen = vhfChannelsFormatted.replace("_", "-");
                                    String desc = listener.getStringFromResource(R.string.Kanaal_txt) + ": " + kanalen + ", " + listener.getStringFromResource(R.string.radioverkeer) + ": " + radioTrafficTxt;

                                    // Channel icons are larger than slipway icons: 60x60 on
                                    // tablets, 80x80 otherwise. The cache key also carries the
                                    // channel id, so each combination and size is cached
                                    // separately.
                                    int icoonBreedte = ditiseenTablet ? 60 : 80;
                                    int icoonHoogte = ditiseenTablet ? 60 : 80;

                                    // Only channel combinations present in imageResourceMap get a
                                    // marker. An unknown combination is logged and skipped instead
                                    // of being drawn with another icon.
                                    Integer resIdVoorMarker = imageResourceMap.get(marifoonbordId);

                                    if (resIdVoorMarker != null) {
                                        Drawable marifoonkanaalDrawable = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                                resIdVoorMarker,
                                                "marifoon_" + marifoonbordId + "_" + icoonBreedte,
                                                icoonBreedte,
                                                icoonHoogte,
                                                0.0f,
                                                false
                                        );

                                        if (marifoonkanaalDrawable != null) {
                                            // A type of "bridge" or "lock", in any letter case,
                                            // gets no marker, even though its icon was already
                                            // fetched.
                                            if (!"bridge".equals(parentGeoType.toLowerCase()) && !"lock".equals(parentGeoType.toLowerCase())) {
                                                task_marker_info_list.add(new MarkerInfo(
                                                        point,
                                                        marifoonkanaalDrawable,
                                                        title,
                                                        desc,
                                                        1.3f, 1.6f,
                                                        "marifoon"
                                                ));
                                            }
                                        } else {
                                            Log.w(TAG, "Kon geen icoon (Drawable) maken voor marifoonkanaal: " + title + " met key " + marifoonbordId);
                                        }
                                    } else {
                                        Log.w(TAG, "Marifoon icoon resource ID niet gevonden in imageResourceMap voor key: " + marifoonbordId + " (Originele VHF: " + vhfChannelsRaw + ")");
                                    }
                                } else {
                                    Log.w(TAG, "Marifoonkanaal overgeslagen (null/lege coords): " + name);
                                }
                            } catch (Exception e) {
                                // Any failure in one row is logged with its name and the loop
                                // continues with the next row.
                                Log.e(TAG, "Fout bij verwerken van een marifoonkanaal item: " + (logName != null ? logName : "onbekend"), e);
                            }
                        } while (cursor.moveToNext());
                    }
                } finally {
                    cursor.close();
                    finishProcessing();
                }
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "Asynchrone query voor marifoonkanalen mislukt", e);
            }
        });
    }

    // --- Processor voor Marifoonkanalen ---
    private Cursor processMarifoonkanalenOUD(String lonMax, String lonMin, String latMin, String latMax) {
        Cursor marifoonkanaalCursor = null;
        // Returning before the query means a cancelled task opens no cursor at all.
        if (cancelled) return null;
        try {
            // The method receives lonMax, lonMin, latMin, latMax but passes latMin, latMax,
            // lonMax, lonMin to the helper. Each processor keeps this order, so the two must
            // change together.
            marifoonkanaalCursor = db_water.getMarifoonkanalen(latMin, latMax, lonMax, lonMin);
            if (marifoonkanaalCursor != null && marifoonkanaalCursor.moveToFirst()) {
                do {
                    // Cancellation is checked before each row and again after moveToNext. The
                    // cancelled field is volatile so a flag set from another thread is seen, and
                    // the loop stops within one row.
                    if (cancelled) break;
                    // These are declared outside the try so the catch can still name the item. It
                    // falls back to "onbekend" if the failure came before they were read.
                    String originalVhfFromDB = null;
                    String geoNAAM = null;
                    // This per-row try means one bad row is logged and skipped while the rest go
                    // on. A bad row can be a missing column from getColumnIndexOrThrow or
                    // non-numeric coordinates from parseDouble.
                    try {
                        String latStr = marifoonkanaalCursor.getString(marifoonkanaalCursor.getColumnIndexOrThrow("lat"));
                        String lonStr = marifoonkanaalCursor.getString(marifoonkanaalCursor.getColumnIndexOrThrow("lon"));
                        String parentGeoType = marifoonkanaalCursor.getString(marifoonkanaalCursor.getColumnIndexOrThrow("ParentGeoType"));
                        String radioTraffic = marifoonkanaalCursor.getString(marifoonkanaalCursor.getColumnIndexOrThrow("RadioTraffic"));
                        originalVhfFromDB = marifoonkanaalCursor.getString(marifoonkanaalCursor.getColumnIndexOrThrow("VhfChannels"));
                        geoNAAM = marifoonkanaalCursor.getString(marifoonkanaalCursor.getColumnIndexOrThrow("Name"));

                        // Defaulting nulls to "" keeps the equals, replace and string joins below
                        // from throwing on empty database fields.
                        if (parentGeoType == null) parentGeoType = "";
                        if (radioTraffic == null) radioTraffic = "";
                        if (originalVhfFromDB == null) originalVhfFromDB = "";
                        if (geoNAAM == null) geoNAAM = "";

                        if (latStr != null && !latStr.isEmpty() && lonStr != null && !lonStr.isEmpty()) {
                            double latOpstapplaats = Double.parseDouble(latStr);
                            double lonOpstapplaats = Double.parseDouble(lonStr);
                            GeoPoint geoPoint = new GeoPoint(latOpstapplaats, lonOpstapplaats);
                            String kanaalnr = parentGeoType;

                            if ("Haven".equals(parentGeoType) || "Brug".equals(parentGeoType) || "Sluis".equals(parentGeoType)) {
                                if (parentGeoType.contains("Radio Calling-In Point")) {
                                    kanaalnr = geoNAAM;
                                }
                            }

                            String title = listener.getStringFromResource(R.string.Marifoonkanaal_txt) + " " + kanaalnr;

                            String radioVerkeerText;
                            // Only the exact value "INBOUND" counts as incoming. Anything else,
                            // including an empty or null field, is shown as two-way.
                            if (radioTraffic.equals("INBOUND"))
                                radioVerkeerText = listener.getStringFromResource(R.string.rv_incoming);
                            else
                                radioVerkeerText = listener.getStringFromResource(R.string.rv_two_way);

                            // Spaces are stripped so the key matches imageResourceMap. For
                            // example, VhfChannels "10 _ 12" gives key "marifoonbord_10_12" and
                            // display text "10-12".
                            String vhf = originalVhfFromDB.replace(" ", "");
                            String resourceKey = "marifoonbord_" + vhf;

                            String vhfForDisplay;
                            vhfForDisplay = vhf.replace("_", "-");
                            String description = listener.getStringFromResource(R.string.Kanaal_txt) + ": " + vhfForDisplay + ", " + listener.getStringFromResource(R.string.radioverkeer) + ": " + radioVerkeerText;


                            // Tablets get the smaller marker here, 60 against 80 on phones.
                            int markerWidth = ditiseenTablet ? 60 : 80;
                            int markerHeight = ditiseenTablet ? 60 : 80;

                            Drawable iconToUse = null;
                            Integer resourceIdToUse = imageResourceMap.get(resourceKey);

                            if (resourceIdToUse != null) {
                                // The width is part of the key so tablet (60) and phone (80) icons
                                // are cached separately. Height always equals width here, so the
                                // width alone identifies the size.
                                String cacheKey = "marifoon_" + resourceKey + "_" + markerWidth;
                                iconToUse = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                        resourceIdToUse,
                                        cacheKey,
                                        markerWidth,
                                        markerHeight,
                                        0.0f,
                                        false
                                );

                                // A null drawable from the cache skips the marker instead of
                                // adding one without an icon.
                                if (iconToUse != null) {
                                    // Rows whose kanaalnr is "bridge" or "lock" in any letter case
                                    // get an icon but no marker.
                                    if (!"bridge".equals(kanaalnr.toLowerCase()) && !"lock".equals(kanaalnr.toLowerCase())) {
                                        task_marker_info_list.add(new MarkerInfo(geoPoint, iconToUse, title, description, 1.3f, 1.6f, "marifoon"));
                                    }
                                } else {
                                    Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor marifoonkanaal: " + title + " met key " + resourceKey);
                                }
                            } else {
                                // Without a matching entry in imageResourceMap the row gets no
                                // marker; it is only logged.
                                Log.w("DbOverlayOphalenTask", "Marifoon icoon resource ID niet gevonden in imageResourceMap voor key: " + resourceKey + " (Originele VHF: " + originalVhfFromDB + ")");
                            }

                        } else {
                            Log.w("DbOverlayOphalenTask", "Marifoonkanaal overgeslagen (null/lege coords): " + geoNAAM);
                        }
                    } catch (Exception e_item) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een marifoonkanaal item: " + (geoNAAM != null ? geoNAAM : "onbekend"), e_item);
                    }
                } while (marifoonkanaalCursor.moveToNext() && !cancelled);
            }
        } catch (Exception e_main) {
            Log.e("DbOverlayOphalenTask", "Algemene fout in processMarifoonkanalen: " + e_main.getMessage(), e_main);
            // On a general failure the cursor is closed here, because the caller receives null and
            // cannot close it.
            if (marifoonkanaalCursor != null && !marifoonkanaalCursor.isClosed()) {
                marifoonkanaalCursor.close(); // Sluit cursor bij fout
            }
            return null; // Retourneer null bij fout
        }
        // The cursor is returned still open and is not closed here on success, so the caller owns
        // it and must close it. Null comes back on cancellation, on a failed query or when the
        // helper returned null.
        return marifoonkanaalCursor; // Retourneer de (geopende) cursor
    }

    // --- Processor voor Kilometrering ---
    private Cursor processKilometrering(String lonMax, String lonMin, String latMin, String latMax) {
        Cursor kilometCursor = null;
        if (cancelled) return null;
        try {
            kilometCursor = db_water.getKilometrering(latMin, latMax, lonMax, lonMin);
            if (kilometCursor != null && kilometCursor.moveToFirst()) {
                do {
                    if (cancelled) break;
                    String kmNumber = null;
                    try {
                        String latStr = kilometCursor.getString(kilometCursor.getColumnIndexOrThrow("lat"));
                        String lonStr = kilometCursor.getString(kilometCursor.getColumnIndexOrThrow("lon"));
                        kmNumber = kilometCursor.getString(kilometCursor.getColumnIndexOrThrow("NumberValue"));

                        // kmNumber is defaulted so the text below never shows "null".
                        if (kmNumber == null) kmNumber = "";

                        if (latStr != null && !latStr.isEmpty() && lonStr != null && !lonStr.isEmpty()) {
                            double lat = Double.parseDouble(latStr);
                            double lon = Double.parseDouble(lonStr);
                            GeoPoint amåPoint = new GeoPoint(lat, lon);
                            String waterij = listener.getStringFromResource(R.string.Kilometer) + ": " + kmNumber;
                            // The size is fixed at 30 on every device, so all distance markers
                            // share the cache key "kilometrering_30".
                            int iconSize = 30; // kleine kaart markers
                            String title = "Afstandmarkering";
                            String description = waterij;
                            Drawable kilometerIcon = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                    R.drawable.kilometrering,
                                    "kilometrering_" + iconSize,
                                    iconSize,
                                    iconSize,
                                    0.0f,
                                    false
                            );
                            if (kilometerIcon != null) {
                                task_marker_info_list.add(new MarkerInfo(amåPoint, kilometerIcon, title, description, 0.0f, 0.0f, "kilometrering"));
                            } else {
                                Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor kilometrering: " + title);
                            }
                        } else {
                            Log.w("DbOverlayOphalenTask", "Kilometrering overgeslagen (null/lege coords): " + kmNumber);
                        }
                    } catch (Exception e_item) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een kilometrering item: " + (kmNumber != null ? kmNumber : "onbekend"), e_item);
                    }
                } while (kilometCursor.moveToNext() && !cancelled);
            }
        } catch (Exception e_main) {
            Log.e("DbOverlayOphalenTask", "Algemene fout in processKilometrering: " + e_main.getMessage(), e_main);
            if (kilometCursor != null && !kilometCursor.isClosed()) {
                kilometCursor.close(); // Sluit cursor bij fout
            }
            return null;
        }
        return kilometCursor;
    }

    // --- Processor voor KNRM ---
    private Cursor processKNRM(String lonMax, String lonMin, String latMin, String latMax) {
        Cursor knrmCursor = null;
        if (cancelled) return null;
        try {
            knrmCursor = db_water.getKNRM(latMin, latMax, lonMax, lonMin);
            if (knrmCursor != null && knrmCursor.moveToFirst()) {
                do {
                    if (cancelled) break;
                    String stationName = null;
                    try {
                        String latStr = knrmCursor.getString(knrmCursor.getColumnIndexOrThrow("lat"));
                        String lonStr = knrmCursor.getString(knrmCursor.getColumnIndexOrThrow("lon"));
                        stationName = knrmCursor.getString(knrmCursor.getColumnIndexOrThrow("naam"));
                        String contactHtml = knrmCursor.getString(knrmCursor.getColumnIndexOrThrow("html"));

                        // A missing name gives an empty title rather than skipping the station.
                        String title = stationName != null ? stationName : "";
                        // Missing HTML becomes an empty description, so the marker still appears.
                        if (contactHtml == null) contactHtml = "";

                        if (latStr != null && !latStr.isEmpty() && lonStr != null && !lonStr.isEmpty()) {
                            double lat = Double.parseDouble(latStr);
                            double lon = Double.parseDouble(lonStr);
                            GeoPoint knrmPoint = new GeoPoint(lat, lon);
                            String description = contactHtml;

                            boolean ditiseenTablet = this.ditiseenTablet; // Gebruik referentie
                            int markerWidth = ditiseenTablet ? 80 : 100;
                            // KNRM icons are wider than tall, 80x50 on tablets and 100x70 on
                            // phones.
                            int markerHeight = ditiseenTablet ? 50 : 70;

                            int resourceId = R.drawable.knrm_waterkaart;
                            // Only the width is in the key. That works because each width has one
                            // height: 80 goes with 50 and 100 goes with 70.
                            String cacheKey = "knrm_" + markerWidth;

                            Drawable knrmIcon = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                    resourceId,
                                    cacheKey,
                                    markerWidth,
                                    markerHeight,
                                    0.0f,
                                    false
                            );

                            if (knrmIcon != null) {
                                task_marker_info_list.add(new MarkerInfo(knrmPoint, knrmIcon, title, description, 0.0f, 0.0f, "knrm"));
                            } else {
                                Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor KNRM: " + title);
                            }
                        } else {
                            Log.w("DbOverlayOphalenTask", "KNRM station overgeslagen (null/lege coords): " + title);
                        }
                    } catch (Exception e_item) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een KNRM item: " + (stationName != null ? stationName : "onbekend"), e_item);
                    }
                } while (knrmCursor.moveToNext() && !cancelled);
            }
        } catch (Exception e_main) {
            Log.e("DbOverlayOphalenTask", "Algemene fout in processKNRM: " + e_main.getMessage(), e_main);
            if (knrmCursor != null && !knrmCursor.isClosed()) {
                knrmCursor.close(); // Sluit cursor bij fout
            }
            return null;
        }
        return knrmCursor;
    }

    // --- Processor voor Zeeweer ---
    private Cursor processZeeweer(String lonMax, String lonMin, String latMin, String latMax) {
        Cursor zeeweerCursor = null;
        if (cancelled) return null;
        try {
            zeeweerCursor = db_water.getZeeweer(latMin, latMax, lonMax, lonMin);
            if (zeeweerCursor != null && zeeweerCursor.moveToFirst()) {
                do {
                    if (cancelled) break;
                    try {
                        String latStr = zeeweerCursor.getString(zeeweerCursor.getColumnIndexOrThrow("lat"));
                        String lonStr = zeeweerCursor.getString(zeeweerCursor.getColumnIndexOrThrow("lon"));

                        // After nulls become "", one emptiness check covers both missing and empty
                        // coordinates.
                        if (latStr == null) latStr = "";
                        if (lonStr == null) lonStr = "";

                        if (!latStr.isEmpty() && !lonStr.isEmpty()) {
                            double lat = Double.parseDouble(latStr);
                            double lon = Double.parseDouble(lonStr);
                            GeoPoint zeeweerPoint = new GeoPoint(lat, lon);
                            String title = latStr;
                            String description = lonStr; // Kan eventueel preciezer zijn

                            boolean ditiseenTablet = this.ditiseenTablet; // Gebruik referentie
                            int markerWidth = ditiseenTablet ? 60 : 80;
                            int markerHeight = ditiseenTablet ? 60 : 80;

                            int resourceId = R.drawable.zeeweer_waterkaart;
                            String cacheKey = "zeeweer_" + markerWidth;

                            Drawable zeeweerIcon = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                    resourceId,
                                    cacheKey,
                                    markerWidth,
                                    markerHeight,
                                    0.0f,
                                    false
                            );

                            if (zeeweerIcon != null) {
                                task_marker_info_list.add(new MarkerInfo(zeeweerPoint, zeeweerIcon, title, description, 0.0f, 0.0f, "zeeweer"));
                            } else {
                                Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor Zeeweer: " + title);
                            }
                        } else {
                            Log.w("DbOverlayOphalenTask", "Zeeweer item overgeslagen (null/lege coords)");
                        }
                    } catch (Exception e_item) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een Zeeweer item.", e_item);
                    }
                } while (zeeweerCursor.moveToNext() && !cancelled);
            }
        } catch (Exception e_main) {
            Log.e("DbOverlayOphalenTask", "Algemene fout in processZeeweer: " + e_main.getMessage(), e_main);
            if (zeeweerCursor != null && !zeeweerCursor.isClosed()) {
                zeeweerCursor.close(); // Sluit cursor bij fout
            }
            return null;
        }
        return zeeweerCursor;
    }

    // --- Processor voor Getijden ---
    private Cursor processGetij(String lonMax, String lonMin, String latMin, String latMax) {
        Cursor getijCursor = null;
        if (cancelled) return null;
        try {
            getijCursor = db_water.getGetij(latMin, latMax, lonMax, lonMin);
            if (getijCursor != null && getijCursor.moveToFirst()) {
                do {
                    if (cancelled) break;
                    String stationName = null;
                    try {
                        String latStr = getijCursor.getString(getijCursor.getColumnIndexOrThrow("lat"));
                        String lonStr = getijCursor.getString(getijCursor.getColumnIndexOrThrow("lon"));
                        // This table uses the column "name", while the KNRM and temperature tables
                        // use "naam".
                        stationName = getijCursor.getString(getijCursor.getColumnIndexOrThrow("name"));
                        String code = getijCursor.getString(getijCursor.getColumnIndexOrThrow("locationCodeKort"));
                        String uuid = getijCursor.getString(getijCursor.getColumnIndexOrThrow("uuid_pegel"));
                        String ts_id = getijCursor.getString(getijCursor.getColumnIndexOrThrow("ts_id"));

                        // The title stays empty when the station has no name; the row is still
                        // shown if it has coordinates.
                        String title = stationName != null ? stationName : "";
                        if (code == null) code = "";
                        if (uuid == null) uuid = "";
                        if (ts_id == null) ts_id = "";

                        // The later non-empty field wins: ts_id over uuid over code. For example,
                        // code "A", uuid "" and ts_id "7" give description "7".
                        String description = code;
                        if (!uuid.isEmpty()) description = uuid;
                        if (!ts_id.isEmpty()) description = ts_id;

                        if (latStr != null && !latStr.isEmpty() && lonStr != null && !lonStr.isEmpty()) {
                            double lat = Double.parseDouble(latStr);
                            double lon = Double.parseDouble(lonStr);
                            GeoPoint getijPoint = new GeoPoint(lat, lon);

                            boolean ditiseenTablet = this.ditiseenTablet; // Gebruik referentie

                            int markerWidth = ditiseenTablet ? 40 : 50;
                            // Tide icons are twice as tall as they are wide on both device types.
                            int markerHeight = ditiseenTablet ? 80 : 100;

                            int resourceId = R.drawable.waterpeil_waterkaart;
                            // Only the width is in the key. Width 40 always pairs with 80 and
                            // width 50 with 100, so the key still identifies the size.
                            String cacheKey = "getij_" + markerWidth;

                            Drawable getijIcon = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                    resourceId,
                                    cacheKey,
                                    markerWidth,
                                    markerHeight,
                                    0.0f,
                                    false
                            );

                            if (getijIcon != null) {
                                task_marker_info_list.add(new MarkerInfo(getijPoint, getijIcon, title, description, 0.0f, 0.0f, "getij"));
                            } else {
                                Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor Getij: " + title);
                            }
                        } else {
                            Log.w("DbOverlayOphalenTask", "Getij station overgeslagen (null/lege coords): " + title);
                        }
                    } catch (Exception e_item) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een Getij item: " + (stationName != null ? stationName : "onbekend"), e_item);
                    }
                } while (getijCursor.moveToNext() && !cancelled);
            }
        } catch (Exception e_main) {
            Log.e("DbOverlayOphalenTask", "Algemene fout in processGetij: " + e_main.getMessage(), e_main);
            if (getijCursor != null && !getijCursor.isClosed()) {
                getijCursor.close(); // Sluit cursor bij fout
            }
            return null;
        }
        return getijCursor;
    }

    /**
     * Unlike the other processors this one only forwards rows through the listener, and it still
     * returns the open cursor for the caller to close.
     */
    private Cursor processWatertemperatuur(String lonMax, String lonMin, String latMin, String latMax) {
        Cursor temperatuurCursor = null;

        if (cancelled) return null;

        try {
            // Same swapped argument order as the other layers: lat bounds first, then lonMax,
            // lonMin.
            temperatuurCursor = db_water.getWatertemperatuur(latMin, latMax, lonMax, lonMin);

            // An empty result leaves moveToFirst false, so the open cursor is returned without any
            // callbacks.
            if (temperatuurCursor != null && temperatuurCursor.moveToFirst()) {
                do {
                    if (cancelled) break;
                    String naam = null;
                    try {
                        String latStr = temperatuurCursor.getString(temperatuurCursor.getColumnIndexOrThrow("lat"));
                        String lonStr = temperatuurCursor.getString(temperatuurCursor.getColumnIndexOrThrow("lon"));
                        naam = temperatuurCursor.getString(temperatuurCursor.getColumnIndexOrThrow("naam"));
                        String code = temperatuurCursor.getString(temperatuurCursor.getColumnIndexOrThrow("code"));

                        if (latStr == null) latStr = "";
                        if (lonStr == null) lonStr = "";
                        if (naam == null) naam = "";
                        if (code == null) code = "";

                        // This layer adds no markers; it only hands each row to the listener. It
                        // does so only when zoom is strictly above 13, so at exactly 13 nothing is
                        // loaded, but every row is still walked.
                        if (currentZoomLevel > 13 && !code.isEmpty() && !latStr.isEmpty() && !lonStr.isEmpty()) { // Zorg dat code, lat en lon aanwezig zijn
                            listener.watertemperatuurLaden(code, latStr, lonStr, naam);
                        }

                    } catch (Exception e_item) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een Watertemperatuur item: " + (naam != null ? naam : "onbekend"), e_item);
                    }
                } while (temperatuurCursor.moveToNext() && !cancelled);
            }
        } catch (Exception e_main) {
            Log.e("DbOverlayOphalenTask", "Algemene fout in processWatertemperatuur: " + e_main.getMessage(), e_main);
            if (temperatuurCursor != null && !temperatuurCursor.isClosed()) {
                temperatuurCursor.close(); // Sluit cursor bij fout
            }
            return null;
        }
        return temperatuurCursor;

    }

    /** Verwerkt de SurfSpots (kitespots) cursor data en maakt icoon-data. */
    private Cursor processSport(
            String lo_hk,
            String lo_ho,
            String la_so,
            String la_ne) {
        // Null is returned when the task is already cancelled before the query, or when the query
        // or cursor navigation throws.
        Cursor cursor_sport = null;
        if (cancelled) return null;
        try {
            // 1. Data ophalen uit database
            cursor_sport = this.db_water.getSport(la_so, la_ne, lo_hk, lo_ho);
            // moveToFirst is false for an empty result. No markers are added, but the cursor is
            // still returned.
            if (cursor_sport != null && cursor_sport.moveToFirst()) {
                do {
                    // The cancel flag is checked once per row, so a cancel stops processing before
                    // the next row is read.
                    if (cancelled) break;
                    // These are declared inside the loop so each row starts from null. If reading
                    // fails before naam is set, the catch log shows "onbekend".
                    String lati = null, longi = null, naam = null, url = null, windr = null;
                    // Weer data variabelen
                    String windb_global = "";
                    String windk_global = "";
                    String windkmh_global = "";
                    String windms_global = "";
                    String temp_global = "";
                    String windr_global = "";                // 2. Item data verwerken in try-catch om fouten per item af te vangen
                    // This inner try wraps a single row. A missing column, an unparsable
                    // coordinate or any other error skips only that row; the loop then moves on to
                    // the next one.
                    try {

                        lati = cursor_sport.getString(cursor_sport.getColumnIndexOrThrow("lat"));
                        longi = cursor_sport.getString(cursor_sport.getColumnIndexOrThrow("lon"));
                        naam = cursor_sport.getString(cursor_sport.getColumnIndexOrThrow("naam"));
                        url = cursor_sport.getString(cursor_sport.getColumnIndexOrThrow("url"));
                        windr = cursor_sport.getString(cursor_sport.getColumnIndexOrThrow("windr"));
                        // Haal globale weerdata op (uit Globals via Context/Application Context)
                        if (listener.getApplicationContext() instanceof Globals) {
                            Globals appGlobals = (Globals) listener.getApplicationContext();
                            temp_global = appGlobals.temp_global;
                            windb_global = appGlobals.windb_global;
                            windk_global = appGlobals.windk_global;
                            windkmh_global = appGlobals.windkmh_global;
                            windms_global = appGlobals.windms_global;
                            windr_global = appGlobals.windr_global;
                        } else if (listener.getApplicationContext().getApplicationContext() instanceof Globals) {
                            Globals appGlobals = (Globals) listener.getApplicationContext().getApplicationContext();
                            temp_global = appGlobals.temp_global;
                            windb_global = appGlobals.windb_global;
                            windk_global = appGlobals.windk_global;
                            windkmh_global = appGlobals.windkmh_global;
                            windms_global = appGlobals.windms_global;
                            windr_global = appGlobals.windr_global;
                        }

                        // 3. Gegevens validatie
                        if (naam == null) naam = "";
                        if (url == null) url = "";
                        if (windr == null) windr = ""; // Beste windrichting
                        // Only a null weather value becomes "-". An empty string from Globals is
                        // shown as empty.
                        if (temp_global == null) temp_global = "-";
                        if (windb_global == null) windb_global = "-";
                        if (windk_global == null) windk_global = "-";
                        if (windkmh_global == null) windkmh_global = "-";
                        if (windms_global == null) windms_global = "-";
                        if (windr_global == null) windr_global = "-";

                        // 4. Beschrijving opbouwen
                        StringBuilder daysAhead_sport = new StringBuilder();
                        daysAhead_sport.append(listener.getStringFromResource(R.string.Beste_windrichting)).append(": ").append(windr).append("<p>"); // Beste windrichting tag
                        daysAhead_sport.append("<b>").append(listener.getStringFromResource(R.string.actueel_weer)).append("</b><br>"); // Actueel weer header
                        daysAhead_sport.append(listener.getStringFromResource(R.string.luchttemperatuur)).append(" ").append(temp_global).append("°C <br>Wind ").append(windb_global).append(" bft / ").append(windk_global).append(" ").append(listener.getStringFromResource(R.string.knopen)).append(" / ").append(windms_global).append(" m/s / ").append(windkmh_global).append(" km/h<br>"); // Wind informatie
                        daysAhead_sport.append(listener.getStringFromResource(R.string.windrichting)).append(" ").append(windr_global).append("<p>"); // Windrichting

                        daysAhead_sport.append(listener.getStringFromResource(R.string.meer_info_knots)) // Meer info tekst
                                .append(": <a href='").append(url).append("' target='_blank'>").append(url).append("</a>") // Link
                                .append(listener.getStringFromResource(R.string.meer_info_knots_twee)) // Meer info tekst (tweede deel)
                                .append("<p>&nbsp;"); // Scheidingsteken

                        // 5. Titel opbouwen (uitgangspunt voor marker en popup)
                        StringBuilder titel_sb = new StringBuilder();
                        titel_sb.append(listener.getStringFromResource(R.string.surf_kitespot)).append(": ").append(naam);
                        String afbeeldingTitel_sport = titel_sb.toString(); // Titel voor popup en referentie/logging

                        // Controleer geldigheid coördinaten vóór marker/afbeelding creatie
                        if (lati != null && !lati.isEmpty() && longi != null && !longi.isEmpty()) {

                            // Zet locatie om naar GeoPoint
                            GeoPoint markerLocatieGeo = new GeoPoint(Double.parseDouble(lati), Double.parseDouble(longi));

                            // Haal Drawable op uit cache
                            Drawable iconDrawable = IconCacheManager.getInstance()
                                    .getScaledDrawableFromCache(R.drawable.sport_icoon, "sport_" + (ditiseenTablet ? 80 : 100), (ditiseenTablet ? 80 : 100), (ditiseenTablet ? 80 : 100), 0f, false);

                            // Without a drawable no marker is created and the row is only logged.
                            if (iconDrawable != null) {
                                // 6. MarkerInfo object maken en toevoegen aan lijst
                                MarkerInfo markerInfo = new MarkerInfo(
                                        markerLocatieGeo,    // Positie
                                        iconDrawable,        // Icoon Drawable
                                        afbeeldingTitel_sport, // Titel voor popup
                                        daysAhead_sport.toString(), // Beschrijving (met formatering)
                                        0f,                  // Nav: Rotatie
                                        0f,                  // Nav: Heading
                                        "sport"             // Type
                                );
                                task_marker_info_list.add(markerInfo);
                            } else {
                                Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor Sport: " + afbeeldingTitel_sport);
                            }
                        } else {
                            Log.w("DbOverlayOphalenTask", "Sportlocatie overgeslagen (null/lege coords): " + naam);
                        }
              } catch (Exception e) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een Sport item: " + (naam != null ? naam : "onbekend"), e);
                    }

                } while (cursor_sport.moveToNext());

            }
            // The cursor is returned still open, even after a cancel stops the loop early. The
            // caller must close it; markers added before the cancel stay in the list.
            return cursor_sport;
        } catch (Exception e) {
            // This catch only closes the cursor when the query or cursor navigation itself fails;
            // on a normal return the caller owns the open cursor and must close it.
            Log.e("DbOverlayOphalenTask",  "Algemene fout in processSport: " + e.getMessage(), e);
            // Zorg dat de cursor wordt gesloten bij een fout buiten de loop
            if (cursor_sport != null && !cursor_sport.isClosed()) {
                cursor_sport.close();}
        }
        return null;
    }

    /**
     * Reads wrecks within the given latitude/longitude bounds and adds one marker per wreck with a
     * valid position and icon. The HTML description contains only the fields that are filled in.
     */
    private Cursor processWrakken(
            String lo_hk,
            String lo_ho,
            String la_so,
            String la_ne ) {
        Cursor cursor_wrakken = null;
        // Check aan het begin
        if (cancelled) return null;
        try {
            // 1. Data ophalen uit database
            cursor_wrakken = db_water.getWrakken(la_so, la_ne, lo_hk, lo_ho);
            if (cursor_wrakken != null && cursor_wrakken.moveToFirst()) {
                do {
                    // Check in de lus
                    if (cancelled) break;

                    // These are reset to null for every row, so no value carries over from the
                    // previous wreck.
                    String lati = null, longi = null, naam = null, type = null;
                    String jaarZinken = null, length = null;
                    String breedte = null, diepgang = null;
                    String lading = null, tonnage = null;
                    String ontdekkingEerste = null, ontdekkingLaatste = null;
                    String vlag = null, oorzaak = null;
                    String opmerkingen = null, schaduwHoogte = null, waterdiepte = null;
                    String positie = null;

                    try {
                        // 2. Gegevens uit cursor lezen (getColumnIndexOrThrow is veiliger)
                        lati = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("latitude"));
                        longi = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("longitude"));
                        naam = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("name"));
                        positie = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("position"));
                        type = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("type"));
                        length = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("length"));
                        breedte = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("width"));
                        vlag = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("flag"));
                        diepgang = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("draught"));
                        tonnage = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("tonnage"));
                        lading = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("cargo"));
                        oorzaak = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("circumstances_of_loss"));
                        schaduwHoogte = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("shadow_height"));
                        waterdiepte = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("water_depth"));
                        ontdekkingEerste = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("original_detection_year"));
                        ontdekkingLaatste = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("last_detection_year"));
                        opmerkingen = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("general_comments"));
                        jaarZinken = cursor_wrakken.getString(cursor_wrakken.getColumnIndexOrThrow("jaar_zinken"));

                        // 3. Gegevens validatie na lezen
                        if (naam == null) {naam = "";} // Fallback naar lege string voor gebruik in String ops
                        if (type == null) {type = "";}
                        if (length == null) {length = "";}
                        if (breedte == null) {breedte = "";}
                        if (vlag == null) {vlag = "";}
                        if (diepgang == null) {diepgang = "";}
                        if (tonnage == null) {tonnage = "";}
                        if (lading == null) {lading = "";}
                        if (oorzaak == null) {oorzaak = "";}
                        if (schaduwHoogte == null) {schaduwHoogte = "";}
                        if (waterdiepte == null) {waterdiepte = "";}
                        if (ontdekkingEerste == null) {ontdekkingEerste = "";}
                        if (ontdekkingLaatste == null) {ontdekkingLaatste = "";}
                        if (opmerkingen == null) {opmerkingen = "";}
                        if (jaarZinken == null) {jaarZinken = "";}
                        if (positie == null) {positie = "";} // Fallback naar lege string


                        // Jaar van zinken: neem het vroegst bekende jaar
                        if (!ontdekkingEerste.isEmpty() && !jaarZinken.isEmpty()) {
                            try {
                                int ontdek_eerste = Integer.parseInt(ontdekkingEerste);
                                int jaar_zink = Integer.parseInt(jaarZinken);
                                if (ontdek_eerste < jaar_zink) {
                                    jaarZinken = ontdekkingEerste; // Wijzig hier de waarde
                                }
                            } catch (NumberFormatException e) {
                                // Ongeldig jaartal: jaar van zinken blijft ongewijzigd
                            }
                        } else if (!ontdekkingEerste.isEmpty()) {
                            // Als jaarZinken leeg is, neem ontdekkingEerste
                            jaarZinken = ontdekkingEerste; // Wijzig hier de waarde
                        }
                        // Einde datumlogica

// 4. Beschrijving opbouwen
                        StringBuilder daysAhead = new StringBuilder();

                        // Lengte, Breedte, Diepgang, Tonnage (Eén zin)
                        if (!length.isEmpty()) {
                            daysAhead.append(listener.getStringFromResource(R.string.Lengte))
                                    .append(" <b>").append(length).append(" m</b>");

                            if (!breedte.isEmpty()) {
                                daysAhead.append(", ").append(listener.getStringFromResource(R.string.breedte_wrak)).append(" <b>").append(breedte).append(" m</b>");
                            }
                            if (!diepgang.isEmpty()) {
                                daysAhead.append(", ").append(listener.getStringFromResource(R.string.diepgang_wrak)).append(" <b>").append(diepgang).append(" m</b>");
                            }
                            if (!tonnage.isEmpty()) {
                                daysAhead.append(", ").append(listener.getStringFromResource(R.string.tonnage_txt)).append(" <b>").append(tonnage).append(" ton</b>");
                            }
                            daysAhead.append("<br>");
                        }

                        // Lading
                        if (!lading.isEmpty()) {
                            daysAhead.append(listener.getStringFromResource(R.string.Lading))
                                    .append(" <b>").append(lading).append("</b><br>");
                        }

                        // Vlag
                        if (!vlag.isEmpty()) {
                            daysAhead.append(listener.getStringFromResource(R.string.vlag))
                                    .append(" <b>").append(vlag).append("</b><br>");
                        }

                        // Oorzaak van zinken
                        if (!oorzaak.isEmpty()) {
                            // Applies sentence case to the cause, e.g. "COLLISION AT SEA" becomes
                            // "Collision at sea". The isEmpty check above guarantees
                            // substring(0,1) has a character.
                            String formattedCause = oorzaak.substring(0,1).toUpperCase() + oorzaak.substring(1).toLowerCase();
                            daysAhead.append("<p>")
                                    .append(listener.getStringFromResource(R.string.Oorzaak))
                                    .append(" ").append(formattedCause).append("</p>");
                        }

                        // Wrak Zonk Jaar
                        if (!jaarZinken.isEmpty()) {
                            daysAhead.append(listener.getStringFromResource(R.string.jaar_reg))
                                    .append(" <b>").append(jaarZinken).append("</b><br>");
                        }

                        // Waterdiepte en hoogte wrak (Eén zin)
                        if (!waterdiepte.isEmpty()) {
                            daysAhead.append(listener.getStringFromResource(R.string.wd_boven_wrak))
                                    .append(" <b>").append(waterdiepte).append(" m</b><br>");

                            if (!schaduwHoogte.isEmpty()) {
                                daysAhead.append(", ").append(listener.getStringFromResource(R.string.hoogte_boven_zeebodem)).append(" <b>").append(schaduwHoogte).append(" cm</b><br>");
                            }
                            daysAhead.append("</p>"); // Sluit alinea
                        }

                        // Ontdekkingsdata
                        if (!ontdekkingEerste.isEmpty()) {
                            daysAhead.append(listener.getStringFromResource(R.string.bekend_sinds))
                                    .append(" <b>").append(ontdekkingEerste).append("</b>");
                            if (!ontdekkingLaatste.isEmpty()) {
                                daysAhead.append(", ").append(listener.getStringFromResource(R.string.laatstgedetecteerd)).append(" <b>").append(ontdekkingLaatste).append("</b>");
                            }
                            daysAhead.append("</p>"); // Sluit alinea
                        }

                        // Positie
                        if (!positie.isEmpty()) {
                            // Adds a space after each comma, e.g. "51.5,3.2" becomes "51.5, 3.2".
                            String formattedPos = positie.replace(",", ", ");
                            daysAhead.append("<p>")
                                    .append(listener.getStringFromResource(R.string.positie))
                                    .append(" ").append(formattedPos).append("</p>");
                        }
                        // Opmerkingen en Bron
                        String bronTekst = "<p>" + listener.getStringFromResource(R.string.bron) + " UK Hydrographic Office</p>";

                        if (!opmerkingen.isEmpty()) {
                            daysAhead.append(listener.getStringFromResource(R.string.Commentaar_onderzoeker))
                                    .append(" ").append(opmerkingen).append(bronTekst);
                        } else {
                            daysAhead.append(bronTekst);
                        }

                        // 5. Titel opbouwen (uitgangspunt voor marker en popup)
                        StringBuilder title = new StringBuilder();
                        title.append(listener.getStringFromResource(R.string.wrak)).append(" ").append(naam);
                        if (!type.isEmpty()) {
                            title.append(" (").append(type).append(")");
                        }
                        // trim removes the trailing space when the name and type are empty. For
                        // example, "Wrak " becomes "Wrak".
                        String afbeeldingTitel = title.toString().trim(); // Titel voor popup en referentie/logging

                        // Controleer geldigheid coördinaten vóór marker/afbeelding creatie
                        if (lati != null && !lati.isEmpty() && longi != null && !longi.isEmpty()) {

                            // Zet locatie om naar GeoPoint
                            GeoPoint markerLocatieGeo = new GeoPoint(Double.parseDouble(lati), Double.parseDouble(longi));

                            // Haal Drawable op uit cache
                            Drawable iconDrawable = IconCacheManager.getInstance()
                                    .getScaledDrawableFromCache(R.drawable.wrak_icoon, "wrak_" + (ditiseenTablet ? 50 : 55), (ditiseenTablet ? 50 : 55), (ditiseenTablet ? 50 : 55), 0f, false);

                            if (iconDrawable != null) {
                                // 6. MarkerInfo object maken en toevoegen aan lijst
                                MarkerInfo markerInfo = new MarkerInfo(
                                        markerLocatieGeo,    // Positie
                                        iconDrawable,        // Icoon Drawable
                                        afbeeldingTitel,     // Titel voor popup
                                        daysAhead.toString(), // Beschrijving (met formatering)
                                        0f,                  // Nav: Rotatie
                                        0f,                  // Nav: Heading
                                        "wrakken"           // Type
                                );
                                task_marker_info_list.add(markerInfo);
                            } else {
                                Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor Wrak: " + afbeeldingTitel);
                            }
                        } else {
                            Log.w("DbOverlayOphalenTask", "Wrak overgeslagen (null/lege coords): " + afbeeldingTitel);
                        }

                    } catch (Exception e) { // Vangt fouten binnen de do-loop voor een enkel wrak
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een Wrak item: " + (naam != null ? naam : "onbekend"), e);
                        // Ga door naar het volgende item
                    } // Einde try-catch binnen de do-loop

                } while (cursor_wrakken.moveToNext()); // Einde van de do-while lus

            }


            // The cursor is returned still open, including after a cancel or an empty result.
            // Closing it is up to the caller; this method only closes it in the outer catch.
            return cursor_wrakken;
        } catch (Exception e) { // Vangt fouten buiten de do-loop (bijv. db query)
            Log.e("DbOverlayOphalenTask", "Algemene fout in processWrakken: " + e.getMessage(), e);
            // Zorg dat de cursor wordt gesloten bij een fout buiten de loop
            if (cursor_wrakken != null && !cursor_wrakken.isClosed()) {
                cursor_wrakken.close();
            }
        }
        return null;}

    /**
     * Windturbines verwerken (Helper Methode).
     */
    private Cursor processWindturbines(String safeMinLat, String safeMaxLat, String safeMinLon, String safeMaxLon) {
        // A cancelled task returns null, the same result as a failed query, and adds nothing to
        // the lists.
        if (cancelled) {
            return null;
        }
        Cursor windturbinesCursor = null;
        try {
            // The database helper takes the longitude bounds before the latitude bounds, although
            // this method receives latitude first. Keep this argument order.
            windturbinesCursor = db_water.getWindturbines(safeMinLon, safeMaxLon, safeMinLat, safeMaxLat);
            if (windturbinesCursor != null && windturbinesCursor.moveToFirst()) {
                do {
                    // Breaking out still returns the open cursor below, so the caller's close path
                    // stays the same whether or not the task was cancelled.
                    if (cancelled) {
                        break;
                    }

                    String latStr = null;
                    String lonStr = null;
                    String diameterStr = null;
                    String hoogteStr = null;
                    String vermogenStr = null;
                    String lichtKleurStr = null;

                    String lichtKarakterStr = null;

                    String lichtPeriodeStr = null;

                    StringBuilder popupTextBuilder = new StringBuilder();

                    // Any exception in one row, such as a missing column or an unparsable
                    // coordinate, skips that row without logging and moves on to the next.
                    try {
                        // 1. Haal data uit de cursor
                        latStr = windturbinesCursor.getString(windturbinesCursor.getColumnIndexOrThrow("lat"));
                        lonStr = windturbinesCursor.getString(windturbinesCursor.getColumnIndexOrThrow("lon"));
                        diameterStr = windturbinesCursor.getString(windturbinesCursor.getColumnIndexOrThrow("diam"));
                        hoogteStr = windturbinesCursor.getString(windturbinesCursor.getColumnIndexOrThrow("ash"));
                        vermogenStr = windturbinesCursor.getString(windturbinesCursor.getColumnIndexOrThrow("kw")); // KW
                        lichtKleurStr = windturbinesCursor.getString(windturbinesCursor.getColumnIndexOrThrow("light_colour")); // Light Kleur

                        // Default lege strings
                        if (diameterStr == null) diameterStr = "";
                        if (hoogteStr == null) hoogteStr = "";
                        if (vermogenStr == null) vermogenStr = "";
                        if (lichtKleurStr == null) lichtKleurStr = "";
                        // Decimaalteken als komma voor Duits en Nederlands
                        if (userLang.equals("de") || userLang.equals("nl")) {
                            hoogteStr = hoogteStr.replace(".", ",");
                            diameterStr = diameterStr.replace(".", ",");
                            vermogenStr = vermogenStr.replace(".", ",");
                        }

                        // 3. Bouw de standaard Windturbine gegevens
                        if (!diameterStr.isEmpty() || !hoogteStr.isEmpty() || !vermogenStr.isEmpty()) {
                            if (!hoogteStr.isEmpty()) popupTextBuilder.append(listener.getStringFromResource(R.string.turbine_hoogte)).append(" <b>").append(hoogteStr).append(" ").append(listener.getStringFromResource(R.string.meter)).append("</b><br>");
                            if (!diameterStr.isEmpty()) popupTextBuilder.append(listener.getStringFromResource(R.string.turbine_diameter)).append(" <b>").append(diameterStr).append(" ").append(listener.getStringFromResource(R.string.meter)).append("</b><br>");
                            if (!vermogenStr.isEmpty()) popupTextBuilder.append(listener.getStringFromResource(R.string.turbine_vermogen)).append(" <b>").append(vermogenStr).append(" ").append(listener.getStringFromResource(R.string.kilowatt)).append(" </b><br>");
                        }

                        // 4. Lichtkenmerken uit het windturbine item
                        String fixedTitle = listener.getStringFromResource(R.string.Windturbine);
                        String imageKey = "windturbine_zee";
                        List<Integer> iconsToDraw = new ArrayList<>();
                        Integer turbineResId = imageResourceMap.get(imageKey);
                        if (turbineResId != null) iconsToDraw.add(turbineResId);

                        // The light columns are read only when a colour is present, so a turbine
                        // without a colour gets only the turbine icon.
                        if (lichtKleurStr != null && !lichtKleurStr.isEmpty()) { // Voeg licht toe als kleur bestaat
                            lichtKarakterStr = windturbinesCursor.getString(windturbinesCursor.getColumnIndexOrThrow("light_character"));
                            lichtPeriodeStr = windturbinesCursor.getString(windturbinesCursor.getColumnIndexOrThrow("light_period"));
                            // Use empty strings for nulls
                            if (lichtKarakterStr == null) lichtKarakterStr = "";
                            if (lichtPeriodeStr == null) lichtPeriodeStr = "";

                            // Yellow shares the white icon. Any other unrecognised colour falls
                            // back to "dot".
                            String lightDrawableKey = "dot"; // Default if color unknown
                            if (lichtKleurStr.equals("white") || lichtKleurStr.equals("yellow")) lightDrawableKey = "light_white_120";
                            else if (lichtKleurStr.equals("green")) lightDrawableKey = "light_green_120";
                            else if (lichtKleurStr.equals("red")) lightDrawableKey = "light_red_120";

                            Integer lightResId = imageResourceMap.get(lightDrawableKey);
                            if (lightResId != null) iconsToDraw.add(lightResId);

                            Map<String, String> translatedCharMap = vertaalLichtkenmerken.translateLightCharacteristics(lichtKarakterStr, userLang);
                            String lichtKenmerken = translatedCharMap.get("lichtkenmerken");
                            String abbrListString = translatedCharMap.get("defkarakter");

                            // Construct popup text
                            StringBuilder lightString = new StringBuilder().append(abbrListString);
                            if (!lichtKarakterStr.isEmpty()) { // Add original char string if available
                                lightString.append(" (").append(lichtKarakterStr).append(")");
                            }

                            String lichtPeriodeSting = "";
                            if (!lichtPeriodeStr.isEmpty()) {
                                lichtPeriodeSting = listener.getStringFromResource(R.string.met_een_periode_van) + " " + lichtPeriodeStr + " sec.";
                            }
                            String lichtKleurNaam = vertaalLichtkenmerken.translateLightColor(lichtKleurStr, listener.getApplicationContext());

                            if (!lightString.toString().isEmpty() || !lichtKleurNaam.isEmpty()) {
                                StringBuilder lightinfoString = new StringBuilder("<i>").append(lichtKenmerken).append(":</i> ").append(lichtKleurNaam);
                                if (!lightString.toString().isEmpty()) lightinfoString.append(", ").append(lightString.toString());
                                if (!lichtPeriodeSting.isEmpty()) lightinfoString.append(" ").append(lichtPeriodeSting);
                                popupTextBuilder.append("<p>").append(lightinfoString.toString()).append("<p>");
                            }
                        }

                        // Finale popup tekst
                        String popupTxt_stapel = popupTextBuilder.toString();


                        // Alleen met geldige coordinaten een marker maken
                        if (latStr != null && !latStr.isEmpty() && lonStr != null && !lonStr.isEmpty()) {
                            double lat = Double.parseDouble(latStr);
                            double lon = Double.parseDouble(lonStr);
                            GeoPoint geoPoint = new GeoPoint(lat, lon);

                            // Maak marker op geoPoint
                            for (Integer resId : iconsToDraw) {
                                // A resource id of 0 is skipped before it reaches the cache.
                                if (resId == 0) {
                                    continue;
                                }
                                // Maak unieke Cache key om turbine en licht te onderscheiden
                                String cacheKey = "windturbine_";
                                // An icon whose id matches the turbine id is keyed as the turbine.
                                // Every other icon is keyed by the raw colour, for example
                                // "windturbine_red_75". An unknown colour such as "blue" gets
                                // "windturbine_blue_75" even though it draws "dot".
                                if (resId.equals(turbineResId)) { // De Drawable is de turbine-afbeelding
                                    cacheKey += "zee";
                                } else {
                                    // Licht-icoon: lichtkleur in de cache key
                                    cacheKey += lichtKleurStr;
                                }
                                // Vaste grootte 75x105
                                cacheKey += "_75"; 

                                Drawable iconDrawable = IconCacheManager.getInstance().getScaledDrawableFromCache(resId, cacheKey, 75, 105, 0f, false);
                                if (iconDrawable != null) {
                                    try {
                                        // The snippet ends with three digits taken from the
                                        // coordinates. For lat 52.5 and lon 4.015625 the sum is
                                        // 52500000 + 4015625 = 56515625, which gives "625".
                                        // Math.abs runs after the remainder, so negative
                                        // coordinates still give three digits, and %03d pads 7 to
                                        // "007". The sum stays within int range, at most 90e6 +
                                        // 180e6 = 270e6. Both markers of one turbine get the same
                                        // suffix.
                                        String snippet = popupTxt_stapel + " " + String.format("%03d", Math.abs((int) (geoPoint.getLatitude() * 1e6 + geoPoint.getLongitude() * 1e6) % 1000));
                                        MarkerInfo markerInfo = new MarkerInfo(geoPoint, iconDrawable, fixedTitle, snippet, 0f, 0f, "windturbines");
                                        task_marker_info_list.add(markerInfo);
                                    } catch (Exception e) {
                                        // Dit icoon overslaan
                                    }
                                } else {
                                    Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor Windturbine: " + fixedTitle + " met res " + resId);
                                }
                            }
                        } else {
                            Log.w("DbOverlayOphalenTask", "Windturbine overgeslagen (null/lege coords): " + fixedTitle);
                        }

                    } catch (Exception e) {
                        // Item overslaan bij fouten
                    }
                } while (windturbinesCursor.moveToNext());
            }
            // The cursor is returned even when it had no rows. It is null only if the helper
            // returned null.
            return windturbinesCursor;
        } catch (Exception e) {
            Log.e("DbOverlayOphalenTask", "Algemene fout in processWindturbines: " + e.getMessage(), e);
            if (windturbinesCursor != null && !windturbinesCursor.isClosed()) {
                windturbinesCursor.close();
            }
            return null;
        }
    }

    /**
     * Vaarwegen verwerken (Helper Methode).
     */
    private Cursor processVaarwegen(String safeMinLat, String safeMaxLat, String safeMinLon, String safeMaxLon) {
        if (cancelled) {
            return null;
        }

        Cursor vaarwegenCursor = null;
        try {
            vaarwegenCursor = db_water.getVaarwegen(safeMinLon, safeMaxLon, safeMinLat, safeMaxLat);
            if (vaarwegenCursor != null && vaarwegenCursor.moveToFirst()) {
                do {
                    if (cancelled) break;
                    String geometryStr = null;
                    String snelheid1iDTG_lat = null;
                    String snelheid1iDTG_lon = null;
                    String snelheidswaarschuwing = null;
                    String snelheid_details = null;
                    try {
                        // Haal Polyline en Snelheidswaarschuwing Data
                        geometryStr = vaarwegenCursor.getString(vaarwegenCursor.getColumnIndexOrThrow("Geometry"));
                        snelheid1iDTG_lat = vaarwegenCursor.getString(vaarwegenCursor.getColumnIndexOrThrow("eenderde_lat"));
                        snelheid1iDTG_lon = vaarwegenCursor.getString(vaarwegenCursor.getColumnIndexOrThrow("eenderde_lon"));
                        snelheidswaarschuwing = vaarwegenCursor.getString(vaarwegenCursor.getColumnIndexOrThrow("snelheid"));
                        snelheid_details = vaarwegenCursor.getString(vaarwegenCursor.getColumnIndexOrThrow("snelheid_details"));

                        // Defaults voor null
                        if (geometryStr == null) geometryStr = "";
                        if (snelheid1iDTG_lat == null) snelheid1iDTG_lat = "";
                        if (snelheid1iDTG_lon == null) snelheid1iDTG_lon = "";
                        if (snelheidswaarschuwing == null) snelheidswaarschuwing = "";
                        if (snelheid_details == null) snelheid_details = "";

                        // Maak Polyline
                        if (!geometryStr.isEmpty()) {
                            // Parse geometryStr: paren gescheiden door ", ", coordinaten door " "
                            String[] coordinatePairs = geometryStr.split(", ");
                            List<GeoPoint> geoPoints = new ArrayList<>();
                            for (String pairStr : coordinatePairs) {
                                String[] coords = pairStr.split(" ");
                                // A pair that does not split into exactly two parts is dropped
                                // without logging. This covers a double space, a third value, or
                                // pairs joined by "," with no space. The comma strip removes a
                                // trailing "," left on a value.
                                if (coords.length == 2) {
                                    String latPointStr = coords[0].replace(" ","").replace(",", "");
                                    String lonPointStr = coords[1].replace(" ","").replace(",", "");
                                    if(!latPointStr.isEmpty() && !lonPointStr.isEmpty()){
                                        try {
                                            // parsedLat holds the first value of the pair, which
                                            // is passed as the longitude below, so the names do
                                            // not match the roles.
                                            double parsedLat = Double.parseDouble(latPointStr);
                                            double parsedLon = Double.parseDouble(lonPointStr);
                                            // Tweede waarde van het paar is de breedtegraad
                                            geoPoints.add(new GeoPoint(parsedLon, parsedLat));
                                        } catch (NumberFormatException nfe) {
                                            Log.w("DbOverlayOphalenTask", "Kon vaarweg polyline coordinaat niet parsen: " + pairStr);
                                        }
                                    }
                                }
                            }
                            // A single valid point still produces a polyline.
                            if (!geoPoints.isEmpty()) {
                                Polyline polyline = new Polyline();
                                polyline.setWidth(2.0f);
                                polyline.setPoints(geoPoints);
                                polyline.setColor(listener.getResources().getColor(R.color.licht_oranje));
                                polyline.setGeodesic(true);
                                Paint paint = polyline.getPaint();
                                // The dash pattern is in pixels and does not scale with zoom.
                                float[] intervals = new float[]{10.0f, 20.0f}; // 10px streep, 20px gat
                                float phase = 0.0f; // Startfase
                                paint.setPathEffect(new DashPathEffect(intervals, phase));

                                // With no info window, tapping the line opens no popup.
                                polyline.setInfoWindow(null);
                                task_poly_list.add(polyline); // Bevat alle vaarwegen polylines uit het huidige database resultaat.
                            }
                        }

                        // Maak Marker voor Snelheidswaarschuwing
                        if (!snelheid1iDTG_lat.isEmpty() && !snelheid1iDTG_lon.isEmpty() && !snelheidswaarschuwing.isEmpty()) {
                            try {
                                // These columns are in latitude, longitude order and are not
                                // swapped, unlike the geometry pairs.
                                double markerLat = Double.parseDouble(snelheid1iDTG_lat);
                                double markerLon = Double.parseDouble(snelheid1iDTG_lon);
                                GeoPoint markerPoint = new GeoPoint(markerLat, markerLon);
                                String markerTitle = snelheidswaarschuwing;
                                String markerSnippet = snelheid_details; // Omschrijving

                                String iconKey = "snelheid_waarsch_50";
                                int iconTargetWidth = 50;
                                int iconTargetHeight = 50;
                                int iconResId = R.drawable.snelheid_waarsch;

                                Drawable warningIcon = IconCacheManager.getInstance().getScaledDrawableFromCache(iconResId, iconKey, iconTargetWidth, iconTargetHeight, 0f, false);
                                if (warningIcon != null) {
                                    MarkerInfo warningMarkerInfo = new MarkerInfo(markerPoint, warningIcon, markerTitle, markerSnippet, 0f, -1f, "snelheid_waarsch");
                                    task_marker_info_list.add(warningMarkerInfo);
                                } else {
                                    Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor snelheidswaarschuwing: " + markerTitle);
                                }
                            } catch (NumberFormatException nfe) {
                                Log.w("DbOverlayOphalenTask", "Kon snelheidswaarschuwing coordinaat niet parsen: " + snelheid1iDTG_lat + "," + snelheid1iDTG_lon);
                            }
                        }

                    } catch (Exception e) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een Vaarweg item.", e);
                    }
                } while (vaarwegenCursor.moveToNext());
            }
            return vaarwegenCursor;
        } catch (Exception e) {
            Log.e("DbOverlayOphalenTask", "Algemene fout in processVaarwegen: " + e.getMessage(), e);
            if (vaarwegenCursor != null && !vaarwegenCursor.isClosed()) {
                vaarwegenCursor.close();
            }
            return null;
        }
    }

    /**
     * Dieptemetingen verwerken (Helper Methode).
     */
    private Cursor processDieptemetingen(String safeMinLat, String safeMaxLat, String safeMinLon, String safeMaxLon) {
        if (cancelled) {
            return null;
        }
        Cursor dieptemetingenCursor = null;
        try {
            dieptemetingenCursor = db_water.getDieptemetingen(safeMinLon, safeMaxLon, safeMinLat, safeMaxLat);
            if (dieptemetingenCursor != null && dieptemetingenCursor.moveToFirst()) {
                // Lokale lijst voor tracking binnen DEZE ophaal-ronde
                List<String> processedCoordsThisRound = new ArrayList<>();
                // Starting from "" means a first row whose RouteId is null or empty gets no label.
                // Only consecutive rows are compared, so a route that reappears later in the
                // cursor order gets another label.
                String lastRouteId = ""; // Variabele om bij te houden welke route laatst is verwerkt

                do {
                    if (cancelled) break;
                    String latStr = null;
                    String lonStr = null;
                    String minDepthLower = null;
                    String minDepthUpper = null;
                    String routeID = null;
                    try {
                        latStr = dieptemetingenCursor.getString(dieptemetingenCursor.getColumnIndexOrThrow("lat"));
                        lonStr = dieptemetingenCursor.getString(dieptemetingenCursor.getColumnIndexOrThrow("lon"));
                        minDepthLower = dieptemetingenCursor.getString(dieptemetingenCursor.getColumnIndexOrThrow("MinimalDepthLowerLimit"));
                        minDepthUpper = dieptemetingenCursor.getString(dieptemetingenCursor.getColumnIndexOrThrow("MinimalDepthUpperLimit"));
                        routeID = dieptemetingenCursor.getString(dieptemetingenCursor.getColumnIndexOrThrow("RouteId"));

                        // Defaults en Checks
                        if (minDepthLower == null) minDepthLower = "";
                        if (minDepthUpper == null) minDepthUpper = "";
                        if (routeID == null) routeID = "";
                        if (latStr != null && !latStr.isEmpty() && lonStr != null && !lonStr.isEmpty()) {

                            // Alleen een label maken als de routeID anders is dan die van het vorige record
                            if (!routeID.equals(lastRouteId)) {
                                // --- Maak Marker (Conditional) ---
                                boolean minDiepteGelijk = minDepthLower.equals(minDepthUpper);
                                String displayText = ""; // Tekst die getoond wordt
                                // Maximaal één label per unieke breedtegraad (lat) per ophaal-actie
                                if ( minDiepteGelijk ) {
                                    if (!minDepthLower.isEmpty() && !processedCoordsThisRound.contains(latStr)) {
                                        displayText = minDepthLower + " m";
                                    }
                                } else {
                                    if (!processedCoordsThisRound.contains(latStr)) {
                                        displayText = minDepthLower + " tot " + minDepthUpper + " m";
                                    }
                                }

                                // Alleen tekst maken als we een displayText en ook nog geen marker voor deze locatie gemaakt hebben
                                if (!displayText.isEmpty()) {
                                    // A bad coordinate throws, is caught by the per-row handler,
                                    // and skips the label. lastRouteId is then not updated, so the
                                    // next row of the same route can try again.
                                    double markerLat = Double.parseDouble(latStr);
                                    double markerLon = Double.parseDouble(lonStr);
                                    GeoPoint markerPoint = new GeoPoint(markerLat, markerLon);

                                    // --- Hack om bitmap-Drawable te maken ---
                                    // 1. Maak bitmap met textAsBitmap
                                    float textSize = 26.0f; // Doe de cijfers iets groter
                                    int textColor = listener.getResources().getColor(R.color.wit);

                                    // textAsBitmap may return null, and that case is logged below.
                                    Bitmap textBitmap = listener.textAsBitmap(displayText, textSize, textColor);

                                    if (textBitmap != null) {
                                        // 2. Verpak de bitmap in een BitmapDrawable voor Marker
                                        Drawable textDrawable = new BitmapDrawable(listener.getResources(), textBitmap);

                                        // Markeer deze locatie als verwerkt voor DEZE ophaal-ronde
                                        processedCoordsThisRound.add(latStr);

                                        MarkerInfo markerInfo = new MarkerInfo(markerPoint, textDrawable, "Diepte", displayText, 0f, 0f, "dieptemetingen");
                                        task_marker_info_list.add(markerInfo);

                                    } else {
                                        Log.w("DbOverlayOphalenTask", "Kon geen tekst-bitmap maken voor dieptemeting: " + displayText);
                                    }
                                }
                            }
                            // Onthoud de huidige route ID voor de volgende iteratie
                            lastRouteId = routeID;

                        } else {
                            Log.w("DbOverlayOphalenTask", "Dieptemeting overgeslagen (null/lege coords)");
                        }

                    } catch (Exception e) { // Vang fouten per item
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een Dieptemeting item.", e);
                    }
                } while (dieptemetingenCursor.moveToNext());

            } // EINDE if (cursor != null ...)
            return dieptemetingenCursor;
        } catch (Exception e) { // Vang fouten rond de cursor zelf
            Log.e("DbOverlayOphalenTask", "Algemene fout in processDieptemetingen: " + e.getMessage(), e);
            if (dieptemetingenCursor != null && !dieptemetingenCursor.isClosed()) {
                dieptemetingenCursor.close();
            }
            return null; // Geef aan dat er iets fout ging
        }
    }

    /**
     * The four bounds are passed to both queries in the order latro, lonro, latlb, lonlb, not in
     * the order of this method's parameters.
     */
    private void processJachthavens(
            final String latlb, final String lonlb,
            final String latro, final String lonro) {

        if (cancelled) return;

        // Pak eerst de RWS Jachthaven data
        db_water.getJachthavensAsync(
                latro, lonro, latlb, lonlb,
                new DatabaseHelperWaterkaart.DatabaseCallback<Cursor>() {
                    @Override
                    public void onSuccess(Cursor cursor) {
                        // Verwerk de RWS Jachthaven resultaten
                        if (cursor != null) {
                            // The finally block closes the cursor on every exit, including a
                            // cancel break or an exception outside the per-row try.
                            try {
                                if (cursor.moveToFirst()) {
                                    do {
                                        if (cancelled) break;

                                        // Declared outside the try so the catch can name the
                                        // marina in its log line.
                                        String naam = null;
                                        // Each row has its own try, so one bad row is logged and
                                        // skipped and the loop goes on. If a column is missing,
                                        // getColumnIndexOrThrow throws on every row, so no RWS
                                        // marker is made.
                                        try {
                                            String lat_values = cursor.getString(cursor.getColumnIndexOrThrow("lat"));
                                            String lon_values = cursor.getString(cursor.getColumnIndexOrThrow("lon"));
                                            String suppliesFuel_values = cursor.getString(cursor.getColumnIndexOrThrow("SuppliesFuel"));
                                            String shortStayPlaces_values = cursor.getString(cursor.getColumnIndexOrThrow("ShortStayPlaces"));
                                            String longStayPlaces_values = cursor.getString(cursor.getColumnIndexOrThrow("LongStayPlaces"));
                                            naam = cursor.getString(cursor.getColumnIndexOrThrow("naam"));
                                            String routenaam_values = cursor.getString(cursor.getColumnIndexOrThrow("routenaam"));
                                            String locatie_values = cursor.getString(cursor.getColumnIndexOrThrow("stad"));
                                            String opmerking_values = cursor.getString(cursor.getColumnIndexOrThrow("opmerking"));

                                            // Fallback voor NULL waarden
                                            if (suppliesFuel_values == null) suppliesFuel_values = "false";
                                            // These defaults keep later equals() and append()
                                            // calls off null. A missing fuel value reads as no
                                            // fuel, and missing place counts show as 0.
                                            if (shortStayPlaces_values == null) shortStayPlaces_values = "0";
                                            if (longStayPlaces_values == null) longStayPlaces_values = "0";
                                            if (naam == null) naam = "";
                                            if (routenaam_values == null) routenaam_values = "";
                                            if (locatie_values == null) locatie_values = "";
                                            if (opmerking_values == null) opmerking_values = "";

                                            // Rows with no or empty coordinates get no marker.
                                            // Text that is not a number throws in parseDouble and
                                            // falls into the per-row catch.
                                            if (lat_values != null && !lat_values.isEmpty() &&
                                                    lon_values != null && !lon_values.isEmpty()) {
                                                double lat = Double.parseDouble(lat_values);
                                                double lon = Double.parseDouble(lon_values);
                                                GeoPoint position = new GeoPoint(lat, lon);

                                                String title;
                                                // An empty name gives the bare Jachthaven label,
                                                // with no trailing space.
                                                if (!naam.isEmpty()) {
                                                    title = listener.getStringFromResource(R.string.Jachthaven) + " " + naam;
                                                } else {
                                                    title = listener.getStringFromResource(R.string.Jachthaven);
                                                }

                                                String s_info;
                                                // Only the exact, case-sensitive string "true"
                                                // counts as fuel. "TRUE" or "1" gives the no-fuel
                                                // text.
                                                if (suppliesFuel_values.equals("true")) {
                                                    s_info = listener.getStringFromResource(R.string.Brandstof_verkrijgbaar);
                                                } else {
                                                    s_info = listener.getStringFromResource(R.string.geen_brandstrof);
                                                }

                                                // The description is HTML-like text. Example: 12
                                                // long-stay and 4 short-stay places give
                                                // "<vaste_ligpl>: 12, <passantenplaatsen>: 4 <fuel
                                                // text>".
                                                StringBuilder sb = new StringBuilder();
                                                sb.append(listener.getStringFromResource(R.string.vaste_ligpl))
                                                        .append(": ").append(longStayPlaces_values).append(", ")
                                                        .append(listener.getStringFromResource(R.string.passantenplaatsen))
                                                        .append(": ").append(shortStayPlaces_values).append(" ").append(s_info);

                                                // The location paragraph appears only when city or
                                                // route is set, and the comma only when both are.
                                                // City "Lemmer" with no route gives "<p><Locatie>:
                                                // Lemmer<p>".
                                                if (!routenaam_values.isEmpty() || !locatie_values.isEmpty()) {
                                                    sb.append("<p>").append(listener.getStringFromResource(R.string.Locatie)).append(": ");
                                                    if (!locatie_values.isEmpty()) {
                                                        sb.append(locatie_values);
                                                    }
                                                    if (!locatie_values.isEmpty() && !routenaam_values.isEmpty()) {
                                                        sb.append(", ");
                                                    }
                                                    if (!routenaam_values.isEmpty()) {
                                                        sb.append(routenaam_values);
                                                    }
                                                    sb.append("<p>");
                                                }

                                                if (!opmerking_values.isEmpty()) {
                                                    sb.append("<b>").append(listener.getStringFromResource(R.string.Opmerking)).append("</b><br>")
                                                            .append(opmerking_values).append("<p>");
                                                }

                                                String description = sb.toString();

                                                int sizePixelsP;
                                                int sizePixelsL;

                                                // Tablets get the smaller icon, 70 px against 80 px.
                                                // Width and height are always equal here.
                                                if (ditiseenTablet) {
                                                    sizePixelsP = 70;
                                                    sizePixelsL = 70;
                                                } else {
                                                    sizePixelsP = 80;
                                                    sizePixelsL = 80;
                                                }

                                                // Gebruik icon cache
                                                String iconKey = "jachthaven_wit_" + sizePixelsP;
                                                Drawable iconDrawable = IconCacheManager.getInstance()
                                                        .getScaledDrawableFromCache(R.drawable.jachthaven_icoon_wit, iconKey, sizePixelsP, sizePixelsL, 0, false);

                                                // A null drawable means the row adds no marker.
                                                if (iconDrawable != null) {
                                                    task_marker_info_list.add(new MarkerInfo(position, iconDrawable, title, description, 0.0f, 0.0f, "jachthavens"));
                                                }

                                            }
                                        } catch (Exception ex) {
                                            Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een Jachthaven (DB) item: " +
                                                    (naam != null ? naam : "onbekend"), ex);
                                        }
                                    } while (cursor.moveToNext() && !cancelled);
                                }
                            } finally {
                                // Also runs when the loop ends on a cancel.
                                cursor.close();
                            }
                        }

                        // A cancel seen here ends the chain. The WaterKaart query is never
                        // started, and this path does not call finishProcessing.
                        if (cancelled) return;

                        // Pak dan de WaterKaart Jachthaven data
                        db_water.getJachthavensWKAsync(
                                latro, lonro, latlb, lonlb,
                                new DatabaseHelperWaterkaart.DatabaseCallback<Cursor>() {
                                    @Override
                                    public void onSuccess(Cursor wkCursor) {
                                        // Verwerk de WaterKaart Jachthaven resultaten
                                        if (wkCursor != null) {
                                            try {
                                                if (wkCursor.moveToFirst()) {
                                                    do {
                                                        if (cancelled) break;

                                                        String naam = null;
                                                        try {
                                                            String lat_values = wkCursor.getString(wkCursor.getColumnIndexOrThrow("lat"));
                                                            String lon_values = wkCursor.getString(wkCursor.getColumnIndexOrThrow("lon"));
                                                            String blauweVlag_values = wkCursor.getString(wkCursor.getColumnIndexOrThrow("BlauweVlag"));
                                                            String groeneWimpel_values = wkCursor.getString(wkCursor.getColumnIndexOrThrow("GroeneWimpel"));
                                                            naam = wkCursor.getString(wkCursor.getColumnIndexOrThrow("Naam"));
                                                            String id_values = wkCursor.getString(wkCursor.getColumnIndexOrThrow("id"));
                                                            String source_values = wkCursor.getString(wkCursor.getColumnIndexOrThrow("source"));
                                                            String domeinnaam_values = wkCursor.getString(wkCursor.getColumnIndexOrThrow("Domeinnaam"));
                                                            String telefoon_values = wkCursor.getString(wkCursor.getColumnIndexOrThrow("Telefoon"));
                                                            String woonplaats_values = wkCursor.getString(wkCursor.getColumnIndexOrThrow("Woonplaats"));
                                                            String straatnaam_values = wkCursor.getString(wkCursor.getColumnIndexOrThrow("Straatnaam"));
                                                            String huisnr_values = wkCursor.getString(wkCursor.getColumnIndexOrThrow("Huisnr"));

                                                            // Only a null Naam falls back to the label. An empty
                                                            // Naam stays an empty title.
                                                            String title = naam != null ? naam : listener.getStringFromResource(R.string.Jachthaven);
                                                            // The default description is "id-source", for
                                                            // example "17-OSM_jachthavens". It is "-" when both
                                                            // values are null.
                                                            String description = (id_values != null ? id_values : "") + "-" + (source_values != null ? source_values : "");

                                                            if (blauweVlag_values == null) blauweVlag_values = "";
                                                            if (groeneWimpel_values == null) groeneWimpel_values = "";

                                                            if (lat_values != null && !lat_values.isEmpty() &&
                                                                    lon_values != null && !lon_values.isEmpty()) {
                                                                double lat = Double.parseDouble(lat_values);
                                                                double lon = Double.parseDouble(lon_values);
                                                                GeoPoint position = new GeoPoint(lat, lon);

                                                                // Only the exact value "Ja" sets a flag. When both
                                                                // flags are "Ja", the green pennant icon wins
                                                                // because it is assigned last.
                                                                int imageResource = R.drawable.jachthaven_icoon_lichtblauw;
                                                                String filenaam = "jachthaven_blauw";
                                                                if (blauweVlag_values.equals("Ja")) {
                                                                    imageResource = R.drawable.jachthaven_bv_icoon;
                                                                }
                                                                if (groeneWimpel_values.equals("Ja")) {
                                                                    imageResource = R.drawable.jachthaven_bv_icoon_gw;
                                                                }

                                                                // OSM rows with neither domain name nor phone get
                                                                // the white icon. Their description becomes the
                                                                // street address, for example "Kade 3<br>Lemmer".
                                                                if (source_values.equals("OSM_jachthavens")&&domeinnaam_values.isEmpty()&&telefoon_values.isEmpty()) {
                                                                    imageResource = R.drawable.jachthaven_icoon_wit;
                                                                    description = straatnaam_values + " " + huisnr_values + "<br>" + woonplaats_values;
                                                                    filenaam = "jachthaven_wit";
                                                                }

                                                                int sizePixelsP;
                                                                int sizePixelsL;

                                                                // The suffix follows the same flag rules as
                                                                // imageResource, so each flag combination has its
                                                                // own cache key. Both flags at 80 px give
                                                                // "jachthaven_wk_bv_gw_80".
                                                                String iconSuffix = "_lichtblauw";

                                                                if (ditiseenTablet) {
                                                                    sizePixelsP = 70;
                                                                    sizePixelsL = 70;
                                                                } else {
                                                                    sizePixelsP = 80;
                                                                    sizePixelsL = 80;
                                                                }
                                                                if (blauweVlag_values.equals("Ja")) {
                                                                    if (groeneWimpel_values.equals("Ja")) {
                                                                        iconSuffix = "_bv_gw";
                                                                    } else {
                                                                        iconSuffix = "_bv";
                                                                    }
                                                                } else {
                                                                    if (groeneWimpel_values.equals("Ja")) {
                                                                        iconSuffix = "_gw";
                                                                    }
                                                                }

                                                                // Gebruik icon cache
                                                                String iconKey = "jachthaven_wk" + iconSuffix + "_" + sizePixelsP;
                                                                Drawable iconDrawable = IconCacheManager.getInstance()
                                                                        .getScaledDrawableFromCache(imageResource, iconKey, sizePixelsP, sizePixelsL, 0, false);

                                                                if (iconDrawable != null) {
                                                                    // The last argument is "jachthavens" for RWS rows
                                                                    // but filenaam here, so it tells white OSM markers
                                                                    // apart from blue ones.
                                                                    task_marker_info_list.add(new MarkerInfo(position, iconDrawable, title, description, 0.0f, 0.0f, filenaam));
                                                                }
                                                            }
                                                        } catch (Exception ex) {
                                                            Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een Jachthaven (WK) item: " +
                                                                    (naam != null ? naam : "onbekend"), ex);
                                                        }
                                                    } while (wkCursor.moveToNext() && !cancelled);
                                                }
                                            } finally {
                                                wkCursor.close();
                                            }
                                        }

                                        // Called after the second query whether it returned rows
                                        // or not. Together with both onError paths, this ends
                                        // every chain that is not stopped by a cancel.
                                        finishProcessing();
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        // A WK failure still finishes, so the RWS markers already
                                        // collected are kept.
                                        Log.e("DbOverlayOphalenTask", "Fout bij ophalen WK/OSM jachthavens", e);
                                        finishProcessing();
                                    }
                                });
                    }

                    @Override
                    public void onError(Exception e) {
                        // An RWS failure ends the chain here. The WK query is never started.
                        Log.e("DbOverlayOphalenTask", "Fout bij ophalen RWS jachthavens", e);
                        finishProcessing();
                    }
                });
    }

    // Keten: RWS-markeringen, dan OSM-markeringen, dan (binnen Fryslan) Fryslan-markeringen, dan Zuid-Holland
    private void processVaarwegmarkeringen(String latlbs, String lonlbs, String lathbs, String lonhbs) {
        // A cancel before the first query starts nothing, including the later steps of the chain.
        if (cancelled) return;

        // The helper gets the bounds in a different order from this method's parameters: high
        // latitude and longitude first, then low. Every later step in the chain, including
        // haalZuidHollandMarkeringenOp, is called in that same order. Keep it consistent when
        // adding a step.
        db_water.getVaarwegmarkeringenAsync(lathbs, lonhbs, latlbs, lonlbs, new DatabaseHelperWaterkaart.DatabaseCallback<Cursor>() {
            @Override
            public void onSuccess(Cursor cursor) {
                if (cursor != null) {
                    try {
                        // An empty cursor adds nothing, but the chain still moves on to the OSM
                        // query.
                        if (cursor.moveToFirst()) {
                            do {
                                String benaming = null;
                                try {
                                    // Haal en verwerk data
                                    String latStr = cursor.getString(cursor.getColumnIndexOrThrow("Y_WGS84"));
                                    String lonStr = cursor.getString(cursor.getColumnIndexOrThrow("X_WGS84"));
                                    benaming = cursor.getString(cursor.getColumnIndexOrThrow("BENAMING"));
                                    String objVorm = cursor.getString(cursor.getColumnIndexOrThrow("OBJ_VORM"));
                                    String vaarwater = cursor.getString(cursor.getColumnIndexOrThrow("VAARWATER"));

                                    // Iconen ophalen
                                    String icoonObject = cursor.getString(cursor.getColumnIndexOrThrow("icoon_object"));
                                    String icoonLicht = cursor.getString(cursor.getColumnIndexOrThrow("icoon_licht"));
                                    String icoonTopmark = cursor.getString(cursor.getColumnIndexOrThrow("icoon_topmark"));

                                    // Standaard null veiligheid
                                    if (benaming == null) benaming = "";
                                    if (objVorm == null) objVorm = "";
                                    if (vaarwater == null) vaarwater = "";

                                    // Normaliseer iconen-namen naar kleine letters
                                    icoonObject = (icoonObject != null) ? icoonObject.toLowerCase() : "";
                                    icoonLicht = (icoonLicht != null) ? icoonLicht.toLowerCase() : "";
                                    icoonTopmark = (icoonTopmark != null) ? icoonTopmark.toLowerCase() : "";

                                    String titel = objVorm + " " + benaming;

                                    // Controleer op null of lege coördinaten
                                    if (latStr == null || lonStr == null || latStr.isEmpty() || lonStr.isEmpty()) {
                                        Log.w("DbOverlayOphalenTask", "RWS Vaarwegmarkering overgeslagen, ontbrekende coords: " + titel);
                                        // Inside a do-while, continue jumps to the loop condition,
                                        // so moveToNext() still runs. Only this record is skipped,
                                        // and the loop does not spin on it.
                                        continue;
                                    }

                                    // A non-numeric coordinate throws NumberFormatException. The
                                    // catch below logs it and drops only this record. Y_WGS84 is
                                    // used as latitude and X_WGS84 as longitude.
                                    GeoPoint point = new GeoPoint(Double.parseDouble(latStr), Double.parseDouble(lonStr));

                                    // --- Stap 1: Verzamel alle relevante icoon resource IDs ---
                                    List<Integer> icoonResourceIds = new ArrayList<>();

                                    // Voeg het object-icoon toe aan de lijst als het uit de database komt en niet leeg is
                                    if (!icoonObject.isEmpty()) {
                                        Integer iconId = imageResourceMap.get(icoonObject);
                                        if (iconId != null) {
                                            icoonResourceIds.add(iconId);
                                        }
                                    }

                                    // --- Bouw de 'gegevens'-tekst op en voeg het licht-icoon toe indien nodig ---
                                    String lichtKlr = cursor.getString(cursor.getColumnIndexOrThrow("LICHT_KLR"));
                                    // Light icon and light text are added only when there is a
                                    // light icon name and LICHT_KLR is neither null nor "X".
                                    // Otherwise vaarwater keeps its database value.
                                    if (!icoonLicht.isEmpty()&&lichtKlr!=null && !lichtKlr.equals("X")) {
                                        Integer iconId = imageResourceMap.get(icoonLicht);
                                        if (iconId != null) {
                                            icoonResourceIds.add(iconId);
                                        }
                                        // Tekst voor lichtkenmerken samenstellen
                                        String lichtPer = cursor.getString(cursor.getColumnIndexOrThrow("SIGN_PERIO"));

                                        String signK = cursor.getString(cursor.getColumnIndexOrThrow("SIGN_KAR"));
                                        if (signK != null) {
                                            // Plain substring replacement, so longer patterns must
                                            // run before the shorter ones they contain. "very
                                            // quick-flashing" comes before "quick-flashing", which
                                            // comes before "flashing". Reordering would translate
                                            // only part of a word.
                                            signK = signK.replace("very quick-flashing", listener.getStringFromResource(R.string.zeer_snel_flitsend))
                                                    .replace("quick-flashing", listener.getStringFromResource(R.string.snel_flitsend))
                                                    .replace("isophased", listener.getStringFromResource(R.string.isofase))
                                                    .replace("long-flashing", listener.getStringFromResource(R.string.langzaam_flitsend))
                                                    .replace("Occulting", listener.getStringFromResource(R.string.onderbroken))
                                                    .replace("flashing", listener.getStringFromResource(R.string.flitsend))
                                                    .replace("fixed", listener.getStringFromResource(R.string.vast))
                                                    .replace("Q+LFl", listener.getStringFromResource(R.string.qfli))
                                                    .replace("VQ+LFl", listener.getStringFromResource(R.string.vqlfi));
                                        } else {
                                            signK = "";
                                        }
                                        if (lichtKlr != null) {
                                            lichtKlr = lichtKlr.replace("yellow", listener.getStringFromResource(R.string.geel))
                                                    .replace("red", listener.getStringFromResource(R.string.rood))
                                                    .replace("green", listener.getStringFromResource(R.string.groen))
                                                    .replace("white", listener.getStringFromResource(R.string.wit))
                                                    .replace("blue", listener.getStringFromResource(R.string.blauw));
                                        } else {
                                            lichtKlr = "";
                                        }

                                        String periodeTekst = "";
                                        // "#" counts as no period, just like null. The period is
                                        // then left out of the text.
                                        if (lichtPer != null && !lichtPer.equals("#")) {
                                            periodeTekst = " " + listener.getStringFromResource(R.string.met_een_periode_van)
                                                    + " " + lichtPer + " " + listener.getStringFromResource(R.string.seconden);
                                        }

                                        // Light text goes first, then the original vaarwater text,
                                        // joined by an HTML line break with a non-breaking space.
                                        // Shape: "<lichtkenmerken>: <colour>, <character>
                                        // <met_een_periode_van> 4
                                        // <seconden><br>&nbsp;<br><vaarwater>".
                                        vaarwater = listener.getStringFromResource(R.string.lichtkenmerken) + ": "
                                                + lichtKlr + ", " + signK + periodeTekst + "<br>&nbsp;<br>" + vaarwater;
                                    }

                                    // Voeg het topmark-icoon toe indien aanwezig
                                    if (!icoonTopmark.isEmpty()) {
                                        Integer iconId = imageResourceMap.get(icoonTopmark);
                                        if (iconId != null) {
                                            icoonResourceIds.add(iconId);
                                        }
                                    }

                                    // --- Stap 2: Render en voeg elk icoon toe aan de marker-lijst ---
                                    final int iconWidth = 140;
                                    final int iconHeight = 200;
                                    int count = 0;

                                    // Loop door de verzamelde icoon-ID's
                                    for (Integer iconResourceId : icoonResourceIds) {
                                        // A resource id of 0 in imageResourceMap means no icon.
                                        // The counter below still increases, so later suffixes
                                        // keep the icon's position in the list.
                                        if (iconResourceId != 0) {
                                            Drawable drawable = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                                    iconResourceId,
                                                    "rws_vaarweg_" + iconResourceId,
                                                    iconWidth,
                                                    iconHeight,
                                                    0.0f,
                                                    false
                                            );

                                            if (drawable != null) {
                                                // Als er meerdere iconen zijn, voeg dan een suffix toe aan de titel
                                                if (count > 0) {
                                                    // The title is reassigned, so suffixes build on each
                                                    // other. With three icons and title "A B", the
                                                    // markers get "A B", "A B1" and "A B12". The counter
                                                    // also rises for skipped icons, so a gap in the
                                                    // suffixes is possible.
                                                    titel = titel + count;
                                                }

                                                // Voeg het icoon toe met de bijbehorende tekst
                                                task_marker_info_list.add(new MarkerInfo(
                                                        point,
                                                        drawable,
                                                        titel,         // Gebruik de (eventueel aangepaste) titel
                                                        vaarwater,     // De lichtkenmerken en het vaarwater
                                                        0.0f,
                                                        0.0f,
                                                        "vaarwegmarkeringen"
                                                ));

                                                // Voeg een bijbehorende naambetonning toe
                                                if (!titel.isEmpty() && toonboeinamen && currentZoomLevel >14) {
                                                    // Reached only for a non-empty title, labels
                                                    // switched on, and zoom above 14. In RWS the label
                                                    // shows benaming alone, not the shape prefix.
                                                    int schermNaamKleur = R.color.zwart;
                                                    // The application context must be Globals. Otherwise
                                                    // the cast throws, and the record-level catch ends
                                                    // this record.
                                                    if (((Globals) listener.getApplicationContext()).nmachtmodus_actief_global) {schermNaamKleur =R.color.minderlichtgrijs;}

                                                    // RWS labels use text size 27; OSM and Fryslan
                                                    // labels use 32.
                                                    Bitmap boeNaamBitmap = listener.textAsBitmap(benaming, 27.0f, listener.getResources().getColor(schermNaamKleur));

                                                    // 0.000001 degrees of latitude is about 0.11 m
                                                    // north. The label sits almost on the buoy, and the
                                                    // -0.5 vertical anchor does the visible offset.
                                                    double shiftedLat =point.getLatitude() +0.000001;
                                                    GeoPoint shiftedPoint = new GeoPoint(shiftedLat, point.getLongitude());

                                                    // Only here is a failed text render skipped. The
                                                    // other two sources pass the bitmap on unchecked.
                                                    if (boeNaamBitmap != null) {
                                                        BitmapDrawable boeNaamDrawable = new BitmapDrawable(listener.getResources(), boeNaamBitmap);
                                                        task_marker_info_list.add(new MarkerInfo(
                                                                shiftedPoint,        // Juiste locatie
                                                                boeNaamDrawable,      // De gerenderde tekst
                                                                "boeinaam",           // Titel
                                                                benaming,            // De naam als tekst
                                                                0.0f, -0.5f,          // Ankerpunt
                                                                "naambetonning"       // Type
                                                        ));

                                                    }
                                                }
                                            }
                                        }

                                        //  Verhoog de teller voor de volgende icoon-naam
                                        count++;
                                    }
                                } catch (Exception e) {
                                    // One bad record is logged and skipped, and the loop
                                    // continues. benaming may still be null if the failure came
                                    // before it was read. There is no per-icon catch in this loop,
                                    // so an exception drops the rest of this record's icons.
                                    Log.e("DbOverlayOphalenTask", "Fout bij RWS Vaarwegmarkering item: " + (benaming != null ? benaming : "onbekend"), e);
                                }
                            } while (cursor.moveToNext() && !cancelled);
                        }
                    } finally {
                        // The cursor is closed even when processing throws or the loop ends early
                        // after a cancel.
                        cursor.close();
                    }
                }
                // The cursor is already closed here. A cancel stops the chain, but markers from
                // this step stay in the list.
                if (cancelled) {
                    return;
                }

                // OSM-laag DB ophalen
                db_water.getVaarwegmarkeringenOSMAsync(lathbs, lonhbs, latlbs, lonlbs, new DatabaseHelperWaterkaart.DatabaseCallback<Cursor>() {
                    @Override
                    public void onSuccess(Cursor cursor) {
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    do {
                                        // Checked before reading each record as well as in the
                                        // loop condition, so a cancel stops before the next item
                                        // is processed.
                                        if (cancelled) break;

                                        // Declared outside the try so the catch can log them. They
                                        // can be null in that message.
                                        String lat = null;
                                        String lon = null;
                                        try {
                                            lat = cursor.getString(cursor.getColumnIndexOrThrow("lat"));
                                            lon = cursor.getString(cursor.getColumnIndexOrThrow("lon"));
                                            String naam = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                                            String buoyshape = cursor.getString(cursor.getColumnIndexOrThrow("buoy_shape"));

                                            // iconen ophalen, normaliseer naar kleine letters
                                            String icoonObject = cursor.getString(cursor.getColumnIndexOrThrow("icoon_object"));
                                            String icoonLicht = cursor.getString(cursor.getColumnIndexOrThrow("icoon_licht"));
                                            String icoonTopmark = cursor.getString(cursor.getColumnIndexOrThrow("icoon_topmark"));


                                            // Stays empty when the marker has no light icon or no
                                            // light colour, so the popup then has no text.
                                            String gegevens ="";

                                            icoonObject = (icoonObject != null) ? icoonObject.toLowerCase() : "";
                                            icoonLicht = (icoonLicht != null) ? icoonLicht.toLowerCase() : "";
                                            icoonTopmark = (icoonTopmark != null) ? icoonTopmark.toLowerCase() : "";

                                            //overige velden
                                            if (buoyshape == null) buoyshape = "";
                                            if (naam == null) naam = "";
                                            // Alle vormen behalve "Spar" en "Can" worden als boei weergegeven
                                            if (buoyshape.length()>2) {buoyshape = buoyshape.substring(0, 1).toUpperCase()
                                                    + buoyshape.substring(1).toLowerCase();
                                                // Only shapes longer than two characters are
                                                // normalised. "spar" becomes "Spar" and is kept;
                                                // "conical" becomes the localised buoy string; a
                                                // two-letter value stays as stored.
                                                if (!Objects.equals(buoyshape, "Spar") && !Objects.equals(buoyshape, "Can")){
                                                    buoyshape=listener.getStringFromResource(R.string.boei);
                                                }
                                            }
                                            String titel = buoyshape + " " + naam;

                                            // Controleer op null of lege coördinaten
                                            if (lat == null || lon == null || lat.isEmpty() || lon.isEmpty()) {
                                                Log.w("DbOverlayOphalenTask", "OSM Vaarwegmarkering overgeslagen vanwege ontbrekende coördinaten.");
                                                continue; // Ga direct naar de volgende record.
                                            }

                                            double latitudeDouble = Double.parseDouble(lat);
                                            double longitudeDouble = Double.parseDouble(lon);
                                            GeoPoint point = new GeoPoint(latitudeDouble, longitudeDouble);

                                            // --- Stap 1: Verzamel alle relevante icoon resource IDs ---
                                            List<Integer> icoonResourceIds = new ArrayList<>();

                                            // Voeg het object-icoon toe aan de lijst als het uit de database komt en niet leeg is
                                            if (!icoonObject.isEmpty()) {
                                                Integer iconId = imageResourceMap.get(icoonObject);
                                                if (iconId != null) {
                                                    icoonResourceIds.add(iconId);
                                                }
                                            }

                                            // --- Bouw de 'gegevens'-tekst op en voeg het licht-icoon toe indien nodig ---
                                            String lichtKlr = cursor.getString(cursor.getColumnIndexOrThrow("light_colour"));
                                            // Unlike RWS, there is no "X" check. Any non-null
                                            // light_colour together with a light icon name
                                            // produces light text.
                                            if (!icoonLicht.isEmpty()&&lichtKlr!=null) {
                                                Integer iconId = imageResourceMap.get(icoonLicht);
                                                if (iconId != null) {
                                                    icoonResourceIds.add(iconId);
                                                }
                                                // Tekst voor lichtkenmerken samenstellen
                                                String lichtKar = cursor.getString(cursor.getColumnIndexOrThrow("light_character"));
                                                String lichtPer = cursor.getString(cursor.getColumnIndexOrThrow("light_period"));

                                                if (lichtKar != null) {
                                                    // The same longest-first rule for the OSM
                                                    // abbreviations. "VQ" comes before "Q", and "LFl"
                                                    // comes before "Fl", which comes before "F".
                                                    // Otherwise the shorter codes would split the longer
                                                    // ones.
                                                    lichtKar = lichtKar.replace("VQ", listener.getStringFromResource(R.string.zeer_snel_flitsend))
                                                            .replace("Q", listener.getStringFromResource(R.string.snel_flitsend))
                                                            .replace("Iso", listener.getStringFromResource(R.string.isofase))
                                                            .replace("LFI", listener.getStringFromResource(R.string.langzaam_flitsend))
                                                            .replace("LFl", listener.getStringFromResource(R.string.langzaam_flitsend))
                                                            .replace("Oc", listener.getStringFromResource(R.string.onderbroken))
                                                            .replace("Fl", listener.getStringFromResource(R.string.flitsend))
                                                            .replace("F", listener.getStringFromResource(R.string.vast))
                                                            .replace("Q+LFl", listener.getStringFromResource(R.string.qfli))
                                                            .replace("VQ+LFl", listener.getStringFromResource(R.string.vqlfi));
                                                } else {
                                                    lichtKar = "";
                                                }

                                                if (lichtKlr != null) {
                                                    lichtKlr = lichtKlr.replace("yellow", listener.getStringFromResource(R.string.geel))
                                                            .replace("red", listener.getStringFromResource(R.string.rood))
                                                            .replace("green", listener.getStringFromResource(R.string.groen))
                                                            .replace("white", listener.getStringFromResource(R.string.wit))
                                                            .replace("blue", listener.getStringFromResource(R.string.blauw));
                                                } else {
                                                    lichtKlr = "";
                                                }

                                                String periodeTekst = "";
                                                if (lichtPer != null && !lichtPer.equals("#")) {
                                                    periodeTekst = " " + listener.getStringFromResource(R.string.met_een_periode_van)
                                                            + " " + lichtPer + " " + listener.getStringFromResource(R.string.seconden);
                                                }

                                                // OSM light text stands alone and ends with the
                                                // separator. There is no waterway text after it.
                                                gegevens = listener.getStringFromResource(R.string.lichtkenmerken) + ": "
                                                        + lichtKlr + ", " + lichtKar + periodeTekst+"<br>&nbsp;<br>";
                                            }
                                            // Voeg het topmark-icoon toe indien aanwezig
                                            if (!icoonTopmark.isEmpty()) {
                                                Integer iconId = imageResourceMap.get(icoonTopmark);
                                                if (iconId != null) {
                                                    icoonResourceIds.add(iconId);
                                                }
                                            }

                                            // --- Render en voeg elk icoon toe aan de marker-lijst ---
                                            final int iconWidth = 140;
                                            final int iconHeight = 200;
                                            int count = 0; // Teller voor het suffix van de titel

                                            for (Integer iconResourceId : icoonResourceIds) {
                                                if (iconResourceId != 0) {
                                                    // A per-icon catch, so one failing icon does not
                                                    // drop the other icons of the same record.
                                                    try {
                                                        // Gebruik de IconCacheManager voor efficiënt ophalen en schalen
                                                        Drawable drawable = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                                                iconResourceId,
                                                                "vaarwegmarkeringen_osm",
                                                                iconWidth,
                                                                iconHeight,
                                                                0.0f, // Geen draai voor deze iconen
                                                                false
                                                        );

                                                        // Voeg een suffix toe aan de titel als er meerdere iconen zijn
                                                        if (count > 0) {
                                                            // Same cumulative suffix as in the RWS loop. With
                                                            // three icons: "T", "T1", "T12".
                                                            titel = titel + count;
                                                        }

                                                        // Voeg het icoon toe met de bijbehorende tekst
                                                        task_marker_info_list.add(new MarkerInfo(
                                                                point,
                                                                drawable,
                                                                titel,          // Gebruik de eventueel aangepaste titel
                                                                gegevens,       // De lichtkenmerken
                                                                0.0f,
                                                                0.0f,
                                                                "vaarwegmarkeringen_osm"
                                                        ));

                                                        // Voeg een bijbehorende naambetonning toe
                                                        if (!titel.isEmpty() && toonboeinamen && currentZoomLevel >14) {
                                                            int schermNaamKleur = R.color.zwart;
                                                            if (((Globals) listener.getApplicationContext()).nmachtmodus_actief_global) {schermNaamKleur =R.color.minderlichtgrijs;}

                                                            double shiftedLat =point.getLatitude() +0.000001;
                                                            GeoPoint shiftedPoint = new GeoPoint(shiftedLat, point.getLongitude());
                                                            Bitmap boeNaamBitmap = listener.textAsBitmap(naam, 32.0f, listener.getResources().getColor(schermNaamKleur));
                                                            BitmapDrawable boeNaamDrawable = new BitmapDrawable(listener.getResources(), boeNaamBitmap);
                                                            task_marker_info_list.add(new MarkerInfo(
                                                                    shiftedPoint,        // Juiste locatie
                                                                    boeNaamDrawable,      // De gerenderde tekst
                                                                    "boeinaam_osm",       // Titel
                                                                    naam,                // De naam als tekst
                                                                    0.0f, -0.5f,          // Ankerpunt
                                                                    "naambetonning_osm"   // Type
                                                            ));
                                                        }
                                                    } catch (OutOfMemoryError oom) {
                                                        // After an OutOfMemoryError, garbage collection is
                                                        // requested and processing goes on with the next
                                                        // icon. The record is not abandoned.
                                                        System.gc();
                                                        Log.e("DbOverlayOphalenTask", "OOM OSM vaarwegmarkering");
                                                    } catch (Exception drawOverlay) {
                                                        Log.e("DbOverlayOphalenTask", "Fout tekenen OSM vaarwegmarkering", drawOverlay);
                                                    }
                                                }
                                                // Increases for every entry, including id 0, so the
                                                // suffix follows the list position.
                                                count++;
                                            }


                                        } catch (Exception e) {
                                            // A failed parse or column lookup drops only this
                                            // record. lat and lon are logged as read, possibly
                                            // null.
                                            Log.e("DbOverlayOphalenTask", "Fout bij verwerken OSM vaarwegmarkering item: " + lat + "," + lon, e);
                                        }
                                    } while (cursor.moveToNext() && !cancelled);
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                        // From here on, a cancel ends the chain without calling the Zuid-Holland
                        // step. Markers already added stay in task_marker_info_list.
                        if (!cancelled) {
                            // Controleer of het beeld binnen de bounding box van Fryslan valt
                            boolean isInFryslanBounds =
                                    bottomrightlatitude > 52.8479 && // Is het bottom limit NOORDELIJK van Fryslan's Z limit?
                                            topleftlatitude < 53.4271052 &&  // Is het top limit ZUIDELIJK van Fryslan's N limit?
                                            topleftlongitude > 5.3083463 &&  // Is het left limit OOSTELIJK van Fryslan's W limit?
                                            bottomrightlongitude < 6.4539;  // Is het right limit WESTELIJK van Fryslan's O limit?

                            // This is true only when the whole view lies inside the box, not when
                            // it just overlaps it. Example: top 53.2, bottom 52.9, left 5.5, right
                            // 6.0 passes. The same view with right edge 6.5 fails and goes
                            // straight to Zuid-Holland.
                            if (isInFryslanBounds) {
                                // Friesland DB ophalen
                                db_water.getVaarwegmarkeringenFryslanAsync(lathbs, lonhbs, latlbs, lonlbs, new DatabaseHelperWaterkaart.DatabaseCallback<Cursor>() {
                                    @Override
                                    public void onSuccess(Cursor cursor) {
                                        if (cursor != null) {
                                            try {
                                                if (cursor.moveToFirst()) {
                                                    do {
                                                        if (cancelled) break;

                                                        try {
                                                            // Haal en verwerk data
                                                            String lat = cursor.getString(cursor.getColumnIndexOrThrow("lat"));
                                                            String lon = cursor.getString(cursor.getColumnIndexOrThrow("lon"));
                                                            String naam = cursor.getString(cursor.getColumnIndexOrThrow("NAAM"));
                                                            String object_omschrijv = cursor.getString(cursor.getColumnIndexOrThrow("TYPE_OMSCHRIJVING"));
                                                            String reglementvaarwegnaam = cursor.getString(cursor.getColumnIndexOrThrow("REGLEMENT_VAARWEGNAAM"));

                                                            // iconen ophalen, altijd in kleine letters gebruiken
                                                            String icoonObject = cursor.getString(cursor.getColumnIndexOrThrow("icoon_object"));
                                                            String icoonLicht = cursor.getString(cursor.getColumnIndexOrThrow("icoon_licht"));
                                                            String icoonTopmark = cursor.getString(cursor.getColumnIndexOrThrow("icoon_topmark"));

                                                            // Lowercased before the lookup, so only lowercase
                                                            // keys in imageResourceMap can match.
                                                            icoonObject = (icoonObject != null) ? icoonObject.toLowerCase() : "";
                                                            icoonLicht = (icoonLicht != null) ? icoonLicht.toLowerCase() : "";
                                                            icoonTopmark = (icoonTopmark != null) ? icoonTopmark.toLowerCase() : "";

                                                            // Standaard null veiligheid
                                                            if (naam == null) naam = "";
                                                            if (object_omschrijv == null) object_omschrijv = "";
                                                            if (reglementvaarwegnaam == null) reglementvaarwegnaam = "";

                                                            // Combinatie van type-omschrijving en naam tot 1 titel
                                                            String titel = object_omschrijv +" "+ naam;

                                                            // Controleer op null of lege coördinaten
                                                            if (lat == null || lon == null || lat.isEmpty() || lon.isEmpty()) {
                                                                Log.w("DbOverlayOphalenTask", "Fryslan vaarwegmarkering overgeslagen, ontbrekende coordinaten: " + titel);
                                                                continue; // Ga direct naar de volgende record.
                                                            }

                                                            double latitudeDouble = Double.parseDouble(lat);
                                                            double longitudeDouble = Double.parseDouble(lon);
                                                            GeoPoint point = new GeoPoint(latitudeDouble, longitudeDouble);

                                                            // Stap 1: Verzamel alle relevante icoon resource IDs
                                                            List<Integer> icoonResourceIds = new ArrayList<>();

                                                            if (!icoonObject.isEmpty()) {
                                                                Integer iconId = imageResourceMap.get(icoonObject);
                                                                if (iconId != null) icoonResourceIds.add(iconId);
                                                            }
                                                            // The Fryslan source adds the light icon without any
                                                            // colour check, and it builds no light text.
                                                            if (!icoonLicht.isEmpty()) {
                                                                Integer iconId = imageResourceMap.get(icoonLicht);
                                                                if (iconId != null) icoonResourceIds.add(iconId);
                                                            }
                                                            if (!icoonTopmark.isEmpty()) {
                                                                Integer iconId = imageResourceMap.get(icoonTopmark);
                                                                if (iconId != null) icoonResourceIds.add(iconId);
                                                            }

                                                            // Render en voeg elk icoon toe aan de marker-lijst
                                                            int renderIndex = 0;
                                                            // Plays the same role as count in the other two
                                                            // loops, including the cumulative title suffix.
                                                            for (Integer iconResourceId : icoonResourceIds) {
                                                                if (iconResourceId != 0) {
                                                                    try {
                                                                        Drawable drawable = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                                                                iconResourceId,
                                                                                "fryslanmarkeringen",
                                                                                140,
                                                                                200,
                                                                                0.0f,
                                                                                false
                                                                        );

                                                                        // Voeg een suffix toe aan de titel als er meerdere iconen zijn
                                                                        if (renderIndex > 0) {
                                                                            titel = titel + renderIndex;
                                                                        }

                                                                        // The popup text is the regulation waterway name,
                                                                        // which is empty when that column is null.
                                                                        task_marker_info_list.add(new MarkerInfo(
                                                                                point,
                                                                                drawable,
                                                                                titel,
                                                                                reglementvaarwegnaam,
                                                                                0.0f,
                                                                                0.0f,
                                                                                "fryslanmarkeringen"
                                                                        ));
                                                                        // markers met naam toevoegen
                                                                        if (!titel.isEmpty() && toonboeinamen && currentZoomLevel >14) {
                                                                            int schermNaamKleur = R.color.zwart;
                                                                            if (((Globals) listener.getApplicationContext()).nmachtmodus_actief_global) {schermNaamKleur =R.color.minderlichtgrijs;}

                                                                            double shiftedLat =point.getLatitude() +0.000001;
                                                                            GeoPoint shiftedPoint = new GeoPoint(shiftedLat, point.getLongitude());
                                                                            // If the application context is not Globals, the
                                                                            // cast above throws. The per-icon catch then skips
                                                                            // only this icon's label and marker work.
                                                                            Bitmap boeNaamBitmap = listener.textAsBitmap(naam, 32.0f, listener.getResources().getColor(schermNaamKleur));
                                                                            BitmapDrawable boeNaamDrawable = new BitmapDrawable(listener.getResources(), boeNaamBitmap);
                                                                            task_marker_info_list.add(new MarkerInfo(
                                                                                    shiftedPoint,        // Juiste locatie
                                                                                    boeNaamDrawable,      // De gerenderde tekst
                                                                                    "boeinaam_fry",       // Titel
                                                                                    naam,                // De naam als tekst
                                                                                    0.0f, -0.5f,          // Ankerpunt
                                                                                    "naambetonning_fry"   // Type
                                                                            ));
                                                                        }
                                                                    } catch (OutOfMemoryError oom) {
                                                                        System.gc();
                                                                        Log.e("DbOverlayOphalenTask", "OOM Fryslan vaarwegmarkering");
                                                                    } catch (Exception drawOverlay) {
                                                                        Log.e("DbOverlayOphalenTask", "Fout tekenen Fryslan vaarwegmarkering: " + titel, drawOverlay);
                                                                    }
                                                                }
                                                                renderIndex++;
                                                            }
                                                        } catch (Exception e) {
                                                            Log.e("DbOverlayOphalenTask", "Algemene fout bij verwerken Fryslan vaarwegmarkering item.", e);
                                                        }
                                                    } while (cursor.moveToNext() && !cancelled);

                                                }
                                            } finally {
                                                cursor.close();
                                            }
                                        }

                                        // Ga door naar de volgende stap in de keten
                                        if (!cancelled) {
                                            // The last step reached from this branch. Zuid-Holland
                                            // gets the same bound order as the earlier queries.
                                            haalZuidHollandMarkeringenOp(lathbs, lonhbs, latlbs, lonlbs);
                                        }
                                    }


                                    @Override
                                    public void onError(Exception e) {
                                        // The chain continues to Zuid-Holland after a Fryslan
                                        // failure, without checking cancelled.
                                        Log.e("DbOverlayOphalenTask", "Fout bij ophalen Fryslân-markeringen", e);
                                        // Ga toch verder met de volgende DB
                                        haalZuidHollandMarkeringenOp(lathbs, lonhbs, latlbs, lonlbs);
                                    }
                                });
                            } else {
                                // Sla verwerking van Fryslan-markeringen over en ga direct naar de volgende DB
                                haalZuidHollandMarkeringenOp(lathbs, lonhbs, latlbs, lonlbs);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // If the OSM query fails, the Fryslan step is skipped even when the view
                        // is inside its box. This path does not check cancelled.
                        Log.e("DbOverlayOphalenTask", "Fout bij ophalen OSM-markeringen", e);
                        // Ga toch verder met de volgende DB
                        haalZuidHollandMarkeringenOp(lathbs, lonhbs, latlbs, lonlbs);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                // If the RWS query fails, the OSM and Fryslan steps are skipped entirely and the
                // chain jumps to Zuid-Holland. This path does not check cancelled.
                Log.e("DbOverlayOphalenTask", "Fout bij ophalen RWS-markeringen", e);
                // Ga toch verder met de volgende DB
                haalZuidHollandMarkeringenOp(lathbs, lonhbs, latlbs, lonlbs);
            }
        });
    }

    private void haalZuidHollandMarkeringenOp(String topright, String bottomleft, String bottomright, String topleft) {
        if (cancelled) return;
        // The query runs only when the whole visible area lies inside one of three fixed lat/lon
        // rectangles. Each test needs the view's bottom edge above the rectangle's south edge, its
        // top edge below the north edge, and its left and right edges inside the west and east
        // bounds. A view that crosses a rectangle edge fetches nothing.
        if (!((bottomrightlatitude > 51.6478 && topleftlatitude < 52.2503 && topleftlongitude > 3.8555 && bottomrightlongitude < 5.165) ||
                (bottomrightlatitude > 52.52000759817614 && topleftlatitude < 52.57721070191277 && topleftlongitude > 4.709590689934806 && bottomrightlongitude < 4.793704759565486) ||
                (bottomrightlatitude > 52.62298477837229 && topleftlatitude < 52.74806394351898 && topleftlongitude > 5.914504574278704 && bottomrightlongitude < 6.120154891457387))) {
            // finishProcessing is called exactly once on every path: here, after the cursor loop
            // in onSuccess, and in onError.
            finishProcessing(); return;
        }

        // De Cursor asynchroon ophalen
        db_water.getVaarwegmarkeringenZuidHollandAsync(topright, bottomleft, bottomright, topleft, new DatabaseHelperWaterkaart.DatabaseCallback<Cursor>() {
            @Override
            public void onSuccess(Cursor result) {
                // Het kaartje tekenen als we gegevens hebben
                if (result != null) {
                    try {
                        if (result.moveToFirst()) {
                            do {
                                // Cancellation is checked before each row and again in the loop
                                // condition. A cancel stops work between rows, and the rows
                                // collected so far stay in the list.
                                if (cancelled) break;
                                try {
                                    // 1. Haal de data op, inclusief de afbeeldings-kolommen
                                    String lat = result.getString(result.getColumnIndexOrThrow("lat"));
                                    String lon = result.getString(result.getColumnIndexOrThrow("lon"));
                                    String soort = result.getString(result.getColumnIndexOrThrow("Soort"));
                                    String materiaal = result.getString(result.getColumnIndexOrThrow("Materiaal"));
                                    String lichtkarakter = result.getString(result.getColumnIndexOrThrow("Lichtkarakter"));
                                    String icoon = result.getString(result.getColumnIndexOrThrow("icoon"));
                                    String licht = result.getString(result.getColumnIndexOrThrow("licht"));

                                    // ZH icon keys are lowercased before the map lookup. A null
                                    // column gives an empty key, and no lookup is done.
                                    String iconKey = icoon != null ? icoon.toLowerCase() : "";
                                    String lichtKey = licht != null ? licht.toLowerCase() : "";

                                    if (soort == null) soort = "";
                                    if (materiaal == null) materiaal = "";
                                    if (lichtkarakter == null) lichtkarakter = "";
                                    // A literal "null" text in Materiaal is treated the same as an
                                    // empty value.
                                    String boeimateriaal = (!materiaal.equalsIgnoreCase("null") && !materiaal.isEmpty()) ? ", " + materiaal : "";
                                    // Example: Soort "Spitse boei" with Materiaal "staal" gives
                                    // "Spitse, staal". Soort "Boei" with no Materiaal gives "",
                                    // which becomes the default below.
                                    String name = soort.replaceAll("(?i)boei", "").trim() + boeimateriaal;
                                    boolean toonboeinaam = toonboeinamen;
                                    // The default applies only when nothing is left. An empty
                                    // Soort with Materiaal "hout" keeps ", hout".
                                    if (name.isEmpty()) {
                                        name = "Boei, algemeen";
                                    }

                                    // Coordinaten-controle om crashes te voorkomen
                                    if (lat == null || lon == null || lat.isEmpty() || lon.isEmpty()) {
                                        Log.w("DbOverlayOphalenTask", "ZH vaarwegmarkering overgeslagen, ontbrekende coordinaten: " + name);
                                        // In a do-while, continue jumps to the while condition, so
                                        // a skipped row still advances the cursor.
                                        continue; // Ga naar de volgende
                                    }

                                    // 2. Maak het GeoPoint object
                                    double latd = Double.parseDouble(lat);
                                    double lond = Double.parseDouble(lon);
                                    GeoPoint pt = new GeoPoint(latd, lond);

                                    // 3. Verzamel de iconen: eerst het object-icoon, dan het licht-icoon
                                    int drawableResIdToUse = 0; // Standaard: geen icoon
                                    List<Integer> listdrawableResId = new ArrayList<>();
                                    if (!iconKey.isEmpty()) {
                                        Integer iconId = imageResourceMap.get(iconKey);
                                        if (iconId != null) {listdrawableResId.add(iconId);}
                                    }

                                    if (!lichtKey.isEmpty()) {
                                        Integer lichtId = imageResourceMap.get(lichtKey);
                                        if (lichtId != null) {listdrawableResId.add(lichtId);}
                                    }

                                    // One MarkerInfo is added per resolved icon at the same point,
                                    // object icon first and then light icon. With both icons
                                    // present, the label is also added twice.
                                    for (int i = 0; i < listdrawableResId.size(); i++) {
                                        drawableResIdToUse = listdrawableResId.get(i);
                                        if (drawableResIdToUse != 0) {
                                            try {
                                                IconCacheManager iconCache = IconCacheManager.getInstance();
                                                // All ZH icons share the cache id "ZHmarkeringen"
                                                // and the fixed size of 140x200.
                                                Drawable markerDrawable = iconCache.getScaledDrawableFromCache(
                                                        drawableResIdToUse,
                                                        "ZHmarkeringen", // Uniek ID
                                                        140,              // Vaste breedte
                                                        200,              // Vaste hoogte
                                                        0f,               // GEEN rotatie
                                                        false             // GEEN grijs
                                                );
                                                task_marker_info_list.add(new MarkerInfo(pt, markerDrawable, name, lichtkarakter, 0f, 0f, "ZHmarkeringen"));
                                                // ZH labels require a zoom strictly above 14.0.
                                                // Nautin labels have no zoom check.
                                                if (toonboeinaam && currentZoomLevel > 14.0) {
                                                    // This assumes the application context is Globals.
                                                    // If it is not, the ClassCastException lands in the
                                                    // catch below, and the icon marker already added
                                                    // stays.
                                                    int colorResId = ((Globals) listener.getApplicationContext()).nmachtmodus_actief_global ? R.color.minderlichtgrijs : R.color.zwart;
                                                    // 0.000001 degree of latitude is about 0.11 m, so
                                                    // the label sits almost on the icon.
                                                    GeoPoint labelPoint = new GeoPoint(pt.getLatitude() + 0.000001, pt.getLongitude());

                                                    Bitmap labelBitmap = listener.textAsBitmap(name, 32, listener.getResources().getColor(colorResId));

                                                    Drawable drawableLabel = new BitmapDrawable(listener.getResources(), labelBitmap);

                                                    // Voeg de tekstmarker toe aan de overlay met "boeinaam" type
                                                    String idNaam = "boeinaam_zh";
                                                    task_marker_info_list.add(new MarkerInfo(labelPoint, drawableLabel, idNaam, name, 0f, -0.5f, "naambetonning_zh"));
                                                }
                                            } catch (Exception e) {
                                                Log.e("DbOverlayOphalenTask", "Fout tekenen ZH vaarwegmarkering: " + name, e);
                                            } catch (OutOfMemoryError oom) {
                                                // OutOfMemoryError is an Error, not an Exception, so
                                                // it needs its own catch. The loop then continues
                                                // with the next icon.
                                                System.gc();
                                                Log.e("DbOverlayOphalenTask", "OOM ZH vaarwegmarkering");
                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    Log.e("DbOverlayOphalenTask", "Algemene fout bij verwerken ZH vaarwegmarkering item.", e);
                                }

                            } while (result.moveToNext() && !cancelled);
                        }
                    } finally {
                        // The cursor is closed in finally, so it is released even when row
                        // handling throws, and before finishProcessing runs.
                        result.close();
                    }
                }
                // Zet de data klaar voor plotten
                finishProcessing();
            }
            @Override
            public void onError(Exception e) {
                Log.e("DbOverlayOphalenTask", "Fout bij ophalen Zuid-Holland-markeringen", e);
                finishProcessing();
            }
        });
    }

    /**
     * Runs synchronously on the calling thread. Neither cursor is closed here. The returned main
     * cursor and the depth cursor in its field stay with the caller. If cancelled on entry, it
     * returns null without touching the fields.
     */
    private Cursor processNautin(String topright, String bottomleft, String bottomright, String topleft) {
        if (cancelled) return null;
        // The fields are reset first, so if a query throws they hold null instead of cursors from
        // an earlier call.
        nautinHoofdCursor = null;
        nautinDieptesCursor = null;
        Drawable drawableMarker = null;
        try {
            // Argument order here is bottomright, topleft, topright, bottomleft, which differs
            // from the ZH call.
            nautinHoofdCursor = db_water.getNautinmarkeringen(bottomright, topleft, topright, bottomleft);
            nautinDieptesCursor = db_water.getNautinDieptemarkeringen(bottomright, topleft, topright, bottomleft);

            // Sub-taak 1: Nautin Markeringen
            if (nautinHoofdCursor != null && nautinHoofdCursor.moveToFirst()) {
                do {
                    if (cancelled) break;
                    // These are declared outside the try so the catch blocks can log them.
                    String lat_str = null, lon_str = null, name = null;
                    try {
                        lat_str = nautinHoofdCursor.getString(nautinHoofdCursor.getColumnIndexOrThrow("lat"));
                        lon_str = nautinHoofdCursor.getString(nautinHoofdCursor.getColumnIndexOrThrow("lon"));
                        name = nautinHoofdCursor.getString(nautinHoofdCursor.getColumnIndexOrThrow("name"));
                        String omschrijving = nautinHoofdCursor.getString(nautinHoofdCursor.getColumnIndexOrThrow("omschr"));
                        String iconObject = nautinHoofdCursor.getString(nautinHoofdCursor.getColumnIndexOrThrow("icoon_object"));

                        String itemName = name != null ? name : "";
                        String itemDesc = omschrijving != null ? omschrijving : "";
                        String itemResIdStr = iconObject != null ? iconObject : "";

                        if (lat_str == null || lat_str.isEmpty() || lon_str == null || lon_str.isEmpty()) {
                            Log.w("DbOverlayOphalenTask", "Nautin markering overgeslagen (null/lege coords): " + itemName);
                            continue;
                        }
                        double lat = Double.parseDouble(lat_str);
                        double lon = Double.parseDouble(lon_str);
                        GeoPoint itemPoint = new GeoPoint(lat, lon);

                        // Spaties en koppeltekens worden underscores in de key.
                        String iconKey = itemResIdStr.replace(" ", "_").replace("-", "_");

                        Integer drawableResId = null;
                        if (!iconKey.isEmpty()) {
                            // Haal de resId op uit de map.
                            drawableResId = imageResourceMap.get(iconKey);
                        }

                        // Als de resId gevonden is, probeer de Drawable te maken.
                        if (drawableResId != null) {

                            // Gebruik de IconCacheManager.
                            IconCacheManager iconCache = IconCacheManager.getInstance();

                            // Each Nautin icon gets its own cache key, "nautin_" plus the key, at
                            // 100x135.
                            drawableMarker = iconCache.getScaledDrawableFromCache(
                                    drawableResId,
                                    "nautin_" + iconKey, // Unieke nautin-specifieke key voor de cache
                                    100,
                                    135,
                                    0f,
                                    false
                            );

                            if (drawableMarker != null) {
                                task_marker_info_list.add(new MarkerInfo(itemPoint, drawableMarker, itemName, itemDesc, 0f, 0f, "nautin"));
                                // A label is added only for a non-empty name, and only after the
                                // icon marker succeeded.
                                if (!itemName.isEmpty() && toonboeinamen) {
                                    int colorResId = ((Globals) listener.getApplicationContext()).nmachtmodus_actief_global ? R.color.minderlichtgrijs : R.color.zwart;

                                    // Verplaats het label iets naar boven (hogere latitude)
                                    GeoPoint labelPoint = new GeoPoint(itemPoint.getLatitude() + 0.000001, itemPoint.getLongitude());

                                    int textColor = listener.getResources().getColor(colorResId);
                                    Bitmap labelBitmap = listener.textAsBitmap(itemName, 32, textColor);
                                    if (labelBitmap != null) {
                                        Drawable drawableLabel = new BitmapDrawable(listener.getResources(), labelBitmap);
                                        String idNaam = "boeinaam_nautin";
                                        task_marker_info_list.add(new MarkerInfo(labelPoint, drawableLabel, idNaam, itemName, 0f, -0.5f, "naambetonning_nautin"));
                                    }
                                }
                            } else {
                                Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor Nautin markering: " + itemName + " met key " + iconKey);
                            }
                        } else {
                            Log.w("DbOverlayOphalenTask", "Nautin icoon resource ID niet gevonden in imageResourceMap voor key: " + iconKey);
                        }
                    } catch (NumberFormatException nfe) {
                        // The raw coordinate strings are logged, so the bad value can be seen.
                        Log.e("DbOverlayOphalenTask", "NumberFormatException bij parsen Nautin coordinaten: " + lat_str + ", " + lon_str, nfe);
                    } catch (Exception e_item) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een Nautin markering item: " + (name != null ? name : "onbekend"), e_item);
                    }
                } while (nautinHoofdCursor.moveToNext());
            }

            // Sub-taak 2: Nautin Dieptes
            if (nautinDieptesCursor != null && nautinDieptesCursor.moveToFirst()) {
                do {
                    if (cancelled) break;
                    String lat_str = null, lon_str = null, diepteLat_str = null, diepteNap_str = null, omschr_str = null;
                    try {
                        lat_str = nautinDieptesCursor.getString(nautinDieptesCursor.getColumnIndexOrThrow("lat"));
                        lon_str = nautinDieptesCursor.getString(nautinDieptesCursor.getColumnIndexOrThrow("lon"));
                        diepteLat_str = nautinDieptesCursor.getString(nautinDieptesCursor.getColumnIndexOrThrow("diepteLAT"));
                        diepteNap_str = nautinDieptesCursor.getString(nautinDieptesCursor.getColumnIndexOrThrow("diepteNAP"));
                        omschr_str = nautinDieptesCursor.getString(nautinDieptesCursor.getColumnIndexOrThrow("omschr"));

                        // A missing depth is shown as "-" in the text.
                        if (diepteLat_str == null) diepteLat_str = "-";
                        if (diepteNap_str == null) diepteNap_str = "-";
                        if (omschr_str == null) omschr_str = "";

                        if (lat_str == null || lat_str.isEmpty() || lon_str == null || lon_str.isEmpty()) {
                            Log.w("DbOverlayOphalenTask", "Nautin diepte item overgeslagen (null/lege coords)");
                            continue;
                        }
                        double lat = Double.parseDouble(lat_str);
                        double lon = Double.parseDouble(lon_str);
                        GeoPoint itemPoint = new GeoPoint(lat, lon);
                        // Every depth item gets the same title. Only the description differs.
                        String title = listener.getStringFromResource(R.string.diepte_geul);

                        String urlTitle = listener.isQuicktideBeschikbaar()
                                ? listener.getStringFromResource(R.string.open_de_app)
                                : listener.getStringFromResource(R.string.download_de_app);

                        // The description is HTML, with tabs in omschr turned into line breaks.
                        // Example: NAP -250 and LAT 30 give "… -250 cm | LAT 30 cm" in bold,
                        // followed by the source and a link whose text depends on whether
                        // Quicktide is available.
                        String description = omschr_str.replace("\t", "<br>")
                                + "<p><b>" + listener.getStringFromResource(R.string.diepte_tov_nap) + " " + diepteNap_str + " cm | LAT " + diepteLat_str + " cm</b><p>"
                                + listener.getStringFromResource(R.string.Bron_Nautin_Quicktide)
                                + ", <a href=\"https://www.nautin.nl/wb/pages/getij/quicktide-app.php\">" + urlTitle + "</a></p>";

                        IconCacheManager iconCache = IconCacheManager.getInstance();
                        // All depth markers use one shared 60x60 drawable under one cache key.
                        Drawable drawablediepteMarker = iconCache.getScaledDrawableFromCache(
                                R.drawable.nautin_quicktide_app, // Benodigde resource ID
                                "nautindiepte_60",         // Uniek ID voor deze combinatie van afbeelding/schaal/rotatie
                                60,                            // Breedte: 60 pixels
                                60,                            // Hoogte: 60 pixels
                                0f,                         // Geen rotatie
                                false                       // Gebruik GEEN grijswaarden-filter
                        );

                        if (drawablediepteMarker != null) {
                            task_marker_info_list.add(new MarkerInfo(itemPoint, drawablediepteMarker, title, description, 0f, 0f, "nautindieptes"));
                        } else {
                            Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor Nautin diepte: " + title);
                        }

                    } catch (NumberFormatException nfe) {
                        Log.e("DbOverlayOphalenTask", "NumberFormatException bij parsen Nautin diepte coordinaten: " + lat_str + ", " + lon_str, nfe);
                    } catch (Exception e_item) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een Nautin diepte item.", e_item);
                    }
                } while (nautinDieptesCursor.moveToNext());
            }
        } catch (Exception e) {
            // This also catches failures in either query. The return value is then whatever
            // nautinHoofdCursor held at that moment, possibly null.
            Log.e("DbOverlayOphalenTask", "Algemene fout in processNautin: " + e.getMessage(), e);
        }
        return nautinHoofdCursor;
    }

    private void processVasteMarkeringen(String bbox_lat_beneden, String bbox_lon_links, String bbox_lat_boven, String bbox_lon_rechts) {
        if (cancelled) return;

        // The helper takes the box as boven, rechts, beneden, links, unlike this method's own
        // parameter order. The next step uses the same order as the helper.
        db_water.getVastemarkeringenAsync(bbox_lat_boven, bbox_lon_rechts, bbox_lat_beneden, bbox_lon_links, new DatabaseHelperWaterkaart.DatabaseCallback<Cursor>() {
            @Override
            public void onSuccess(Cursor cursor) {
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                if (cancelled) break;
                                // Declared outside the try so the catch can log it. It stays null,
                                // and the log shows "onbekend", when the row fails before BENAMING
                                // is read.
                                String benaming = null;
                                try {
                                    String coordY_rws = cursor.getString(cursor.getColumnIndexOrThrow("Y_WGS84"));
                                    String coordX_rws = cursor.getString(cursor.getColumnIndexOrThrow("X_WGS84"));
                                    benaming = cursor.getString(cursor.getColumnIndexOrThrow("BENAMING"));

                                    String iconObject = cursor.getString(cursor.getColumnIndexOrThrow("icoon_object"));
                                    String iconLicht = cursor.getString(cursor.getColumnIndexOrThrow("icoon_licht"));
                                    String topmark_shape = cursor.getString(cursor.getColumnIndexOrThrow("icoon_topmark"));

                                    String nautFunctRaw = cursor.getString(cursor.getColumnIndexOrThrow("NAUT_FUNCT"));
                                    String vaarwater = cursor.getString(cursor.getColumnIndexOrThrow("VAARWATER"));

                                    // Verwerk null-waarden expliciet:
                                    iconObject = (iconObject != null) ? iconObject.toLowerCase() : "";
                                    iconLicht = (iconLicht != null) ? iconLicht.toLowerCase() : "";
                                    topmark_shape = (topmark_shape != null) ? topmark_shape.toLowerCase() : "";
                                    benaming = (benaming != null) ? benaming : "";
                                    nautFunctRaw = (nautFunctRaw != null) ? nautFunctRaw : ""; // Ruwe NAUT_FUNCT
                                    vaarwater = (vaarwater != null) ? vaarwater : "";

                                    // Combineer NAUT_FUNCT en benaming tot de markernaam
                                    String fullName = (nautFunctRaw + " " + benaming).trim();

                                    //coordinaten mogen afwezig zijn
                                    if (coordY_rws == null || coordX_rws == null || coordY_rws.isEmpty() || coordX_rws.isEmpty()) {
                                        Log.w("DbOverlayOphalenTask", "RWS Vaste Markering overgeslagen, ontbrekende coordinaten: " + fullName);
                                        // In a do-while, continue jumps to the loop condition, so
                                        // moveToNext still runs and only this row is skipped.
                                        continue;
                                    }
                                    double lat = Double.parseDouble(coordY_rws);
                                    double lon = Double.parseDouble(coordX_rws);
                                    GeoPoint point = new GeoPoint(lat, lon);

                                    // Icons are collected as object, light, topmark. That order
                                    // sets which marker keeps the plain name and which ones get a
                                    // suffix.
                                    List<Integer> icoonIds = new ArrayList<>();

                                    if (!iconObject.isEmpty()) {
                                        Integer objectIconId = imageResourceMap.get(iconObject);
                                        if (objectIconId != null) icoonIds.add(objectIconId);
                                    }

                                    String lichtKl = cursor.getString(cursor.getColumnIndexOrThrow("LICHT_KL"));

                                    // Light text and the light icon are added only when the row
                                    // has both an icon_licht and a light colour.
                                    if (!iconLicht.isEmpty() && lichtKl != null && !lichtKl.isEmpty()) {
                                        Integer lightIconId = imageResourceMap.get(iconLicht);
                                        if (lightIconId != null) icoonIds.add(lightIconId);

                                        String signKar = cursor.getString(cursor.getColumnIndexOrThrow("SIGN_KAR"));
                                        String signPerio = cursor.getString(cursor.getColumnIndexOrThrow("SIGN_PERIO"));
                                        // Longer phrases are replaced before the shorter phrases
                                        // they contain: "very quick-flashing" before
                                        // "quick-flashing", and that before "flashing". If a
                                        // shorter one ran first, it would leave part of the longer
                                        // phrase untranslated.
                                        String signKarTrans = (signKar != null) ? signKar
                                                .replace("very quick-flashing", listener.getStringFromResource(R.string.zeer_snel_flitsend))
                                                .replace("quick-flashing", listener.getStringFromResource(R.string.snel_flitsend))
                                                .replace("isophased", listener.getStringFromResource(R.string.isofase))
                                                .replace("long-flashing", listener.getStringFromResource(R.string.langzaam_flitsend))
                                                .replace("Occulting", listener.getStringFromResource(R.string.onderbroken))
                                                .replace("flashing", listener.getStringFromResource(R.string.flitsend))
                                                .replace("fixed", listener.getStringFromResource(R.string.vast))
                                                .replace("Q+LFl", listener.getStringFromResource(R.string.qfli))
                                                .replace("VQ+LFl", listener.getStringFromResource(R.string.vqlfi)) : "";
                                        String kleur = (lichtKl != null) ? lichtKl
                                                .replace("yellow", listener.getStringFromResource(R.string.geel))
                                                .replace("red", listener.getStringFromResource(R.string.rood))
                                                .replace("green", listener.getStringFromResource(R.string.groen))
                                                .replace("white", listener.getStringFromResource(R.string.wit))
                                                .replace("blue", listener.getStringFromResource(R.string.blauw)) : "";
                                        String periode = "";
                                        // A period of "#" means no period, so the period clause is
                                        // left out.
                                        if (signPerio != null && !signPerio.equals("#")) {
                                            periode = " " + listener.getStringFromResource(R.string.met_een_periode_van) + " " + signPerio + " " + listener.getStringFromResource(R.string.seconden);
                                        }
                                        // Light info is put in front of VAARWATER. The
                                        // "<br>&nbsp;<br>" adds a blank line when the text is
                                        // shown as HTML.
                                        vaarwater = listener.getStringFromResource(R.string.lichtkenmerken) + ": " + kleur + ", " + signKarTrans + periode + "<br>&nbsp;<br>" + vaarwater;
                                    }

                                    if (!topmark_shape.isEmpty()) {
                                        Integer topmarkIconId = imageResourceMap.get(topmark_shape);
                                        if (topmarkIconId != null) icoonIds.add(topmarkIconId);
                                    }

                                    int scale = 0;
                                    for (Integer iconResId : icoonIds) { // Itereer door de lijst met returnde/gemaakte ResIDs
                                        // Overgeslagen objecten/tekst hebben resId 0, geen icoon tekenen.
                                        if (iconResId != 0) {
                                            // Each icon resource becomes its own MarkerInfo on the
                                            // same point. fullName is extended in place, so the
                                            // suffixes add up: with three drawn icons the names
                                            // are "X", "X1" and "X12".
                                            Drawable markerDrawable = IconCacheManager.getInstance()
                                                    .getScaledDrawableFromCache(iconResId, "rws_vastemarkering" + "_" + iconObject + "_" + iconLicht + "_" + topmark_shape, 150, 220, 0f, false);
                                            if (markerDrawable != null) {
                                                if (scale > 0) {
                                                    fullName += scale;
                                                }
                                                task_marker_info_list.add(new MarkerInfo(point, markerDrawable, fullName, vaarwater, 0f, 0f, "vastemarkeringen_rws"));
                                            } else {
                                                Log.w("DbOverlayOphalenTask", "Kon Drawable niet maken voor RWS vaste markering: " + fullName + " resId: " + iconResId);
                                            }
                                        }
                                        // scale is raised even when resId is 0 or no drawable
                                        // comes back, so the suffix follows the icon's position in
                                        // the list, not the number of markers added.
                                        scale++;
                                    }
                                } catch (Exception e) {
                                    Log.e("DbOverlayOphalenTask", "Fout bij verwerken RWS Vaste Markering item: " + (benaming != null ? benaming : "onbekend"), e);
                                }
                            } while (cursor.moveToNext() && !cancelled);
                        }
                    } finally {
                        // Closed in finally, so the cursor is released on a normal end, a cancel
                        // break or an exception.
                        cursor.close();
                    }
                }
                // Start de volgende stap: Osme Vaste Markeringen
                haalOsmeVasteMarkeringenOp(bbox_lat_boven, bbox_lon_rechts, bbox_lat_beneden, bbox_lon_links);
            }

            @Override
            public void onError(Exception e) {
                Log.e("DbOverlayOphalenTask", "Fout bij ophalen RWS Vaste Markeringen", e);
                // Start de volgende stap: Osme Vaste Markeringen
                haalOsmeVasteMarkeringenOp(bbox_lat_boven, bbox_lon_rechts, bbox_lat_beneden, bbox_lon_links);
            }
        });
    }

    private void haalOsmeVasteMarkeringenOp(String bbox_lat_boven, String bbox_lon_rechts, String bbox_lat_beneden, String bbox_lon_links) {
        if (cancelled) return;

        db_water.getVastemarkeringenOSMAsync(bbox_lat_boven, bbox_lon_rechts, bbox_lat_beneden, bbox_lon_links, new DatabaseHelperWaterkaart.DatabaseCallback<Cursor>() {
            @Override
            public void onSuccess(Cursor osmVastemarkeringenCursor) {
                if (osmVastemarkeringenCursor != null) {
                    try {
                        if (osmVastemarkeringenCursor.moveToFirst()) {
                            do {
                                if (cancelled) break;

                                String name = null;
                                try {
                                    String coordY_osm = osmVastemarkeringenCursor.getString(osmVastemarkeringenCursor.getColumnIndexOrThrow("lat"));
                                    String coordX_osm = osmVastemarkeringenCursor.getString(osmVastemarkeringenCursor.getColumnIndexOrThrow("lon"));
                                    name = osmVastemarkeringenCursor.getString(osmVastemarkeringenCursor.getColumnIndexOrThrow("name"));

                                    // OSM rows have no NAUT_FUNCT, so the translated baken label
                                    // takes its place in the name.
                                    String baseName = listener.getStringFromResource(R.string.baken);

                                    String icon_object = osmVastemarkeringenCursor.getString(osmVastemarkeringenCursor.getColumnIndexOrThrow("icoon_object"));
                                    String icon_licht = osmVastemarkeringenCursor.getString(osmVastemarkeringenCursor.getColumnIndexOrThrow("icoon_licht"));
                                    String icon_topmark = osmVastemarkeringenCursor.getString(osmVastemarkeringenCursor.getColumnIndexOrThrow("icoon_topmark"));

                                    // Stays empty unless the row has a light. Unlike the RWS step,
                                    // no fairway text is added.
                                    String infoText = "";
                                    String iconObject = (icon_object != null) ? icon_object.toLowerCase() : "";
                                    String iconLicht = (icon_licht != null) ? icon_licht.toLowerCase() : "";
                                    String iconTopmark = (icon_topmark != null) ? icon_topmark.toLowerCase() : "";

                                    name = (name != null) ? name : "";
                                    String fullName = (baseName + " " + name).trim();

                                    if (coordY_osm == null || coordX_osm == null || coordY_osm.isEmpty() || coordX_osm.isEmpty()) {
                                        Log.w("DbOverlayOphalenTask", "OSM Vaste Markering overgeslagen, ontbrekende coordinaten: " + fullName);
                                        // continue goes to the while condition, so the cursor
                                        // still advances past this row.
                                        continue;
                                    }
                                    double lat = Double.parseDouble(coordY_osm);
                                    double lon = Double.parseDouble(coordX_osm);
                                    GeoPoint point = new GeoPoint(lat, lon);

                                    List<Integer> iconsToCombineResIds = new ArrayList<>();

                                    if (!iconObject.isEmpty()) {
                                        Integer resId = imageResourceMap.get(iconObject);
                                        if (resId != null) iconsToCombineResIds.add(resId);
                                    }

                                    String light_colour = osmVastemarkeringenCursor.getString(osmVastemarkeringenCursor.getColumnIndexOrThrow("light_colour"));

                                    if (!iconLicht.isEmpty() && light_colour != null && !light_colour.isEmpty()) {
                                        Integer resId = imageResourceMap.get(iconLicht);
                                        if (resId != null) iconsToCombineResIds.add(resId);

                                        String light_character = osmVastemarkeringenCursor.getString(osmVastemarkeringenCursor.getColumnIndexOrThrow("light_character"));
                                        String light_period = osmVastemarkeringenCursor.getString(osmVastemarkeringenCursor.getColumnIndexOrThrow("light_period"));

                                        // "VQ" is replaced before "Q", and "Fl" before "F",
                                        // because each shorter code is part of the longer one.
                                        String light_character_trans = (light_character != null) ? light_character
                                                .replace("VQ", listener.getStringFromResource(R.string.zeer_snel_flitsend))
                                                .replace("Q", listener.getStringFromResource(R.string.snel_flitsend))
                                                .replace("Iso", listener.getStringFromResource(R.string.isofase))
                                                .replace("LFI", listener.getStringFromResource(R.string.langzaam_flitsend))
                                                .replace("LFl", listener.getStringFromResource(R.string.langzaam_flitsend))
                                                .replace("Oc", listener.getStringFromResource(R.string.onderbroken))
                                                .replace("Fl", listener.getStringFromResource(R.string.flitsend))
                                                .replace("F", listener.getStringFromResource(R.string.vast))
                                                .replace("Q+LFl", listener.getStringFromResource(R.string.qfli))
                                                .replace("VQ+LFl", listener.getStringFromResource(R.string.vqlfi)) : "";
                                        String light_colour_trans = (light_colour != null) ? light_colour
                                                .replace("yellow", listener.getStringFromResource(R.string.geel))
                                                .replace("red", listener.getStringFromResource(R.string.rood))
                                                .replace("green", listener.getStringFromResource(R.string.groen))
                                                .replace("white", listener.getStringFromResource(R.string.wit))
                                                .replace("blue", listener.getStringFromResource(R.string.blauw)) : "";
                                        String periode = "";
                                        if (light_period != null && !light_period.equals("#")) {
                                            periode = " " + listener.getStringFromResource(R.string.met_een_periode_van) + " " + light_period + " " + listener.getStringFromResource(R.string.seconden);
                                        }
                                        // Ends with "<br>&nbsp;<br>" like the RWS text, although
                                        // nothing follows it here.
                                        infoText = listener.getStringFromResource(R.string.lichtkenmerken) + ": " + light_colour_trans + ", " + light_character_trans + periode + "<br>&nbsp;<br>";
                                    }

                                    if (!iconTopmark.isEmpty()) {
                                        Integer resId = imageResourceMap.get(iconTopmark);
                                        if (resId != null) iconsToCombineResIds.add(resId);
                                    }

                                    int scale = 0;
                                    for (Integer iconResId : iconsToCombineResIds) { // Itereer door de lijst met returnde/gemaakte ResIDs
                                        // Overgeslagen objecten/tekst hebben resId 0, geen icoon tekenen.
                                        if (iconResId != 0) {
                                            // Same per-icon handling as the RWS step. A missing
                                            // drawable is skipped here without a log line.
                                            Drawable markerDrawable = IconCacheManager.getInstance().getScaledDrawableFromCache(iconResId, "osm_vastemarkering" + "_" + iconObject + "_" + iconLicht + "_" + iconTopmark, 150, 220, 0f, false);
                                            if (markerDrawable != null) {
                                                if (scale > 0) {
                                                    // Suffixes add up as in the RWS step: "X", "X1",
                                                    // "X12".
                                                    fullName += scale;
                                                }

                                                task_marker_info_list.add(new MarkerInfo(point, markerDrawable, fullName, infoText, 0f, 0f, "vastemarkeringen_osm"));
                                            }
                                        }
                                        scale++;
                                    }
                                } catch (Exception e) {
                                    Log.e("DbOverlayOphalenTask", "Fout bij verwerken OSM Vaste Markering item: " + (name != null ? name : "onbekend"), e);
                                }
                            } while (osmVastemarkeringenCursor.moveToNext() && !cancelled);
                        }
                    } finally {
                        osmVastemarkeringenCursor.close();
                    }
                }
                // Start de volgende stap: Vuurtorens
                haalVuurtorensOp(bbox_lat_boven, bbox_lon_rechts, bbox_lat_beneden, bbox_lon_links);
            }

            @Override
            public void onError(Exception e) {
                Log.e("DbOverlayOphalenTask", "Fout bij ophalen OSM Vaste Markeringen", e);
                // Start de volgende stap: Vuurtorens
                haalVuurtorensOp(bbox_lat_boven, bbox_lon_rechts, bbox_lat_beneden, bbox_lon_links);
            }
        });
    }

    /**
     * The four bounds are passed through unchanged as strings to the query and then to the
     * platform step. If the task is already cancelled, it returns before querying, so the platform
     * step is not started either.
     */
    private void haalVuurtorensOp(String latRo, String lonRo, String latLb, String lonLb) {
        if (cancelled) return;
        db_water.getVuurtorensAsync(latRo, lonRo, latLb, lonLb, new DatabaseHelperWaterkaart.DatabaseCallback<Cursor>() {
            @Override
            public void onSuccess(Cursor cursor) {
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                // Break leaves only the row loop. The finally block still closes
                                // the cursor, and the platform step still runs afterwards.
                                if (cancelled) break;
                                String naam = null;
                                try {
                                    naam = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                                    if (naam == null || naam.isEmpty()) {
                                        // seamark_name is used only when name is null or empty.
                                        naam = cursor.getString(cursor.getColumnIndexOrThrow("seamark_name"));
                                    }
                                    // The resource title is used only when both names are null. An
                                    // empty seamark_name gives an empty title.
                                    String titel = (naam != null) ? naam : listener.getStringFromResource(R.string.vuurtoren);
                                    String lonStr = cursor.getString(cursor.getColumnIndexOrThrow("lon"));
                                    String latStr = cursor.getString(cursor.getColumnIndexOrThrow("lat"));

                                    // A row needs both coordinates to get a marker. Non-numeric
                                    // text makes parseDouble throw, and the catch below skips just
                                    // that row.
                                    if (latStr != null && lonStr != null && !latStr.isEmpty() && !lonStr.isEmpty()) {
                                        double lat = Double.parseDouble(latStr);
                                        double lon = Double.parseDouble(lonStr);
                                        GeoPoint point = new GeoPoint(lat, lon);
                                        String tipe = cursor.getString(cursor.getColumnIndexOrThrow("seamark_type"));
                                        String iconKey = "vuurtoren";
                                        // A null type keeps the large icon. light_float overrides
                                        // the small icon with the ship variant. Any other unknown
                                        // type gets the small icon.
                                        if (tipe != null) {
                                            if (tipe.equals("light_major") || tipe.equals("landmark")) {
                                                iconKey = "vuurtoren";
                                            } else {
                                                iconKey = "vuurtoren_klein";
                                            }

                                            if (tipe.equals("light_float")) {
                                                iconKey = "vuurtoren_klein_schip";
                                            }
                                        }

                                        // Iconen ophalen tbv Markers, eerst beschikbare markerID's verzamelen in een lijst markerIds
                                        List<Integer> markerIds = new ArrayList<>();
                                        // A key missing from the map leaves that icon out. The
                                        // list order is base icon first, then the light overlay.
                                        Integer markerId = imageResourceMap.get(iconKey);
                                        if (markerId != null) markerIds.add(markerId);
                                        String Lekleur = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_0_colour"));
                                        String lekarakter, lehoogte, lebereik, leperiode, lesequentie;
                                        // 0 als licht 0 de kenmerken levert, anders 1
                                        int count = 1;

                                        // Light 1 stands in when light 0 has no colour. Its range
                                        // is joined with light 2's range, e.g. "15" and "10" give
                                        // "15-10".
                                        if (Lekleur == null || Lekleur.isEmpty()) {
                                            Lekleur = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_1_colour"));
                                            if (Lekleur != null && !Lekleur.isEmpty()) {
                                                lekarakter = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_1_character"));
                                                leperiode = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_1_period"));
                                                lehoogte = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_1_height"));
                                                lebereik = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_1_range"));
                                                lesequentie = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_1_sequence"));

                                                String Lebereiklager = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_2_range"));
                                                if (lebereik != null && Lebereiklager != null && !Lebereiklager.isEmpty()) {
                                                    lebereik = lebereik + "-" + Lebereiklager;
                                                }
                                            } else {
                                                // With no colour on light 0 or light 1, everything
                                                // is null, so no light icon and no light text are
                                                // produced.
                                                Lekleur = lekarakter = lehoogte = lebereik = leperiode = lesequentie = null;
                                            }
                                        } else {
                                            count = 0;
                                            lekarakter = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_0_character"));
                                            leperiode = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_0_period"));
                                            lehoogte = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_0_height"));
                                            lebereik = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_0_range"));
                                            lesequentie = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_0_sequence"));
                                        }

                                        if (Lekleur != null && !Lekleur.isEmpty()) {
                                            // Yellow shares the white icon. Any other non-empty
                                            // colour uses the "transparant" key.
                                            String lightIconKey = "transparant";
                                            if (Lekleur.equals("white") || Lekleur.equals("yellow")) {
                                                lightIconKey = "light_vt_white_120";
                                            } else if (Lekleur.equals("green")) {
                                                lightIconKey = "light_vt_green_120";
                                            } else if (Lekleur.equals("red")) {
                                                lightIconKey = "light_vt_red_120";
                                            }
                                            Integer lightMarkerId = imageResourceMap.get(lightIconKey);
                                            if (lightMarkerId != null) markerIds.add(lightMarkerId);
                                        }

                                        // Constructen onderstaande titel/lichtkeneigenschappen voor vuurtoren
                                        String subtitel = "";
                                        // E.g. height 12 and range 15 give "<height label>: 12
                                        // meter, <range label>: 15 nM". The comma appears only
                                        // when both parts are present.
                                        if (lehoogte != null && !lehoogte.isEmpty())
                                            subtitel = "" + listener.getStringFromResource(R.string.Hoogte) + ": " + lehoogte + " meter";
                                        if (lebereik != null && !lebereik.isEmpty()) {
                                            if (!subtitel.isEmpty()) subtitel += ", ";
                                            subtitel += listener.getStringFromResource(R.string.bereik) + ": " + lebereik + " nM";
                                        }
                                        String lichtinfo = "";

                                        Map<String, String> LichtkenmerkVertaling = vertaalLichtkenmerken.translateLightCharacteristics(lekarakter, userLang);
                                        String kaplbl = LichtkenmerkVertaling.get("lichtkenmerken");
                                        // The translated definition with the raw character code in
                                        // parentheses, e.g. "<definition> (Fl)". The parentheses
                                        // are omitted when there is no code.
                                        String kalbl = LichtkenmerkVertaling.get("defkarakter") + ( (lekarakter!=null && !lekarakter.isEmpty()) ? " ("+lekarakter+")" : "" );

                                        if (leperiode != null && !leperiode.isEmpty()) {
                                            // E.g. period 10 and sequence "1+9" give "<period
                                            // label> 10 sec. (1+9)".
                                            String periodeText = listener.getStringFromResource(R.string.met_een_periode_van) + " " +  leperiode + " sec.";
                                            if ( lesequentie!=null && !lesequentie.isEmpty() ){
                                                periodeText = periodeText + " (" +  lesequentie + ")";
                                            }
                                            lichtinfo = periodeText;
                                        }
                                        String Lekleur_label = "";
                                        if (Lekleur!=null){
                                            Lekleur_label = vertaalLichtkenmerken.translateLightColor(Lekleur, listener.getApplicationContext());
                                        }

                                        // klaarzetten extra info
                                        String Leksl1 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_1_colour"));
                                        String Leksl2 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_2_colour"));
                                        String Leksl3 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_3_colour"));
                                        String Leksl4 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_4_colour"));
                                        String Leksl_label = "";
                                        // combineer extra lichtkleuren
                                        if (Leksl1 != null && !Leksl1.isEmpty()) {
                                            // Light 1's colour is added only when light 0 supplied
                                            // the main light, since otherwise light 1 already is
                                            // the main light. Lights 2 to 4 are checked only when
                                            // light 1 has a colour. Colours are added
                                            // untranslated, e.g. " | red | green".
                                            if (count == 0) {
                                                String lekarakter1 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_1_character"));
                                                String leperiode1 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_1_period"));
                                                String Lekleur1 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_1_colour"));
                                                if (leperiode1 != null && !leperiode1.isEmpty()) {
                                                    String periodeText1 = listener.getStringFromResource(R.string.met_een_periode_van) + " " + leperiode1 + " sec.";
                                                }
                                                String Lekeigenschappen = vertaalLichtkenmerken.translateLightCharacteristics(lekarakter1, userLang).get("defkarakter");
                                                Leksl_label = " | " + Lekleur1;
                                            }
                                            if (Leksl2 != null && !Leksl2.isEmpty()) {
                                                String lekarakter2 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_2_character"));
                                                String leperiode2 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_2_period"));
                                                String Lekleur2 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_2_colour"));
                                                if (leperiode2 != null && !leperiode2.isEmpty()) {
                                                    String periodeText2 = listener.getStringFromResource(R.string.met_een_periode_van) + " " + leperiode2 + " sec.";
                                                }
                                                String lekeigensch2 = vertaalLichtkenmerken.translateLightCharacteristics(lekarakter2, userLang).get("defkarakter");
                                                Leksl_label += " | " + Lekleur2;
                                            }
                                            if (Leksl3 != null && !Leksl3.isEmpty()) {
                                                String lekarakter3 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_3_character"));
                                                String leperiode3 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_3_period"));
                                                String Lekleur3 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_3_colour"));
                                                if (leperiode3 != null && !leperiode3.isEmpty()) {
                                                    String periodeText3 = listener.getStringFromResource(R.string.met_een_periode_van) + " " + leperiode3 + " sec.";
                                                }
                                                String Lekeigensch3 = vertaalLichtkenmerken.translateLightCharacteristics(lekarakter3, userLang).get("defkarakter");
                                                Leksl_label += " | " + Lekleur3;
                                            }
                                            if (Leksl4 != null && !Leksl4.isEmpty()) {
                                                String lekarakter4 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_4_character"));
                                                String leperiode4 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_4_period"));
                                                String Lekleur4 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_4_colour"));
                                                if (leperiode4 != null && !leperiode4.isEmpty()) {
                                                    String periodeText4 = listener.getStringFromResource(R.string.met_een_periode_van) + " " + leperiode4 + " sec.";
                                                }
                                                String Lekeigensch4 = vertaalLichtkenmerken.translateLightCharacteristics(lekarakter4, userLang).get("defkarakter");
                                                Leksl_label += " | " + Lekleur4;
                                            }
                                        }

                                        // With a character code the label reads "<i>label:</i>
                                        // colour extras, character period". With only a colour,
                                        // the character and period are left out. Without either,
                                        // there is no light text.
                                        if (lekarakter != null && !lekarakter.isEmpty()) {
                                            lichtinfo = "" + "<i>" + kaplbl + ":</i> " + Lekleur_label + Leksl_label + ", " + kalbl + " " + lichtinfo;
                                        } else if (Lekleur_label != null && !Lekleur_label.isEmpty()) {
                                            lichtinfo = "<i>" + kaplbl + ": </i>" + Lekleur_label + Leksl_label;
                                        } else {
                                            lichtinfo = "";
                                        }

                                        String subtitelFull = lichtinfo;
                                        // The light text and the height/range text are joined with
                                        // "<p>". Either part alone is used as is.
                                        if (!subtitel.isEmpty()) subtitelFull = lichtinfo.isEmpty() ? subtitel : lichtinfo + "<p>" + subtitel;
                                        // One MarkerInfo is added per icon, all at the same point.
                                        // The first keeps the plain title and the second gets "1"
                                        // appended. A zero or uncached icon adds nothing, but ctr
                                        // still advances, so the suffix follows the position in
                                        // markerIds.
                                        int ctr = 0;
                                        for (Integer markerId2 : markerIds) {
                                            if (markerId2 != 0) {
                                                Drawable scaledIcon = IconCacheManager.getInstance().getScaledDrawableFromCache(markerId2, "vuurtoren_" + iconKey + "_" + Lekleur, 130, 150, 0.0F, false);
                                                if (scaledIcon != null) {
                                                    if (ctr > 0) titel = titel + ctr;
                                                    task_marker_info_list.add(new MarkerInfo(point, scaledIcon, titel, subtitelFull, 0.0F, 0.0F, "vastemarkeringen_vuurtoren"));
                                                }
                                            }
                                            ctr++;
                                        }

                                    } else {
                                        Log.w("DbOverlayOphalenTask", "Vuurtoren overgeslagen, ontbrekende coordinaten: " + titel);
                                    }
                                } catch (Exception e) {
                                    Log.e("DbOverlayOphalenTask", "Fout bij verwerken Vuurtoren item: " + ((naam != null) ? naam : "onbekend"), e);
                                }
                            } while (cursor.moveToNext());
                        }
                    } finally {
                        // Runs on normal end, on cancel and on an exception outside the per-row
                        // catch.
                        cursor.close();
                    }
                }
                // Reached also when the cursor is null, so the chain continues with no lighthouses
                // added.
                haalPlatformsOp(latRo, lonRo, latLb, lonLb);
            }
            @Override
            public void onError(Exception e) {
                // A failed query still moves the chain on, so platforms load without lighthouses.
                Log.e("DbOverlayOphalenTask", "Fout bij ophalen Vuurtorens", e);
                haalPlatformsOp(latRo, lonRo, latLb, lonLb);
            }
        });
    }

    // Haalt platforms op
    private void haalPlatformsOp(String lat_min, String lon_min, String lat_max, String lon_max) {
        if (cancelled) {
            return;
        }
        // Asynchronous: this method returns before any row is processed. All results arrive
        // through onSuccess or onError.
        db_water.getPlatformsAsync(lat_min, lon_min, lat_max, lon_max, new DatabaseHelperWaterkaart.DatabaseCallback<Cursor>() {
            @Override
            public void onSuccess(Cursor cursor) {
                if(cursor != null){
                    try{
                        if(cursor.moveToFirst()){
                            while (!cancelled) {
                                // Per-row guard. A missing column, a null coordinate or unparsable
                                // coordinate text is logged and only this row is skipped. The
                                // moveToNext step below still runs.
                                try{
                                    String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                                    if (name == null || name.isEmpty()) {
                                        name = cursor.getString(cursor.getColumnIndexOrThrow("seamark_name"));
                                    }
                                    String operator = cursor.getString(cursor.getColumnIndexOrThrow("operator"));
                                    String w = cursor.getString(cursor.getColumnIndexOrThrow("lon"));
                                    String h = cursor.getString(cursor.getColumnIndexOrThrow("lat"));

                                    // Double.parseDouble throws on null or non-numeric text. That
                                    // exception lands in the per-row catch, so the whole platform
                                    // is dropped.
                                    double latitude = Double.parseDouble(h);
                                    double longitude = Double.parseDouble(w);
                                    GeoPoint startPoint = new GeoPoint(latitude, longitude);

                                    String platformIconKey = "platform_icoon_olie";
                                    // The match is case-sensitive, which is why both "Wind" and
                                    // "wind" are listed. Anything that matches nothing keeps the
                                    // oil icon.
                                    if(((name != null) && (name.contains("station") || name.contains("kV"))) ||
                                            ((operator != null) && (operator.contains("Tenne") || operator.contains("BARD") || operator.contains("Merkur") || operator.contains("Wind") || operator.contains("Eneco") || operator.contains("wind") || operator.contains("energ") || operator.contains("Net")))){
                                        platformIconKey = "platform_icoon_wind";
                                    }

                                    List<Integer> imgList = new ArrayList<>();
                                    // A key missing from imageResourceMap just leaves that icon
                                    // out instead of failing the row.
                                    Integer platformIconResId = imageResourceMap.get(platformIconKey);
                                    if (platformIconResId != null) {
                                        imgList.add(platformIconResId);
                                    }

                                    String beschrijving = "";
                                    String lht_0 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_0_colour"));
                                    // The light description is built only when light 0 has a
                                    // colour. Otherwise beschrijving stays "".
                                    if(!(lht_0 == null || lht_0.isEmpty())) {
                                        String lht_1 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_1_colour"));
                                        String lht_2 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_2_colour"));
                                        String lht_3 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_3_colour"));
                                        String lht_4 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_4_colour"));

                                        int lht_nr = 0;
                                        String lht_char=""; String lht_period=""; String lht_hht=""; String lht_range=null; String lht_seq="";

                                        if(lht_0 != null && !lht_0.isEmpty()){
                                            lht_char   = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_0_character"));
                                            lht_period = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_0_period"));
                                            lht_hht    = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_0_height"));
                                            lht_range  = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_0_range"));
                                            lht_seq    = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_0_sequence"));
                                            String lichtKey = "transparant";
                                            // Yellow reuses the white light icon. Any other colour
                                            // maps to "transparant", which adds an icon only if
                                            // that key exists in the map.
                                            if(lht_0.equals("white") || lht_0.equals("yellow")) { lichtKey = "light_white_120"; }
                                            if(lht_0.equals("green")) { lichtKey = "light_green_120"; }
                                            if(lht_0.equals("red")) { lichtKey = "light_red_120"; }
                                            Integer idrcttoets = imageResourceMap.get(lichtKey);
                                            if(idrcttoets != null)
                                                imgList.add(idrcttoets);
                                        } else {
                                            lht_nr = 1;
                                            lht_0 = lht_1;
                                            lht_char   = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_1_character"));
                                            lht_period = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_1_period"));
                                            lht_hht    = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_1_height"));
                                            lht_range  = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_1_range"));
                                            lht_seq    = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_1_sequence"));
                                            Log.i("DbOverlayOphalenTask", lht_1);
                                            String range2 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_2_range"));
                                            if (range2 != null && !range2.isEmpty()) {
                                                lht_range = lht_range + "-" + range2;
                                            }
                                            String lichtKey = "transparant";
                                            if(lht_1.equals("white") || lht_1.equals("yellow")) { lichtKey = "light_white_120"; }
                                            if(lht_1.equals("green")) { lichtKey = "light_green_120"; }
                                            if(lht_1.equals("red")) { lichtKey = "light_red_120"; }
                                            Integer idrcttoets = imageResourceMap.get(lichtKey);
                                            if(idrcttoets != null)
                                                imgList.add(idrcttoets);
                                        }
                                        Map<String, String> lichtkenmerken_tag = vertaalLichtkenmerken.translateLightCharacteristics(lht_char, userLang);
                                        String lichtkenmerken_lang  = lichtkenmerken_tag.get("lichtkenmerken");
                                        String lichtkenmerken_short = lichtkenmerken_tag.get("kenmerken");
                                        String licht_lang           = lichtkenmerken_tag.get("licht");
                                        // The raw character code is always appended. lht_char "Fl"
                                        // gives "<defkarakter> (Fl)", so this string is never
                                        // empty.
                                        String defkarakter_lang     = lichtkenmerken_tag.get("defkarakter") + " (" + lht_char + ")";
                                        String periode_lang         = "";
                                        if((lht_period != null && !lht_period.isEmpty())){
                                            if((lht_seq != null && !lht_seq.isEmpty())){
                                                // Example: period "5" with sequence "1+4" gives
                                                // "<met_een_periode_van> 5 sec. (1+4)". Without a
                                                // sequence the bracket part is left out.
                                                periode_lang = listener.getString(R.string.met_een_periode_van) + " " + lht_period + " sec. (" + lht_seq + ")";
                                            } else {
                                                periode_lang = listener.getString(R.string.met_een_periode_van) + " " + lht_period + " sec.";
                                            }
                                        }
                                        String licht2_lang = "";
                                        // These reads overwrite lht_char and lht_period, but
                                        // periode_lang and defkarakter_lang were already built
                                        // from light 0. Only the colours of lights 1 to 4 reach
                                        // the description. For example, lights 1 red and 2 green
                                        // give licht2_lang " | red | green".
                                        if((lht_1 != null && !lht_1.isEmpty())){
                                            if(lht_nr == 0){
                                                lht_char   = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_1_character"));
                                                lht_period = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_1_period"));
                                                String kleur2 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_1_colour"));
                                                String periode2_lang = "";
                                                if(lht_period != null && !lht_period.isEmpty()){
                                                    periode2_lang = listener.getString(R.string.met_een_periode_van) + " " + lht_period + " sec.";
                                                }
                                                Map<String, String> lichtkenmerken2_tag = vertaalLichtkenmerken.translateLightCharacteristics(lht_char, userLang);
                                                String defkarakter2_lang = lichtkenmerken2_tag.get("defkarakter");
                                                licht2_lang = " | " + kleur2;
                                            }
                                            if((lht_2 != null && !lht_2.isEmpty())){
                                                lht_char   = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_2_character"));
                                                lht_period = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_2_period"));
                                                String kleur3 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_2_colour"));
                                                String periode3_lang = "";
                                                if(lht_period != null && !lht_period.isEmpty()){
                                                    periode3_lang = listener.getString(R.string.met_een_periode_van) + " " + lht_period + " sec.";
                                                }
                                                Map<String, String> lichtkenmerken3_tag = vertaalLichtkenmerken.translateLightCharacteristics(lht_char, userLang);
                                                String defkarakter3_lang = lichtkenmerken3_tag.get("defkarakter");
                                                licht2_lang = licht2_lang + " | " + kleur3;
                                            }
                                            if((lht_3 != null && !lht_3.isEmpty())){
                                                lht_char   = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_3_character"));
                                                lht_period = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_3_period"));
                                                String kleur4 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_3_colour"));
                                                String periode4_lang = "";
                                                if(lht_period != null && !lht_period.isEmpty()){
                                                    periode4_lang = listener.getString(R.string.met_een_periode_van) + " " + lht_period + " sec.";
                                                }
                                                Map<String, String> lichtkenmerken4_tag = vertaalLichtkenmerken.translateLightCharacteristics(lht_char, userLang);
                                                String defkarakter4_lang = lichtkenmerken4_tag.get("defkarakter");
                                                licht2_lang = licht2_lang + " | " + kleur4;
                                            }
                                            if((lht_4 != null && !lht_4.isEmpty())){
                                                lht_char   = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_4_character"));
                                                lht_period = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_4_period"));
                                                String kleur5 = cursor.getString(cursor.getColumnIndexOrThrow("seamark_light_4_colour"));
                                                String periode5_lang = "";
                                                if(lht_period != null && !lht_period.isEmpty()){
                                                    periode5_lang = listener.getString(R.string.met_een_periode_van) + " " + lht_period + " sec.";
                                                }
                                                Map<String, String> lichtkenmerken5_tag = vertaalLichtkenmerken.translateLightCharacteristics(lht_char, userLang);
                                                String defkarakter5_lang = lichtkenmerken5_tag.get("defkarakter");
                                                licht2_lang = licht2_lang + " | " + kleur5;
                                            }
                                        } else {
                                            licht2_lang = "";
                                        }
                                        if(defkarakter_lang.isEmpty()){
                                            beschrijving = "<i>" + lichtkenmerken_lang + ": </i>" + lht_0;
                                        } else {
                                            // Example shape: "<i>label:</i> white | red,
                                            // <defkarakter> (Fl) <periode><p>Operator: X". The
                                            // operator may print as "null".
                                            beschrijving = "<i>" + lichtkenmerken_lang + ":</i> " + lht_0 + licht2_lang + ", " + defkarakter_lang + " " + periode_lang + "<p>" + "Operator: " + operator;
                                        }
                                    }

                                    try {
                                        // Every icon becomes its own marker at the same point, so
                                        // the platform icon and the light icon stack. Titles after
                                        // the first get the index appended: name "A" gives "A" and
                                        // "A1".
                                        for(int i = 0; i < imgList.size(); i++) {
                                            GeoPoint p = startPoint;
                                            int imageResId = imgList.get(i);
                                            String itemTitle = name;
                                            String iconRef= "platforms_icoon";

                                            // Zero is never a valid Android resource id, so such
                                            // entries are skipped instead of loaded.
                                            if (imageResId != 0) {
                                                Drawable platformDrawable = IconCacheManager.getInstance().getScaledDrawableFromCache(imageResId, iconRef, 80, 100, 0, false);
                                                if (i > 0) {
                                                    itemTitle = name + i;
                                                }
                                                // **MarkerInfo opslaan**
                                                task_marker_info_list.add(new MarkerInfo(p, platformDrawable, itemTitle, beschrijving, 0, 0, iconRef));
                                            }
                                        }
                                    } catch (Exception e) {
                                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken Platform item.", e);
                                    }
                                }
                                catch(Exception e){
                                    Log.e("DbOverlayOphalenTask", "Fout bij verwerken Platform item twee.", e);
                                    // Breek niet de hele lus af, alleen dit item overslaan
                                }
                                // Klaar met dit icoon. Ga naar de volgende rij of stop als gecanceld.
                                if (!cursor.moveToNext() || cancelled) {
                                    break; // Verlaat de while-lus
                                }
                            }
                        }
                    } finally {
                        // Closed in finally, so the cursor is released on cancel, on normal end
                        // and on an exception outside the per-row guard.
                        cursor.close();
                    }
                }
                // Runs after every success path, including a null cursor and a cancelled loop.
                // onError also calls it, so the chain always continues.
                finishProcessing();
            }

            @Override
            public void onError(Exception e) {
                // Log de fout en ga gewoon naar finishProcessing om de keten te vervolgen.
                Log.e("DbOverlayOphalenTask", "Fout bij ophalen Platforms", e);
                finishProcessing();
            }
        });
    }

    // Haalt ligplaatsen op
    private Cursor processLigplaatsenRWS(String south, String west, String north, String east) {
        if (cancelled) {
            return null;
        }
        Cursor c = null;

        try {
            c = db_water.getLigplaatsenRWS(north, east, south, west);

            if (c != null && c.moveToFirst()) {
                // Cancellation is checked between rows only. The cursor is not closed here,
                // because it is returned to the caller.
                while (!cancelled) {
                    String name = null; // Voor logging
                    try {
                        String h = c.getString(c.getColumnIndexOrThrow("lat"));
                        String w = c.getString(c.getColumnIndexOrThrow("lon"));
                        name = c.getString(c.getColumnIndexOrThrow("Name"));
                        String beschrijving = c.getString(c.getColumnIndexOrThrow("Note"));
                        String geometricString = c.getString(c.getColumnIndexOrThrow("Geometry"));

                        // Nulls become "" so the later isEmpty, contains and length calls cannot
                        // throw.
                        if (name == null) name = "";
                        if (beschrijving == null) beschrijving = "";
                        if (geometricString == null) geometricString = "";

                        String markerLabel;
                        if (!name.isEmpty()) {
                            // Keeps names that already mention a berth, so the prefix is not
                            // doubled. "Ligplaats Noord" stays as is; "Noord" becomes "<ligplaats>
                            // Noord". An empty name gives just the resource text.
                            if (name.toLowerCase().contains("ligplaats")) {
                                markerLabel = name;
                            } else {
                                markerLabel = listener.getStringFromResource(R.string.ligplaats) + " " + name;
                            }
                        } else {
                            markerLabel = listener.getStringFromResource(R.string.ligplaats);
                        }

                        // --- BEGIN GEOMETRIE (POLYLINE) VERWERKING ---
                        if (geometricString.length() > 50) { // Alleen verwerken als er geometrie lijkt te zijn
                            List<GeoPoint> geoPoints = new ArrayList<>();
                            // Expected format is "lon lat" pairs separated by ", ". For example,
                            // "4.89 52.37, 4.90 52.38" yields GeoPoints (52.37, 4.89) and (52.38,
                            // 4.90). Any piece that does not split into exactly two parts is
                            // skipped.
                            String[] points = geometricString.split(", ");

                            for (String pointStr : points) {
                                String[] coords = pointStr.split(" ");
                                if (coords.length != 2) continue; // Ongeldig formaat, sla over

                                // De *eerste* waarde uit de geometric string is de Longitude
                                String lonStr = coords[0].replace(" ", "").replace(",", "");
                                // De *tweede* waarde is de Latitude
                                String latStr = coords[1].replace(" ", "").replace(",", "");

                                if (lonStr.isEmpty() || latStr.isEmpty()) continue;

                                try {
                                    // osmdroid GeoPoint verwacht (Latitude, Longitude)
                                    double lonVal = Double.parseDouble(lonStr);
                                    double latVal = Double.parseDouble(latStr);
                                    geoPoints.add(new GeoPoint(latVal, lonVal));
                                } catch (NumberFormatException nfe) {
                                    Log.w("DbOverlayOphalenTask", "Kon geometrie coordinaat niet parsen voor LigplaatsRWS: " + pointStr);
                                }
                            }
                            // Na de lus: polylijn samenstellen
                            if (!geoPoints.isEmpty()) {
                                // One polyline per row, width 4, in the banana colour. A null info
                                // window means tapping the line opens no popup.
                                Polyline polyline = new Polyline();
                                polyline.setWidth(4);
                                polyline.setPoints(geoPoints);
                                polyline.setColor(listener.getResources().getColor(R.color.banana));
                                polyline.setGeodesic(true);
                                polyline.setInfoWindow(null);
                                task_poly_list.add(polyline);
                            }
                        }
                        // --- EIND GEOMETRIE VERWERKING ---

                        // --- BEGIN ICOON VERWERKING (MARKER) ---

                        // De coördinaten (lat/lon) ophalen van het ICOON
                        if (h == null || h.isEmpty() || w == null || w.isEmpty()) {
                            Log.w("DbOverlayOphalenTask", "LigplaatsRWS icoon overgeslagen (null/lege coords): " + markerLabel);
                        } else {
                            try {
                                double iconLat = Double.parseDouble(h); // Lat
                                double iconLon = Double.parseDouble(w); // Lon

                                GeoPoint iconPoint = new GeoPoint(iconLat, iconLon);

                                // Tablets get 50 px, phones 65 px. The size is part of iconRef, so
                                // the two sizes use different cache keys.
                                int iconSizePx = ditiseenTablet ? 50 : 65;
                                int resourceId = R.drawable.berth_waterkaart;

                                String iconRef = "LigplaatsRWS_icoon_" + iconSizePx;
                                Drawable berthDrawable = IconCacheManager.getInstance().getScaledDrawableFromCache(resourceId, iconRef, iconSizePx, iconSizePx, 0, false);

                                if (berthDrawable != null) {
                                    // **MarkerInfo opslaan**
                                    task_marker_info_list.add(new MarkerInfo(
                                        iconPoint,
                                        berthDrawable,
                                        markerLabel,
                                        beschrijving,
                                        0, 0,
                                        "ligplaats_rws"
                                    ));
                                } else {
                                    Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor LigplaatsRWS: " + markerLabel);
                                }

                            } catch (NumberFormatException e) {
                                Log.w("DbOverlayOphalenTask", "Kon icoon coordinaat niet parsen voor LigplaatsRWS: " + h + "," + w);
                            }
                        }
                        // --- EIND ICOON VERWERKING ---

                    } catch (Exception e) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een LigplaatsRWS item: " + (name != null ? name : "onbekend"), e);
                    }

                    // Leaving the loop here keeps the cursor positioned after the last row for the
                    // caller.
                    if (!c.moveToNext()) {
                        break;
                    }
                } // end while
            } // end if
            return c; // Geef de cursor terug

        } catch (Exception e) {
            // Rows added before the failure stay in the task lists. Only the cursor is closed, and
            // null is returned.
            Log.e("DbOverlayOphalenTask", "Algemene fout in processLigplaatsenRWS: " + e.getMessage(), e);
            if (c != null && !c.isClosed()) {
                c.close();
            }
            return null;
        }
    }

    /**
     * Verwerkt Marrekrite ligplaatsen.
     */
    private Cursor processLigplaatsenMarrekrite(String latMin, String latMax, String lonMin, String lonMax) {
        if (cancelled) return null;
        Cursor cursor = null;
        try {
            // The helper takes longitude bounds before latitude bounds, the reverse of this
            // method's parameter order. Keep that order when changing either side.
            cursor = db_water.getLigplaatsenMarrekrite(lonMin, lonMax, latMin, latMax);
            // On success the cursor is returned still open, so the caller must close it. It is
            // closed here only on the outer failure path, where null is returned.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (cancelled) break;
                    String naam = null;
                    // Each row is wrapped in its own try, so one bad row is logged and the loop
                    // goes on to the next.
                    try {
                        String lat, lon, nr, soort, campeer, container, walverbinding, foto;
                        lat = cursor.getString(cursor.getColumnIndexOrThrow("LAT"));
                        lon = cursor.getString(cursor.getColumnIndexOrThrow("LON"));
                        naam = cursor.getString(cursor.getColumnIndexOrThrow("NAAM"));
                        nr = cursor.getString(cursor.getColumnIndexOrThrow("NR"));
                        soort = cursor.getString(cursor.getColumnIndexOrThrow("SOORT"));
                        campeer = cursor.getString(cursor.getColumnIndexOrThrow("CAMPEREN"));
                        container = cursor.getString(cursor.getColumnIndexOrThrow("CONTAINER"));
                        walverbinding = cursor.getString(cursor.getColumnIndexOrThrow("WALVERBINDING"));
                        foto = cursor.getString(cursor.getColumnIndexOrThrow("FOTO"));

                        // Null columns become empty strings so the HTML never shows the text
                        // "null".
                        if (naam == null) naam = "";
                        if (nr == null) nr = "";
                        if (soort == null) soort = "";
                        if (campeer == null) campeer = "";
                        if (container == null) container = "";
                        if (walverbinding == null) walverbinding = "";
                        if (foto == null) foto = "";

                        String titel = naam.isEmpty() ? listener.getStringFromResource(R.string.ligplaats) : naam;

                        String foto_html;
                        if (foto.isEmpty()) {
                            foto_html = "<p>" + listener.getStringFromResource(R.string.nog_geen_foto_toegevoegd) + "</p>";
                        } else {
                            // Resource-naam: streepjes worden underscores, alles in kleine letters
                            String resourceName = foto.replace("-", "_").toLowerCase();
                            foto_html = "<p><br><img src=\"file:///android_res/drawable/" + resourceName + "\" width=\"100%\"/></p>";
                        }

                        String weergave_soort = "";
                        if (!soort.isEmpty()) {
                            weergave_soort = soort.substring(0, 1).toUpperCase() + soort.substring(1).toLowerCase();
                        }

                        String beschrijving = "<h3><b>" + listener.getString(R.string.Ligplaats_marrekrite) + "</b></h3>" +
                                "<p><i>" + soort + "</i>" +
                                "<p><b>" + listener.getString(R.string.Kamperen) + ":</b>  " + campeer +
                                "<br><b>" + listener.getString(R.string.Container) + ":</b>  " + container +
                                "<br><b>" + listener.getString(R.string.Walverbinding) + ":</b>  " + walverbinding +
                                "<p>" + foto_html + "<p>&nbsp;" +
                                "<p><h3><b>" + listener.getString(R.string.over_marrekrite) + "</b></h3><p><b>" + listener.getString(R.string.marrekrite_tekst) + "</b>" +
                                "<p>" + listener.getString(R.string.m_regel_1) + "<p>" + listener.getString(R.string.m_regel_2) + "<p>" + listener.getString(R.string.m_regel_3) +
                                "<p>" + listener.getString(R.string.m_regel_4) + "<p>" + listener.getString(R.string.m_regel_5) + "<p>" + listener.getString(R.string.m_regel_6) +
                                "<p>" + listener.getString(R.string.m_regel_7) + "<p>" + listener.getString(R.string.m_regel_8) + "<p>" + listener.getString(R.string.m_regel_9) +
                                "<p>" + listener.getString(R.string.m_regel_10) + "<p>" + listener.getString(R.string.m_regel_11) + "<p>" + listener.getString(R.string.m_regel_12) + "<p>&nbsp;<p>";

                        String titelNr = titel + " " + nr;
                        // The trim drops the trailing space when nr is empty, so "Ligplaats "
                        // becomes "Ligplaats".
                        String nummer = titelNr.trim();

                        if (lat != null && !lat.isEmpty() && lon != null && !lon.isEmpty()) {
                            try {
                                GeoPoint point = new GeoPoint(Double.parseDouble(lat), Double.parseDouble(lon));

                                // The cache key includes the width, so the tablet and phone sizes
                                // are cached as separate entries.
                                int w = ditiseenTablet ? 45 : 60;
                                int h = ditiseenTablet ? 45 : 60;

                                Drawable icon = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                        R.drawable.berth_marrekrite,
                                        "marrekrite_berth_" + w, w, h, 0.0f, false);

                                if (icon != null) {
                                    task_marker_info_list.add(new MarkerInfo(point, icon, beschrijving, nummer, 0.0f, 0.0f, "berth_marrekrite"));
                                } else {
                                    Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor Ligplaats Marrekrite: " + nummer);
                                }
                            } catch (NumberFormatException nfe) {
                                // A bad coordinate only skips this marker; the row is logged as a
                                // warning, not as an error.
                                Log.w("DbOverlayOphalenTask", "Kon coordinaat niet parsen voor Ligplaats Marrekrite: " + lat + "," + lon);
                            }
                        } else {
                            Log.w("DbOverlayOphalenTask", "Ligplaats Marrekrite overgeslagen (null/lege coords): " + titelNr);
                        }
                    } catch (Exception e) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een Ligplaats Marrekrite item: " + (naam != null ? naam : "onbekend"), e);
                    }
                } while (cursor.moveToNext() && !cancelled);
            }
        } catch (Exception e) {
            Log.e("DbOverlayOphalenTask", "Algemene fout in processLigplaatsenMarrekrite: " + e.getMessage(), e);
            if (cursor != null && !cursor.isClosed()) { cursor.close(); }
            return null;
        }
        return cursor;
    }

    /**
     * Verwerkt VDJS-lijnen (polylines) en -punten (markers).
     */
    private Cursor processVdjs(String latMin, String latMax, String lonMin, String lonMax) {
        if (cancelled) return null;
        // The fields are reset first, so a failed first query leaves the points cursor null rather
        // than one from an earlier run.
        vdjsPolyCursor = null;
        vdjsPuntenCursor = null;

        try {
            // Haal beide cursors opnieuw op
            vdjsPolyCursor = db_water.getVDJS(lonMin, lonMax, latMin, latMax);
            vdjsPuntenCursor = db_water.getVDJSPunten(lonMin, lonMax, latMin, latMax);

            // 1. Verwerk POLYLINES uit vdjsPolyCursor
            if (vdjsPolyCursor != null && vdjsPolyCursor.moveToFirst()) {
                do {
                    if (cancelled) break;
                    String geometryString = null;
                    try {
                        geometryString = vdjsPolyCursor.getString(vdjsPolyCursor.getColumnIndexOrThrow("geometry"));
                        // In a do-while, continue jumps to the loop condition, so the cursor still
                        // advances and the cancel check still runs.
                        if (geometryString == null || geometryString.isEmpty()) continue;

                        List<GeoPoint> geoPointList = new ArrayList<>();
                        // The geometry is "lat lon" pairs separated by ", ". For example, "52.1
                        // 5.3, 52.2 5.4" gives two points, with latitude first.
                        String[] coordinatePairs = geometryString.split(", ");

                        for (String pair : coordinatePairs) {
                            String[] latLon = pair.split(" ");
                            // A pair without exactly one space is skipped. This also skips pairs
                            // separated by a bare comma.
                            if(latLon.length != 2) continue; // Sla ongeldige paren over

                            // The split has already removed spaces, so only a leftover comma is
                            // stripped here, as in a trailing "5.4,".
                            String lonStr = latLon[1].replace(" ", "").replace(",", "");
                            String latStr = latLon[0].replace(" ", "").replace(",", "");

                            if(lonStr.isEmpty() || latStr.isEmpty()) continue;

                            try {
                                double lon = Double.parseDouble(lonStr);
                                double lat = Double.parseDouble(latStr);
                                geoPointList.add(new GeoPoint(lat, lon));
                            } catch (NumberFormatException nfe) {
                                Log.w("DbOverlayOphalenTask", "Kon VDJS polyline coordinaat niet parsen: " + pair);
                            }
                        }

                        // A line is built only from the pairs that parsed, so a partly broken
                        // geometry still draws its valid points.
                        if (!geoPointList.isEmpty()) {
                            Polyline polyline = new Polyline();
                            polyline.setWidth(3f);
                            polyline.setPoints(geoPointList); // Gebruik setPoints

                            // Kleur ophalen via listener
                            int color = listener.getResources().getColor(R.color.surfcheckdonkerblauw);
                            polyline.setColor(color);
                            // Geodesic drawing follows the earth's curve between points instead of
                            // a straight screen line.
                            polyline.setGeodesic(true);

                            // Zet popup-venster uit
                            polyline.setInfoWindow(null);

                            task_poly_list.add(polyline);
                        }

                    } catch (Exception e) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken VDJS polyline item. Geometry: " + geometryString, e);
                    }
                } while (vdjsPolyCursor.moveToNext() && !cancelled);
            }

            // 2. Verwerk MARKERS uit vdjsPuntenCursor
            if (vdjsPuntenCursor != null && vdjsPuntenCursor.moveToFirst()) {
                do {
                    if (cancelled) break;

                    // Zet variabelen buiten try voor logging
                    String lat = null, lon = null, nummer = null, tekst = null, website = null;
                    try {
                        lat = vdjsPuntenCursor.getString(vdjsPuntenCursor.getColumnIndexOrThrow("lat"));
                        lon = vdjsPuntenCursor.getString(vdjsPuntenCursor.getColumnIndexOrThrow("lon"));
                        nummer = vdjsPuntenCursor.getString(vdjsPuntenCursor.getColumnIndexOrThrow("nummer"));
                        tekst = vdjsPuntenCursor.getString(vdjsPuntenCursor.getColumnIndexOrThrow("tekst"));
                        website = vdjsPuntenCursor.getString(vdjsPuntenCursor.getColumnIndexOrThrow("website"));

                        if (tekst == null) tekst = "";
                        // A missing website becomes "#", so the link points to the page itself
                        // instead of "null".
                        if (website == null) website = "#";
                        String titel_vdjs = (nummer != null) ? nummer : ""; // Als titel null is

                        String beschrijving_vdjs = tekst +
                                "<p><b>" + listener.getStringFromResource(R.string.meer_info_vdjs) +
                                " <a href=" + website + ">" +
                                listener.getStringFromResource(R.string.website_vdjs) +
                                "</a>.</b><p>";

                        if (lat != null && !lat.isEmpty() && lon != null && !lon.isEmpty()) {
                            // A NumberFormatException here is caught by the per-row catch below
                            // and logged as an error. The Marrekrite branch logs it as a warning
                            // instead.
                            GeoPoint point = new GeoPoint(Double.parseDouble(lat), Double.parseDouble(lon));

                            // The cache key "VDJS_punt_" plus width keeps these icons apart from
                            // the Marrekrite ones.
                            int w = ditiseenTablet ? 80 : 100;
                            int h = ditiseenTablet ? 80 : 100;

                            Drawable icon = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                    R.drawable.vdjs_icoon,
                                    "VDJS_punt_" + w, w, h, 0.0f, false);

                            if (icon != null) {
                                task_marker_info_list.add(new MarkerInfo(point, icon, beschrijving_vdjs, titel_vdjs, 0.0f, 0.0f, "vdjs_punt"));
                            } else {
                                Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor VDJS punt: " + titel_vdjs);
                            }
                        } else {
                            Log.w("DbOverlayOphalenTask", "VDJS punt overgeslagen (null/lege coords): " + titel_vdjs);
                        }
                    } catch (Exception e) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken VDJS punt item: " + (nummer != null ? nummer : "onbekend"), e);
                    }
                } while (vdjsPuntenCursor.moveToNext() && !cancelled);
            }

        } catch (Exception e) {
            Log.e("DbOverlayOphalenTask", "Algemene fout in processVdjs: " + e.getMessage(), e);
        }
        // Geef de eerste cursor terug
        return vdjsPolyCursor;
    }

    private Cursor processStaandeMast() {
        // Check for cancellation before starting
        if (cancelled) {
            // Returning before the query means no cursor is opened.
            return null;
        }

        Cursor staandeMastCursor = null;
        try {
            staandeMastCursor = db_water.getStaandeMast();

            // An empty result returns the open cursor as is. The caller owns it and must close it,
            // as onPostExecute does.
            if (staandeMastCursor == null || !staandeMastCursor.moveToFirst()) {
                return staandeMastCursor;
            }

            // Scoped to this call only: marker duplicates are filtered within one run, while
            // polylines are checked against the application-wide list.
            HashSet<GeoPoint> processedSmastMarkerLocations = new HashSet<>();

            // Loop door alle staande masten records
            do {
                // Check for cancellation in the loop
                if (cancelled) {
                    // Cancelling keeps what was gathered so far and still returns the cursor so it
                    // can be closed.
                    break;
                }
                String tekst = null;
                // A failing row is logged and skipped, and the loop continues with the next row.
                try {
                    String geometryValue = staandeMastCursor.getString(staandeMastCursor.getColumnIndexOrThrow("geometry"));
                    tekst = staandeMastCursor.getString(staandeMastCursor.getColumnIndexOrThrow("tekst"));
                    String latStartH = staandeMastCursor.getString(staandeMastCursor.getColumnIndexOrThrow("lat_start"));
                    String lonStartH = staandeMastCursor.getString(staandeMastCursor.getColumnIndexOrThrow("lon_start"));
                    String latEenderde = staandeMastCursor.getString(staandeMastCursor.getColumnIndexOrThrow("lat_eenderde"));
                    String lonEenerde = staandeMastCursor.getString(staandeMastCursor.getColumnIndexOrThrow("lon_eenerde"));
                    String latTweederde = staandeMastCursor.getString(staandeMastCursor.getColumnIndexOrThrow("lat_tweederde"));
                    String lonTweederde = staandeMastCursor.getString(staandeMastCursor.getColumnIndexOrThrow("lon_tweederde"));

                    GeoPoint gPntH = null;
                    if (latStartH != null && !latStartH.isEmpty() && lonStartH != null && !lonStartH.isEmpty()) {
                        Double lat = safeParseDouble(latStartH, "lat_start");
                        Double lon = safeParseDouble(lonStartH, "lon_start");
                        if (lat != null && lon != null) {
                            gPntH = new GeoPoint(lon, lat);
                        }
                    }

                    GeoPoint gPntE = null;
                    if (latEenderde != null && !latEenderde.isEmpty() && lonEenerde != null && !lonEenerde.isEmpty()) {
                        Double lat = safeParseDouble(latEenderde, "lat_eenderde");
                        Double lon = safeParseDouble(lonEenerde, "lon_eenerde");
                        if (lat != null && lon != null) {
                            gPntE = new GeoPoint(lon, lat);
                        }
                    }

                    GeoPoint gPntT = null;
                    if (latTweederde != null && !latTweederde.isEmpty() && lonTweederde != null && !lonTweederde.isEmpty()) {
                        Double lat = safeParseDouble(latTweederde, "lat_tweederde");
                        Double lon = safeParseDouble(lonTweederde, "lon_tweederde");
                        if (lat != null && lon != null) {
                            gPntT = new GeoPoint(lon, lat);
                        }
                    }

                    // Geometry verwerking met bounds checking
                    ArrayList<GeoPoint> geometryPunten = new ArrayList<>();
                    if (geometryValue != null && !geometryValue.isEmpty()) {
                        // Limit string length
                        if (geometryValue.length() > 30000) {
                            Log.w("DbOverlayOphalenTask", "Geometry string too long, skipping: " + geometryValue.length() + " characters");
                        } else {
                            // Pairs are separated by ", " and the two numbers of a pair by one
                            // space, e.g. "4.89 52.37, 4.90 52.38". A pair with extra spaces
                            // splits into more than two parts and is dropped without a log line.
                            // The first number is parsed under a "lon" name.
                            String[] coordinatenPunten = geometryValue.split(", ");

                            for (String punt : coordinatenPunten) {
                                // Skip if punt string is too long
                                if (punt.trim().length() > 50) {
                                    Log.w("DbOverlayOphalenTask", "Skipping malformed coordinate pair: " + punt.substring(0, Math.min(50, punt.length())) + "...");
                                    continue;
                                }

                                String[] latlonPunt = punt.split(" ");
                                if (latlonPunt.length == 2) {
                                    // Removes a stray comma, such as one ending the string, so
                                    // "52.37," still parses.
                                    String longPunt = latlonPunt[0].replace(" ", "").replace(",", "");
                                    String latPunt = latlonPunt[1].replace(" ", "").replace(",", "");

                                    if (!longPunt.isEmpty() && !latPunt.isEmpty()) {
                                        Double latVal = safeParseDouble(latPunt, "geometry_lat");
                                        Double lonVal = safeParseDouble(longPunt, "geometry_lon");
                                        if (latVal != null && lonVal != null) {
                                            GeoPoint geopunt = new GeoPoint(lonVal, latVal);
                                            geometryPunten.add(geopunt);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    Polyline poly_line = null;
                    if (!geometryPunten.isEmpty()) {
                        poly_line = new Polyline();
                        poly_line.setWidth(4f);
                        poly_line.setPoints(geometryPunten);
                        poly_line.setColor(listener.getResources().getColor(R.color.surfcheckblauw));
                        poly_line.setGeodesic(true);
                        poly_line.setInfoWindow(null);

                        // Check for duplicate polylines
                        boolean polyExists = false;
                        // Compares the full point list, in order, with every polyline already in
                        // the global list. A reversed copy of the same line counts as new. Only
                        // new lines enter both lists, so this method never adds the same point
                        // sequence twice.
                        for (Polyline p : ((Globals) listener.getApplicationContext()).staande_mast_polyline_global) {
                            if (p.getPoints().equals(poly_line.getPoints())) {
                                polyExists = true;
                                break;
                            }
                        }
                        if (!polyExists) {
                            task_poly_list.add(poly_line);
                            ((Globals) listener.getApplicationContext()).staande_mast_polyline_global.add(poly_line);
                        }
                    }

                    // Het laatste geometriepunt krijgt ook een marker
                    GeoPoint markerPosition = null;
                    // If the geometry is missing or longer than 30000 characters, only the three
                    // stored points can get a marker.
                    if (!geometryPunten.isEmpty()) {
                        markerPosition = geometryPunten.get(geometryPunten.size() - 1);
                    }

                    BitmapDrawable serpentine_icon = null;
                    // 80x80 pixels on a tablet, 100x100 otherwise, scaled without filtering.
                    int iconWidth = ditiseenTablet ? 80 : 100;
                    int iconHeight = ditiseenTablet ? 80 : 100;

                    // Decoded again for every record. If decoding fails, no record gets any
                    // marker.
                    Bitmap originalBitmap = BitmapFactory.decodeResource(listener.getResources(),
                            R.drawable.staandemast_icoon);
                    if (originalBitmap != null) {
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, iconWidth, iconHeight, false);
                        serpentine_icon = new BitmapDrawable(listener.getResources(), scaledBitmap);
                    } else {
                        Log.w("DbOverlayOphalenTask", "Kon staandemast_icoon niet laden, gebruik null voor Drawable.");
                    }

                    // The same trimmed text is used for every marker of this record.
                    String textToDisplay = tekst != null ? tekst.trim() : "";

                    // Markers need both the icon and a non-null tekst. A record with NULL tekst
                    // keeps its polyline but gets no markers, while an empty tekst still
                    // qualifies.
                    if (serpentine_icon != null && tekst != null) {
                        // Set.add returns false for a location already marked during this call, so
                        // a point shared by several records gets one marker, carrying the text of
                        // the first record that reached it.
                        if (gPntH != null && processedSmastMarkerLocations.add(gPntH)) {
                            MarkerInfo markerInfo_gPntH = new MarkerInfo(gPntH, serpentine_icon, "staandemast", textToDisplay, 0f, 0f, "staandemast_punt");
                            task_marker_info_list.add(markerInfo_gPntH);
                        }
                        if (gPntE != null && processedSmastMarkerLocations.add(gPntE)) {
                            MarkerInfo markerInfo_gPntE = new MarkerInfo(gPntE, serpentine_icon, "staandemast", textToDisplay, 0f, 0f, "staandemast_punt");
                            task_marker_info_list.add(markerInfo_gPntE);
                        }
                        if (gPntT != null && processedSmastMarkerLocations.add(gPntT)) {
                            MarkerInfo markerInfo_gPntT = new MarkerInfo(gPntT, serpentine_icon, "staandemast", textToDisplay, 0f, 0f, "staandemast_punt");
                            task_marker_info_list.add(markerInfo_gPntT);
                        }
                        if (markerPosition != null && processedSmastMarkerLocations.add(markerPosition)) {
                            MarkerInfo markerInfo_fallback = new MarkerInfo(markerPosition, serpentine_icon, "staandemast", textToDisplay, 0f, 0f, "staandemast_punt");
                            task_marker_info_list.add(markerInfo_fallback);
                        }
                    }
                } catch (Exception e) {
                    Log.e("DbOverlayOphalenTask", "Fout bij verwerken Staande Mast item: " + (tekst != null ? tekst : "onbekend"), e);
                }
            } while (staandeMastCursor.moveToNext());

            return staandeMastCursor;

        } catch (Exception e) {
            // After an unexpected failure the cursor is closed here and null is returned, so the
            // caller gets nothing to close.
            Log.e("DbOverlayOphalenTask", "Algemene fout in processStaandeMast: " + e.getMessage(), e);
            // Clean up cursor if error occurs
            if (staandeMastCursor != null && !staandeMastCursor.isClosed()) {
                staandeMastCursor.close();
            }
            return null;
        }
    }

    /**
     * Each cursor is closed only if non-null and still open, so this is harmless after partial
     * work or a second call. References are reset only after all closes.
     */
    protected void onPostExecute(Cursor result) {
        // Safely close the result cursor
        if (result != null && !result.isClosed()) {
            result.close();
        }

        // Safely close async cursors that are still open
        if (asyncCursor_blokkanalen != null && !asyncCursor_blokkanalen.isClosed()) {
            asyncCursor_blokkanalen.close();
        }
        if (ZHCursor != null && !ZHCursor.isClosed()) {
            ZHCursor.close();
        }
        if (ws_bruggenCursor != null && !ws_bruggenCursor.isClosed()) {
            ws_bruggenCursor.close();
        }
        if (OSMbruggenCursor != null && !OSMbruggenCursor.isClosed()) {
            OSMbruggenCursor.close();
        }
        if (EURISCursor != null && !EURISCursor.isClosed()) {
            EURISCursor.close();
        }
        if (EURISSluizenCursor != null && !EURISSluizenCursor.isClosed()) {
            EURISSluizenCursor.close();
        }
        if (rwsVaarwegCursor != null && !rwsVaarwegCursor.isClosed()) {
            rwsVaarwegCursor.close();
        }
        if (osmVaarwegCursor != null && !osmVaarwegCursor.isClosed()) {
            osmVaarwegCursor.close();
        }
        if (fryslanVaarwegCursor != null && !fryslanVaarwegCursor.isClosed()) {
            fryslanVaarwegCursor.close();
        }
        if (zhVaarwegCursor != null && !zhVaarwegCursor.isClosed()) {
            zhVaarwegCursor.close();
        }
        if (nautinHoofdCursor != null && !nautinHoofdCursor.isClosed()) {
            nautinHoofdCursor.close();
        }
        if (nautinDieptesCursor != null && !nautinDieptesCursor.isClosed()) {
            nautinDieptesCursor.close();
        }
        if (rwsVasteMarkeringenCursor != null && !rwsVasteMarkeringenCursor.isClosed()) {
            rwsVasteMarkeringenCursor.close();
        }
        if (osmVastCursor != null && !osmVastCursor.isClosed()) {
            osmVastCursor.close();
        }
        if (vuurtorenCursor != null && !vuurtorenCursor.isClosed()) {
            vuurtorenCursor.close();
        }
        if (platformCursor != null && !platformCursor.isClosed()) {
            platformCursor.close();
        }
        if (vdjsPolyCursor != null && !vdjsPolyCursor.isClosed()) {
            vdjsPolyCursor.close();
        }
        if (vdjsPuntenCursor != null && !vdjsPuntenCursor.isClosed()) {
            vdjsPuntenCursor.close();
        }

        // Reset cursor references
        resetAllTaskSpecificCursors();
    }

    /**
     * Safe double parsing met bounds checking
     */
    private Double safeParseDouble(String value, String fieldName) {
        // Null means "no usable coordinate". Callers then skip that point instead of failing the
        // record.
        if (value == null || value.trim().isEmpty()) {
            return null;
        }

        String trimmed = value.trim();
        // Only plain decimals of at most 20 characters pass. "52.37" and "-4.9" are accepted,
        // while "+4.9", ".5", "5.", "1e3" and "52,37" fail the pattern below and give null.
        if (trimmed.length() > 20) { // Prevent extremely long numbers
            Log.w("DbOverlayOphalenTask", "Coordinate string too long for " + fieldName + ": " + trimmed.length() + " characters");
            return null;
        }

        // Validate number format
        if (!trimmed.matches("^-?\\d+(\\.\\d+)?$")) {
            Log.w("DbOverlayOphalenTask", "Invalid coordinate format for " + fieldName + ": " + trimmed);
            return null;
        }

        try {
            double result = Double.parseDouble(trimmed);
            // The range check is picked by substring of fieldName: any name containing "lat" is
            // held to -90..90 and any containing "lon" to -180..180, so "lon_eenerde" still gets
            // the longitude check and a name with neither is only format-checked.
            if (fieldName.contains("lat") && (result < -90 || result > 90)) {
                Log.w("DbOverlayOphalenTask", "Invalid latitude value: " + result);
                return null;
            }
            if (fieldName.contains("lon") && (result < -180 || result > 180)) {
                Log.w("DbOverlayOphalenTask", "Invalid longitude value: " + result);
                return null;
            }
            return result;
        } catch (NumberFormatException | OutOfMemoryError e) {
            Log.w("DbOverlayOphalenTask", "Could not parse coordinate for " + fieldName + ": " + trimmed, e);
            return null;
        }
    }

}
