package com.callafen.waterkaaru.core;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.helpers.DatabaseHelperWaterkaart;
import com.callafen.waterkaaru.helpers.IconCacheManager;
import com.callafen.waterkaaru.helpers.vertaalLichtkenmerken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Polyline;

public class DbOverlayOphalenTask {

    /**
     * Volatile because the flag is set from outside and read inside the database callback, which
     * may run on another thread. It is checked once per row, so a cancel takes effect after the
     * current row, and rows already added stay in the lists.
     */
    private volatile boolean cancelled = false;

    // Lijsten om data op te slaan voor markers en poly's door de taak zelf
    private List<Polyline> task_poly_list = new ArrayList<>();
    private List<MarkerInfo> task_marker_info_list = new ArrayList<>();

    private final OverlayUpdateListener listener;
    private final DatabaseHelperWaterkaart db_water;
    private final String userLang;
    private final Map<String, Integer> imageResourceMap;
    private final boolean ditiseenTablet;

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

} // Einde class DbOverlayOphalenTask
