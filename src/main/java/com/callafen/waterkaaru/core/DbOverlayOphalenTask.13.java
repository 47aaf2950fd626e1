package com.callafen.waterkaaru.core;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
 * Builds MarkerInfo entries for a map overlay from the ZH markings and the Nautin markings and
 * depths. Entries are only ever appended to task_marker_info_list here. The cancelled flag is
 * volatile, so a write from another thread is seen by the loops.
 */
public class DbOverlayOphalenTask  {

    private final OverlayUpdateListener listener;
    private final Map<String, Integer> imageResourceMap;
    private final boolean toonboeinamen;
    private final DatabaseHelperWaterkaart db_water;
    private double bottomrightlatitude;
    private double bottomrightlongitude;
    private double topleftlatitude;
    private double topleftlongitude;

    private Cursor nautinHoofdCursor;
    private Cursor nautinDieptesCursor;
    private double currentZoomLevel;
    private volatile boolean cancelled = false;

    private List<MarkerInfo> task_marker_info_list = new ArrayList<>();


    private void haalZuidHollandMarkeringenOp(String topright, String bottomleft, String bottomright, String topleft) {
        if (cancelled) return;
        // The query runs only when the whole visible area lies inside one of three fixed lat/lon
        // rectangles. Each test needs the view's bottom edge above the rectangle's south edge, its
        // top edge below the north edge, and its left and right edges inside the west and east
        // bounds. A view that crosses a rectangle edge fetches nothing.
        if (!((bottomrightlatitude > 51.6478 && topleftlatitude < 52.2503 && topleftlongitude > 3.8555 && bottomrightlongitude < 5.165) ||
                (bottomrightlatitude > 52.52000759817614 && topleftlatitude < 52.57721070191277 && topleftlongitude > 4.709590689934806 && bottomrightlongitude < 4.793704759565486) ||
                (bottomrightlatitude > 52.62298477837229 && topleftlatitude < 52.74806394351898 && topleftlongitude > 5.914504574278704 && bottomrightlongitude < 6.120154891457387))) {
            // finishProcessing is called exactly once on every path: here, after the cursor loop
            // in onSuccess, and in onError.
            finishProcessing(); return;
        }

        // De Cursor asynchroon ophalen
        db_water.getVaarwegmarkeringenZuidHollandAsync(topright, bottomleft, bottomright, topleft, new DatabaseHelperWaterkaart.DatabaseCallback<Cursor>() {
            @Override
            public void onSuccess(Cursor result) {
                // Het kaartje tekenen als we gegevens hebben
                if (result != null) {
                    try {
                        if (result.moveToFirst()) {
                            do {
                                // Cancellation is checked before each row and again in the loop
                                // condition. A cancel stops work between rows, and the rows
                                // collected so far stay in the list.
                                if (cancelled) break;
                                try {
                                    // 1. Haal de data op, inclusief de afbeeldings-kolommen
                                    String lat = result.getString(result.getColumnIndexOrThrow("lat"));
                                    String lon = result.getString(result.getColumnIndexOrThrow("lon"));
                                    String soort = result.getString(result.getColumnIndexOrThrow("Soort"));
                                    String materiaal = result.getString(result.getColumnIndexOrThrow("Materiaal"));
                                    String lichtkarakter = result.getString(result.getColumnIndexOrThrow("Lichtkarakter"));
                                    String icoon = result.getString(result.getColumnIndexOrThrow("icoon"));
                                    String licht = result.getString(result.getColumnIndexOrThrow("licht"));

                                    // ZH icon keys are lowercased before the map lookup. A null
                                    // column gives an empty key, and no lookup is done.
                                    String iconKey = icoon != null ? icoon.toLowerCase() : "";
                                    String lichtKey = licht != null ? licht.toLowerCase() : "";

                                    if (soort == null) soort = "";
                                    if (materiaal == null) materiaal = "";
                                    if (lichtkarakter == null) lichtkarakter = "";
                                    // A literal "null" text in Materiaal is treated the same as an
                                    // empty value.
                                    String boeimateriaal = (!materiaal.equalsIgnoreCase("null") && !materiaal.isEmpty()) ? ", " + materiaal : "";
                                    // Example: Soort "Spitse boei" with Materiaal "staal" gives
                                    // "Spitse, staal". Soort "Boei" with no Materiaal gives "",
                                    // which becomes the default below.
                                    String name = soort.replaceAll("(?i)boei", "").trim() + boeimateriaal;
                                    boolean toonboeinaam = toonboeinamen;
                                    // The default applies only when nothing is left. An empty
                                    // Soort with Materiaal "hout" keeps ", hout".
                                    if (name.isEmpty()) {
                                        name = "Boei, algemeen";
                                    }

                                    // Coordinaten-controle om crashes te voorkomen
                                    if (lat == null || lon == null || lat.isEmpty() || lon.isEmpty()) {
                                        Log.w("DbOverlayOphalenTask", "ZH vaarwegmarkering overgeslagen, ontbrekende coordinaten: " + name);
                                        // In a do-while, continue jumps to the while condition, so
                                        // a skipped row still advances the cursor.
                                        continue; // Ga naar de volgende
                                    }

                                    // 2. Maak het GeoPoint object
                                    double latd = Double.parseDouble(lat);
                                    double lond = Double.parseDouble(lon);
                                    GeoPoint pt = new GeoPoint(latd, lond);

                                    // 3. Verzamel de iconen: eerst het object-icoon, dan het licht-icoon
                                    int drawableResIdToUse = 0; // Standaard: geen icoon
                                    List<Integer> listdrawableResId = new ArrayList<>();
                                    if (!iconKey.isEmpty()) {
                                        Integer iconId = imageResourceMap.get(iconKey);
                                        if (iconId != null) {listdrawableResId.add(iconId);}
                                    }

                                    if (!lichtKey.isEmpty()) {
                                        Integer lichtId = imageResourceMap.get(lichtKey);
                                        if (lichtId != null) {listdrawableResId.add(lichtId);}
                                    }

                                    // One MarkerInfo is added per resolved icon at the same point,
                                    // object icon first and then light icon. With both icons
                                    // present, the label is also added twice.
                                    for (int i = 0; i < listdrawableResId.size(); i++) {
                                        drawableResIdToUse = listdrawableResId.get(i);
                                        if (drawableResIdToUse != 0) {
                                            try {
                                                IconCacheManager iconCache = IconCacheManager.getInstance();
                                                // All ZH icons share the cache id "ZHmarkeringen"
                                                // and the fixed size of 140x200.
                                                Drawable markerDrawable = iconCache.getScaledDrawableFromCache(
                                                        drawableResIdToUse,
                                                        "ZHmarkeringen", // Uniek ID
                                                        140,              // Vaste breedte
                                                        200,              // Vaste hoogte
                                                        0f,               // GEEN rotatie
                                                        false             // GEEN grijs
                                                );
                                                task_marker_info_list.add(new MarkerInfo(pt, markerDrawable, name, lichtkarakter, 0f, 0f, "ZHmarkeringen"));
                                                // ZH labels require a zoom strictly above 14.0.
                                                // Nautin labels have no zoom check.
                                                if (toonboeinaam && currentZoomLevel > 14.0) {
                                                    // This assumes the application context is Globals.
                                                    // If it is not, the ClassCastException lands in the
                                                    // catch below, and the icon marker already added
                                                    // stays.
                                                    int colorResId = ((Globals) listener.getApplicationContext()).nmachtmodus_actief_global ? R.color.minderlichtgrijs : R.color.zwart;
                                                    // 0.000001 degree of latitude is about 0.11 m, so
                                                    // the label sits almost on the icon.
                                                    GeoPoint labelPoint = new GeoPoint(pt.getLatitude() + 0.000001, pt.getLongitude());

                                                    Bitmap labelBitmap = listener.textAsBitmap(name, 32, listener.getResources().getColor(colorResId));

                                                    Drawable drawableLabel = new BitmapDrawable(listener.getResources(), labelBitmap);

                                                    // Voeg de tekstmarker toe aan de overlay met "boeinaam" type
                                                    String idNaam = "boeinaam_zh";
                                                    task_marker_info_list.add(new MarkerInfo(labelPoint, drawableLabel, idNaam, name, 0f, -0.5f, "naambetonning_zh"));
                                                }
                                            } catch (Exception e) {
                                                Log.e("DbOverlayOphalenTask", "Fout tekenen ZH vaarwegmarkering: " + name, e);
                                            } catch (OutOfMemoryError oom) {
                                                // OutOfMemoryError is an Error, not an Exception, so
                                                // it needs its own catch. The loop then continues
                                                // with the next icon.
                                                System.gc();
                                                Log.e("DbOverlayOphalenTask", "OOM ZH vaarwegmarkering");
                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    Log.e("DbOverlayOphalenTask", "Algemene fout bij verwerken ZH vaarwegmarkering item.", e);
                                }

                            } while (result.moveToNext() && !cancelled);
                        }
                    } finally {
                        // The cursor is closed in finally, so it is released even when row
                        // handling throws, and before finishProcessing runs.
                        result.close();
                    }
                }
                // Zet de data klaar voor plotten
                finishProcessing();
            }
            @Override
            public void onError(Exception e) {
                Log.e("DbOverlayOphalenTask", "Fout bij ophalen Zuid-Holland-markeringen", e);
                finishProcessing();
            }
        });
    }

    /**
     * Runs synchronously on the calling thread. Neither cursor is closed here. The returned main
     * cursor and the depth cursor in its field stay with the caller. If cancelled on entry, it
     * returns null without touching the fields.
     */
    private Cursor processNautin(String topright, String bottomleft, String bottomright, String topleft) {
        if (cancelled) return null;
        // The fields are reset first, so if a query throws they hold null instead of cursors from
        // an earlier call.
        nautinHoofdCursor = null;
        nautinDieptesCursor = null;
        Drawable drawableMarker = null;
        try {
            // Argument order here is bottomright, topleft, topright, bottomleft, which differs
            // from the ZH call.
            nautinHoofdCursor = db_water.getNautinmarkeringen(bottomright, topleft, topright, bottomleft);
            nautinDieptesCursor = db_water.getNautinDieptemarkeringen(bottomright, topleft, topright, bottomleft);

            // Sub-taak 1: Nautin Markeringen
            if (nautinHoofdCursor != null && nautinHoofdCursor.moveToFirst()) {
                do {
                    if (cancelled) break;
                    // These are declared outside the try so the catch blocks can log them.
                    String lat_str = null, lon_str = null, name = null;
                    try {
                        lat_str = nautinHoofdCursor.getString(nautinHoofdCursor.getColumnIndexOrThrow("lat"));
                        lon_str = nautinHoofdCursor.getString(nautinHoofdCursor.getColumnIndexOrThrow("lon"));
                        name = nautinHoofdCursor.getString(nautinHoofdCursor.getColumnIndexOrThrow("name"));
                        String omschrijving = nautinHoofdCursor.getString(nautinHoofdCursor.getColumnIndexOrThrow("omschr"));
                        String iconObject = nautinHoofdCursor.getString(nautinHoofdCursor.getColumnIndexOrThrow("icoon_object"));

                        String itemName = name != null ? name : "";
                        String itemDesc = omschrijving != null ? omschrijving : "";
                        String itemResIdStr = iconObject != null ? iconObject : "";

                        if (lat_str == null || lat_str.isEmpty() || lon_str == null || lon_str.isEmpty()) {
                            Log.w("DbOverlayOphalenTask", "Nautin markering overgeslagen (null/lege coords): " + itemName);
                            continue;
                        }
                        double lat = Double.parseDouble(lat_str);
                        double lon = Double.parseDouble(lon_str);
                        GeoPoint itemPoint = new GeoPoint(lat, lon);

                        // Spaties en koppeltekens worden underscores in de key.
                        String iconKey = itemResIdStr.replace(" ", "_").replace("-", "_");

                        Integer drawableResId = null;
                        if (!iconKey.isEmpty()) {
                            // Haal de resId op uit de map.
                            drawableResId = imageResourceMap.get(iconKey);
                        }

                        // Als de resId gevonden is, probeer de Drawable te maken.
                        if (drawableResId != null) {

                            // Gebruik de IconCacheManager.
                            IconCacheManager iconCache = IconCacheManager.getInstance();

                            // Each Nautin icon gets its own cache key, "nautin_" plus the key, at
                            // 100x135.
                            drawableMarker = iconCache.getScaledDrawableFromCache(
                                    drawableResId,
                                    "nautin_" + iconKey, // Unieke nautin-specifieke key voor de cache
                                    100,
                                    135,
                                    0f,
                                    false
                            );

                            if (drawableMarker != null) {
                                task_marker_info_list.add(new MarkerInfo(itemPoint, drawableMarker, itemName, itemDesc, 0f, 0f, "nautin"));
                                // A label is added only for a non-empty name, and only after the
                                // icon marker succeeded.
                                if (!itemName.isEmpty() && toonboeinamen) {
                                    int colorResId = ((Globals) listener.getApplicationContext()).nmachtmodus_actief_global ? R.color.minderlichtgrijs : R.color.zwart;

                                    // Verplaats het label iets naar boven (hogere latitude)
                                    GeoPoint labelPoint = new GeoPoint(itemPoint.getLatitude() + 0.000001, itemPoint.getLongitude());

                                    int textColor = listener.getResources().getColor(colorResId);
                                    Bitmap labelBitmap = listener.textAsBitmap(itemName, 32, textColor);
                                    if (labelBitmap != null) {
                                        Drawable drawableLabel = new BitmapDrawable(listener.getResources(), labelBitmap);
                                        String idNaam = "boeinaam_nautin";
                                        task_marker_info_list.add(new MarkerInfo(labelPoint, drawableLabel, idNaam, itemName, 0f, -0.5f, "naambetonning_nautin"));
                                    }
                                }
                            } else {
                                Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor Nautin markering: " + itemName + " met key " + iconKey);
                            }
                        } else {
                            Log.w("DbOverlayOphalenTask", "Nautin icoon resource ID niet gevonden in imageResourceMap voor key: " + iconKey);
                        }
                    } catch (NumberFormatException nfe) {
                        // The raw coordinate strings are logged, so the bad value can be seen.
                        Log.e("DbOverlayOphalenTask", "NumberFormatException bij parsen Nautin coordinaten: " + lat_str + ", " + lon_str, nfe);
                    } catch (Exception e_item) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een Nautin markering item: " + (name != null ? name : "onbekend"), e_item);
                    }
                } while (nautinHoofdCursor.moveToNext());
            }

            // Sub-taak 2: Nautin Dieptes
            if (nautinDieptesCursor != null && nautinDieptesCursor.moveToFirst()) {
                do {
                    if (cancelled) break;
                    String lat_str = null, lon_str = null, diepteLat_str = null, diepteNap_str = null, omschr_str = null;
                    try {
                        lat_str = nautinDieptesCursor.getString(nautinDieptesCursor.getColumnIndexOrThrow("lat"));
                        lon_str = nautinDieptesCursor.getString(nautinDieptesCursor.getColumnIndexOrThrow("lon"));
                        diepteLat_str = nautinDieptesCursor.getString(nautinDieptesCursor.getColumnIndexOrThrow("diepteLAT"));
                        diepteNap_str = nautinDieptesCursor.getString(nautinDieptesCursor.getColumnIndexOrThrow("diepteNAP"));
                        omschr_str = nautinDieptesCursor.getString(nautinDieptesCursor.getColumnIndexOrThrow("omschr"));

                        // A missing depth is shown as "-" in the text.
                        if (diepteLat_str == null) diepteLat_str = "-";
                        if (diepteNap_str == null) diepteNap_str = "-";
                        if (omschr_str == null) omschr_str = "";

                        if (lat_str == null || lat_str.isEmpty() || lon_str == null || lon_str.isEmpty()) {
                            Log.w("DbOverlayOphalenTask", "Nautin diepte item overgeslagen (null/lege coords)");
                            continue;
                        }
                        double lat = Double.parseDouble(lat_str);
                        double lon = Double.parseDouble(lon_str);
                        GeoPoint itemPoint = new GeoPoint(lat, lon);
                        // Every depth item gets the same title. Only the description differs.
                        String title = listener.getStringFromResource(R.string.diepte_geul);

                        String urlTitle = listener.isQuicktideBeschikbaar()
                                ? listener.getStringFromResource(R.string.open_de_app)
                                : listener.getStringFromResource(R.string.download_de_app);

                        // The description is HTML, with tabs in omschr turned into line breaks.
                        // Example: NAP -250 and LAT 30 give "… -250 cm | LAT 30 cm" in bold,
                        // followed by the source and a link whose text depends on whether
                        // Quicktide is available.
                        String description = omschr_str.replace("\t", "<br>")
                                + "<p><b>" + listener.getStringFromResource(R.string.diepte_tov_nap) + " " + diepteNap_str + " cm | LAT " + diepteLat_str + " cm</b><p>"
                                + listener.getStringFromResource(R.string.Bron_Nautin_Quicktide)
                                + ", <a href=\"https://www.nautin.nl/wb/pages/getij/quicktide-app.php\">" + urlTitle + "</a></p>";

                        IconCacheManager iconCache = IconCacheManager.getInstance();
                        // All depth markers use one shared 60x60 drawable under one cache key.
                        Drawable drawablediepteMarker = iconCache.getScaledDrawableFromCache(
                                R.drawable.nautin_quicktide_app, // Benodigde resource ID
                                "nautindiepte_60",         // Uniek ID voor deze combinatie van afbeelding/schaal/rotatie
                                60,                            // Breedte: 60 pixels
                                60,                            // Hoogte: 60 pixels
                                0f,                         // Geen rotatie
                                false                       // Gebruik GEEN grijswaarden-filter
                        );

                        if (drawablediepteMarker != null) {
                            task_marker_info_list.add(new MarkerInfo(itemPoint, drawablediepteMarker, title, description, 0f, 0f, "nautindieptes"));
                        } else {
                            Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor Nautin diepte: " + title);
                        }

                    } catch (NumberFormatException nfe) {
                        Log.e("DbOverlayOphalenTask", "NumberFormatException bij parsen Nautin diepte coordinaten: " + lat_str + ", " + lon_str, nfe);
                    } catch (Exception e_item) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een Nautin diepte item.", e_item);
                    }
                } while (nautinDieptesCursor.moveToNext());
            }
        } catch (Exception e) {
            // This also catches failures in either query. The return value is then whatever
            // nautinHoofdCursor held at that moment, possibly null.
            Log.e("DbOverlayOphalenTask", "Algemene fout in processNautin: " + e.getMessage(), e);
        }
        return nautinHoofdCursor;
    }
}
