package com.callafen.waterkaaru.core;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.helpers.DatabaseHelperWaterkaart;
import com.callafen.waterkaaru.helpers.IconCacheManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.osmdroid.util.GeoPoint;

/**
 * Haalt POI-gegevens op uit de lokale waterkaart-database
 * en zet deze om naar markers voor de osm-kaart.
 */
public class DbOverlayOphalenTask {

    // --- Velden ---
    private final DatabaseHelperWaterkaart db_water;
    private final Map<String, Integer> imageResourceMap;
    private final boolean ditiseenTablet;
    private final OverlayUpdateListener listener;

    /**
     * Volatile so a cancel set from another thread is seen by the per-row checks. Markers added
     * before the check stay in the list.
     */
    private volatile boolean cancelled = false; // Vlag voor cooperatieve annulering
    private double topleftlatitude;
    private double topleftlongitude;
    private double bottomrightlatitude;
    private double bottomrightlongitude;

    // Verzamelde markers van deze taak
    private List<MarkerInfo> task_marker_info_list = new ArrayList<>();

    /**
     * Runs the main lock query, then, if the viewport calls for it, the EURIS lock query from
     * inside its callback. Chaining them this way means the EURIS query starts only after the main
     * cursor is closed. finishProcessing runs once on every path except the early return below.
     */
    private void processSluizen(String latlb, String lonlb, String latro, String lonro) {
        // Returns without querying and without calling finishProcessing. A cancellation during the
        // row loop still goes on to the EURIS step and finishProcessing.
        if (cancelled) {
            return; // Verlaat de methode als de taak is geannuleerd
        }

        // Hoofdsluizen
        db_water.getSluizenAsync(latro,lonro,latlb,lonlb, new DatabaseHelperWaterkaart.DatabaseCallback<Cursor>() {
            @Override
            public void onSuccess(Cursor cursor) {
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                // --- Controleer annulering binnen de lusiteratie ---
                                if (cancelled) {
                                    break; // Verlaat de lus
                                }
                                // ---------------------------------------------------
                                String naam = null; // Voor logging
                                try {
                                    double lat_val_sl;
                                    double lon_val_sl;
                                    float markeroffset_x_sl = 0f;
                                    float markeroffset_y_sl = 0f;
                                    String bronnaam_sl = "sluis";

                                    String locatieLat = cursor.getString(cursor.getColumnIndexOrThrow("lat"));
                                    String locatieLon = cursor.getString(cursor.getColumnIndexOrThrow("lon"));
                                    naam = cursor.getString(cursor.getColumnIndexOrThrow("Name"));
                                    String Openingstijden = cursor.getString(cursor.getColumnIndexOrThrow("OperatingTimesId"));
                                    String snippet = (naam != null ? naam : "");
                                    String title = (Openingstijden != null ? Openingstijden : "");

                                    // Empty strings are rejected here because Double.parseDouble
                                    // would throw on them.
                                    if (locatieLat != null && !locatieLat.isEmpty() && locatieLon != null && !locatieLon.isEmpty()) {
                                        lat_val_sl = Double.parseDouble(locatieLat);
                                        lon_val_sl = Double.parseDouble(locatieLon);

                                        GeoPoint geopoint = new GeoPoint(lat_val_sl, lon_val_sl);
                                        // Lock icons keep a 2:1 ratio: 80x40 on a tablet, 120x60
                                        // on a phone.
                                        int iconEffectiveBaseWidth_sl = ditiseenTablet ? 80 : 120;
                                        int iconEffectiveBaseHeight_sl = ditiseenTablet ? 40 : 60;

                                        Integer sluisResId = imageResourceMap.get(bronnaam_sl);
                                        if (sluisResId != null) {
                                            // Height follows from width, so the width alone
                                            // separates the sizes in the cache. For example,
                                            // "sluis_hoofd_120" on a phone and "sluis_hoofd_80" on
                                            // a tablet.
                                            String cacheKey_sl = bronnaam_sl + "_hoofd_" + iconEffectiveBaseWidth_sl;
                                            float rotatieGraden_sl = 0f;
                                            Drawable sluisDrawable = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                                    sluisResId, cacheKey_sl, iconEffectiveBaseWidth_sl, iconEffectiveBaseHeight_sl,
                                                    rotatieGraden_sl, false);

                                            if (sluisDrawable != null) {
                                                task_marker_info_list.add(new MarkerInfo(
                                                        geopoint, sluisDrawable, snippet, title,
                                                        markeroffset_x_sl, markeroffset_y_sl, bronnaam_sl));
                                            } else {
                                                Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor hoofdsluis: " + snippet);
                                            }
                                        } else {
                                            Log.w("DbOverlayOphalenTask", "Sluis (hoofd) icoon resource ID niet gevonden in imageResourceMap voor key: " + bronnaam_sl);
                                        }
                                    } else {
                                        Log.w("DbOverlayOphalenTask", "Hoofdsluis overgeslagen (null/lege coords): " + snippet);
                                    }
                                } catch (Exception e_inner) {
                                    // Per-row catch: an unparsable coordinate
                                    // (NumberFormatException) or a missing column drops only this
                                    // row. The loop continues with the next one.
                                    Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een hoofdsluis item: " + (naam != null ? naam : "onbekend"), e_inner);
                                }
                            } while (cursor.moveToNext());
                        }
                    } finally {
                        // Closing in finally also covers a break on cancellation or an exception,
                        // and happens before the EURIS query is started.
                        cursor.close();
                    }
                }
                // EURIS sluizen
                // Bepaal eerst of er EURIS-sluizen moeten worden opgehaald
                if (bottomrightlatitude < 51.5 || topleftlatitude > 53.5 || topleftlongitude < 4.0 || bottomrightlongitude > 6.01) {
                    // Reached only when the viewport reaches south of latitude 51.5, north of
                    // 53.5, west of longitude 4.0 or east of 6.01. A viewport wholly inside that
                    // box gets main locks only. Corners are passed in the same latro, lonro,
                    // latlb, lonlb order as the main query.
                    db_water.getSluizenEURISAsync(latro, lonro, latlb, lonlb, new DatabaseHelperWaterkaart.DatabaseCallback<Cursor>() {
                        @Override
                        public void onSuccess(Cursor cursor) {
                            if (cursor != null) {
                                try {
                                    if (cursor.moveToFirst()) {
                                        do {
                                            // --- Controleer annulering binnen de lusiteratie ---
                                            if (cancelled) {
                                                break; // Verlaat de lus
                                            }
                                            // ---------------------------------------------------
                                            String naam = null; // Voor logging
                                            try {
                                                double lat_val_sluis;
                                                double lon_val_sluis;
                                                float markeroffset_x_sluis = 0f;
                                                float markeroffset_y_sluis = 0f;
                                                String bronnaam_sluis = "sluis"; // Voor EURIS

                                                String locatieLat = cursor.getString(cursor.getColumnIndexOrThrow("lat"));
                                                String locatieLon = cursor.getString(cursor.getColumnIndexOrThrow("lon"));
                                                naam = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                                                String isrs = cursor.getString(cursor.getColumnIndexOrThrow("isrs"));

                                                // Without a name, EURIS locks fall back to the
                                                // brug_sluis resource string, while main locks fall
                                                // back to "". The listener must be non-null here.
                                                String snippet = (naam != null ? naam : listener.getStringFromResource(R.string.brug_sluis));
                                                String title = (isrs != null ? isrs : "");

                                                if (locatieLat != null && !locatieLat.isEmpty() && locatieLon != null && !locatieLon.isEmpty()) {
                                                    lat_val_sluis = Double.parseDouble(locatieLat);
                                                    lon_val_sluis = Double.parseDouble(locatieLon);

                                                    GeoPoint geopoint = new GeoPoint(lat_val_sluis, lon_val_sluis);
                                                    int iconEffectiveBaseWidth_euris_sluis = ditiseenTablet ? 80 : 120;
                                                    int iconEffectiveBaseHeight_euris_sluis = ditiseenTablet ? 40 : 60;

                                                    Integer sluisResId = imageResourceMap.get(bronnaam_sluis);
                                                    if (sluisResId != null) {
                                                        // The "_euris_" part gives EURIS locks their own
                                                        // cache entry, such as "sluis_euris_120", even
                                                        // though the resource and size match the main locks.
                                                        String cacheKey_euris_sluis = bronnaam_sluis + "_euris_" + iconEffectiveBaseWidth_euris_sluis;
                                                        float rotatieGraden_euris_sluis = 0f; // Standaard rotatie is 0
                                                        Drawable sluisDrawable = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                                                sluisResId, cacheKey_euris_sluis, iconEffectiveBaseWidth_euris_sluis,
                                                                iconEffectiveBaseHeight_euris_sluis, rotatieGraden_euris_sluis, false);

                                                        if (sluisDrawable != null) {
                                                            // The type tag "sluis_euris" tells these markers
                                                            // apart from main locks tagged "sluis". The icon
                                                            // lookup above still uses plain "sluis".
                                                            task_marker_info_list.add(new MarkerInfo(
                                                                    geopoint, sluisDrawable, snippet, title,
                                                                    markeroffset_x_sluis, markeroffset_y_sluis, bronnaam_sluis + "_euris"));
                                                        } else {
                                                            Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor EURIS sluis: " + snippet);
                                                        }
                                                    } else {
                                                        Log.w("DbOverlayOphalenTask", "Sluis (EURIS) icoon resource ID niet gevonden in imageResourceMap voor key: " + bronnaam_sluis);
                                                    }
                                                } else {
                                                    Log.w("DbOverlayOphalenTask", "EURIS sluis overgeslagen (null/lege coords): " + snippet);
                                                }
                                            } catch (Exception e_inner) {
                                                // Per-row catch, as for main locks: one bad row is
                                                // logged and skipped.
                                                Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een EURIS sluis item: " + (naam != null ? naam : "onbekend"), e_inner);
                                            }
                                        } while (cursor.moveToNext());
                                    }
                                } finally {
                                    cursor.close();
                                }
                            }
                            finishProcessing();
                        }

                        @Override
                        public void onError(Exception e) {
                            Log.e("DbOverlayOphalenTask", "Fout bij ophalen EURIS sluizen", e);
                            // Rond ook bij een fout de verwerking af
                            finishProcessing();
                        }
                    });
                } else {
                    // Viewport lies inside the box, so processing ends after the main locks.
                    finishProcessing();
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed main query skips the EURIS query entirely and ends processing directly.
                Log.e("DbOverlayOphalenTask", "Fout bij ophalen RWS sluizen", e);
                // Rond ook bij een fout de verwerking af
                finishProcessing();
            }
        });
    }

    /**
     * Haalt bunkerstationgegevens op, verwerkt deze tot MarkerInfo objecten.
     * Maakt gebruik van IconCacheManager voor Drawables.
     *
     * @return Cursor met bunkerstationgegevens, of null bij annulering of fouten.
     */
    private Cursor processBunkerstations(String latlb, String lonlb, String latro, String lonro) {

        if (cancelled) {
            return null;
        }

        Cursor cursor = null;

        try {
            // The helper receives the corners as latro, lonro, latlb, lonlb, the reverse of this
            // method's parameter pairs. The other two queries use the same order.
            cursor = db_water.getBunkerstations(latro, lonro, latlb, lonlb);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (cancelled) {
                        break;
                    }
                    String naam = null;
                    try {
                        String lat_val_str = cursor.getString(cursor.getColumnIndexOrThrow("lat"));
                        String lon_val_str = cursor.getString(cursor.getColumnIndexOrThrow("lon"));
                        naam = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                        String city = cursor.getString(cursor.getColumnIndexOrThrow("addr_city"));
                        String HasBunkerBoat = cursor.getString(cursor.getColumnIndexOrThrow("HasBunkerBoat"));
                        String OpeningHours = cursor.getString(cursor.getColumnIndexOrThrow("opening_hours"));
                        String Phone = cursor.getString(cursor.getColumnIndexOrThrow("phone"));
                        String Street = cursor.getString(cursor.getColumnIndexOrThrow("addr_street"));
                        String HouseNumber = cursor.getString(cursor.getColumnIndexOrThrow("addr_housenumber"));
                        String url = cursor.getString(cursor.getColumnIndexOrThrow("website"));
                        String Route = cursor.getString(cursor.getColumnIndexOrThrow("route"));

                        // Null check voor string attributen
                        if (naam == null) naam = "";
                        if (city == null) city = "";
                        if (HasBunkerBoat == null) HasBunkerBoat = "";
                        if (OpeningHours == null) OpeningHours = "";
                        if (Phone == null) Phone = "";
                        if (Street == null) Street = "";
                        if (HouseNumber == null) HouseNumber = "";
                        if (url == null) url = "";
                        if (Route == null) Route = "";

                        if (lat_val_str == null || lat_val_str.isEmpty() || lon_val_str == null || lon_val_str.isEmpty()) {
                            Log.w("DbOverlayOphalenTask", "Bunkerstation overgeslagen (null/lege coords): " + naam);
                            // In a do-while, continue jumps to the loop condition, so moveToNext
                            // still runs and the row is skipped rather than repeated.
                            continue; // Sla dit item over
                        }

                        double latitude = Double.parseDouble(lat_val_str);
                        double longitude = Double.parseDouble(lon_val_str);
                        GeoPoint tempgeopoint = new GeoPoint(latitude, longitude);

                        StringBuilder snippetBuilder = new StringBuilder();
                        // Gebruik getStringFromResource voor vaste teksten
                        if (!OpeningHours.isEmpty()) {
                            snippetBuilder.append(listener.getStringFromResource(R.string.openingstijden)).append(": ").append(OpeningHours).append("<p>");
                        }
                        if (!Phone.isEmpty()) {
                            snippetBuilder.append(listener.getStringFromResource(R.string.telefoon)).append(": ").append(Phone).append("<p>");
                        }
                        // With only a city present this yields " <br>city<p>". The street and
                        // number parts are appended even when empty.
                        if (!Street.isEmpty() || !HouseNumber.isEmpty() || !city.isEmpty()) {
                            snippetBuilder.append(Street).append(" ").append(HouseNumber).append("<br>").append(city).append("<p>");
                        }
                        // Only the exact lowercase string "true" adds the bunker boat line.
                        if (HasBunkerBoat.equals("true")) {
                            snippetBuilder.append("<p>").append(listener.getStringFromResource(R.string.bunkerboot));
                        }
                        if (!url.isEmpty()) {
                            snippetBuilder.append("Website: ").append(url).append("<br>");
                        }
                        if (!Route.isEmpty()) {
                            snippetBuilder.append(listener.getStringFromResource(R.string.vaarweg)).append(": ").append(Route).append("<br>");
                        }

                        // Example: a name and a city give "<tankstation>: name, city". An empty
                        // name with a city gives "<tankstation>: city", and endsWith stops the
                        // city being added twice. With both empty the title is "<tankstation>: ".
                        String title = (naam.isEmpty() && !city.isEmpty()) ? city : naam;
                        title = listener.getStringFromResource(R.string.tankstation) + ": " + title;
                        if (!city.isEmpty() && !title.endsWith(city)) {
                            title += ", " + city;
                        }
                        String snippet = snippetBuilder.toString();
                        
                        // Standaard icoonafmetingen
                        int iconWidth = ditiseenTablet ? 50 : 60;
                        int iconHeight = ditiseenTablet ? 50 : 60;
                        // Haal Drawable op uit cache
                        int bunkerResId = R.drawable.bunkerstation_waterkaart;
                        // Same sizing rule as the locks: "bunkerstation_60" on a phone and
                        // "bunkerstation_50" on a tablet.
                        String cacheKey = "bunkerstation_" + iconWidth;
                        Drawable icon = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                bunkerResId, cacheKey, iconWidth, iconHeight, 0f, false // Geen rotatie
                        );

                        if (icon != null) {
                            // Voeg toe aan de markerlijst van deze taak
                            task_marker_info_list.add(new MarkerInfo(
                                    tempgeopoint,
                                    icon,
                                    title,
                                    snippet,
                                    0f, 0f,
                                    "bunkerstations"
                            ));
                        } else {
                            Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor bunkerstations: " + title);
                        }
                    } catch (Exception e_inner) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een bunkerstations item: " + (naam != null ? naam : "onbekend"), e_inner);
                    }
                } while (cursor.moveToNext() && !cancelled);

            }

            // Retourneer de cursor
            return cursor;

        } catch (Exception e_outer) {
            // Catch voor fouten bij het ophalen of doorlopen van de cursor zelf
            Log.e("DbOverlayOphalenTask", "Algemene fout in processBunkerstations: " + e_outer.getMessage(), e_outer);
            // On an outer failure the cursor is closed here and null is returned. On success the
            // open cursor goes back to the caller, who must close it.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return null; // Geef null terug bij fout
        }
    }

    /**
     * Verwerkt gegevens voor autoafzetplaatsen tot MarkerInfo objecten.
     *
     * @return Cursor met autoafzetplaatsgegevens, of null bij annulering of fouten.
     */
    private Cursor processAutoafzetplaats(String latlb, String lonlb, String latro, String lonro) {
        if (cancelled) {
            return null;
        }

        Cursor cursor = null;

        try {
            cursor = db_water.getAutoafzetplaats(latro, lonro, latlb, lonlb);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (cancelled) {
                        break;
                    }

                    String naam = null;
                    try {
                        String lat_val_str = cursor.getString(cursor.getColumnIndexOrThrow("lat"));
                        String lon_val_str = cursor.getString(cursor.getColumnIndexOrThrow("lon"));
                        naam = cursor.getString(cursor.getColumnIndexOrThrow("Name"));
                        String InfrastructureType = cursor.getString(cursor.getColumnIndexOrThrow("InfrastructureType"));

                        String title = (naam != null ? naam : "");
                        if (InfrastructureType == null) InfrastructureType = "";

                        if (lat_val_str == null || lat_val_str.isEmpty() || lon_val_str == null || lon_val_str.isEmpty()) {
                            Log.w("DbOverlayOphalenTask", "Autoafzetplaats overgeslagen (null/lege coords): " + title);
                            continue;
                        }

                        double latitude = Double.parseDouble(lat_val_str);
                        double longitude = Double.parseDouble(lon_val_str);
                        GeoPoint tempgeopoint = new GeoPoint(latitude, longitude);

                        // Only the exact value "PIER" gives the pier text. Anything else,
                        // including a null type turned into "", gives the quay text.
                        String snippet = InfrastructureType.equals("PIER") ? listener.getStringFromResource(R.string.type_pier) : listener.getStringFromResource(R.string.type_kade);

                        // Standaard icoonafmetingen
                        int iconWidth = ditiseenTablet ? 50 : 60;
                        int iconHeight = ditiseenTablet ? 50 : 60;
                        // Haal Drawable op uit cache
                        int autodropoffResId = R.drawable.autodropoff_waterkaart;
                        String cacheKey = "autoafzetplaats_" + iconWidth;
                        Drawable icon = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                autodropoffResId, cacheKey, iconWidth, iconHeight, 0f, false // Geen rotatie
                        );

                        if (icon != null) {
                            task_marker_info_list.add(new MarkerInfo(
                                    tempgeopoint,
                                    icon,
                                    title,
                                    snippet,
                                    0f, 0f, // Offsets
                                    "autoafzetplaats"
                            ));
                        } else {
                            Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor autoafzetplaats: " + title);
                        }
                    } catch (Exception e_inner) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een autoafzetplaats item: " + (naam != null ? naam : "onbekend"), e_inner);
                    }
                } while (cursor.moveToNext() && !cancelled);
            }

            // The caller owns this open cursor. Its position is wherever the loop stopped, past
            // the last row or at the row where cancellation was seen.
            return cursor;

        } catch (Exception e_outer) {
            Log.e("DbOverlayOphalenTask", "Algemene fout in processAutoafzetplaats: " + e_outer.getMessage(), e_outer);
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return null;
        }
    }

}
