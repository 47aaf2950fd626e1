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

/**
 * Lighthouse step of a chained overlay load. Rows are turned into MarkerInfo entries in
 * task_marker_info_list, and the platform step always follows, whether the query succeeds or
 * fails.
 */
public class DbOverlayOphalenTask {

    private final OverlayUpdateListener listener;
    private final DatabaseHelperWaterkaart db_water;
    private final Map<String, Integer> imageResourceMap;

    private final String userLang;

    /**
     * Volatile so that a cancel set on another thread is seen by the callback loop that checks it.
     */
    private volatile boolean cancelled = false;
    private List<MarkerInfo> task_marker_info_list = new ArrayList<>();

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

}
