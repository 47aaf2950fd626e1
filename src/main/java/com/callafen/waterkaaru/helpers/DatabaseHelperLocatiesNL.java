/*
 * Looks up Dutch place names in a SQLite database that SQLiteAssetHelper copies from the app's
 * assets. getLocatieSuggesties hands back an open cursor of up to five places whose name starts
 * with the typed text. findLocationByName matches one exact name case-insensitively, turns the row
 * into a LocationSearchResult and closes its own cursor. Both return null rather than throwing
 * when the database work fails.
 */
package com.callafen.waterkaaru.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.io.UnsupportedEncodingException;

import org.osmdroid.util.GeoPoint;

public class DatabaseHelperLocatiesNL extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "europa_locaties.db";
    /**
     * Raising this number, together with setForcedUpgrade below, makes SQLiteAssetHelper replace
     * the installed database with the asset copy instead of running upgrade scripts.
     */
    private static final int DATABASE_VERSION = 4;

    public DatabaseHelperLocatiesNL(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        setForcedUpgrade();
    }

    /**
     * Callers own the returned cursor and must close it, and must handle null, which is returned
     * when opening or querying fails.
     */
    public Cursor getLocatieSuggesties(String query) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String table = "nl_locatie_def_waterkaart";
            String sortOrder = "woonplaats ASC";
            String limit = "5";
            String selection = "woonplaats LIKE ?";
            // The argument is bound rather than spliced into the SQL, but a % or _ in query still
            // acts as a LIKE wildcard, and a null query becomes the pattern "null%".
            String[] selectionArgs = new String[]{query + "%"}; // Zoekt naar woonplaats die begint met query

            // Haal zowel woonplaats als rowid op als unieke ID
            String[] columns = new String[]{
                    "rowid as _id",
                    "woonplaats",
                    "provincie",
                    "latitude",
                    "longitude"
            };

            // Ascending sort with limit "5" gives the first five matches alphabetically; unlike
            // findLocationByName, names are returned without any encoding conversion.
            cursor = db.query(table, columns, selection, selectionArgs, null, null, sortOrder, limit);
            return cursor;
        } catch (Exception e) {
            Log.e("DatabaseHelperLocatiesNL", "Error in getLocatieSuggesties for: " + query, e);
            return null;
        }
    }

    // Helper class om locatieresultaten op te slaan
    public static class LocationSearchResult {
        public final String name;
        public final String description;
        public final double latitude;
        public final double longitude;

        public LocationSearchResult(String name, String description, double latitude, double longitude) {
            this.name = name;
            this.description = description;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public GeoPoint getGeoPoint() {
            return new GeoPoint(latitude, longitude);
        }

        @Override
        public String toString() {
            return "LocationSearchResult{" +
                    "name='" + name + '\'' +
                    ", description='" + description + '\'' +
                    ", latitude=" + latitude +
                    ", longitude=" + longitude +
                    '}';
        }
    }

    /**
     * Returns the first row whose woonplaats equals name ignoring case, or null for a null or
     * blank name, no match, unparsable coordinates or any query error.
     */
    public LocationSearchResult findLocationByName(String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        LocationSearchResult result = null;
        String zoekNaam = name;

        try {
            db = this.getReadableDatabase();
            String table = "nl_locatie_def_waterkaart";
            String[] columns = new String[]{"woonplaats", "provincie", "latitude", "longitude"};
            String selection = "LOWER(woonplaats) = LOWER(?)"; // Vergelijk case-insensitive
            // Reading the UTF-8 bytes back as ISO-8859-1 gives one char per byte, so "é" becomes
            // two chars; the search text then has the form that the reverse conversion below
            // undoes for stored names.
            zoekNaam = new String(name.getBytes("UTF-8"), "ISO-8859-1");
            String[] selectionArgs = new String[]{zoekNaam.trim()};

            cursor = db.query(table, columns, selection, selectionArgs, null, null, null, "1");

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String woonplaatsNaam = cursor.getString(cursor.getColumnIndexOrThrow("woonplaats"));
                    String provincieNaam = cursor.getString(cursor.getColumnIndexOrThrow("provincie"));
                    // Coordinates are read as text and parsed; an unparsable value leaves result
                    // null, and a null one makes parseDouble throw NullPointerException, which the
                    // outer catch logs, also leaving null.
                    String latStr = cursor.getString(cursor.getColumnIndexOrThrow("latitude"));
                    String lonStr = cursor.getString(cursor.getColumnIndexOrThrow("longitude"));

                    // Namen uit de database als ISO-8859-1 bytes terug omzetten naar UTF-8
                    try {
                        woonplaatsNaam = new String(woonplaatsNaam.getBytes("ISO-8859-1"), "UTF-8");
                        provincieNaam = new String(provincieNaam.getBytes("ISO-8859-1"), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        Log.w("DatabaseHelperLocatiesNL", "Encoding error for: " + woonplaatsNaam + ", using original.", e);
                    } catch (NullPointerException e) {
                        Log.w("DatabaseHelperLocatiesNL", "Null value encountered during encoding for: " + woonplaatsNaam, e);
                    }

                    Log.i("DatabaseHelperLocatiesNL", "Location geëncodeerd: " + woonplaatsNaam);

                    try {
                        double latitude = Double.parseDouble(latStr);
                        double longitude = Double.parseDouble(lonStr);
                        result = new LocationSearchResult(woonplaatsNaam, provincieNaam, latitude, longitude);
                        Log.i("DatabaseHelperLocatiesNL", "Found location: " + result.toString());
                    } catch (NumberFormatException e) {
                        Log.e("DatabaseHelperLocatiesNL", "Error parsing coordinates for " + woonplaatsNaam + ": lat=" + latStr + ", lon=" + lonStr, e);
                    }
                } else {
                    Log.i("DatabaseHelperLocatiesNL", "Location not found for name: " + zoekNaam);
                }
            }
        } catch (Exception e) {
            Log.e("DatabaseHelperLocatiesNL", "Error in findLocationByName for: " + zoekNaam, e);
        } finally {

            // Closing here releases the cursor on every path, since only the built result leaves
            // this method.
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }
}
