package com.callafen.waterkaaru.helpers;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

/**
 * Finds the topographic map sheet for a point in the sheet index (table kaartbladen of
 * topokaart_index_data.db).
 */
public class KaartnaamOphalen {

    /**
     * The name of the sheet whose rectangle holds the point, or the text "null" when no sheet
     * does (or the lookup fails).
     */
    public String kaartnaamOphalen(double lat, double lon, Context context) {
        String naam = "null";
        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(
                    "SELECT naam FROM kaartbladen WHERE minlat <= ? AND maxlat >= ? AND minlon <= ? AND maxlon >= ? LIMIT 1",
                    new String[]{String.valueOf(lat), String.valueOf(lat), String.valueOf(lon), String.valueOf(lon)});
            if (cursor.moveToFirst()) {
                naam = cursor.getString(0);
            }
        } catch (Exception e) {
            Log.e("KaartnaamOphalen", "Kaartblad opzoeken mislukt: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return naam;
    }
}
