package com.callafen.waterkaaru.core;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.helpers.DatabaseHelperWaterkaart;
import com.callafen.waterkaaru.helpers.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

}
