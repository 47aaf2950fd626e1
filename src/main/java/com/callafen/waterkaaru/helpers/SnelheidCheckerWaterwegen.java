package com.callafen.waterkaaru.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.osmdroid.util.BoundingBox;

/**
 * Looks up a waterway speed limit for the visible map area. RWS_vaarwegen is tried first, and B.6
 * traffic signs are the fallback.
 */
public class SnelheidCheckerWaterwegen {
    private static final String TAG = "SnelheidChecker";

    private final DatabaseHelperWaterkaart dbHelper;
    /**
     * A single worker thread runs lookups one at a time, in the order they were requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Results are posted to the main looper so callbacks may update views directly.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    // Callback voor het resultaat van de snelheidscontrole
    public interface SpeedCheckCallback {
        /**
         * data is null when neither table yields a usable speed.
         */
        void onResult(SpeedData data);
    }

    public SnelheidCheckerWaterwegen(Context context) {
        this.dbHelper = new DatabaseHelperWaterkaart(context);
    }

    /**
     * Hoofdfunctie met callback voor asynchrone uitvoering.
     * @param bounds De OsmDroid BoundingBox van het huidige kaartbeeld.
     * @param callback De callback om het resultaat te ontvangen.
     */
    public void findWaterwaySpeed(BoundingBox bounds, @NonNull SpeedCheckCallback callback) {
        // Asynchroon uitvoeren op de executor.
        executor.execute(() -> {
            // Voer alle zware werk (DB-queries) uit in de achtergrond.
            SpeedData resultData = performSpeedCheck(bounds);

            // Post het resultaat terug naar de hoofd-thread voor UI-updates.
            mainThreadHandler.post(() -> {
                callback.onResult(resultData);
            });
        });
    }

    /**
     * Interne methode die de daadwerkelijke zoekactie in de database uitvoert.
     * Deze wordt in de achtergrond-thread uitgevoerd.
     */
    @WorkerThread
    private SpeedData performSpeedCheck(BoundingBox bounds) {
        // Both queries use these parameters in south, north, west, east order to match their two
        // BETWEEN clauses, where the lower bound must come first.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // BoundingBox gebruiken voor de SQL query parameters
        String[] boundingParams = {
                String.valueOf(bounds.getLatSouth()),
                String.valueOf(bounds.getLatNorth()),
                String.valueOf(bounds.getLonWest()),
                String.valueOf(bounds.getLonEast())
        };

        Double vaarwegSpeed = null;
        String vaarwegZrt = null;
        String vaarwegSnelheidsinfo = null;
        Log.i(TAG, "Zoeken in vaarwegen binnen bounds: " + bounds);

        // Methode 1: Zoeken in RWS_vaarwegen binnen de bounds
        String vaarwegenQuery = "SELECT Geometry, Name, snelheid_details, lat, lon FROM RWS_vaarwegen " +
                "WHERE Geometry IS NOT NULL AND Geometry != '' AND snelheid_details IS NOT NULL AND snelheid_details != ''" +
                " AND lat BETWEEN ? AND ? AND lon BETWEEN ? AND ?";

        // Rows come in database order. The first row whose geometry lies within 500 m of the map
        // centre and has a parsable speed wins, with no ranking by distance.
        try (Cursor cursor = db.rawQuery(vaarwegenQuery, boundingParams)) {
            while (cursor.moveToNext()) {
                Log.i(TAG, "Zoeken in vaarwegen binnen bounds 2: " + bounds);

                // The threshold is in metres. The map centre is checked against the row's
                // Geometry string.
                boolean isNear = isCoordinateNearPolyline(bounds.getCenterLatitude(), bounds.getCenterLongitude(), cursor.getString(0), 500);

                if (isNear) {
                    String snelheidDetailsString = cursor.getString(2);
                    Double parsedSpeed = extractSpeedFromString(snelheidDetailsString);

                    if (parsedSpeed != null) {
                        vaarwegSpeed = parsedSpeed;
                        vaarwegZrt = cursor.getString(1);
                        vaarwegSnelheidsinfo = snelheidDetailsString;
                        break; // Gevonden, stop de loop.
                    }
                }
            }
        } catch (Exception e) {
            // A failure part-way discards any partial match, so the sign fallback below still
            // runs.
            vaarwegSpeed = null;
            vaarwegZrt = null;
            vaarwegSnelheidsinfo = null;
            Log.e(TAG, "Database error in RWS_vaarwegen", e);
        }

        // Methode 2: Fallback - Zoeken naar de dichtstbijzijnde verkeersbord binnen de bounds
        if (vaarwegSpeed == null) {
            Log.i(TAG, "Fallback: zoeken in verkeersborden binnen bounds: " + bounds);
            String verkeersbordenQuery = "SELECT object_omschrijving, tekenopschrift, lat, lon FROM RWS_verkeersborden_v2 " +
                    "WHERE code_rvs = 'B.6' AND tekenopschrift IS NOT NULL AND tekenopschrift != ''" +
                    " AND lat BETWEEN ? AND ? AND lon BETWEEN ? AND ?";

            try (Cursor cursor = db.rawQuery(verkeersbordenQuery, boundingParams)) {
                // The radius is in metres from the map centre. The bounding box query only
                // pre-filters, and signs in its corners can still fall outside this circle.
                final float SPEED_SEARCH_RADIUS = 5000f;
                Location mapCenter = new Location("");
                mapCenter.setLatitude(bounds.getCenterLatitude());
                mapCenter.setLongitude(bounds.getCenterLongitude());

                float nearestDistance = Float.MAX_VALUE;
                while (cursor.moveToNext()) {
                    Location signLocation = new Location("");
                    signLocation.setLatitude(cursor.getDouble(2));
                    signLocation.setLongitude(cursor.getDouble(3));

                    float distance = mapCenter.distanceTo(signLocation);
                    if (distance <= SPEED_SEARCH_RADIUS && distance < nearestDistance) {
                        // Haal het nummer uit de 'tekenopschrift' kolom
                        Matcher numberMatcher = Pattern.compile("\\d+([.,]\\d+)?").matcher(cursor.getString(1));
                        String numericSpeedStr = numberMatcher.find() ? numberMatcher.group().replace(',', '.') : "";
                        // The first number is taken, so "20 km" becomes "20". Text without
                        // digits leaves an empty string and the row is skipped.
                        if (!numericSpeedStr.isEmpty()) {
                            double parsedSpeed = Double.parseDouble(numericSpeedStr);
                            // A zero reading is ignored and the search moves on to the next sign.
                            if (parsedSpeed != 0) {
                                vaarwegSpeed = parsedSpeed;
                                vaarwegZrt = cursor.getString(0); // object_omschrijving
                                // The int cast drops any fraction, e.g. 20.0 gives "Maximum
                                // snelheid 20 km/h".
                                vaarwegSnelheidsinfo = "Maximum snelheid " + (int)parsedSpeed + " km/h";
                                nearestDistance = distance;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Database error in RWS_verkeersborden_v2", e);
            }
        }

        // All three values are set together on a match, so null here means nothing was found.
        if (vaarwegSpeed == null || vaarwegZrt == null || vaarwegSnelheidsinfo == null) {
            return null;
        } else {
            return new SpeedData(vaarwegSpeed, vaarwegZrt, vaarwegSnelheidsinfo);
        }
    }

    /**
     * Geometry is read as "lon lat" pairs separated by ", ". Only vertices are measured, not the
     * segments between them. Unparsable pairs are skipped, and an empty string gives false.
     */
    private boolean isCoordinateNearPolyline(double lat, double lon, String geometry, double threshold) {
        String[] coordinates = geometry.split(", ");
        Location location = new Location("");
        location.setLatitude(lat);
        location.setLongitude(lon);

        float[] distanceResult = new float[1];

        for (String coord : coordinates) {
            String[] parts = coord.trim().split(" ");
            if (parts.length >= 2) {
                try {
                    // Longitude comes first in each pair.
                    double polyLon = Double.parseDouble(parts[0]);
                    double polyLat = Double.parseDouble(parts[1]);

                    // The distance in metres is written to distanceResult[0], and the array is
                    // reused for every vertex.
                    Location.distanceBetween(lat, lon, polyLat, polyLon, distanceResult);

                    if (distanceResult[0] <= threshold) {
                        return true;
                    }
                } catch (NumberFormatException ignored) {}
            }
        }
        return false;
    }

    /**
     * A recreational-vessel speed takes priority, e.g. "Recreatievaart: 12,5 km/u" gives 12.5.
     * Otherwise the first "N km/u" is used, and null is returned when neither pattern matches.
     */
    private Double extractSpeedFromString(String snelheidDetails) {
        Pattern specificPattern = Pattern.compile("Recreatievaart[^:]*:\\s*(\\d+([.,]\\d+)?)\\s*km/u", Pattern.CASE_INSENSITIVE);
        Matcher specificMatcher = specificPattern.matcher(snelheidDetails);
        if (specificMatcher.find()) {
            // A decimal comma is turned into a dot so Double.parseDouble accepts it.
            return Double.parseDouble(specificMatcher.group(1).replace(',', '.'));
        }

        Pattern genericPattern = Pattern.compile("(\\d+([.,]\\d+)?)\\s*km/u", Pattern.CASE_INSENSITIVE);
        Matcher genericMatcher = genericPattern.matcher(snelheidDetails);
        if (genericMatcher.find()) {
            return Double.parseDouble(genericMatcher.group(1).replace(',', '.'));
        }

        return null;
    }
}
