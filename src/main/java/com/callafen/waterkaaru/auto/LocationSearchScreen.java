/*
 * Car-screen search over a local place database: typed or submitted text is trimmed, and once it
 * has at least two characters a query runs on a single background thread. While a query runs the
 * template shows a loading state. Afterwards it shows a list of up to ten place rows, and
 * invalidate redraws it whenever isLoading or searchResults change. The background work hands its
 * list back through a main-thread handler before the shared results are replaced. Picking a row
 * returns its coordinates as the screen result and pops the screen.
 */
package com.callafen.waterkaaru.auto;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.Row;
import androidx.car.app.model.SearchTemplate;
import androidx.car.app.model.Template;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.callafen.waterkaaru.helpers.DatabaseHelperLocatiesNL;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.osmdroid.util.GeoPoint;

public class LocationSearchScreen extends Screen {

    private static final String TAG = "LocationSearchScreen";
    /**
     * Stays null when the helper fails to construct; every search path then shows an empty list
     * instead of querying.
     */
    private DatabaseHelperLocatiesNL db_locaties;
    private String currentSearchText = "";
    private final List<LocationSearchResult> searchResults = new ArrayList<>();
    /**
     * When true the template shows only the loading state and no list.
     */
    private boolean isLoading = false; // Om te bepalen of we moeten laden
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread runs queries in submission order, so results are posted back in the order the
     * searches were started.
     */
    private final ExecutorService searchExecutor = Executors.newSingleThreadExecutor(); // Eigen executor
    private static final int MAX_RESULTS_TO_SHOW = 10; // Aantal te tonen zoekresultaten

    // Helperklasse voor zoekresultaten
    public static class LocationSearchResult {
        String woonplaats;
        String provincie;
        double latitude;
        double longitude;

        public LocationSearchResult(String woonplaats, String provincie, double latitude, double longitude) {
            this.woonplaats = woonplaats;
            this.provincie = provincie;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public LocationSearchScreen(@NonNull CarContext carContext) {
        super(carContext);
        try {
            this.db_locaties = new DatabaseHelperLocatiesNL(getCarContext());
        } catch (Exception e) {
            Log.e(TAG, "Error initializing DatabaseHelperLocatiesNL", e);
        }
        getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                // Shutdown lets queued searches finish but refuses new ones.
                searchExecutor.shutdown();
            }
        });
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        SearchTemplate.Builder searchTemplateBuilder = new SearchTemplate.Builder(new SearchCallback());
        searchTemplateBuilder.setHeaderAction(Action.BACK);
        searchTemplateBuilder.setSearchHint("Zoek plaatsnaam...");
        searchTemplateBuilder.setShowKeyboardByDefault(true);

        if (isLoading) {
            searchTemplateBuilder.setLoading(true);
        } else {
            searchTemplateBuilder.setLoading(false);
            ItemList.Builder itemListBuilder = new ItemList.Builder();
            // The message needs non-empty text, so a single typed letter, which clears the
            // results, shows it, while an empty box shows an empty list.
            if (searchResults.isEmpty() && !TextUtils.isEmpty(currentSearchText)) {
                itemListBuilder.setNoItemsMessage("Geen resultaten voor '" + currentSearchText + "'");
            } else {
                for (LocationSearchResult result : searchResults) {
                    itemListBuilder.addItem(new Row.Builder()
                            .setTitle(result.woonplaats)
                            .addText(result.provincie)
                            .setOnClickListener(() -> onLocationSelected(result))
                            .build());
                }
            }
            searchTemplateBuilder.setItemList(itemListBuilder.build());
        }
        return searchTemplateBuilder.build();
    }

    private void onLocationSelected(LocationSearchResult result) {
        // Retourneer de geselecteerde GeoPoint naar de aanroepende scherm
        setResult(new GeoPoint(result.latitude, result.longitude));
        // The caller receives the GeoPoint through the screen result once this screen is popped.
        getScreenManager().pop();
    }

    private class SearchCallback implements SearchTemplate.SearchCallback {
        @Override
        public void onSearchTextChanged(@NonNull String searchText) {
            // Text is trimmed before the length check, so "  ab " counts as two characters.
            currentSearchText = searchText.trim();
            if (db_locaties == null) {
                 Log.w(TAG, "Database niet beschikbaar voor zoekopdracht.");
                   searchResults.clear(); isLoading = false; invalidate(); return;
            }
            if (currentSearchText.length() < 2) { // Voorkom zoeken bij te korte input
                searchResults.clear();
                isLoading = false;
                invalidate();
                return;
            }
            performSearch(currentSearchText);
        }

        @Override
        public void onSearchSubmitted(@NonNull String searchText) {
            // Submitting runs the same checks and search as typing, so pressing enter repeats the
            // current query.
            currentSearchText = searchText.trim();
            if (db_locaties == null) {
                 Log.w(TAG, "Database niet beschikbaar voor zoekopdracht.");
                   searchResults.clear(); isLoading = false; invalidate(); return;
            }
            if (currentSearchText.length() < 2) { // Voorkom zoeken bij te korte input
                searchResults.clear();
                isLoading = false;
                invalidate(); // Zorg dat UI ook hier update
                return;
            }
            performSearch(currentSearchText);
        }
    }

    private void performSearch(String query) {
        // Extra controle voor het geval performSearch zonder database wordt aangeroepen.
        if (db_locaties == null) {
            Log.e(TAG, "Database helper is null, cannot search.");
            // The reset goes through the main handler, matching how search results are delivered.
            mainHandler.post(() -> {
                searchResults.clear();
                isLoading = false; // Belangrijk om de loading state te resetten
                invalidate();     // Geef feedback aan de gebruiker
            });
            return;
        }
        // Loading is shown at once, before the background query starts.
        isLoading = true; // Toon laadstatus
        invalidate();
        searchExecutor.execute(() -> { // Voer zoekopdracht op de achtergrond uit
            // The query is a bound parameter, so quotes go through unchanged ('s-Hertogenbosch).
            String currentSearchQuery = query;
            String queryForProvider;
            try {
                // Converteer de UTF-8 bytes naar een ISO-8859-1 (Latin1) string
                queryForProvider = new String(currentSearchQuery.getBytes("UTF-8"), "ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "Encoding error for query: " + query, e);
                // UTF-8 and ISO-8859-1 are charsets every Java platform must support, so this
                // fallback is not expected to run.
                queryForProvider = currentSearchQuery; // Fallback
            }

            List<LocationSearchResult> dbResults = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = db_locaties.getLocatieSuggesties(queryForProvider);

                // A null or empty cursor leaves dbResults empty, which the template shows as the
                // no-results message.
                if (cursor != null && cursor.moveToFirst()) {
                    int count = 0;
                    do {
                        String woonplaatsFromDb = cursor.getString(cursor.getColumnIndexOrThrow("woonplaats"));
                        String provincieFromDb = cursor.getString(cursor.getColumnIndexOrThrow("provincie"));
                        String latStrFromDb = cursor.getString(cursor.getColumnIndexOrThrow("latitude")); // Blijft String
                        String lonStrFromDb = cursor.getString(cursor.getColumnIndexOrThrow("longitude")); // Blijft String

                        // Decodeer woonplaats en provincie van ISO-8859-1 (Latin1) naar UTF-8 voor correcte weergave
                        try {
                            // Reverses the query conversion: the Latin-1 characters are read back
                            // as bytes and decoded as UTF-8.
                            woonplaatsFromDb = new String(woonplaatsFromDb.getBytes("ISO-8859-1"), "UTF-8");
                            provincieFromDb = new String(provincieFromDb.getBytes("ISO-8859-1"), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            Log.e(TAG, "Decoding error for display", e);
                            // Gebruik de originele string als decoderen mislukt
                        }

                        try {
                            // A row whose coordinates do not parse is logged and left out, so the
                            // list can hold fewer results than rows read.
                            double latDouble = Double.parseDouble(latStrFromDb);
                            double lonDouble = Double.parseDouble(lonStrFromDb);
                            dbResults.add(new LocationSearchResult(woonplaatsFromDb, provincieFromDb, latDouble, lonDouble));
                        } catch (NumberFormatException nfe) {
                            Log.e(TAG, "Error parsing lat/lon: " + latStrFromDb + ", " + lonStrFromDb, nfe);
                        }
                        // The count includes skipped rows, so at most ten rows are read; with
                        // three bad rows among the first ten, seven results appear.
                        count++; // Verhoog de teller
                    } while (cursor.moveToNext() && count < MAX_RESULTS_TO_SHOW);
                }
            } catch (Exception e) {
                 // A database failure is logged, and any rows gathered before it are still posted.
                 Log.e(TAG, "Error during database search", e);
            } finally {
                // The cursor is closed on every path, including after an exception.
                if (cursor != null) {
                    cursor.close();
                }
            }

            final List<LocationSearchResult> finalResults = dbResults;
            // On the main thread the shared list is replaced and loading switched off together
            // before the redraw.
            mainHandler.post(() -> { // Zet resultaten terug op main thread
                searchResults.clear();
                searchResults.addAll(finalResults);
                isLoading = false;
                invalidate(); // Update UI
            });
        });
    }
}
