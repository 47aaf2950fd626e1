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

/**
 * Loads marina markers for one map area from two database sources in a fixed order: the RWS rows
 * first, then the WaterKaart rows. Both sets go into task_marker_info_list, and finishProcessing()
 * ends the chain.
 */
public class DbOverlayOphalenTask {

    private final OverlayUpdateListener listener;
    private final DatabaseHelperWaterkaart db_water;
    private final boolean ditiseenTablet;
    /**
     * Volatile, so a cancel set on one thread is seen by the async callbacks on another. It is
     * checked before each query and on every row.
     */
    private volatile boolean cancelled = false;


    // Lijst voor database task markers
    private List<MarkerInfo> task_marker_info_list = new ArrayList<>();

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

}
