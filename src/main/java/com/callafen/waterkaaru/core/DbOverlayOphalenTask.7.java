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
 * DbOverlayOphalenTask - Haalt asynchroon data op voor verschillende
 * overlay-types (trailerhellingen, marifoonkanalen, etc.) en maakt daar MarkerInfo-objecten van.
 */
public class DbOverlayOphalenTask {
    private static final String TAG = "DbOverlayOphalenTask";


    private final boolean ditiseenTablet;

    private final Map<String, Integer> imageResourceMap;
    private final DatabaseHelperWaterkaart db_water;
    private final OverlayUpdateListener listener;

    /**
     * Written from outside and read on database callback threads, hence volatile. Each step checks
     * it before querying and again before reading its cursor.
     */
    private volatile boolean cancelled = false;
    /**
     * Shared by all steps of a chain: slipway rows are added first, then the OSM rows, and then
     * finishProcessing runs.
     */
    private List<MarkerInfo> task_marker_info_list = new ArrayList<>();
    /**
     * First step of the slipway chain. It reads the slipways inside the box, adds their markers to
     * task_marker_info_list and then hands over to processTrailerhellingenOSM.
     */
    private void processTrailerhellingen(String latlb, String lonlb, String latro, String lonro) {
        if (cancelled) return;
        // The bounding box goes to the helper in the order latro, lonro, latlb, lonlb, not in this
        // method's parameter order.
        db_water.getTrailerhellingenAsync(latro, lonro, latlb, lonlb, new DatabaseHelperWaterkaart.DatabaseCallback<Cursor>() {
            @Override
            public void onSuccess(Cursor result) {
                // The cursor is still closed when the task was cancelled. This path does not start
                // the OSM step.
                if (result == null || cancelled) {
                    if (result != null) result.close();
                    return;
                }
                try {
                    if (result.moveToFirst()) {
                        do {
                            // getColumnIndexOrThrow sits outside the per-row try here, so a
                            // missing column ends the whole loop. The finally below still closes
                            // the cursor and chains.
                            String latStr = result.getString(result.getColumnIndexOrThrow("lat"));
                            String lonStr = result.getString(result.getColumnIndexOrThrow("lon"));
                            String name = result.getString(result.getColumnIndexOrThrow("Name"));
                            String amount = result.getString(result.getColumnIndexOrThrow("Amount"));
                            String route = result.getString(result.getColumnIndexOrThrow("route"));
                            String visitingCity = result.getString(result.getColumnIndexOrThrow("admin_visitingCity"));
                            String adminName = result.getString(result.getColumnIndexOrThrow("admin_name"));
                            String phoneNumber = result.getString(result.getColumnIndexOrThrow("admin_phoneNumber"));
                            String postalAddress = result.getString(result.getColumnIndexOrThrow("admin_postalAddress"));
                            String postalCity = result.getString(result.getColumnIndexOrThrow("admin_postalCity"));
                            String postalCode = result.getString(result.getColumnIndexOrThrow("admin_postalCode"));
                            String visitingAddress = result.getString(result.getColumnIndexOrThrow("admin_visitingAddress"));
                            String comment = result.getString(result.getColumnIndexOrThrow("note"));

                            // Nulls become empty strings so the isEmpty checks below decide which
                            // HTML parts appear. Amount defaults to "0", which hides the count
                            // line.
                            if (name == null) name = "";
                            if (amount == null) amount = "0";
                            if (route == null) route = "";
                            if (visitingCity == null) visitingCity = "";
                            if (adminName == null) adminName = "";
                            if (phoneNumber == null) phoneNumber = "";
                            if (postalAddress == null) postalAddress = "";
                            if (postalCity == null) postalCity = "";
                            if (postalCode == null) postalCode = "";
                            if (visitingAddress == null) visitingAddress = "";
                            if (comment == null) comment = "";

                            // Rows without both coordinates are logged and skipped.
                            if (latStr != null && !latStr.isEmpty() && lonStr != null && !lonStr.isEmpty()) {
                                try {
                                    double latDouble = Double.parseDouble(latStr);
                                    double lonDouble = Double.parseDouble(lonStr);
                                    GeoPoint point = new GeoPoint(latDouble, lonDouble);

                                    String aantalHellingen;
                                    // Amount "1" takes the singular text and any other value the
                                    // plural text. "0" then clears it, so "3" gives the plural
                                    // line and "0" gives none.
                                    if (amount.equals("1")) aantalHellingen = listener.getStringFromResource(R.string.een_helling);
                                    else aantalHellingen = listener.getStringFromResource(R.string.twee_hellingen);
                                    if (amount.equals("0")) aantalHellingen = "";
                                    // Only the literal word "Trailerhelling" in the stored name is
                                    // swapped for the localized text. The rest of the name stays
                                    // as stored.
                                    String trailerhellingText = name.replace("Trailerhelling", listener.getStringFromResource(R.string.Trailerhelling));
                                    StringBuilder descriptionBuilder = new StringBuilder();
                                    if (!route.isEmpty()) descriptionBuilder.append(route).append("<p>");
                                    if (!aantalHellingen.isEmpty()) descriptionBuilder.append(aantalHellingen);
                                    // The postal lines are appended whenever an administrator name
                                    // exists, even if address, code or city are empty, which
                                    // leaves bare <br> and space separators.
                                    if (!adminName.isEmpty()) {
                                        descriptionBuilder.append("<p><b>").append(listener.getStringFromResource(R.string.Beheerder)).append("</b><br>");
                                        descriptionBuilder.append(adminName).append("<br>").append(postalAddress).append("<br>").append(postalCode).append(" ").append(postalCity);
                                        if (!visitingAddress.isEmpty() || !visitingCity.isEmpty()) {
                                            descriptionBuilder.append("<p><b>").append(listener.getStringFromResource(R.string.Bezoekadres_Beheerder)).append("</b><br>").append(visitingAddress).append(" ").append(visitingCity);
                                        }
                                        if (!phoneNumber.isEmpty()) descriptionBuilder.append("<br>").append(listener.getStringFromResource(R.string.Telefoon)).append(": ").append(phoneNumber);
                                    }
                                    if (!comment.isEmpty()) descriptionBuilder.append("<p><b>").append(listener.getStringFromResource(R.string.Opmerking)).append("</b><br>").append(comment);

                                    String desc = descriptionBuilder.toString();

                                    // Tablets get smaller icons, 50x50 instead of 60x60. The width
                                    // is part of the cache key, giving "trailerhelling_50" or
                                    // "trailerhelling_60".
                                    int icoonBreedte = ditiseenTablet ? 50 : 60;
                                    int icoonHoogte = ditiseenTablet ? 50 : 60;
                                    Drawable trailerhellingDrawable = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                            R.drawable.trailerhelling_waterkaart,
                                            "trailerhelling_" + icoonBreedte,
                                            icoonBreedte,
                                            icoonHoogte,
                                            0.0f,
                                            false
                                    );

                                    // A null icon drops the row instead of adding a marker without
                                    // an image.
                                    if (trailerhellingDrawable != null) {
                                        task_marker_info_list.add(new MarkerInfo(
                                                point,
                                                trailerhellingDrawable,
                                                trailerhellingText,
                                                desc,
                                                0.0f, 1.6f,
                                                "trailerhelling"
                                        ));
                                    } else {
                                        Log.w(TAG, "Kon geen icoon (Drawable) maken voor trailerhelling: " + trailerhellingText);
                                    }

                                } catch (NumberFormatException e) {
                                    // Unparsable coordinates skip only this row, and the loop goes
                                    // on with the next one.
                                    Log.w(TAG, "Kon coördinaten niet parsen voor trailerhelling: " + latStr + "," + lonStr + " - Naam: " + name);
                                } catch (Exception e) {
                                    Log.e(TAG, "Fout bij verwerken van een trailerhelling item: " + name, e);
                                }
                            } else {
                                Log.w(TAG, "Trailerhelling overgeslagen (null/lege coords): " + name);
                            }
                        } while (result.moveToNext());
                    }
                } finally {
                    // The finally block closes the cursor and starts the OSM step even when a row
                    // threw out of the loop. That step still returns at once if the task was
                    // cancelled.
                    result.close();
                    // Continue with chaining next step
                    processTrailerhellingenOSM(latlb, lonlb, latro, lonro);
                }
            }

            // The failure is only logged, and processTrailerhellingenOSM is not started from here.
            @Override
            public void onError(Exception e) {
                Log.e(TAG, "Fout bij ophalen trailerhellingen", e);
            }
        });
    }
    /**
     * Second step of the slipway chain. It adds OSM slipways to the same list and ends the chain
     * with finishProcessing.
     */
    private void processTrailerhellingenOSM(String latlb, String lonlb, String latro, String lonro) {
        if (cancelled) return;

        db_water.getTrailerhellingenOSMAsync(latro, lonro, latlb, lonlb, new DatabaseHelperWaterkaart.DatabaseCallback<Cursor>() {
            @Override
            public void onSuccess(Cursor cursor) {
                // A null cursor or a cancelled task returns without finishProcessing. A non-null
                // cursor is still closed.
                if (cursor == null || cancelled) {
                    if (cursor != null) cursor.close();
                    return;
                }

                try {
                    if (cursor.moveToFirst()) {
                        do {
                            // Checked per row so a cancel stops a long cursor early. The finally
                            // still closes it and runs finishProcessing.
                            if (cancelled) break;
                            // Column lookups and parsing are inside the per-row try, so a bad row
                            // only logs and the loop moves on.
                            try {
                                String latStr = cursor.getString(cursor.getColumnIndexOrThrow("lat"));
                                String lonStr = cursor.getString(cursor.getColumnIndexOrThrow("lon"));
                                String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                                String access = cursor.getString(cursor.getColumnIndexOrThrow("access"));
                                String fee = cursor.getString(cursor.getColumnIndexOrThrow("fee"));
                                String descriptionRaw = cursor.getString(cursor.getColumnIndexOrThrow("description"));
                                String operator = cursor.getString(cursor.getColumnIndexOrThrow("operator"));

                                if (name == null) name = "";
                                if (access == null) access = "";
                                if (fee == null) fee = "";
                                if (descriptionRaw == null) descriptionRaw = "";
                                if (operator == null) operator = "";

                                if (latStr != null && !latStr.isEmpty() && lonStr != null && !lonStr.isEmpty()) {
                                    double latDouble = Double.parseDouble(latStr);
                                    double lonDouble = Double.parseDouble(lonStr);
                                    GeoPoint point = new GeoPoint(latDouble, lonDouble);

                                    String title = listener.getStringFromResource(R.string.Trailerhelling) + " " + name;

                                    StringBuilder descBuilder = new StringBuilder();
                                    // Both "private" and "permissive" access, in any letter case,
                                    // get the private-property label.
                                    if ("private".equalsIgnoreCase(access) || "permissive".equalsIgnoreCase(access)) {
                                        descBuilder.append(listener.getStringFromResource(R.string.particulier)).append("<p>");
                                    }
                                    // Fee "yes" shows a fixed notice and "no" shows nothing. Any
                                    // other value is shown as given, so "5 EUR" becomes the fee
                                    // label followed by ": 5 EUR".
                                    if (!fee.isEmpty()) {
                                        if ("yes".equalsIgnoreCase(fee)) {
                                            descBuilder.append("<b>").append(listener.getStringFromResource(R.string.fee_tekst_ja)).append("</b><p>");
                                        } else if (!"no".equalsIgnoreCase(fee)) {
                                            descBuilder.append("<b>").append(listener.getStringFromResource(R.string.fee_tekst)).append(":</b> ").append(fee).append("<p>");
                                        }
                                    }
                                    if (!operator.isEmpty()) {
                                        descBuilder.append("<b>").append(listener.getStringFromResource(R.string.Beheerder_trailerhelling)).append(":</b> ").append(operator).append("<br>");
                                    }
                                    if (!descriptionRaw.isEmpty()) {
                                        descBuilder.append(descriptionRaw);
                                    }

                                    String desc = descBuilder.toString();

                                    // Same size and cache key as the first step, so both slipway
                                    // sources share one cached icon per size.
                                    int icoonBreedte = ditiseenTablet ? 50 : 60;
                                    int icoonHoogte = ditiseenTablet ? 50 : 60;
                                    Drawable drawable = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                            R.drawable.trailerhelling_waterkaart,
                                            "trailerhelling_" + icoonBreedte,
                                            icoonBreedte,
                                            icoonHoogte,
                                            0.0f,
                                            false
                                    );

                                    if (drawable != null) {
                                        task_marker_info_list.add(new MarkerInfo(
                                                point,
                                                drawable,
                                                title,
                                                desc,
                                                0.0f, 0.0f,
                                                "trailerhelling_osm"
                                        ));
                                    }
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "Fout bij verwerken van een trailerhelling OSM item", e);
                            }
                        } while (cursor.moveToNext());
                    }
                } finally {
                    cursor.close();
                    finishProcessing();
                }
            }

            // The failure is only logged, and finishProcessing is not called from here.
            @Override
            public void onError(Exception e) {
                Log.e(TAG, "Fout bij ophalen trailerhellingen OSM", e);
            }
        });
    }
    /**
     * Separate chain for VHF channel markers, ending with its own finishProcessing.
     */
    private void processMarifoonkanalen(String latlb, String lonlb, String latro, String lonro) {
        if (cancelled) return;
        db_water.getMarifoonkanalenAsync(latro, lonro, latlb, lonlb, new DatabaseHelperWaterkaart.DatabaseCallback<Cursor>() {
            @Override
            public void onSuccess(Cursor cursor) {
                if (cursor == null || cancelled) {
                    if (cursor != null) cursor.close();
                    return;
                }

                try {
                    if (cursor.moveToFirst()) {
                        do {
                            if (cancelled) break;

                            // Stays null until the name column is read, so failures on the earlier
                            // columns are logged as "onbekend".
                            String logName = null;

                            try {
                                String latStr = cursor.getString(cursor.getColumnIndexOrThrow("lat"));
                                String lonStr = cursor.getString(cursor.getColumnIndexOrThrow("lon"));
                                String parentGeoTypeFromDb = cursor.getString(cursor.getColumnIndexOrThrow("ParentGeoType"));
                                String radioTrafficFromDb = cursor.getString(cursor.getColumnIndexOrThrow("RadioTraffic"));
                                String vhfChannelsRawFromDb = cursor.getString(cursor.getColumnIndexOrThrow("VhfChannels"));
                                String nameFromDb = cursor.getString(cursor.getColumnIndexOrThrow("Name"));

                                String parentGeoType = parentGeoTypeFromDb != null ? parentGeoTypeFromDb : "";
                                String radioTraffic = radioTrafficFromDb != null ? radioTrafficFromDb : "";
                                String vhfChannelsRaw = vhfChannelsRawFromDb != null ? vhfChannelsRawFromDb : "";
                                String name = nameFromDb != null ? nameFromDb : "";
                                logName = name;

                                if (latStr != null && !latStr.isEmpty() && lonStr != null && !lonStr.isEmpty()) {
                                    double latDouble = Double.parseDouble(latStr);
                                    double lonDouble = Double.parseDouble(lonStr);
                                    GeoPoint point = new GeoPoint(latDouble, lonDouble);

                                    if (("Haven".equals(parentGeoType) || "Brug".equals(parentGeoType) || "Sluis".equals(parentGeoType)) && parentGeoType.contains("Radio Calling-In Point")) {
                                        parentGeoType = name;
                                    }

                                    String title = listener.getStringFromResource(R.string.Marifoonkanaal_txt) + " " + parentGeoType;
                                    // Only the exact uppercase value "INBOUND" counts as incoming.
                                    // Anything else, including an empty value, is shown as
                                    // two-way.
                                    String radioTrafficTxt = radioTraffic.equals("INBOUND") ? listener.getStringFromResource(R.string.rv_incoming) : listener.getStringFromResource(R.string.rv_two_way);
                                    // Spaces are stripped before building the key, so "16 _ 20"
                                    // becomes "16_20". That gives the key "marifoonbord_16_20" and
                                    // the shown channels "16-20".
                                    String vhfChannelsFormatted = vhfChannelsRaw.replace(" ", "");
                                    String marifoonbordId = "marifoonbord_" + vhfChannelsFormatted;
                                    String kanalen = vhfChannelsFormatted.replace("_", "-");
                                    String desc = listener.getStringFromResource(R.string.Kanaal_txt) + ": " + kanalen + ", " + listener.getStringFromResource(R.string.radioverkeer) + ": " + radioTrafficTxt;

                                    // Channel icons are larger than slipway icons: 60x60 on
                                    // tablets, 80x80 otherwise. The cache key also carries the
                                    // channel id, so each combination and size is cached
                                    // separately.
                                    int icoonBreedte = ditiseenTablet ? 60 : 80;
                                    int icoonHoogte = ditiseenTablet ? 60 : 80;

                                    // Only channel combinations present in imageResourceMap get a
                                    // marker. An unknown combination is logged and skipped instead
                                    // of being drawn with another icon.
                                    Integer resIdVoorMarker = imageResourceMap.get(marifoonbordId);

                                    if (resIdVoorMarker != null) {
                                        Drawable marifoonkanaalDrawable = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                                resIdVoorMarker,
                                                "marifoon_" + marifoonbordId + "_" + icoonBreedte,
                                                icoonBreedte,
                                                icoonHoogte,
                                                0.0f,
                                                false
                                        );

                                        if (marifoonkanaalDrawable != null) {
                                            // A type of "bridge" or "lock", in any letter case,
                                            // gets no marker, even though its icon was already
                                            // fetched.
                                            if (!"bridge".equals(parentGeoType.toLowerCase()) && !"lock".equals(parentGeoType.toLowerCase())) {
                                                task_marker_info_list.add(new MarkerInfo(
                                                        point,
                                                        marifoonkanaalDrawable,
                                                        title,
                                                        desc,
                                                        1.3f, 1.6f,
                                                        "marifoon"
                                                ));
                                            }
                                        } else {
                                            Log.w(TAG, "Kon geen icoon (Drawable) maken voor marifoonkanaal: " + title + " met key " + marifoonbordId);
                                        }
                                    } else {
                                        Log.w(TAG, "Marifoon icoon resource ID niet gevonden in imageResourceMap voor key: " + marifoonbordId + " (Originele VHF: " + vhfChannelsRaw + ")");
                                    }
                                } else {
                                    Log.w(TAG, "Marifoonkanaal overgeslagen (null/lege coords): " + name);
                                }
                            } catch (Exception e) {
                                // Any failure in one row is logged with its name and the loop
                                // continues with the next row.
                                Log.e(TAG, "Fout bij verwerken van een marifoonkanaal item: " + (logName != null ? logName : "onbekend"), e);
                            }
                        } while (cursor.moveToNext());
                    }
                } finally {
                    cursor.close();
                    finishProcessing();
                }
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "Asynchrone query voor marifoonkanalen mislukt", e);
            }
        });
    }

}
