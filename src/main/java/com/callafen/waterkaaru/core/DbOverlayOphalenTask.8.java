package com.callafen.waterkaaru.core;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.helpers.DatabaseHelperWaterkaart;
import com.callafen.waterkaaru.helpers.IconCacheManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.osmdroid.util.GeoPoint;

/**
 * Queries several map layers inside a lat/lon box. Rows are turned into MarkerInfo entries in
 * task_marker_info_list, except water temperature, which goes to the listener. Each processor
 * returns its cursor for the caller to close.
 */
public class DbOverlayOphalenTask {

    /**
     * In the shown code this is read only by processWatertemperatuur to gate loading.
     */
    private double currentZoomLevel;
    private final DatabaseHelperWaterkaart db_water;
    /**
     * Volatile so a cancel set on another thread stops the row loops.
     */
    private volatile boolean cancelled = false;
    private final Map<String, Integer> imageResourceMap;
    /**
     * All processors append to this one list and none of the shown code clears it, so running a
     * processor twice adds duplicate markers.
     */
    private List<MarkerInfo> task_marker_info_list = new ArrayList<>();
    private final boolean ditiseenTablet;

    private final OverlayUpdateListener listener;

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

}
