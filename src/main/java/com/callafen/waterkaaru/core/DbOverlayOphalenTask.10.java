package com.callafen.waterkaaru.core;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.helpers.DatabaseHelperWaterkaart;
import com.callafen.waterkaaru.helpers.IconCacheManager;
import com.callafen.waterkaaru.helpers.vertaalLichtkenmerken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Polyline;

/**
 * Collects map items for one bounding box from three database queries: polylines go into
 * task_poly_list and markers into task_marker_info_list. Each process method returns its cursor
 * still open when it succeeds, so the caller must close it. On an outer exception the method
 * closes the cursor itself and returns null.
 */
public class DbOverlayOphalenTask {
    private final DatabaseHelperWaterkaart db_water;
    private final OverlayUpdateListener listener;
    private final String userLang;
    private final Map<String, Integer> imageResourceMap;

    /** Volatile vlag die aangeeft dat de taak is geannuleerd. Altijd eerste
     *  controle in elke verwerkingsmethode om overbodig werk te voorkomen. */
    private volatile boolean cancelled = false;

    /** Polylines voor vaarwegen. Gevuld in processVaarwegen. */
    private List<Polyline> task_poly_list = new ArrayList<>();

    /** Markers die in deze taak verzameld worden. */
    private List<MarkerInfo> task_marker_info_list = new ArrayList<>();

    /**
     * Windturbines verwerken (Helper Methode).
     */
    private Cursor processWindturbines(String safeMinLat, String safeMaxLat, String safeMinLon, String safeMaxLon) {
        // A cancelled task returns null, the same result as a failed query, and adds nothing to
        // the lists.
        if (cancelled) {
            return null;
        }
        Cursor windturbinesCursor = null;
        try {
            // The database helper takes the longitude bounds before the latitude bounds, although
            // this method receives latitude first. Keep this argument order.
            windturbinesCursor = db_water.getWindturbines(safeMinLon, safeMaxLon, safeMinLat, safeMaxLat);
            if (windturbinesCursor != null && windturbinesCursor.moveToFirst()) {
                do {
                    // Breaking out still returns the open cursor below, so the caller's close path
                    // stays the same whether or not the task was cancelled.
                    if (cancelled) {
                        break;
                    }

                    String latStr = null;
                    String lonStr = null;
                    String diameterStr = null;
                    String hoogteStr = null;
                    String vermogenStr = null;
                    String lichtKleurStr = null;

                    String lichtKarakterStr = null;

                    String lichtPeriodeStr = null;

                    StringBuilder popupTextBuilder = new StringBuilder();

                    // Any exception in one row, such as a missing column or an unparsable
                    // coordinate, skips that row without logging and moves on to the next.
                    try {
                        // 1. Haal data uit de cursor
                        latStr = windturbinesCursor.getString(windturbinesCursor.getColumnIndexOrThrow("lat"));
                        lonStr = windturbinesCursor.getString(windturbinesCursor.getColumnIndexOrThrow("lon"));
                        diameterStr = windturbinesCursor.getString(windturbinesCursor.getColumnIndexOrThrow("diam"));
                        hoogteStr = windturbinesCursor.getString(windturbinesCursor.getColumnIndexOrThrow("ash"));
                        vermogenStr = windturbinesCursor.getString(windturbinesCursor.getColumnIndexOrThrow("kw")); // KW
                        lichtKleurStr = windturbinesCursor.getString(windturbinesCursor.getColumnIndexOrThrow("light_colour")); // Light Kleur

                        // Default lege strings
                        if (diameterStr == null) diameterStr = "";
                        if (hoogteStr == null) hoogteStr = "";
                        if (vermogenStr == null) vermogenStr = "";
                        if (lichtKleurStr == null) lichtKleurStr = "";
                        // Decimaalteken als komma voor Duits en Nederlands
                        if (userLang.equals("de") || userLang.equals("nl")) {
                            hoogteStr = hoogteStr.replace(".", ",");
                            diameterStr = diameterStr.replace(".", ",");
                            vermogenStr = vermogenStr.replace(".", ",");
                        }

                        // 3. Bouw de standaard Windturbine gegevens
                        if (!diameterStr.isEmpty() || !hoogteStr.isEmpty() || !vermogenStr.isEmpty()) {
                            if (!hoogteStr.isEmpty()) popupTextBuilder.append(listener.getStringFromResource(R.string.turbine_hoogte)).append(" <b>").append(hoogteStr).append(" ").append(listener.getStringFromResource(R.string.meter)).append("</b><br>");
                            if (!diameterStr.isEmpty()) popupTextBuilder.append(listener.getStringFromResource(R.string.turbine_diameter)).append(" <b>").append(diameterStr).append(" ").append(listener.getStringFromResource(R.string.meter)).append("</b><br>");
                            if (!vermogenStr.isEmpty()) popupTextBuilder.append(listener.getStringFromResource(R.string.turbine_vermogen)).append(" <b>").append(vermogenStr).append(" ").append(listener.getStringFromResource(R.string.kilowatt)).append(" </b><br>");
                        }

                        // 4. Lichtkenmerken uit het windturbine item
                        String fixedTitle = listener.getStringFromResource(R.string.Windturbine);
                        String imageKey = "windturbine_zee";
                        List<Integer> iconsToDraw = new ArrayList<>();
                        Integer turbineResId = imageResourceMap.get(imageKey);
                        if (turbineResId != null) iconsToDraw.add(turbineResId);

                        // The light columns are read only when a colour is present, so a turbine
                        // without a colour gets only the turbine icon.
                        if (lichtKleurStr != null && !lichtKleurStr.isEmpty()) { // Voeg licht toe als kleur bestaat
                            lichtKarakterStr = windturbinesCursor.getString(windturbinesCursor.getColumnIndexOrThrow("light_character"));
                            lichtPeriodeStr = windturbinesCursor.getString(windturbinesCursor.getColumnIndexOrThrow("light_period"));
                            // Use empty strings for nulls
                            if (lichtKarakterStr == null) lichtKarakterStr = "";
                            if (lichtPeriodeStr == null) lichtPeriodeStr = "";

                            // Yellow shares the white icon. Any other unrecognised colour falls
                            // back to "dot".
                            String lightDrawableKey = "dot"; // Default if color unknown
                            if (lichtKleurStr.equals("white") || lichtKleurStr.equals("yellow")) lightDrawableKey = "light_white_120";
                            else if (lichtKleurStr.equals("green")) lightDrawableKey = "light_green_120";
                            else if (lichtKleurStr.equals("red")) lightDrawableKey = "light_red_120";

                            Integer lightResId = imageResourceMap.get(lightDrawableKey);
                            if (lightResId != null) iconsToDraw.add(lightResId);

                            Map<String, String> translatedCharMap = vertaalLichtkenmerken.translateLightCharacteristics(lichtKarakterStr, userLang);
                            String lichtKenmerken = translatedCharMap.get("lichtkenmerken");
                            String abbrListString = translatedCharMap.get("defkarakter");

                            // Construct popup text
                            StringBuilder lightString = new StringBuilder().append(abbrListString);
                            if (!lichtKarakterStr.isEmpty()) { // Add original char string if available
                                lightString.append(" (").append(lichtKarakterStr).append(")");
                            }

                            String lichtPeriodeSting = "";
                            if (!lichtPeriodeStr.isEmpty()) {
                                lichtPeriodeSting = listener.getStringFromResource(R.string.met_een_periode_van) + " " + lichtPeriodeStr + " sec.";
                            }
                            String lichtKleurNaam = vertaalLichtkenmerken.translateLightColor(lichtKleurStr, listener.getApplicationContext());

                            if (!lightString.toString().isEmpty() || !lichtKleurNaam.isEmpty()) {
                                StringBuilder lightinfoString = new StringBuilder("<i>").append(lichtKenmerken).append(":</i> ").append(lichtKleurNaam);
                                if (!lightString.toString().isEmpty()) lightinfoString.append(", ").append(lightString.toString());
                                if (!lichtPeriodeSting.isEmpty()) lightinfoString.append(" ").append(lichtPeriodeSting);
                                popupTextBuilder.append("<p>").append(lightinfoString.toString()).append("<p>");
                            }
                        }

                        // Finale popup tekst
                        String popupTxt_stapel = popupTextBuilder.toString();


                        // Alleen met geldige coordinaten een marker maken
                        if (latStr != null && !latStr.isEmpty() && lonStr != null && !lonStr.isEmpty()) {
                            double lat = Double.parseDouble(latStr);
                            double lon = Double.parseDouble(lonStr);
                            GeoPoint geoPoint = new GeoPoint(lat, lon);

                            // Maak marker op geoPoint
                            for (Integer resId : iconsToDraw) {
                                // A resource id of 0 is skipped before it reaches the cache.
                                if (resId == 0) {
                                    continue;
                                }
                                // Maak unieke Cache key om turbine en licht te onderscheiden
                                String cacheKey = "windturbine_";
                                // An icon whose id matches the turbine id is keyed as the turbine.
                                // Every other icon is keyed by the raw colour, for example
                                // "windturbine_red_75". An unknown colour such as "blue" gets
                                // "windturbine_blue_75" even though it draws "dot".
                                if (resId.equals(turbineResId)) { // De Drawable is de turbine-afbeelding
                                    cacheKey += "zee";
                                } else {
                                    // Licht-icoon: lichtkleur in de cache key
                                    cacheKey += lichtKleurStr;
                                }
                                // Vaste grootte 75x105
                                cacheKey += "_75"; 

                                Drawable iconDrawable = IconCacheManager.getInstance().getScaledDrawableFromCache(resId, cacheKey, 75, 105, 0f, false);
                                if (iconDrawable != null) {
                                    try {
                                        // The snippet ends with three digits taken from the
                                        // coordinates. For lat 52.5 and lon 4.015625 the sum is
                                        // 52500000 + 4015625 = 56515625, which gives "625".
                                        // Math.abs runs after the remainder, so negative
                                        // coordinates still give three digits, and %03d pads 7 to
                                        // "007". The sum stays within int range, at most 90e6 +
                                        // 180e6 = 270e6. Both markers of one turbine get the same
                                        // suffix.
                                        String snippet = popupTxt_stapel + " " + String.format("%03d", Math.abs((int) (geoPoint.getLatitude() * 1e6 + geoPoint.getLongitude() * 1e6) % 1000));
                                        MarkerInfo markerInfo = new MarkerInfo(geoPoint, iconDrawable, fixedTitle, snippet, 0f, 0f, "windturbines");
                                        task_marker_info_list.add(markerInfo);
                                    } catch (Exception e) {
                                        // Dit icoon overslaan
                                    }
                                } else {
                                    Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor Windturbine: " + fixedTitle + " met res " + resId);
                                }
                            }
                        } else {
                            Log.w("DbOverlayOphalenTask", "Windturbine overgeslagen (null/lege coords): " + fixedTitle);
                        }

                    } catch (Exception e) {
                        // Item overslaan bij fouten
                    }
                } while (windturbinesCursor.moveToNext());
            }
            // The cursor is returned even when it had no rows. It is null only if the helper
            // returned null.
            return windturbinesCursor;
        } catch (Exception e) {
            Log.e("DbOverlayOphalenTask", "Algemene fout in processWindturbines: " + e.getMessage(), e);
            if (windturbinesCursor != null && !windturbinesCursor.isClosed()) {
                windturbinesCursor.close();
            }
            return null;
        }
    }

    /**
     * Vaarwegen verwerken (Helper Methode).
     */
    private Cursor processVaarwegen(String safeMinLat, String safeMaxLat, String safeMinLon, String safeMaxLon) {
        if (cancelled) {
            return null;
        }

        Cursor vaarwegenCursor = null;
        try {
            vaarwegenCursor = db_water.getVaarwegen(safeMinLon, safeMaxLon, safeMinLat, safeMaxLat);
            if (vaarwegenCursor != null && vaarwegenCursor.moveToFirst()) {
                do {
                    if (cancelled) break;
                    String geometryStr = null;
                    String snelheid1iDTG_lat = null;
                    String snelheid1iDTG_lon = null;
                    String snelheidswaarschuwing = null;
                    String snelheid_details = null;
                    try {
                        // Haal Polyline en Snelheidswaarschuwing Data
                        geometryStr = vaarwegenCursor.getString(vaarwegenCursor.getColumnIndexOrThrow("Geometry"));
                        snelheid1iDTG_lat = vaarwegenCursor.getString(vaarwegenCursor.getColumnIndexOrThrow("eenderde_lat"));
                        snelheid1iDTG_lon = vaarwegenCursor.getString(vaarwegenCursor.getColumnIndexOrThrow("eenderde_lon"));
                        snelheidswaarschuwing = vaarwegenCursor.getString(vaarwegenCursor.getColumnIndexOrThrow("snelheid"));
                        snelheid_details = vaarwegenCursor.getString(vaarwegenCursor.getColumnIndexOrThrow("snelheid_details"));

                        // Defaults voor null
                        if (geometryStr == null) geometryStr = "";
                        if (snelheid1iDTG_lat == null) snelheid1iDTG_lat = "";
                        if (snelheid1iDTG_lon == null) snelheid1iDTG_lon = "";
                        if (snelheidswaarschuwing == null) snelheidswaarschuwing = "";
                        if (snelheid_details == null) snelheid_details = "";

                        // Maak Polyline
                        if (!geometryStr.isEmpty()) {
                            // Parse geometryStr: paren gescheiden door ", ", coordinaten door " "
                            String[] coordinatePairs = geometryStr.split(", ");
                            List<GeoPoint> geoPoints = new ArrayList<>();
                            for (String pairStr : coordinatePairs) {
                                String[] coords = pairStr.split(" ");
                                // A pair that does not split into exactly two parts is dropped
                                // without logging. This covers a double space, a third value, or
                                // pairs joined by "," with no space. The comma strip removes a
                                // trailing "," left on a value.
                                if (coords.length == 2) {
                                    String latPointStr = coords[0].replace(" ","").replace(",", "");
                                    String lonPointStr = coords[1].replace(" ","").replace(",", "");
                                    if(!latPointStr.isEmpty() && !lonPointStr.isEmpty()){
                                        try {
                                            // parsedLat holds the first value of the pair, which
                                            // is passed as the longitude below, so the names do
                                            // not match the roles.
                                            double parsedLat = Double.parseDouble(latPointStr);
                                            double parsedLon = Double.parseDouble(lonPointStr);
                                            // Tweede waarde van het paar is de breedtegraad
                                            geoPoints.add(new GeoPoint(parsedLon, parsedLat));
                                        } catch (NumberFormatException nfe) {
                                            Log.w("DbOverlayOphalenTask", "Kon vaarweg polyline coordinaat niet parsen: " + pairStr);
                                        }
                                    }
                                }
                            }
                            // A single valid point still produces a polyline.
                            if (!geoPoints.isEmpty()) {
                                Polyline polyline = new Polyline();
                                polyline.setWidth(2.0f);
                                polyline.setPoints(geoPoints);
                                polyline.setColor(listener.getResources().getColor(R.color.licht_oranje));
                                polyline.setGeodesic(true);
                                Paint paint = polyline.getPaint();
                                // The dash pattern is in pixels and does not scale with zoom.
                                float[] intervals = new float[]{10.0f, 20.0f}; // 10px streep, 20px gat
                                float phase = 0.0f; // Startfase
                                paint.setPathEffect(new DashPathEffect(intervals, phase));

                                // With no info window, tapping the line opens no popup.
                                polyline.setInfoWindow(null);
                                task_poly_list.add(polyline); // Bevat alle vaarwegen polylines uit het huidige database resultaat.
                            }
                        }

                        // Maak Marker voor Snelheidswaarschuwing
                        if (!snelheid1iDTG_lat.isEmpty() && !snelheid1iDTG_lon.isEmpty() && !snelheidswaarschuwing.isEmpty()) {
                            try {
                                // These columns are in latitude, longitude order and are not
                                // swapped, unlike the geometry pairs.
                                double markerLat = Double.parseDouble(snelheid1iDTG_lat);
                                double markerLon = Double.parseDouble(snelheid1iDTG_lon);
                                GeoPoint markerPoint = new GeoPoint(markerLat, markerLon);
                                String markerTitle = snelheidswaarschuwing;
                                String markerSnippet = snelheid_details; // Omschrijving

                                String iconKey = "snelheid_waarsch_50";
                                int iconTargetWidth = 50;
                                int iconTargetHeight = 50;
                                int iconResId = R.drawable.snelheid_waarsch;

                                Drawable warningIcon = IconCacheManager.getInstance().getScaledDrawableFromCache(iconResId, iconKey, iconTargetWidth, iconTargetHeight, 0f, false);
                                if (warningIcon != null) {
                                    MarkerInfo warningMarkerInfo = new MarkerInfo(markerPoint, warningIcon, markerTitle, markerSnippet, 0f, -1f, "snelheid_waarsch");
                                    task_marker_info_list.add(warningMarkerInfo);
                                } else {
                                    Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor snelheidswaarschuwing: " + markerTitle);
                                }
                            } catch (NumberFormatException nfe) {
                                Log.w("DbOverlayOphalenTask", "Kon snelheidswaarschuwing coordinaat niet parsen: " + snelheid1iDTG_lat + "," + snelheid1iDTG_lon);
                            }
                        }

                    } catch (Exception e) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een Vaarweg item.", e);
                    }
                } while (vaarwegenCursor.moveToNext());
            }
            return vaarwegenCursor;
        } catch (Exception e) {
            Log.e("DbOverlayOphalenTask", "Algemene fout in processVaarwegen: " + e.getMessage(), e);
            if (vaarwegenCursor != null && !vaarwegenCursor.isClosed()) {
                vaarwegenCursor.close();
            }
            return null;
        }
    }

    /**
     * Dieptemetingen verwerken (Helper Methode).
     */
    private Cursor processDieptemetingen(String safeMinLat, String safeMaxLat, String safeMinLon, String safeMaxLon) {
        if (cancelled) {
            return null;
        }
        Cursor dieptemetingenCursor = null;
        try {
            dieptemetingenCursor = db_water.getDieptemetingen(safeMinLon, safeMaxLon, safeMinLat, safeMaxLat);
            if (dieptemetingenCursor != null && dieptemetingenCursor.moveToFirst()) {
                // Lokale lijst voor tracking binnen DEZE ophaal-ronde
                List<String> processedCoordsThisRound = new ArrayList<>();
                // Starting from "" means a first row whose RouteId is null or empty gets no label.
                // Only consecutive rows are compared, so a route that reappears later in the
                // cursor order gets another label.
                String lastRouteId = ""; // Variabele om bij te houden welke route laatst is verwerkt

                do {
                    if (cancelled) break;
                    String latStr = null;
                    String lonStr = null;
                    String minDepthLower = null;
                    String minDepthUpper = null;
                    String routeID = null;
                    try {
                        latStr = dieptemetingenCursor.getString(dieptemetingenCursor.getColumnIndexOrThrow("lat"));
                        lonStr = dieptemetingenCursor.getString(dieptemetingenCursor.getColumnIndexOrThrow("lon"));
                        minDepthLower = dieptemetingenCursor.getString(dieptemetingenCursor.getColumnIndexOrThrow("MinimalDepthLowerLimit"));
                        minDepthUpper = dieptemetingenCursor.getString(dieptemetingenCursor.getColumnIndexOrThrow("MinimalDepthUpperLimit"));
                        routeID = dieptemetingenCursor.getString(dieptemetingenCursor.getColumnIndexOrThrow("RouteId"));

                        // Defaults en Checks
                        if (minDepthLower == null) minDepthLower = "";
                        if (minDepthUpper == null) minDepthUpper = "";
                        if (routeID == null) routeID = "";
                        if (latStr != null && !latStr.isEmpty() && lonStr != null && !lonStr.isEmpty()) {

                            // Alleen een label maken als de routeID anders is dan die van het vorige record
                            if (!routeID.equals(lastRouteId)) {
                                // --- Maak Marker (Conditional) ---
                                boolean minDiepteGelijk = minDepthLower.equals(minDepthUpper);
                                String displayText = ""; // Tekst die getoond wordt
                                // Maximaal één label per unieke breedtegraad (lat) per ophaal-actie
                                if ( minDiepteGelijk ) {
                                    if (!minDepthLower.isEmpty() && !processedCoordsThisRound.contains(latStr)) {
                                        displayText = minDepthLower + " m";
                                    }
                                } else {
                                    if (!processedCoordsThisRound.contains(latStr)) {
                                        displayText = minDepthLower + " tot " + minDepthUpper + " m";
                                    }
                                }

                                // Alleen tekst maken als we een displayText en ook nog geen marker voor deze locatie gemaakt hebben
                                if (!displayText.isEmpty()) {
                                    // A bad coordinate throws, is caught by the per-row handler,
                                    // and skips the label. lastRouteId is then not updated, so the
                                    // next row of the same route can try again.
                                    double markerLat = Double.parseDouble(latStr);
                                    double markerLon = Double.parseDouble(lonStr);
                                    GeoPoint markerPoint = new GeoPoint(markerLat, markerLon);

                                    // --- Hack om bitmap-Drawable te maken ---
                                    // 1. Maak bitmap met textAsBitmap
                                    float textSize = 26.0f; // Doe de cijfers iets groter
                                    int textColor = listener.getResources().getColor(R.color.wit);

                                    // textAsBitmap may return null, and that case is logged below.
                                    Bitmap textBitmap = listener.textAsBitmap(displayText, textSize, textColor);

                                    if (textBitmap != null) {
                                        // 2. Verpak de bitmap in een BitmapDrawable voor Marker
                                        Drawable textDrawable = new BitmapDrawable(listener.getResources(), textBitmap);

                                        // Markeer deze locatie als verwerkt voor DEZE ophaal-ronde
                                        processedCoordsThisRound.add(latStr);

                                        MarkerInfo markerInfo = new MarkerInfo(markerPoint, textDrawable, "Diepte", displayText, 0f, 0f, "dieptemetingen");
                                        task_marker_info_list.add(markerInfo);

                                    } else {
                                        Log.w("DbOverlayOphalenTask", "Kon geen tekst-bitmap maken voor dieptemeting: " + displayText);
                                    }
                                }
                            }
                            // Onthoud de huidige route ID voor de volgende iteratie
                            lastRouteId = routeID;

                        } else {
                            Log.w("DbOverlayOphalenTask", "Dieptemeting overgeslagen (null/lege coords)");
                        }

                    } catch (Exception e) { // Vang fouten per item
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een Dieptemeting item.", e);
                    }
                } while (dieptemetingenCursor.moveToNext());

            } // EINDE if (cursor != null ...)
            return dieptemetingenCursor;
        } catch (Exception e) { // Vang fouten rond de cursor zelf
            Log.e("DbOverlayOphalenTask", "Algemene fout in processDieptemetingen: " + e.getMessage(), e);
            if (dieptemetingenCursor != null && !dieptemetingenCursor.isClosed()) {
                dieptemetingenCursor.close();
            }
            return null; // Geef aan dat er iets fout ging
        }
    }

}
