package com.callafen.waterkaaru.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The database comes from SQLiteAssetHelper, which copies DATABASE_NAME out of the app's assets on
 * first open instead of creating tables in onCreate. Every table queried below therefore has to
 * exist in that packaged file.
 */
public class DatabaseHelperWaterkaart extends SQLiteAssetHelper {
    private static final String TAG = "DatabaseHelperWaterkaart";
    private static final String DATABASE_NAME = "waterkaartsql.db";
    /**
     * Because setForcedUpgrade is on, raising this number makes the library discard the installed
     * copy and copy the packaged database again on the next open. An updated asset reaches
     * existing installs only when this number goes up, and any local changes to the file are lost
     * at that point.
     */
    private static final int DATABASE_VERSION = 82;

    /**
     * Every synchronous getter passes this value to executeQuerySync, which waits 4000 ms before
     * giving up and returning null.
     */
    private static final long DEFAULT_TIMEOUT_MS = 4000; // 4 seconden timeout

    /**
     * Stays null until the first getInstance call fills it; later calls reuse it.
     */
    public static DatabaseHelperWaterkaart mInstance = null;
    /**
     * Bound to the main looper; executeQueryAsync posts every callback through it, so callbacks
     * run on the UI thread whichever worker ran the query.
     */
    private Handler mainHandler;

    /**
     * synchronized so that two threads racing on first use cannot each build a helper. Later calls
     * return the same object and ignore the context they pass.
     */
    public static synchronized DatabaseHelperWaterkaart getInstance(Context context) {
        if (mInstance == null) {
            // Keeps the application context, so the singleton, which outlives activities, holds no
            // reference to whichever Activity or Service called first.
            mInstance = new DatabaseHelperWaterkaart(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Public, so calling it directly creates a separate helper with its own handler instead of
     * returning the shared instance.
     */
    public DatabaseHelperWaterkaart(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Turns on the library's forced upgrade: a version bump replaces the database file with
        // the asset instead of running upgrade scripts.
        setForcedUpgrade();
        // getMainLooper lets the handler target the UI thread even when the helper is first
        // created on a background thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    // Callback interfaces
    public interface DatabaseCallback<T> {
        /**
         * Runs on the main thread. The result is either a cursor already moved to its first row or
         * null, and the receiver must close a non-null cursor.
         */
        void onSuccess(T result);
        /**
         * Runs on the main thread with the query's exception, or with a generic exception when no
         * database object was obtained. Any cursor opened for the failed query is closed before
         * this is posted.
         */
        void onError(Exception e);
    }

    public interface DatabaseCallbackTwee {
        void onQueryComplete(Cursor cursor);
        void onQueryError(Exception e);
    }

    // Batch result class voor batch query resultaten
    public static class DatabaseResult {
        /**
         * Each field starts null; a cursor stored here stays open until whoever holds the result
         * closes it.
         */
        public Cursor bruggen;
        public Cursor jachthavens;
        public Cursor vaarwegmarkeringen;
    }

    // Helper methode voor async queries; resultaat of fout wordt op de main thread afgeleverd
    private void executeQueryAsync(String sql, DatabaseCallback<Cursor> callback) {
        // The whole query, including opening the database, runs on the shared executor, and only
        // the callback hop runs on the main thread. The caller returns at once and gets nothing
        // back directly.
        ThreadPoolManager.getExecutorService().execute(() -> {
            Cursor cursor = null;
            try {
                // The first call may open the file and, on a fresh install or after a version
                // bump, copy the asset database. That is why it runs off the main thread.
                SQLiteDatabase db = this.getReadableDatabase();
                if (db != null) {
                    cursor = db.rawQuery(sql, null);
                    if (cursor != null) {
                        // Moving to the first row makes the query actually run and fill its window
                        // here on the worker. It also leaves the cursor on row one, so a reader
                        // whose loop starts with moveToNext() would begin at the second row.
                        cursor.moveToFirst(); // Zorg dat cursor op eerste positie staat
                        // cursor is assigned more than once, so the lambda cannot capture it; this
                        // final alias carries it to the main thread.
                        final Cursor result = cursor;
                        // From here the callback owns the cursor; nothing in this method closes it
                        // on the success path.
                        mainHandler.post(() -> callback.onSuccess(result));
                    } else {
                        // A null cursor is still reported through onSuccess, so callbacks must
                        // check for null rather than rely on onError.
                        mainHandler.post(() -> callback.onSuccess(null));
                    }
                } else {
                    // Reported as an error, not an empty result, so the caller can tell a missing
                    // database from a box with no rows.
                    mainHandler.post(() -> callback.onError(new Exception("Database niet beschikbaar of vergrendeld.")));
                }
            } catch (Exception e) {
                // Any failure while opening, querying or positioning lands here. A cursor created
                // before the failure is closed so it does not leak, and the exception then goes to
                // onError on the main thread.
                Log.e(TAG, "Database query error: " + e.getMessage(), e);
                if (cursor != null) {
                    cursor.close();
                }
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    // Synchroon met timeout
    private Cursor executeQuerySync(String sql, long timeoutMs) {
        // abandoned also serves as the lock both threads take, so the waiter giving up and the
        // worker handing over a cursor cannot interleave. A cursor that appears after the timeout
        // is therefore closed by exactly one of the two threads.
        final AtomicBoolean abandoned = new AtomicBoolean(false);
        // Holds the cursor the worker has committed to returning, so a waiter that gives up before
        // the future completes can still find and close it.
        final AtomicReference<Cursor> produced = new AtomicReference<>(null);
        // Submitted to getExpressExecutor, not to getExecutorService, which the async methods use.
        Future<Cursor> future = ThreadPoolManager.getExpressExecutor().submit(() -> {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = this.getReadableDatabase();
                if (db != null) {
                    cursor = db.rawQuery(sql, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        // If the waiter has already timed out, nobody will read this cursor, so
                        // the worker closes it and returns null itself.
                        synchronized (abandoned) {
                            if (abandoned.get()) {
                                cursor.close();
                                return null;
                            }
                            // Published before returning, so a waiter that times out between here
                            // and the task's completion can still close the cursor.
                            produced.set(cursor);
                        }
                        return cursor;
                    }
                }
            } catch (Exception e) {
                // Errors are logged and swallowed, so the waiter sees a normal null result rather
                // than an ExecutionException. A null database also falls through to null.
                Log.e(TAG, "Sync query error: " + e.getMessage(), e);
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        });

        try {
            // Blocks the calling thread, the main thread included, for up to timeoutMs.
            return future.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Log.e(TAG, "Query timeout or interrupted: " + e.getMessage());
            // On timeout or interruption, the task is cancelled with an interrupt request. A query
            // already running may still finish and produce a cursor, which is why the handshake
            // below exists.
            future.cancel(true);
            // Example: a query that needs 6 s against the 4000 ms limit returns null here at 4 s.
            // If the worker had already stored its cursor in produced, that cursor is closed now;
            // otherwise the worker sees abandoned and closes its own cursor at 6 s.
            synchronized (abandoned) {
                abandoned.set(true);
                Cursor late = produced.getAndSet(null);
                if (late != null) {
                    late.close();
                }
            }
            // Timeout, interruption, query error and a missing database all come back as null. A
            // box with no matches instead returns a non-null cursor with zero rows.
            return null;
        }
    }

    // Helper voor veelvoorkomende query patronen
    private String buildLocationQuery(String tableName, String latCol, String lonCol,
                                      String north, String east, String south, String west,
                                      String additionalConditions) {
        // Example: table "KNRM_stations", columns "lat"/"lon", north "52.0", east "5.5", south
        // "52.5", west "4.5" and no extra conditions give: SELECT * FROM KNRM_stations WHERE
        // CAST(lat AS REAL) >= 52.0 AND CAST(lat AS REAL) <= 52.5 AND CAST(lon AS REAL) <= 5.5 AND
        // CAST(lon AS REAL) >= 4.5.
        StringBuilder query = new StringBuilder();
        query.append("SELECT * FROM ").append(tableName);
        // north is the lower latitude bound and south the upper, so callers must pass the smaller
        // latitude as north. The bounds are inserted unquoted, so they must be numeric text such
        // as "52.0". CAST turns stored values into REAL before comparing.
        query.append(" WHERE CAST(").append(latCol).append(" AS REAL) >= ").append(north);
        query.append(" AND CAST(").append(latCol).append(" AS REAL) <= ").append(south);
        // east is the upper longitude bound and west the lower one.
        query.append(" AND CAST(").append(lonCol).append(" AS REAL) <= ").append(east);
        query.append(" AND CAST(").append(lonCol).append(" AS REAL) >= ").append(west);

        // additionalConditions is raw SQL joined with AND after the box, and null or empty adds
        // nothing. Because AND binds tighter than OR, an OR inside it needs its own parentheses to
        // stay within the box.
        if (additionalConditions != null && !additionalConditions.isEmpty()) {
            query.append(" AND ").append(additionalConditions);
        }

        return query.toString();
    }

    // ============================================
    // ASYNC WRAPPER METHODEN
    // ============================================

    // Vaarweg markeringen
    public void getVaarwegmarkeringenAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        // This table keeps coordinates in Y_WGS84 and X_WGS84, passed here as the latitude and
        // longitude columns in that order.
        String sql = buildLocationQuery("RWS_bakens_drijvend_v2", "Y_WGS84", "X_WGS84", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getVaarwegmarkeringenOSMAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        // Drops rows with in_RWS = '1'. In SQL, != against NULL yields NULL, so rows whose in_RWS
        // is NULL are dropped as well.
        String sql = buildLocationQuery("OSM_bakens_drijvend", "lat", "lon", north, east, south, west, "in_RWS != '1'");
        executeQueryAsync(sql, callback);
    }

    public void getNautinmarkeringenAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("NAUTIN_boeien", "lat", "lon", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getNautinDieptemarkeringenAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("NAUTIN_dieptes", "lat", "lon", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getVaarwegmarkeringenFryslanAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("FRYSLAN_markeringen", "lat", "lon", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getVaarwegmarkeringenZuidHollandAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("Zuid_Holland_betonning", "lat", "lon", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getVerkeersbordenZuidHollandAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("Zuid_Holland_verkeersborden", "lat", "lon", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getVastemarkeringenAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("RWS_bakens_vast", "Y_WGS84", "X_WGS84", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getVastemarkeringenOSMAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("OSM_bakens_vast", "lat", "lon", north, east, south, west, "in_RWS != '1'");
        executeQueryAsync(sql, callback);
    }

    // Vuurtorens (speciale version)
    public void getVuurtorensAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        // Built by hand rather than through buildLocationQuery: the bounds are quoted and the
        // columns are used without CAST, so SQLite compares them according to each column's
        // declared affinity. A row needs at least one of name or seamark_name to be non-null.
        String sql = "SELECT * FROM WK_vuurtorens WHERE lat >= '" + north + "' AND lat <= '" + south + "' AND " +
                "lon <= '" + east + "' AND lon >= '" + west + "' AND (name IS NOT NULL OR seamark_name IS NOT NULL)";
        executeQueryAsync(sql, callback);
    }

    public void getVerkeersbordenAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("RWS_verkeersborden_v2", "lat", "lon", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getMarifoonblokkanalenAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        // A row matches if any one of its three coordinate pairs (lat/lon, lat_twee/lon_twee,
        // lat_drie/lon_drie) falls inside the box.
        String sql = "SELECT * FROM RWS_blokkanalen " +
                "WHERE (lat >= '" + north + "' AND lat <= '" + south + "' AND lon <= '" + east + "' AND lon >= '" + west + "') " +
                "OR (lat_twee >= '" + north + "' AND lat_twee <= '" + south + "' AND lon_twee <= '" + east + "' AND lon_twee >= '" + west + "') " +
                "OR (lat_drie >= '" + north + "' AND lat_drie <= '" + south + "' AND lon_drie <= '" + east + "' AND lon_drie >= '" + west + "')";
        executeQueryAsync(sql, callback);
    }

    public void getBruggenAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        // Keeps only rows with countryCode 'NL' whose in_friesland is not 'ja'; a NULL in either
        // column also excludes the row.
        String sql = buildLocationQuery("RWS_bruggen", "lat", "lon", north, east, south, west, "in_friesland != 'ja' AND countryCode = 'NL'");
        executeQueryAsync(sql, callback);
    }

    public void getBruggenEURISAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        // Takes the countryCode rows other than 'NL' from EURIS_bridges, while getBruggenAsync
        // takes the 'NL' rows from RWS_bruggen. Rows with a NULL countryCode match neither query.
        String sql = buildLocationQuery("EURIS_bridges", "lat", "lon", north, east, south, west, "countryCode != 'NL'");
        executeQueryAsync(sql, callback);
    }

    public void getBruggenOSMAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        // This table's position columns are center_lat and center_lon, not lat and lon.
        String sql = buildLocationQuery("OSM_bruggen", "center_lat", "center_lon", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getSluizenEURISAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("EURIS_locks", "lat", "lon", north, east, south, west, "countryCode != 'NL'");
        executeQueryAsync(sql, callback);
    }

    public void getWSBruggenAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        // The in_RWS flag here is compared with 'ja', whereas the OSM marker queries compare it
        // with '1'.
        String sql = buildLocationQuery("WS_lokale_bruggen", "lat", "lon", north, east, south, west, "in_RWS != 'ja'");
        executeQueryAsync(sql, callback);
    }

    public void getSluizenAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        // Limited to countryCode 'NL'; getSluizenEURISAsync covers the other countries from
        // EURIS_locks.
        String sql = buildLocationQuery("RWS_sluizen", "lat", "lon", north, east, south, west, "countryCode = 'NL'");
        executeQueryAsync(sql, callback);
    }

    // Zwemwater
    public void getZwemplekkenAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("Zwemwater_V2", "lat", "lon", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getBunkerstationsAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("OSM_bunkerstations", "lat", "lon", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getAutoafzetplaatsAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("RWS_autoafzetplaats", "lat", "lon", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    // Speciale versies voor jachthavens
    public void getJachthavensAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        // Keeps only harbours whose BV_id and WK_id both equal the empty string; a NULL in either
        // id fails the = test and drops the row.
        String sql = buildLocationQuery("RWS_jachthavens", "lat", "lon", north, east, south, west, "(BV_id ='' AND WK_id ='')");
        executeQueryAsync(sql, callback);
    }

    public void getJachthavensWKAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        // Merges two tables into one cursor and tags each row with a source column naming its
        // table. SELECT * under UNION ALL needs both tables to have the same number of columns, or
        // the query fails and reaches onError. Duplicates across the tables are kept.
        String sql = "SELECT *, 'WK_jachthavens' AS source FROM WK_jachthavens WHERE " +
                "CAST(lat AS REAL) >= '" + north + "' AND CAST(lat AS REAL) <= '" + south + "' AND " +
                "CAST(lon AS REAL) <= '" + east + "' AND CAST(lon AS REAL) >= '" + west + "' " +
                "UNION ALL " +
                "SELECT *, 'OSM_jachthavens' AS source FROM OSM_jachthavens WHERE " +
                "CAST(lat AS REAL) >= '" + north + "' AND CAST(lat AS REAL) <= '" + south + "' AND " +
                "CAST(lon AS REAL) <= '" + east + "' AND CAST(lon AS REAL) >= '" + west + "'";
        executeQueryAsync(sql, callback);
    }

    public void getMarifoonkanalenAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("RWS_marifoonkanalen", "lat", "lon", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getTrailerhellingenAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("RWS_trailerhellingen", "lat", "lon", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getTrailerhellingenOSMAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("OSM_trailerhellingen", "lat", "lon", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getKilometreringAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("RWS_kilometrering", "lat", "lon", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getKNRMAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("KNRM_stations", "lat", "lon", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getVaarwegenAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("RWS_vaarwegen", "lat", "lon", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getDieptemetingenAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("RWS_vaarwegdieptes_punten", "lat", "lon", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getZeeweerAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("Zeeweer_locaties", "lat", "lon", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getGetijAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        // trim() strips surrounding whitespace from the stored lat/lon before they are compared
        // with the quoted bounds.
        String sql = "SELECT * FROM RWS_live_waterhoogtes WHERE " +
                "trim(lat) >= '" + north + "' AND " +
                "trim(lat) <= '" + south + "' AND " +
                "trim(lon) <= '" + east + "' AND " +
                "trim(lon) >= '" + west + "'";
        executeQueryAsync(sql, callback);
    }

    public void getLigplaatsenAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("RWS_ligplaatsen_blauwe_golf", "lat", "lon", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getLigplaatsenEURISAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("EURIS_berths", "lat", "lon", north, east, south, west, "countryCode != 'NL'");
        executeQueryAsync(sql, callback);
    }

    public void getDieptelijnenAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        // A depth line matches if its start point, its one-third point (lat_eenderde with
        // lon_eenerde) or its two-thirds point lies in the box. Sampling three points lets a line
        // whose start lies outside the box still appear when it crosses into it.
        String sql = "SELECT * FROM MARINE_dl_merge " +
                "WHERE (lat_start >= '" + north + "' AND lat_start <= '" + south + "' AND lon_start <= '" + east + "' AND lon_start >= '" + west + "') OR " +
                "(lat_eenderde >= '" + north + "' AND lat_eenderde <= '" + south + "' AND lon_eenerde <= '" + east + "' AND lon_eenerde >= '" + west + "') OR " +
                "(lat_tweederde >= '" + north + "' AND lat_tweederde <= '" + south + "' AND lon_tweederde <= '" + east + "' AND lon_tweederde >= '" + west + "')";
        executeQueryAsync(sql, callback);
    }

    public void getVDJSAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        // Same three-point test as getDieptelijnenAsync, applied to VDJS_vaarroutes.
        String sql = "SELECT * FROM VDJS_vaarroutes " +
                "WHERE (lat_start >= '" + north + "' AND lat_start <= '" + south + "' AND lon_start <= '" + east + "' AND lon_start >= '" + west + "') OR " +
                "(lat_eenderde >= '" + north + "' AND lat_eenderde <= '" + south + "' AND lon_eenerde <= '" + east + "' AND lon_eenerde >= '" + west + "') OR " +
                "(lat_tweederde >= '" + north + "' AND lat_tweederde <= '" + south + "' AND lon_tweederde <= '" + east + "' AND lon_tweederde >= '" + west + "')";
        executeQueryAsync(sql, callback);
    }

    public void getVDJSPuntenAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("VDJS_teksten", "lat", "lon", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getWatertemperatuurAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("RWS_wtemp_stations", "lat", "lon", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getSportAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("WK_kitespots", "lat", "lon", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getLigplaatsenRWSAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        // NOT LIKE '1' without wildcards acts as a case-insensitive inequality. Rows flagged '1'
        // are left to getLigplaatsenMarrekriteAsync, and rows with a NULL In_Marrekrite are
        // dropped.
        String sql = buildLocationQuery("RWS_ligplaatsen", "lat", "lon", north, east, south, west, "In_Marrekrite NOT LIKE '1'");
        executeQueryAsync(sql, callback);
    }

    public void getLigplaatsenMarrekriteAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("FRYSLAN_marrekrite", "lat", "lon", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getWrakkenAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        // UKHO_wrecks uses latitude and longitude as its column names. Unlike the synchronous
        // getWrakken, this version applies no name or status filters.
        String sql = buildLocationQuery("UKHO_wrecks", "latitude", "longitude", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getWindturbinesAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        String sql = buildLocationQuery("WK_windturbines", "lat", "lon", north, east, south, west, null);
        executeQueryAsync(sql, callback);
    }

    public void getPlatformsAsync(String north, String east, String south, String west, DatabaseCallback<Cursor> callback) {
        // Platforms without a name are left out.
        String sql = buildLocationQuery("WK_platforms", "lat", "lon", north, east, south, west, "name IS NOT NULL");
        executeQueryAsync(sql, callback);
    }

    //route planner queries
    public void getbrugrouteplannerAsync(String vincode, DatabaseCallback<Cursor> callback) {
        // vincode is used as a LIKE pattern inside quotes, so % and _ in it act as wildcards and
        // ASCII letters match regardless of case.
        String query = "SELECT * FROM RWS_bruggen WHERE VinCode LIKE '" + vincode + "'";
        executeQueryAsync(query, callback);
    }

    public void getsluisrouteplannerAsync(String vincode, DatabaseCallback<Cursor> callback) {
        String query = "SELECT * FROM RWS_sluizen WHERE VinCode LIKE '" + vincode + "'";
        executeQueryAsync(query, callback);
    }

    // route planner voor hoge bruggen.
    public void getStaandeMastAsync(DatabaseCallback<Cursor> callback) {
        // No box or filter: returns every row of the table in one cursor.
        String query = "SELECT * FROM RWS_staandemast";
        executeQueryAsync(query, callback);
    }

    // ============================================
    // SYNCHRONE VARIANTEN MET 4-SECONDEN TIMEOUT
    // ============================================

    // Vaarweg markeringen
    public Cursor getVaarwegmarkeringen(String north, String east, String south, String west) {
        // Each synchronous variant builds SQL the same way as its async counterpart. It blocks
        // until the cursor is ready or DEFAULT_TIMEOUT_MS runs out, and returns null on timeout or
        // error; the caller must close any cursor returned.
        String sql = buildLocationQuery("RWS_bakens_drijvend_v2", "Y_WGS84", "X_WGS84", north, east, south, west, null);
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getVaarwegmarkeringenOSM(String north, String east, String south, String west) {
        // Adds a clause the async version lacks: a row must also have lat below '53.0' or lon
        // above '6.9'. For example, a row at lat 53.2, lon 5.0 is left out, while one at lat 52.5,
        // lon 5.0 stays.
        String sql = buildLocationQuery("OSM_bakens_drijvend", "lat", "lon", north, east, south, west, "in_RWS != '1' AND (lat < '53.0' OR lon > '6.9')");
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getNautinmarkeringen(String north, String east, String south, String west) {
        String sql = buildLocationQuery("NAUTIN_boeien", "lat", "lon", north, east, south, west, null);
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getNautinDieptemarkeringen(String north, String east, String south, String west) {
        String sql = buildLocationQuery("NAUTIN_dieptes", "lat", "lon", north, east, south, west, null);
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getVaarwegmarkeringenFryslan(String north, String east, String south, String west) {
        String sql = buildLocationQuery("FRYSLAN_markeringen", "lat", "lon", north, east, south, west, null);
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getVaarwegmarkeringenZuidHolland(String north, String east, String south, String west) {
        String sql = buildLocationQuery("Zuid_Holland_betonning", "lat", "lon", north, east, south, west, null);
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getVerkeersbordenZuidHolland(String north, String east, String south, String west) {
        String sql = buildLocationQuery("Zuid_Holland_verkeersborden", "lat", "lon", north, east, south, west, null);
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getVastemarkeringen(String north, String east, String south, String west) {
        String sql = buildLocationQuery("RWS_bakens_vast", "Y_WGS84", "X_WGS84", north, east, south, west, null);
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getVastemarkeringenOSM(String north, String east, String south, String west) {
        String sql = buildLocationQuery("OSM_bakens_vast", "lat", "lon", north, east, south, west, "in_RWS != '1'");
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getVuurtorens(String north, String east, String south, String west) {
        // Unlike getVuurtorensAsync, the bounds here are inserted unquoted, so they are compared
        // as numeric literals and must be numeric text.
        String sql = "SELECT * FROM WK_vuurtorens WHERE lat >= " + north + " AND lat <= " + south + " AND lon <= " + east + " AND lon >= " + west + " AND (name IS NOT NULL OR seamark_name IS NOT NULL)";
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getVerkeersborden(String north, String east, String south, String west) {
        String sql = buildLocationQuery("RWS_verkeersborden_v2", "lat", "lon", north, east, south, west, null);
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getMarifoonblokkanalen(String north, String east, String south, String west) {
        String sql = "SELECT * FROM RWS_blokkanalen " +
                "WHERE (lat >= '" + north + "' AND lat <= '" + south + "' AND lon <= '" + east + "' AND lon >= '" + west + "') " +
                "OR (lat_twee >= '" + north + "' AND lat_twee <= '" + south + "' AND lon_twee <= '" + east + "' AND lon_twee >= '" + west + "') " +
                "OR (lat_drie >= '" + north + "' AND lat_drie <= '" + south + "' AND lon_drie <= '" + east + "' AND lon_drie >= '" + west + "')";
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getBruggen(String north, String east, String south, String west) {
        String sql = buildLocationQuery("RWS_bruggen", "lat", "lon", north, east, south, west, "in_friesland != 'ja' AND countryCode = 'NL'");
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getBruggenEURIS(String north, String east, String south, String west) {
        String sql = buildLocationQuery("EURIS_bridges", "lat", "lon", north, east, south, west, "countryCode != 'NL'");
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getBruggenOSM(String north, String east, String south, String west) {
        String sql = buildLocationQuery("OSM_bruggen", "center_lat", "center_lon", north, east, south, west, null);
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getSluizenEURIS(String north, String east, String south, String west) {
        String sql = buildLocationQuery("EURIS_locks", "lat", "lon", north, east, south, west, "countryCode != 'NL'");
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getWSBruggen(String north, String east, String south, String west) {
        String sql = buildLocationQuery("WS_lokale_bruggen", "lat", "lon", north, east, south, west, "in_RWS != 'ja'");
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getSluizen(String north, String east, String south, String west) {
        String sql = buildLocationQuery("RWS_sluizen", "lat", "lon", north, east, south, west, "countryCode = 'NL'");
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getZwemplekken(String north, String east, String south, String west) {
        String sql = buildLocationQuery("Zwemwater_V2", "lat", "lon", north, east, south, west, null);
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getBunkerstations(String north, String east, String south, String west) {
        String sql = buildLocationQuery("OSM_bunkerstations", "lat", "lon", north, east, south, west, null);
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getAutoafzetplaats(String north, String east, String south, String west) {
        String sql = buildLocationQuery("RWS_autoafzetplaats", "lat", "lon", north, east, south, west, null);
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getJachthavens(String north, String east, String south, String west) {
        String sql = buildLocationQuery("RWS_jachthavens", "lat", "lon", north, east, south, west, "(BV_id ='' AND WK_id ='')");
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getJachthavensWK(String north, String east, String south, String west) {
        // Same two-table UNION ALL as getJachthavensWKAsync, and it needs the same equal column
        // counts.
        String sql = "SELECT *, 'WK_jachthavens' AS source FROM WK_jachthavens WHERE " +
                "CAST(lat AS REAL) >= '" + north + "' AND CAST(lat AS REAL) <= '" + south + "' AND " +
                "CAST(lon AS REAL) <= '" + east + "' AND CAST(lon AS REAL) >= '" + west + "' " +
                "UNION ALL " +
                "SELECT *, 'OSM_jachthavens' AS source FROM OSM_jachthavens WHERE " +
                "CAST(lat AS REAL) >= '" + north + "' AND CAST(lat AS REAL) <= '" + south + "' AND " +
                "CAST(lon AS REAL) <= '" + east + "' AND CAST(lon AS REAL) >= '" + west + "'";
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getMarifoonkanalen(String north, String east, String south, String west) {
        String sql = buildLocationQuery("RWS_marifoonkanalen", "lat", "lon", north, east, south, west, null);
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getTrailerhellingen(String north, String east, String south, String west) {
        String sql = buildLocationQuery("RWS_trailerhellingen", "lat", "lon", north, east, south, west, null);
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getKilometrering(String north, String east, String south, String west) {
        String sql = buildLocationQuery("RWS_kilometrering", "lat", "lon", north, east, south, west, null);
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getKNRM(String north, String east, String south, String west) {
        String sql = buildLocationQuery("KNRM_stations", "lat", "lon", north, east, south, west, null);
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getVaarwegen(String north, String east, String south, String west) {
        String sql = buildLocationQuery("RWS_vaarwegen", "lat", "lon", north, east, south, west, null);
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getDieptemetingen(String north, String east, String south, String west) {
        String sql = buildLocationQuery("RWS_vaarwegdieptes_punten", "lat", "lon", north, east, south, west, null);
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getZeeweer(String north, String east, String south, String west) {
        String sql = buildLocationQuery("Zeeweer_locaties", "lat", "lon", north, east, south, west, null);
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getGetij(String north, String east, String south, String west) {
        String sql = "SELECT * FROM RWS_live_waterhoogtes WHERE " +
                "trim(lat) >= '" + north + "' AND " +
                "trim(lat) <= '" + south + "' AND " +
                "trim(lon) <= '" + east + "' AND " +
                "trim(lon) >= '" + west + "'";
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getLigplaatsen(String north, String east, String south, String west) {
        String sql = buildLocationQuery("RWS_ligplaatsen_blauwe_golf", "lat", "lon", north, east, south, west, null);
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getLigplaatsenEURIS(String north, String east, String south, String west) {
        String sql = buildLocationQuery("EURIS_berths", "lat", "lon", north, east, south, west, "countryCode != 'NL'");
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getDieptelijnen(String north, String east, String south, String west) {
        String sql = "SELECT * FROM MARINE_dl_merge " +
                "WHERE (lat_start >= '" + north + "' AND lat_start <= '" + south + "' AND lon_start <= '" + east + "' AND lon_start >= '" + west + "') OR " +
                "(lat_eenderde >= '" + north + "' AND lat_eenderde <= '" + south + "' AND lon_eenerde <= '" + east + "' AND lon_eenerde >= '" + west + "') OR " +
                "(lat_tweederde >= '" + north + "' AND lat_tweederde <= '" + south + "' AND lon_tweederde <= '" + east + "' AND lon_tweederde >= '" + west + "')";
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getVDJS(String north, String east, String south, String west) {
        String sql = "SELECT * FROM VDJS_vaarroutes " +
                "WHERE (lat_start >= '" + north + "' AND lat_start <= '" + south + "' AND lon_start <= '" + east + "' AND lon_start >= '" + west + "') OR " +
                "(lat_eenderde >= '" + north + "' AND lat_eenderde <= '" + south + "' AND lon_eenerde <= '" + east + "' AND lon_eenerde >= '" + west + "') OR " +
                "(lat_tweederde >= '" + north + "' AND lat_tweederde <= '" + south + "' AND lon_tweederde <= '" + east + "' AND lon_tweederde >= '" + west + "')";
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getVDJSPunten(String north, String east, String south, String west) {
        String sql = buildLocationQuery("VDJS_teksten", "lat", "lon", north, east, south, west, null);
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getWatertemperatuur(String north, String east, String south, String west) {
        String sql = buildLocationQuery("RWS_wtemp_stations", "lat", "lon", north, east, south, west, null);
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getSport(String north, String east, String south, String west) {
        String sql = buildLocationQuery("WK_kitespots", "lat", "lon", north, east, south, west, null);
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getLigplaatsenRWS(String north, String east, String south, String west) {
        String sql = buildLocationQuery("RWS_ligplaatsen", "lat", "lon", north, east, south, west, "In_Marrekrite NOT LIKE '1'");
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getLigplaatsenMarrekrite(String north, String east, String south, String west) {
        String sql = buildLocationQuery("FRYSLAN_marrekrite", "lat", "lon", north, east, south, west, null);
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getWrakken(String north, String east, String south, String west) {
        // Built by hand, with extra filters the async version lacks: a wreck needs a non-empty
        // name and must not have status 'dead' or 'lifted' or obstruction_category 'foul ground'.
        // NOT LIKE against NULL yields NULL, so rows with a NULL name, status or category are
        // dropped too. The upper latitude test uses trim() while the other three use CAST.
        String sql = "SELECT * FROM UKHO_wrecks WHERE " +
                "CAST(latitude AS REAL) >= '" + north + "' AND " +
                "trim(latitude) <= '" + south + "' AND " +
                "CAST(longitude AS REAL) <= '" + east + "' AND " +
                "CAST(longitude AS REAL) >= '" + west + "' AND " +
                "name NOT LIKE '' AND status NOT LIKE 'dead' AND " +
                "status NOT LIKE 'lifted' AND obstruction_category NOT LIKE 'foul ground'";
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getWindturbines(String north, String east, String south, String west) {
        String sql = buildLocationQuery("WK_windturbines", "lat", "lon", north, east, south, west, null);
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    public Cursor getPlatforms(String north, String east, String south, String west) {
        String sql = buildLocationQuery("WK_platforms", "lat", "lon", north, east, south, west, "name IS NOT NULL");
        return executeQuerySync(sql, DEFAULT_TIMEOUT_MS);
    }

    //route planner voor routebruggen
    public Cursor getbrugrouteplanner(String vincode) {
        // Same LIKE pattern rules for vincode as getbrugrouteplannerAsync, but the calling thread
        // waits for the result.
        String query = "SELECT * FROM RWS_bruggen WHERE VinCode LIKE '" + vincode + "'";
        return executeQuerySync(query, DEFAULT_TIMEOUT_MS);
    }

    // route planner voor routesluizen
    public Cursor getsluisrouteplanner(String vincode) {
        String query = "SELECT * FROM RWS_sluizen WHERE VinCode LIKE '" + vincode + "'";
        return executeQuerySync(query, DEFAULT_TIMEOUT_MS);
    }

    // route planner voor hoge bruggen.
    public Cursor getStaandeMast() {
        String query = "SELECT * FROM RWS_staandemast";
        // Reads the whole table; if that takes longer than 4000 ms the caller gets null instead of
        // a partial result.
        return executeQuerySync(query, DEFAULT_TIMEOUT_MS);
    }

    // Override methods
    @Override
    public synchronized void close() {
        // synchronized on the helper like the library's getReadableDatabase, so a close cannot
        // interleave with an open in progress. A later query opens the database again.
        super.close();
    }

    // Database performance tuning
    public void optimizeDatabase() {
        ThreadPoolManager.getExecutorService().execute(() -> {
            try {
                SQLiteDatabase db = this.getWritableDatabase();
                if (db != null) {
                    // Analyze voor query planner
                    db.execSQL("PRAGMA optimize");
                    // A positive cache_size counts pages, so this allows up to 10000 pages of
                    // cache for this connection.
                    db.execSQL("PRAGMA cache_size = 10000");
                    // Keeps temporary tables and indices, such as those a sort or UNION may need,
                    // in memory instead of in temp files.
                    db.execSQL("PRAGMA temp_store = MEMORY");
                    // WAL mode lets readers proceed while a write is in progress; the mode is
                    // stored in the database file and outlasts this connection.
                    db.execSQL("PRAGMA journal_mode = WAL");
                    // NORMAL syncs less often than FULL, which together with WAL trades some
                    // durability on power loss for faster commits.
                    db.execSQL("PRAGMA synchronous = NORMAL");

                    Log.i(TAG, "Database geoptimaliseerd");
                }
            } catch (Exception e) {
                // Failures are only logged; the database keeps whatever settings were applied
                // before the failing statement.
                Log.e(TAG, "Database optimalisatie gefaald: " + e.getMessage());
            }
        });
    }
}
