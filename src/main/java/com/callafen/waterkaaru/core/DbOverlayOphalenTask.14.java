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
 * Collects markers for a bounding box in a chain of async steps: RWS fixed markings, then OSM
 * fixed markings, then lighthouses. Each step adds to task_marker_info_list and starts the next
 * one from its callback.
 */
public class DbOverlayOphalenTask {
    private final DatabaseHelperWaterkaart db_water;
    private final OverlayUpdateListener listener;
    private final Map<String, Integer> imageResourceMap;
    private List<MarkerInfo> task_marker_info_list = new ArrayList<>();
    /**
     * volatile so the database callbacks see a cancel set from another thread. It is checked at
     * the start of each step, at the start of each row and in each loop condition.
     */
    private volatile boolean cancelled = false;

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

}
