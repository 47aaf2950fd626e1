package com.callafen.waterkaaru.core;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.helpers.DatabaseHelperWaterkaart;
import com.callafen.waterkaaru.helpers.IconCacheManager;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Polyline;

/**
 * DbOverlayOphalenTask fetches map overlay data (markers and polylines) from the local database
 * based on the current map view and zoom level, and passes details on via a listener interface.
 */
public class DbOverlayOphalenTask {

    // Map bounding box and zoom level of the current view
    private double bottomrightlatitude, bottomrightlongitude, topleftlatitude, topleftlongitude;
    /**
     * Compared against 13 for the ship count line and against 14 for listener callbacks.
     */
    private double currentZoomLevel;

    private final DatabaseHelperWaterkaart db_water; // Instance of the database helper
    private final OverlayUpdateListener listener; // Listener for resources and detail callbacks
    /**
     * Selects the smaller marker icon sizes.
     */
    private final boolean ditiseenTablet; // Flag indicating if the device is a tablet

    // Shared cursors for mooring data. These are processed into the task_poly_list and task_marker_info_list.
    private Cursor asyncCursor, EURISCursor;

    // Flag to signal cancellation.
    // Volatile ensures visibility across threads.
    private volatile boolean cancelled = false;

    // Lists to collect polylines and marker info objects generated while processing.
    private List<Polyline> task_poly_list = new ArrayList<>();
    /**
     * Both lists only grow. Nothing in this method clears them, so repeated calls append to what
     * earlier calls collected.
     */
    private List<MarkerInfo> task_marker_info_list = new ArrayList<>();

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

}
