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
 * Builds polylines and marker data from database cursors for the visible map area. The cancelled
 * flag is volatile so a cancel from another thread is seen between rows, and rows already handled
 * stay in the result lists.
 */
public class DbOverlayOphalenTask {

    // ==== Taak Configuratie & Staat ====
    private volatile boolean cancelled = false;
    private final boolean ditiseenTablet;

    private final OverlayUpdateListener listener;
    private final DatabaseHelperWaterkaart db_water;

    // ==== Resultaat-lijsten ====
    private List<Polyline> task_poly_list = new ArrayList<>(); // Voor polylines
    private List<MarkerInfo> task_marker_info_list = new ArrayList<>(); // Voor markers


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
     * Only the polyline cursor is returned, so the points cursor is reachable only through this
     * field. Both cursors must be closed.
     */
    private Cursor vdjsPolyCursor;
    private Cursor vdjsPuntenCursor;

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

}
