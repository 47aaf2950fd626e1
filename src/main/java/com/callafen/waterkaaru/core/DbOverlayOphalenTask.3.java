package com.callafen.waterkaaru.core;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.helpers.DatabaseHelperWaterkaart;
import com.callafen.waterkaaru.helpers.IconCacheManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;

/**
 * Collects marker data off the map. The entries in task_marker_info_list are added to the UI
 * later. Cancelling is cooperative through the volatile cancelled flag, which is checked once per
 * row.
 */
public class DbOverlayOphalenTask {

    private final OverlayUpdateListener listener;
    private final DatabaseHelperWaterkaart db_water;
    private final String userLang;
    private final boolean ditiseenTablet;
    /**
     * This is used only as a lookup to detect points that already carry a marker.
     */
    private final List<Marker> reedstoegevoegdemarkers_lijst;
    private final Map<String, Integer> imageResourceMap;

    // hoekcoördinaten
    private double bottomrightlatitude;
    private double bottomrightlongitude;
    private double topleftlatitude;
    private double topleftlongitude;

    /**
     * This counts how many markers were shifted because their point already had a marker. It is
     * never reset here.
     */
    private int aantalkeer_opgeschoven;

    // interne cursors
    private Cursor asyncCursor;
    private Cursor ZHCursor;
    private Cursor asyncCursor_blokkanalen;

    // collectie voor resultaat
    private List<MarkerInfo> task_marker_info_list = new ArrayList<>();

    // ✅ cooperative cancel
    private volatile boolean cancelled = false;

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
}
