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
 * Builds map markers for all bridge sources in a viewport and collects them in
 * task_marker_info_list, checking the cancelled flag between rows.
 */
public class DbOverlayOphalenTask {
    /**
     * Volatile so a cancel set from another thread is seen by the loops without locking.
     */
    private volatile boolean cancelled = false;
    /**
     * processBruggen only appends to this list and never clears it, so markers from repeated calls
     * accumulate.
     */
    private List<MarkerInfo> task_marker_info_list = new ArrayList<>();

    private Cursor asyncCursor;
    private Cursor EURISCursor;
    private Cursor ws_bruggenCursor;
    private Cursor OSMbruggenCursor;

    /**
     * The source gates below read these double fields, not the string bounds passed to
     * processBruggen, so both must describe the same viewport.
     */
    private double topleftlatitude, topleftlongitude, bottomrightlatitude, bottomrightlongitude, currentZoomLevel;

    private final OverlayUpdateListener listener;

    private final Map<String, Integer> imageResourceMap;

    private final DatabaseHelperWaterkaart db_water;
    private final boolean ditiseenTablet;

    /**
     * Loads all bridge markers (main, EURIS, OSM and water board bridges) for the given
     * viewport bounds into the marker list and returns the main bridge cursor.
     */
    private Cursor processBruggen(String SWlon, String NElon, String SWlat, String NElat) {
        // --- START PROTECTION 1: Early return ---
        if (cancelled) return null;
        // All four cursors are reset to null first, so a source that is skipped by its gate, or
        // whose query throws, is never looped over with a cursor left from an earlier call.
        asyncCursor = null;
        EURISCursor = null;
        ws_bruggenCursor = null;
        OSMbruggenCursor = null;
        try {
            // The getters take latitudes before longitudes, the reverse of this method's parameter
            // order.
            asyncCursor = db_water.getBruggen(SWlat, NElat, SWlon, NElon);

            // The EURIS source is queried only when the viewport reaches outside latitude 51.5 to
            // 53.5 or longitude 4.0 to 6.01. If the viewport lies fully inside that box, this loop
            // finds no cursor and adds no markers.
            if (bottomrightlatitude < 51.5 || topleftlatitude > 53.5 || topleftlongitude < 4.0 || bottomrightlongitude > 6.01) {
                EURISCursor = db_water.getBruggenEURIS(SWlat, NElat, SWlon, NElon);
            }
            // OSM bridges are queried only when the east edge (bottomrightlongitude) lies beyond
            // 6.01, whatever the other edges are.
            if (bottomrightlongitude > 6.01) OSMbruggenCursor = db_water.getBruggenOSM(SWlat, NElat, SWlon, NElon);
            // Water board bridges are queried only above zoom 16.4, so at 16.4 itself they are not
            // shown.
            if (currentZoomLevel > 16.4) ws_bruggenCursor = db_water.getWSBruggen(SWlat, NElat, SWlon, NElon);

            // --- LOOP 1: Main bridges (asyncCursor) ---
            if (asyncCursor != null && asyncCursor.moveToFirst()) {
                do {
                    // --- START PROTECTION 2: Within the loop ---
                    if (cancelled) break;
                    String title = null;
                    // The per-row try makes one bad row get logged and skipped, not end the
                    // source. Examples are a missing column from getColumnIndexOrThrow or a
                    // non-numeric lat/lon from parseDouble.
                    try {
                        String sLatitude      = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("lat"));
                        String sLongitude     = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("lon"));
                        title                 = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("Name"));
                        String can_open       = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("CanOpen"));
                        String operatingHours = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("OperatingTimesId"));
                        String bridgeHeight   = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("HeightClosed"));
                        String bridgeWidth    = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("Width"));
                        String phoneNumber    = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("PhoneNumber"));
                        String vhf_kanaal     = asyncCursor.getString(asyncCursor.getColumnIndexOrThrow("VHF"));
                        // Nulls become "" so the equals and isEmpty calls below cannot throw.
                        // phoneNumber and vhf_kanaal are not normalised and are null-checked where
                        // used.
                        if (title == null) title = ""; if (can_open == null) can_open = ""; if (operatingHours == null) operatingHours = ""; if (bridgeHeight == null) bridgeHeight = ""; if (bridgeWidth == null) bridgeWidth = "";
                        // Example: name "A", height 2.5, width 6 gives "A\nH: 2.5 m W: 6 m". An
                        // empty width still prints as "W:  m".
                        if (!bridgeHeight.equals("")) title = title + "\nH: " + bridgeHeight + " m W: " + bridgeWidth + " m";
                        if (phoneNumber != null && !phoneNumber.equals("")) title = title + "\nTel:" + phoneNumber;
                        if (vhf_kanaal != null && !vhf_kanaal.equals("")) title = title + " VHF:" + vhf_kanaal;
                        // A row without both coordinates is dropped silently, with no log entry.
                        if (sLatitude != null && !sLatitude.isEmpty() && sLongitude != null && !sLongitude.isEmpty()) {
                            double message_latitude = Double.parseDouble(sLatitude);
                            double message_longitude = Double.parseDouble(sLongitude);
                            final GeoPoint bridgeGeoPoint = new GeoPoint(message_latitude, message_longitude);
                            String brugIconKeyBase;
                            // Opening bridges show their operating times as description
                            String textDescription = operatingHours;
                            String markerType;
                            // Only the exact, case-sensitive string "true" counts as opening.
                            // Empty or any other value falls to the fixed-bridge branch.
                            if (can_open.equals("true")) {
                                brugIconKeyBase = "brug_open"; // Key for bridge that can open
                                markerType = "brugopen";
                            } else {
                                brugIconKeyBase = "brug_dicht"; // Key for bridge that cannot open / closed
                                markerType = "brugdicht";
                                // Example: height 2.5, width 6 gives the doorvaarthoogte text plus
                                // ": 2.5 meter, ", the breedte text plus ": 6 meter.<p>", then the
                                // hgt_tov_wp text.
                                if (bridgeHeight.isEmpty()) textDescription = listener.getStringFromResource(R.string.Geen_bijzonderheden_bekend);
                                else textDescription = listener.getStringFromResource(R.string.doorvaarthoogte) + ": " + bridgeHeight + " meter, " + listener.getStringFromResource(R.string.breedte) + ": " + bridgeWidth + " meter.<p>" + listener.getStringFromResource(R.string.hgt_tov_wp);
                            }

                            // --- ICON SIZES ---
                            final int BRUG_HOOFD_ICON_HEIGHT; // Icon height
                            // The main bridge icon is 68 px high on tablets (34 wide) and 102 on
                            // phones (51 wide).
                            if (ditiseenTablet) {
                                BRUG_HOOFD_ICON_HEIGHT = 68; //  Tablets
                            } else {
                                BRUG_HOOFD_ICON_HEIGHT = 102; // Telefoons
                            }

                            // Width is half the height
                            final int BRUG_HOOFD_ICON_WIDTH = BRUG_HOOFD_ICON_HEIGHT / 2;

                            // A key missing from imageResourceMap means the row gets no marker,
                            // only a warning.
                            Integer originalResId = imageResourceMap.get(brugIconKeyBase);
                            if (originalResId != null) {
                                IconCacheManager iconCache = IconCacheManager.getInstance();
                                // The height is in the key so the tablet and phone sizes get
                                // separate cache entries, for example "brug_brug_open_102". Each
                                // source uses its own prefix, so the same resource at the same
                                // size is cached once per source.
                                String uniqueIconCacheKey = "brug_" + brugIconKeyBase + "_" + BRUG_HOOFD_ICON_HEIGHT; // Unique key for the cache
                                Drawable scaledIcon = iconCache.getScaledDrawableFromCache(
                                        originalResId, // Original resource ID
                                        uniqueIconCacheKey, // Unique key for this specific scaled version
                                        BRUG_HOOFD_ICON_HEIGHT, // Target height
                                        BRUG_HOOFD_ICON_WIDTH,  // Target width
                                        0.0f, // angle
                                        false // no Flip
                                );
                                // When no Drawable can be made, the bridge is left off the map and
                                // logged.
                                if (scaledIcon != null) {
                                    task_marker_info_list.add(new MarkerInfo(bridgeGeoPoint, scaledIcon, title, textDescription, 0, 0, markerType));
                                } else {
                                    Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor brug: " + title + " met key " + brugIconKeyBase);
                                }
                            } else {
                                Log.w("DbOverlayOphalenTask", "Icoon resource ID niet gevonden in imageResourceMap voor key: " + brugIconKeyBase);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een hoofdbrug item: " + (title != null ? title : "onbekend"), e);
                    }
                } while (asyncCursor.moveToNext());
            }

            // --- LOOP 2: EURIS bridges (EURISCursor) ---
            if (EURISCursor != null && EURISCursor.moveToFirst()) {
                do {
                    // --- PROTECTION 3 (Within this loop) ---
                    if (cancelled) break;
                    String bridgeTitle = null;
                    try {
                        String sLatitude = EURISCursor.getString(EURISCursor.getColumnIndexOrThrow("lat"));
                        String sLongitude = EURISCursor.getString(EURISCursor.getColumnIndexOrThrow("lon"));
                        bridgeTitle = EURISCursor.getString(EURISCursor.getColumnIndexOrThrow("name"));
                        String is_operable = EURISCursor.getString(EURISCursor.getColumnIndexOrThrow("operable"));
                        String isris_code = EURISCursor.getString(EURISCursor.getColumnIndexOrThrow("isrs"));
                        String height = EURISCursor.getString(EURISCursor.getColumnIndexOrThrow("maxStaticHeight_1"));
                        String width = EURISCursor.getString(EURISCursor.getColumnIndexOrThrow("width"));
                        String textDescriptionInfo;
                        if (bridgeTitle == null) bridgeTitle = "";
                        if (is_operable == null) is_operable = "";
                        if (isris_code == null) isris_code = "";
                        if (height == null) height = "";
                        if (width == null) width = "";
                        if (sLatitude != null && !sLatitude.isEmpty() && sLongitude != null && !sLongitude.isEmpty()) {
                            double message_latitude = Double.parseDouble(sLatitude);
                            double message_longitude = Double.parseDouble(sLongitude);
                            final GeoPoint bridgeGeoPoint = new GeoPoint(message_latitude, message_longitude);
                            String brugIconKeyBase;
                            String markerType;
                            String markerTitle = bridgeTitle;
                            // Operable bridges show their ISRS code as description
                            textDescriptionInfo = isris_code;
                            // EURIS marks a bridge operable only by the exact string "1". Anything
                            // else, including empty, is handled as fixed.
                            if (is_operable.equals("1")) {
                                markerType = "brugopen";
                                brugIconKeyBase = "brug_open";
                            } else {
                                // For operable bridges the description stays the ISRS code. Fixed
                                // ones get height and width text, or the no-details text when
                                // height is empty.
                                if (height.isEmpty()) textDescriptionInfo = listener.getStringFromResource(R.string.Geen_bijzonderheden_bekend);
                                else textDescriptionInfo = listener.getStringFromResource(R.string.doorvaarthoogte) + ": " + height + " meter, " + listener.getStringFromResource(R.string.breedte) + ": " + width + " meter.<p>" + listener.getStringFromResource(R.string.hgt_tov_wp);

                                markerType = "brugdicht";
                                // Both branches use the brug_dicht icon. Only the title changes:
                                // an empty name or "-" is replaced by the vaste_brug string.
                                if (!bridgeTitle.isEmpty() && !bridgeTitle.equals("-")) {
                                    brugIconKeyBase = "brug_dicht";
                                } else {
                                    markerTitle = listener.getStringFromResource(R.string.vaste_brug);
                                    brugIconKeyBase = "brug_dicht";
                                }
                            }
                            final int BRUG_HOOFD_ICON_HEIGHT;
                            if (ditiseenTablet) {
                                BRUG_HOOFD_ICON_HEIGHT = 68;
                            } else {
                                BRUG_HOOFD_ICON_HEIGHT = 102;
                            }

                            // Width is half the height
                            final int BRUG_HOOFD_ICON_WIDTH = BRUG_HOOFD_ICON_HEIGHT / 2;

                            Integer originalResId = imageResourceMap.get(brugIconKeyBase);
                            if (originalResId != null) {
                                IconCacheManager iconCache = IconCacheManager.getInstance();
                                String uniqueIconCacheKey = "euris_brug_" + brugIconKeyBase + "_" + BRUG_HOOFD_ICON_HEIGHT;
                                Drawable scaledIcon = iconCache.getScaledDrawableFromCache(
                                        originalResId,
                                        uniqueIconCacheKey,
                                        BRUG_HOOFD_ICON_HEIGHT,
                                        BRUG_HOOFD_ICON_WIDTH,
                                        0.0f,
                                        false
                                );

                                if (scaledIcon != null) {
                                    task_marker_info_list.add(new MarkerInfo(bridgeGeoPoint, scaledIcon, markerTitle, textDescriptionInfo, 0, 0, markerType));
                                } else {
                                    Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor EURIS brug: " + markerTitle + " met key " + brugIconKeyBase);
                                }
                            } else {
                                Log.w("DbOverlayOphalenTask", "EURIS Icoon resource ID niet gevonden in imageResourceMap voor key: " + brugIconKeyBase);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een EURIS brug item: " + (bridgeTitle != null ? bridgeTitle : "onbekend"), e);
                    }
                } while (EURISCursor.moveToNext());
            }

            if (OSMbruggenCursor != null && OSMbruggenCursor.moveToFirst()) {
                do {
                    // --- PROTECTION 4 (within the loop) ---
                    if (cancelled) break;

                    String currentBruggenName = null; // For logging
                    try {
                        // OSM rows use the center_lat and center_lon columns, unlike the other
                        // sources.
                        String osmLatitude = OSMbruggenCursor.getString(OSMbruggenCursor.getColumnIndexOrThrow("center_lat"));
                        String osmLongitude = OSMbruggenCursor.getString(OSMbruggenCursor.getColumnIndexOrThrow("center_lon"));
                        currentBruggenName = OSMbruggenCursor.getString(OSMbruggenCursor.getColumnIndexOrThrow("name"));
                        String description = OSMbruggenCursor.getString(OSMbruggenCursor.getColumnIndexOrThrow("description"));
                        String textDescription;
                        if (currentBruggenName == null) currentBruggenName = "";
                        if (osmLatitude != null && !osmLatitude.isEmpty() && osmLongitude != null && !osmLongitude.isEmpty()) {
                            double lat = Double.parseDouble(osmLatitude);
                            double lon = Double.parseDouble(osmLongitude);
                            final GeoPoint bridgeGeoPoint = new GeoPoint(lat, lon);
                            // A null or empty OSM description falls back to the no-details
                            // resource text.
                            if (!(description == null || description.isEmpty())) textDescription = description;
                            else textDescription = listener.getStringFromResource(R.string.Geen_bijzonderheden_bekend);
                            String markerTitle = currentBruggenName;
                            // As with EURIS, an empty name or "-" is shown as the vaste_brug
                            // string.
                            if (currentBruggenName.isEmpty() || currentBruggenName.equals("-")) markerTitle = listener.getStringFromResource(R.string.vaste_brug);
                            final int BRUG_HOOFD_ICON_HEIGHT;
                            if (ditiseenTablet) BRUG_HOOFD_ICON_HEIGHT = 68;
                            else BRUG_HOOFD_ICON_HEIGHT = 102;
                            final int BRUG_HOOFD_ICON_WIDTH = BRUG_HOOFD_ICON_HEIGHT / 2;
                            // Every OSM bridge is drawn with the brug_dicht icon and typed
                            // "brugdicht". No open/closed field is read for this source.
                            Integer originalResId = imageResourceMap.get("brug_dicht");
                            if (originalResId != null) {
                                IconCacheManager iconCache = IconCacheManager.getInstance();
                                String uniqueIconCacheKey = "osm_brug_brug_dicht_" + BRUG_HOOFD_ICON_HEIGHT;
                                Drawable scaledIcon = iconCache.getScaledDrawableFromCache(
                                        originalResId,
                                        uniqueIconCacheKey,
                                        BRUG_HOOFD_ICON_HEIGHT,
                                        BRUG_HOOFD_ICON_WIDTH,
                                        0.0f,
                                        false
                                );
                                if (scaledIcon != null) {
                                    task_marker_info_list.add(new MarkerInfo(bridgeGeoPoint, scaledIcon, markerTitle, textDescription, 0, 0, "brugdicht"));
                                } else {
                                    Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor OSM brug: " + markerTitle + " met key brug_dicht");
                                }
                            } else {
                                Log.w("DbOverlayOphalenTask", "OSM Icoon resource ID niet gevonden in imageResourceMap voor key: brug_dicht");
                            }
                        }
                    } catch (Exception e) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een OSM brug item: " + (currentBruggenName != null ? currentBruggenName : "onbekend"), e);
                    }
                } while (OSMbruggenCursor.moveToNext());
            }

            if (ws_bruggenCursor != null && ws_bruggenCursor.moveToFirst()) {
                do {
                    // --- PROTECTION 5 (within the loop) ---
                    if (cancelled) break;

                    String bruggenName = null; // For logging
                    try {
                        String sLatitude = ws_bruggenCursor.getString(ws_bruggenCursor.getColumnIndexOrThrow("lat"));
                        String sLongitude = ws_bruggenCursor.getString(ws_bruggenCursor.getColumnIndexOrThrow("lon"));
                        bruggenName = ws_bruggenCursor.getString(ws_bruggenCursor.getColumnIndexOrThrow("naam"));
                        String soort = ws_bruggenCursor.getString(ws_bruggenCursor.getColumnIndexOrThrow("soortmateriaal"));
                        String height_soort = ws_bruggenCursor.getString(ws_bruggenCursor.getColumnIndexOrThrow("hoogteonderzijde"));
                        String width_soort = ws_bruggenCursor.getString(ws_bruggenCursor.getColumnIndexOrThrow("breedtedoorvaart"));
                        String textDescription;
                        String title;
                        if (bruggenName == null) bruggenName = "";
                        if (soort == null) soort = "";
                        if (height_soort == null) height_soort = "";
                        if (width_soort == null) width_soort = "";
                        if (!height_soort.isEmpty()) {
                            // Every "-" in the value is removed, so "-2.10" is shown as "2.10".
                            height_soort = height_soort.replace("-", "");
                            textDescription = listener.getStringFromResource(R.string.doorvaarthoogte) + ": " + height_soort + " meter, " + listener.getStringFromResource(R.string.breedte) + ": " + width_soort + " meter.<p>" + listener.getStringFromResource(R.string.hgt_tov_wp);
                        } else {
                            textDescription = listener.getStringFromResource(R.string.Geen_bijzonderheden_bekend);
                        }
                        if (bruggenName.isEmpty()) {
                            // The literal "Vaste brug" is used for an empty name. A name of "-" is
                            // kept as it is here.
                            title = "Vaste brug";
                        } else {
                            title = bruggenName;
                        }
                        // The material is appended in brackets, giving "name (soort)".
                        if (!soort.isEmpty()) title += " (" + soort + ")";
                        // Title and description are built before this check, but a row without
                        // coordinates is still dropped with no marker.
                        if (sLatitude != null && !sLatitude.isEmpty() && sLongitude != null && !sLongitude.isEmpty()) {
                            double lat = Double.parseDouble(sLatitude);
                            double lon = Double.parseDouble(sLongitude);
                            final GeoPoint bridgeGeoPoint = new GeoPoint(lat, lon);
                            final int BRUG_SEC_ICON_HEIGHT;

                            // --- ICON SIZES (smaller than the main bridges) ---
                            if (ditiseenTablet) BRUG_SEC_ICON_HEIGHT = 25;
                            else BRUG_SEC_ICON_HEIGHT = 35;

                            // Water board icons are 25 by 20 px on tablets and 35 by 30 on phones.
                            final int BRUG_SEC_ICON_WIDTH = BRUG_SEC_ICON_HEIGHT - 5;

                            Integer originalResId = imageResourceMap.get("secundaire_brug");
                            if (originalResId != null) {
                                IconCacheManager iconCache = IconCacheManager.getInstance();
                                // Gives "ws_brug_25" or "ws_brug_35", one cache entry per device
                                // size.
                                String uniqueIconCacheKey = "ws_brug_" + BRUG_SEC_ICON_HEIGHT; // Ensure unique key
                                Drawable scaledIcon = iconCache.getScaledDrawableFromCache(
                                        originalResId,
                                        uniqueIconCacheKey,
                                        BRUG_SEC_ICON_HEIGHT,
                                        BRUG_SEC_ICON_WIDTH,
                                        0.0f,
                                        false
                                );
                                if (scaledIcon != null) {
                                    task_marker_info_list.add(new MarkerInfo(bridgeGeoPoint, scaledIcon, title, textDescription, 0, 0, "waterschapsbrug"));
                                } else {
                                    Log.w("DbOverlayOphalenTask", "Kon geen icoon (Drawable) maken voor WS brug: " + title + " met key secundaire_brug");
                                }
                            } else {
                                Log.w("DbOverlayOphalenTask", "WS Icoon resource ID niet gevonden in imageResourceMap voor key: secundaire_brug");
                            }
                        }
                    } catch (Exception e) {
                        Log.e("DbOverlayOphalenTask", "Fout bij verwerken van een Waterschapsbrug item: " + (bruggenName != null ? bruggenName : "onbekend"), e);
                    }
                } while (ws_bruggenCursor.moveToNext());
            }
        } catch (Exception e) {
            // This catches general errors, e.g., from the database query itself.
            Log.e("DbOverlayOphalenTask", "Algemene fout in processBruggen: " + e.getMessage(), e);
        }

        // Returns only the main bridge cursor. It is null when its query threw or the call was
        // cancelled before the query. After a full loop it stands past its last row, or at the row
        // where cancelling stopped it.
        return asyncCursor;
    }

}
