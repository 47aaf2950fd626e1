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

public class DbOverlayOphalenTask {
    private final DatabaseHelperWaterkaart db_water;
    private final boolean ditiseenTablet;

    /**
     * Volatile so a cancel set from another thread is seen by the loop.
     */
    private volatile boolean cancelled = false;
    private List<MarkerInfo> task_marker_info_list = new ArrayList<>();

    /**
     * Verwerkt zwemwaterlocaties en voegt voor elke geldige rij een marker toe.
     * Geeft de cursor terug, of null bij annuleren of een algemene fout.
     */
    private Cursor processZwemwater(String area_code, String pers_keurs, String soort, String swemwlocatie_filter_where) {
        if (cancelled) return null;

        Cursor cursor_zwemwater = null;
        try {
            cursor_zwemwater = db_water.getZwemplekken(soort, swemwlocatie_filter_where, area_code, pers_keurs);

            if (cursor_zwemwater == null || !cursor_zwemwater.moveToFirst()) {
                // An empty result is returned open, so the caller can tell it apart from a null
                // cancel or failure result.
                return cursor_zwemwater;
            }

            do {
                // Breaking leaves the cursor open and returns it as-is; the caller owns it and
                // must close it.
                if (cancelled) break; // Tussentijds afbreken
                String source_name = null;
                try {
                    String source_lat = cursor_zwemwater.getString(cursor_zwemwater.getColumnIndexOrThrow("lat"));
                    String source_lon = cursor_zwemwater.getString(cursor_zwemwater.getColumnIndexOrThrow("lon"));
                    source_name = cursor_zwemwater.getString(cursor_zwemwater.getColumnIndexOrThrow("naam"));
                    String source_advies = cursor_zwemwater.getString(cursor_zwemwater.getColumnIndexOrThrow("code"));
                    String bestemmingid = cursor_zwemwater.getString(cursor_zwemwater.getColumnIndexOrThrow("id_zw"));

                    source_name = (source_name == null) ? "" : source_name;
                    source_advies = (source_advies == null) ? "" : source_advies;
                    bestemmingid = (bestemmingid == null) ? "" : bestemmingid;

                    // Rijen zonder coördinaten of met de standaardlocatie overslaan
                    if (source_lat == null || source_lat.isEmpty() || source_lat.equals("52.1017") || source_lon == null || source_lon.isEmpty()) {
                        // Continue inside the do-while still runs moveToNext, so a skipped row
                        // advances the cursor instead of looping on it.
                        continue;
                    }

                    // A malformed coordinate throws NumberFormatException, which the inner catch
                    // logs, skipping only this row.
                    GeoPoint markerpunt = new GeoPoint(Double.parseDouble(source_lat), Double.parseDouble(source_lon));

                    //--- Bepaal icoontype
                    int icon_resid = R.drawable.zwemwater_zwemverbod;
                    // Any advice code not listed, including an empty one, gets the safe icon.
                    if (source_advies.equals("goed")) icon_resid = R.drawable.zwemwater_veilig;
                    else if (source_advies.equals("zwemverbod")) icon_resid = R.drawable.zwemwater_zwemverbod;
                    else if (source_advies.equals("negatief_zwemadvies")) icon_resid = R.drawable.zwemwater_zwemverbod;
                    else if (source_advies.equals("waarschuwing")) icon_resid = R.drawable.zwemwater_waarschuwing;
                    else icon_resid = R.drawable.zwemwater_veilig;

                    // Tablets use 50 instead of 70 for the icon size.
                    int icon_size = ditiseenTablet ? 50 : 70;

                    // Haal het geschaalde icoon op uit de cache (blijft Drawable)
                    Drawable marker_icon = IconCacheManager.getInstance().getScaledDrawableFromCache(
                            icon_resid,
                            "zwemwater_" + source_advies,
                            icon_size,
                            icon_size,
                            0f,
                            false
                    );

                    if (marker_icon != null) { // Controleer op Drawable
                        task_marker_info_list.add(new MarkerInfo(markerpunt, marker_icon, source_name, bestemmingid, 0, 0, "zwemwater"));
                    } else {
                        Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor zwemwater: " + source_name);
                    }

                } catch (Exception e) {
                    Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een zwemwater item: " + (source_name != null ? source_name : "onbekend"), e);
                }
            } while (cursor_zwemwater.moveToNext());

        } catch (Exception e) {
            Log.e("DbOverlayOphalenTask", "Algemene fout in processZwemwater: " + e.getMessage(), e);
            // After a general failure the cursor is closed and null is returned, so the caller
            // never receives a closed cursor; markers already added stay in the list.
            if (cursor_zwemwater != null && !cursor_zwemwater.isClosed()) {
                cursor_zwemwater.close();
            }
            cursor_zwemwater = null;
        }
        return cursor_zwemwater;
    }

}
