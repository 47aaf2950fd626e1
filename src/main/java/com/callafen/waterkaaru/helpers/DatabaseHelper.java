/*
 * Gives the app one shared access point to a SQLite database that SQLiteAssetHelper opens from the
 * app's assets. Reads run on the calling thread and return cursors. Writes and deletes are queued
 * on one single-thread executor, so they run one at a time in the order they were submitted. Most
 * point writes insert a row into db_hier_tabel and, in the same transaction, update the matching
 * sessieregistratie row with that point's time, distance and average speed. The volatile isClosed
 * flag is shared by caller threads and the executor thread: every public method and every queued
 * runnable checks it first. Once the flag is set, getInstance builds a fresh helper rather than
 * reopening the old one.
 */
package com.callafen.waterkaaru.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.callafen.waterkaaru.core.Globals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public class DatabaseHelper extends SQLiteAssetHelper {

    /**
     * Only getInstance replaces this field. Code that still holds a closed helper keeps getting
     * null cursors and silently skipped writes from it.
     */
    private static volatile DatabaseHelper instance;
    private static final String DATABASE_NAME = "topokaart_index_data.db";
    private static final int DATABASE_VERSION = 3;

    /**
     * Because there is only one worker thread, a callback run at the end of one task sees every
     * write that was queued before it.
     */
    private ExecutorService databaseExecutor;
    /**
     * Read without a lock by the calling threads and the worker thread, hence volatile. It is set
     * to true by closeHelper or close and never reset.
     */
    private volatile boolean isClosed = false;

    /**
     * Each instance gets its own executor. An instance built here directly, rather than through
     * getInstance, is not the shared one.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.databaseExecutor = Executors.newSingleThreadExecutor();
        this.isClosed = false;
        Log.d("DatabaseHelper", "DatabaseHelper instance created. Executor initialized.");
    }

    /**
     * Synchronized so that two threads cannot each build a new helper at the same moment. The
     * application context is kept so that the helper does not hold on to an Activity.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null || instance.isClosed) {
            Log.d("DatabaseHelper", "getInstance: Creating new instance or re-initializing closed instance.");
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Sets the flag first, so calls made after this point return early and queued runnables exit
     * as soon as they start. It then lets the current task finish, waiting up to 5 s before
     * shutdownNow interrupts it and drops the queue, then waits up to 5 s more. At worst the
     * caller blocks for about 10 s before the database is closed.
     */
    public void closeHelper() {
        if (this.isClosed) {
            Log.w("DatabaseHelper", "closeHelper called, but already closed.");
            return;
        }
        // The Exception is created only so that the log records who called closeHelper. It is
        // never thrown.
        Log.w("DatabaseHelper", "closeHelper() called!", new Exception("Stack trace for closeHelper call"));
        this.isClosed = true;

        if (this.databaseExecutor != null && !this.databaseExecutor.isShutdown()) {
            Log.d("DatabaseHelper", "Attempting to shut down databaseExecutor.");
            this.databaseExecutor.shutdown();
            try {
                if (!this.databaseExecutor.awaitTermination(5, TimeUnit.SECONDS)) {
                    Log.w("DatabaseHelper", "Executor did not terminate in 5s, forcing shutdownNow().");
                    this.databaseExecutor.shutdownNow();
                    if (!this.databaseExecutor.awaitTermination(5, TimeUnit.SECONDS)) {
                        Log.e("DatabaseHelper", "Executor did not terminate even after shutdownNow().");
                    }
                } else {
                    Log.d("DatabaseHelper", "Executor terminated gracefully.");
                }
            } catch (InterruptedException ie) {
                Log.e("DatabaseHelper", "Executor shutdown interrupted.", ie);
                this.databaseExecutor.shutdownNow();
                // Catching InterruptedException clears the thread's interrupt status, so it is set
                // again here for the caller to see.
                Thread.currentThread().interrupt();
            }
        }
        // Calls the library's close directly, so the close override below is skipped. The database
        // is closed even if the executor has not terminated.
        super.close();
        Log.d("DatabaseHelper", "DatabaseHelper super.close() called. Helper is now fully closed.");
    }

    @Override
    public synchronized void close() {
        Log.w("DatabaseHelper", "SQLiteAssetHelper.close() (super.close()) is being called.");
        if (!this.isClosed) {
            Log.w("DatabaseHelper", "super.close() called directly or without isClosed flag set. Consider using closeHelper().");
            this.isClosed = true;
            if (this.databaseExecutor != null && !this.databaseExecutor.isShutdown()) {
                this.databaseExecutor.shutdownNow();
            }
        }
        super.close();
    }

    // Synchrone leesmethoden (retourneren Cursors)

    public Cursor getLocatiePunten(String token) {
        // Returns null both when the helper is closed and when the query fails, so callers must
        // check for null. The read is not queued behind pending writes and may miss points that
        // are still waiting on the executor.
        if (isClosed) {
            Log.w("DatabaseHelper", "getLocatiePunten: Access attempt after closed.");
            return null;
        }
        Cursor cursor = null;
        try {
            // On first use this opens the database, which SQLiteAssetHelper first copies from the
            // assets if it is not yet present.
            SQLiteDatabase db = this.getReadableDatabase();
            String query = "SELECT * FROM db_hier_tabel WHERE token = ?";
            // String.valueOf turns a null token into the text "null", so the query then looks for
            // that literal value.
            // The cursor stands before the first row: the callers loop with moveToNext. The caller
            // must close it.
            cursor = db.rawQuery(query, new String[]{String.valueOf(token)});
        } catch (Exception e) {
            Log.e("DatabaseHelper", "Error in getLocatiePunten", e);
            return null;
        }
        return cursor;
    }

    /**
     * Same query as getLocatiePunten, but the cursor is already moved to the first row. With zero
     * rows moveToFirst returns false, and that result is ignored, so callers must check the row
     * count before reading.
     */
    public Cursor getLocatiePuntenToken(String token) {
        if (isClosed) {
            Log.w("DatabaseHelper", "getLocatiePuntenToken: Access attempt after closed.");
            return null;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String query = "SELECT * FROM db_hier_tabel WHERE token = ?";
            cursor = db.rawQuery(query, new String[]{String.valueOf(token)});
            if (cursor != null) {
                cursor.moveToFirst(); // Cursor staat direct op de eerste rij
            }
        } catch(Exception e) {
            Log.e("DatabaseHelper", "Error in getLocatiePuntenToken", e);
            return null;
        }
        return cursor;
    }

    public Cursor getHeleLijst(){
        if (isClosed) {
            Log.w("DatabaseHelper", "getHeleLijst: Access attempt after closed.");
            return null;
        }
        Cursor cursor = null;
        try{
            SQLiteDatabase db = this.getReadableDatabase();
            // A session whose afstand is NULL fails the >= comparison and is left out of the list.
            String query = "SELECT * FROM sessieregistratie WHERE afstand >= 1";
            cursor = db.rawQuery(query, null);
        } catch (Exception e) {
            Log.e("DatabaseHelper", "Error in getHeleLijst", e);
            return null;
        }
        return cursor;
    }

    /**
     * Date and time are read inside the runnable, so they record when the write ran, not when it
     * was requested. The whole submission is wrapped to catch RejectedExecutionException, which
     * execute throws if the executor shut down after the isClosed check.
     */
    public void schrijfLocatiePuntenOUD(String token, String tmcode, String mLatitude,String mLongitude, String vsnelheid,String alt, String accuracy, String vtijd, String puntnr, String afstand, String gemsnelh, String richting, String snelheidsweergave) {
        if (isClosed) {
            Log.w("DatabaseHelper", "schrijfLocatiePuntenOUD called after helper was closed.");
            return;
        }
        try {
        databaseExecutor.execute(() -> {
            // Checked again because the helper may have closed while this task was waiting in the
            // queue.
            if (isClosed) {
                Log.w("DatabaseHelper", "schrijfLocatiePuntenOUD runnable: Helper closed before execution.");
                return;
            }
            SQLiteDatabase myWritableDb = null;
            // DEZE DECLARATIES ZIJN PER AANROEP OF PER UITVOERING VAN DE RUNNABLE
            SQLiteStatement stmt = null;         // Binnen de runnable, lokaal voor dit statement
            SQLiteStatement stmt2 = null;        // Binnen de runnable, lokaal voor dit statement
            String datum = datumOphalen();
            String tijd = tijdOphalen();
            try {
                myWritableDb = this.getWritableDatabase();
                // Both statements share one transaction. If either throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back the insert and
                // the update together.
                myWritableDb.beginTransaction();
                // OR REPLACE means a row that breaks a uniqueness constraint of the table replaces
                // the existing row instead of failing.
                stmt = myWritableDb.compileStatement("INSERT or REPLACE INTO db_hier_tabel (datum,tijd,token,tmcode,lat,lon,speed,alt,accuracy,vtijd,puntnr,afstand,speedgems,bearing,snelheidsweergave) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                stmt.bindString(1, datum);
                stmt.bindString(2, tijd);
                // Android's bindString throws IllegalArgumentException on a null value. Any null
                // argument therefore aborts the task, which is logged and rolled back.
                stmt.bindString(3, token);
                stmt.bindString(4, tmcode);
                stmt.bindString(5, mLatitude);
                stmt.bindString(6, mLongitude);
                stmt.bindString(7, vsnelheid);
                stmt.bindString(8, alt);
                stmt.bindString(9, accuracy);
                stmt.bindString(10, vtijd);
                stmt.bindString(11, puntnr);
                stmt.bindString(12, afstand);
                stmt.bindString(13, gemsnelh);
                stmt.bindString(14, richting);
                stmt.bindString(15, snelheidsweergave);
                stmt.executeInsert();

                // Overwrites the session's totals with the values of the latest point. LIKE
                // ignores ASCII case and treats % and _ in the token as wildcards.
                stmt2 = myWritableDb.compileStatement("UPDATE sessieregistratie SET vtijd = ?, afstand = ?, speedgems = ? WHERE token LIKE ?");
                stmt2.bindString(1, vtijd);
                stmt2.bindString(2, afstand);
                stmt2.bindString(3, gemsnelh);
                stmt2.bindString(4, token);
                stmt2.executeUpdateDelete();
                myWritableDb.setTransactionSuccessful();
            } catch(Exception e) {
                Log.e("DatabaseHelper", "Error in schrijfLocatiePuntenOUD runnable", e);
            } finally {
                if (stmt != null) stmt.close(); // Sluit lokale statement
                if (stmt2 != null) stmt2.close(); // Sluit lokale statement
                // db stays null if getWritableDatabase threw, and then no transaction exists to
                // end. The statements are closed before the transaction ends.
                if (myWritableDb != null && myWritableDb.isOpen() && myWritableDb.inTransaction()) {
                    myWritableDb.endTransaction();
                }
            }
        });
        } catch (RejectedExecutionException e) {
            Log.w("DatabaseHelper", "schrijfLocatiePuntenOUD: executor no longer accepts tasks.", e);
        }
    }

    /**
     * Binds the point's fields in the same column order as schrijfLocatiePuntenOUD, with
     * point.time as vtijd and point.bearing as bearing. Date and time are again taken when the
     * task runs.
     */
    private void schrijfEnkelPunt(Globals.LocationPoint point) {
        if (isClosed) {
            Log.w("DatabaseHelper", "schrijfEnkelPunt called after helper was closed.");
            return;
        }
        databaseExecutor.execute(() -> {
            if (isClosed) {
                Log.w("DatabaseHelper", "schrijfEnkelPunt runnable: Helper closed before execution.");
                return;
            }
            SQLiteDatabase db = null;
            // DEZE DECLARATIES ZIJN PER AANROEP OF PER UITVOERING VAN DE RUNNABLE
            SQLiteStatement insertStmt = null;
            SQLiteStatement updateStmt = null;
            try {
                db = this.getWritableDatabase();
                db.beginTransaction();
                insertStmt = db.compileStatement("INSERT or REPLACE INTO db_hier_tabel (datum,tijd,token,tmcode,lat,lon,speed,alt,accuracy,vtijd,puntnr,afstand,speedgems,bearing,snelheidsweergave) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                updateStmt = db.compileStatement("UPDATE sessieregistratie SET vtijd = ?, afstand = ?, speedgems = ? WHERE token LIKE ?");
                String datum = datumOphalen();
                String tijd = tijdOphalen();
                insertStmt.clearBindings();
                insertStmt.bindString(1, datum);
                insertStmt.bindString(2, tijd);
                insertStmt.bindString(3, point.token);
                insertStmt.bindString(4, point.tmcode);
                insertStmt.bindString(5, point.lat);
                insertStmt.bindString(6, point.lon);
                insertStmt.bindString(7, point.speed);
                insertStmt.bindString(8, point.altitude);
                insertStmt.bindString(9, point.accuracy);
                insertStmt.bindString(10, point.time); // vtijd
                insertStmt.bindString(11, point.puntnr);
                insertStmt.bindString(12, point.afstand);
                insertStmt.bindString(13, point.gemsnelh);
                insertStmt.bindString(14, point.bearing); // richting
                insertStmt.bindString(15, point.snelheidweergave);
                insertStmt.executeInsert();

                updateStmt.clearBindings();
                updateStmt.bindString(1, point.time); // vtijd
                updateStmt.bindString(2, point.afstand);
                updateStmt.bindString(3, point.gemsnelh);
                updateStmt.bindString(4, point.token);
                updateStmt.executeUpdateDelete();
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("DatabaseHelper", "Error writing location point in schrijfEnkelPunt runnable", e);
            } finally {
                if (insertStmt != null) insertStmt.close(); // Sluit lokale statement
                if (updateStmt != null) updateStmt.close(); // Sluit lokale statement
                if (db != null && db.isOpen() && db.inTransaction()) {
                    db.endTransaction();
                }
            }
        });
    }

    /**
     * The LocationPoint is built on the calling thread and then handed to schrijfEnkelPunt, which
     * checks isClosed again before queuing it.
     */
    public void schrijfTrackPunt(String token, String tmcode, String mLatitude,String mLongitude, String vsnelheid,String alt, String accuracy, String vtijd, String puntnr, String afstand, String gemsnelh, String richting, String snelheidsweergave){
        if (isClosed) {
            Log.w("DatabaseHelper", "schrijfTrackPunt called after helper was closed.");
            return;
        }
        // De DTO wordt aangemaakt op de thread die de methode aanroept, de database-operatie zelf gaat naar de executor
        Globals.LocationPoint point = new Globals.LocationPoint(token, tmcode, mLatitude, mLongitude, vsnelheid, alt, accuracy, vtijd, puntnr, afstand, gemsnelh, richting, snelheidsweergave);
        schrijfEnkelPunt(point); // Deze methode plaatst de taak op de executor
    }

    /**
     * Writes a list of points asynchronously, then runs afterWrite on the same thread. A null or
     * empty list is logged and ignored.
     */
    public void schrijfGPXPunten(List<Globals.LocationPoint> points, Runnable afterWrite) {
        // Unlike the other writers, afterWrite still runs after a failed write. It is skipped only
        // when this method returns early or the helper closes before the task starts.
        if (isClosed) {
            Log.w("DatabaseHelper", "schrijfGPXPunten called after helper was closed.");
            return;
        }
        if (points == null || points.isEmpty()) {
            Log.w("DatabaseHelper", "schrijfGPXPunten called with empty or null list.");
            return;
        }
        databaseExecutor.execute(() -> {
            if (isClosed) {
                Log.w("DatabaseHelper", "schrijfGPXPunten runnable: Helper closed before execution.");
                return;
            }
            SQLiteDatabase db = null;
            // DEZE DECLARATIES ZIJN PER AANROEP OF PER UITVOERING VAN DE RUNNABLE
            SQLiteStatement insertStmt = null;
            SQLiteStatement updateStmt = null;
            try {
                db = this.getWritableDatabase();
                // The whole batch is one transaction. For three points that is three inserts and
                // three updates, committed together or not at all, and the session is left with
                // the third point's values.
                db.beginTransaction();
                insertStmt = db.compileStatement("INSERT or REPLACE INTO db_hier_tabel (datum,tijd,token,tmcode,lat,lon,speed,alt,accuracy,vtijd,puntnr,afstand,speedgems,bearing,snelheidsweergave) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                updateStmt = db.compileStatement("UPDATE sessieregistratie SET vtijd = ?, afstand = ?, speedgems = ? WHERE token LIKE ?");
                // Read once per batch, so every point in the list gets the same date and time.
                String datum = datumOphalen();
                String tijd = tijdOphalen();
                for (Globals.LocationPoint point : points) {
                    insertStmt.clearBindings();
                    insertStmt.bindString(1, datum);
                    insertStmt.bindString(2, tijd);
                    insertStmt.bindString(3, point.token);
                    insertStmt.bindString(4, point.tmcode);
                    insertStmt.bindString(5, point.lat);
                    insertStmt.bindString(6, point.lon);
                    insertStmt.bindString(7, point.speed);
                    insertStmt.bindString(8, point.altitude);
                    insertStmt.bindString(9, point.accuracy);
                    insertStmt.bindString(10, point.time); // vtijd
                    insertStmt.bindString(11, point.puntnr);
                    insertStmt.bindString(12, point.afstand);
                    insertStmt.bindString(13, point.gemsnelh);
                    insertStmt.bindString(14, point.bearing); // richting
                    insertStmt.bindString(15, point.snelheidweergave);
                    insertStmt.executeInsert();

                    // Sessieregistratie wordt voor elk punt in de batch bijgewerkt
                    updateStmt.clearBindings();
                    updateStmt.bindString(1, point.time);
                    updateStmt.bindString(2, point.afstand);
                    updateStmt.bindString(3, point.gemsnelh);
                    updateStmt.bindString(4, point.token);
                    updateStmt.executeUpdateDelete();
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("DatabaseHelper", "Error writing GPX location points in runnable", e);
            } finally {
                if (insertStmt != null) insertStmt.close(); // Sluit lokale statement
                if (updateStmt != null) updateStmt.close(); // Sluit lokale statement
                if (db != null && db.isOpen() && db.inTransaction()) {
                    db.endTransaction();
                }
            }
            // Runs after endTransaction has committed or rolled back, on the executor thread
            // rather than the caller's thread.
            afterWrite.run();
        });
    }

    /**
     * Writes only date, time, token, tmcode and locatie. Any other columns take whatever the
     * schema gives them.
     */
    public void schrijfSessie(String token, String tmcode, String mLoc) {
        if (isClosed) {
            Log.w("DatabaseHelper", "schrijfSessie called after helper was closed.");
            return;
        }
        databaseExecutor.execute(() -> {
            if (isClosed) {
                Log.w("DatabaseHelper", "schrijfSessie runnable: Helper closed before execution.");
                return;
            }
            SQLiteDatabase myWritableDb = null;
            // DEZE DECLARATIE IS PER AANROEP OF PER UITVOERING VAN DE RUNNABLE
            SQLiteStatement statement = null;
            String datum = datumOphalen();
            String tijd = tijdOphalen();
            try {
                // Gebruik lokale variabele voor de database!
                myWritableDb = this.getWritableDatabase();
                // A single statement with no explicit transaction, so SQLite commits it on its
                // own.
                statement = myWritableDb.compileStatement("INSERT or REPLACE INTO sessieregistratie (datum,tijd,token,tmcode,locatie) VALUES(?,?,?,?,?)");
                statement.bindString(1, datum);
                statement.bindString(2, tijd);
                statement.bindString(3, token);
                statement.bindString(4, tmcode);
                statement.bindString(5, mLoc);
                statement.executeInsert();
                Log.i("DatabaseHelper", "Sessie geschreven: " + datum + " " + tijd + " " + token);
            } catch (Exception e) {
                Log.e("DatabaseHelper", "Error in schrijfSessie runnable", e);
            } finally {
                if (statement != null) statement.close(); // Sluit de lokale 'statement' variabele
            }
        });
    }

    /**
     * Asynchronously deletes a session and its location points together, then runs afterDelete
     * on the same thread.
     */
    public void verwijderRow(String token, Runnable afterDelete) {
        // Same closing checks as the writers. The task removes the session first and then its
        // points.
        if (isClosed) {
            Log.w("DatabaseHelper", "verwijderRow called after helper was closed.");
            return;
        }
        databaseExecutor.execute(() -> {
            if (isClosed) {
                Log.w("DatabaseHelper", "verwijderRow runnable: Helper closed before execution.");
                return;
            }
            SQLiteDatabase db = null;
            // DEZE DECLARATIES ZIJN PER AANROEP OF PER UITVOERING VAN DE RUNNABLE
            SQLiteStatement stmtSessie = null;
            SQLiteStatement stmtLocaties = null;
            try {
                db = this.getWritableDatabase();
                // Both deletes share one transaction: if deleting the points fails, the session
                // row comes back on rollback. afterDelete runs in either case, unless the helper
                // closed before the task started.
                db.beginTransaction();
                // LIKE makes the match ignore ASCII case, and % or _ in the token widen it to more
                // rows.
                stmtSessie = db.compileStatement("DELETE FROM sessieregistratie WHERE token LIKE ?");
                stmtSessie.bindString(1, token);
                stmtSessie.executeUpdateDelete();

                stmtLocaties = db.compileStatement("DELETE FROM db_hier_tabel WHERE token LIKE ?");
                stmtLocaties.bindString(1, token);
                stmtLocaties.executeUpdateDelete();

                db.setTransactionSuccessful();
                Log.i("DatabaseHelper", "Rijen verwijderd voor token: " + token);
            } catch (Exception e) {
                Log.e("DatabaseHelper", "Error in verwijderRow runnable for token: " + token, e);
            } finally {
                if (stmtSessie != null) stmtSessie.close(); // Sluit lokale statement
                if (stmtLocaties != null) stmtLocaties.close(); // Sluit lokale statement
                if (db != null && db.isOpen() && db.inTransaction()) {
                    db.endTransaction();
                }
            }
            afterDelete.run();
        });
    }

    private String tijdOphalen() {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe and
        // this runs on the worker thread. The result is 24-hour hours, minutes and seconds, with
        // digits depending on the default locale.
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    private String datumOphalen() {
        // Day, month and four-digit year separated by dashes, read from a fresh Date, separate
        // from the Date used in tijdOphalen.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
    }
}
