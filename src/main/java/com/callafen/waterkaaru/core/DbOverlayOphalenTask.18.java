package com.callafen.waterkaaru.core;

import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.helpers.DatabaseHelperWaterkaart;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Polyline;

/**
 * Reads overlay data from the water database and turns it into polylines and marker descriptions
 * for the listener. Cursors opened by this task are closed in onPostExecute.
 */
public class DbOverlayOphalenTask {
    private final OverlayUpdateListener listener;
    private final boolean ditiseenTablet;
    private final DatabaseHelperWaterkaart db_water;

    // Members die aangemaakt worden/vullen met de data uit querys.
    private Cursor asyncCursor_blokkanalen;
    private Cursor ZHCursor;
    private Cursor platformCursor;
    private Cursor ws_bruggenCursor;
    private Cursor OSMbruggenCursor;
    private Cursor EURISCursor;
    private Cursor EURISSluizenCursor;
    private Cursor rwsVaarwegCursor;
    private Cursor osmVaarwegCursor;
    private Cursor fryslanVaarwegCursor;
    private Cursor zhVaarwegCursor;
    private Cursor nautinHoofdCursor;
    private Cursor nautinDieptesCursor;
    private Cursor rwsVasteMarkeringenCursor;
    private Cursor osmVastCursor;
    private Cursor vuurtorenCursor;
    private Cursor vdjsPolyCursor;
    private Cursor vdjsPuntenCursor;

    // Cancellation support
    private volatile boolean cancelled = false;

    // Task-specific polyline and marker lists
    private List<Polyline> task_poly_list = new ArrayList<>();
    /**
     * Markers gathered by this task instance only. Polylines also go into the global list.
     */
    private List<MarkerInfo> task_marker_info_list = new ArrayList<>();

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
