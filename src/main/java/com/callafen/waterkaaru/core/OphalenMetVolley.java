/*
 * Requests four item lists from the server for a map bounding box (scheepvaartberichten, extra
 * objects, community objects and AIS vessel positions) and turns each entry of the returned JSON
 * array into a map marker. Each public method builds its query with buildUrl, wraps it in a Volley
 * JsonArrayRequest and hands it to the listener's queue, so results arrive later in the response
 * callback. All map work goes through the OverlayUpdateListener passed to the constructor, which
 * also supplies the server base, language, tablet flag and AIS icon map once at construction.
 * Icons come scaled from IconCacheManager, except for extra objects, whose icons Glide downloads
 * from a URL given per item. A failure while building a marker is logged and only that item is
 * skipped, while a missing JSON key ends the loop for the rest of that response.
 */
package com.callafen.waterkaaru.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.helpers.IconCacheManager;

import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;

public class OphalenMetVolley {
    private static final String TAG = "OphalenMetVolley"; // For logging
    /**
     * Used for the Glide loads and for the package name when community icons are resolved by name.
     */
    private Context appContext;
    /**
     * Receives every request, marker draw and AIS lookup call; the constructor also reads its
     * settings.
     */
    OverlayUpdateListener uiUpdater; // Use the interface
    /**
     * Prefix of every request URL; each path passed to buildUrl starts with a slash and is
     * appended as is.
     */
    private String serverUrlBase;
    /**
     * Sent as the lang parameter, and only by communityOphalen.
     */
    private String userLanguage;
    /**
     * Selects icon sizes; every width and height pair in this class is smaller on tablets.
     */
    private boolean isTablet;
    /**
     * Name-to-resource-id map, used only to find AIS icons such as ais_ plus icoon, with or
     * without the _s suffix.
     */
    private Map<String, Integer> imageResourceMap;

    /**
     * Reads the server base, language and tablet flag once, so later changes on the listener side
     * are not seen by this instance; a null context or listener fails here with a
     * NullPointerException.
     */
    public OphalenMetVolley(Context context, OverlayUpdateListener uiUpdater) {
        this.appContext = context.getApplicationContext(); // Important: Use Application Context
        this.uiUpdater = uiUpdater;
        this.serverUrlBase = uiUpdater.getServerUrlBase();
        this.userLanguage = uiUpdater.getUserLanguage();
        this.isTablet = uiUpdater.isTablet();
        this.imageResourceMap = uiUpdater.getGlobalImageMap();
    }

    /**
     * Appends the four bounds, then v when customParam is non-empty, then lang when asked, with no
     * URL encoding. Example: base B, path /p, bounds 1, 2, 3, 4 and customParam 2 without language
     * give B/p?minLat=1&maxLat=2&minLng=3&maxLng=4&v=2.
     */
    private String buildUrl(String path, String minLat, String maxLat, String minLng, String maxLng, boolean includeLang, String customParam) {
        String url = serverUrlBase + path + "?minLat=" + minLat + "&maxLat=" + maxLat + "&minLng=" + minLng + "&maxLng=" + maxLng;
        if (customParam != null && !customParam.isEmpty()) {
            url += "&v=" + customParam;
        }
        if (includeLang) {
            url += "&lang=" + userLanguage;
        }
        return url;
    }

    /**
     * Arguments arrive as maxLat, minLong, minLat, maxLong and are reordered for buildUrl, so
     * callers must keep this order; the same holds for the other three fetch methods.
     */
    public void scheepvaartberichtenOphalen(String maxLat, String minLong, String minLat, String maxLong) {
        String url = buildUrl("/items/php/actuele_scheepvaartberichten_lijst.php", minLat, maxLat, minLong, maxLong, false, null);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                response -> {
                    try {
                        // getString throws JSONException when nr, lat, lon or reden is missing;
                        // that jumps to the outer catch, so the remaining entries of this response
                        // are not drawn.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonObject = response.getJSONObject(i);
                            String nummer = jsonObject.getString("nr");
                            String breedte = jsonObject.getString("lat");
                            String lengte = jsonObject.getString("lon");
                            String reden = jsonObject.getString("reden");

                            try {
                                // A non-numeric lat or lon throws NumberFormatException, caught
                                // below, so only this entry is skipped.
                                double latitude = Double.parseDouble(breedte);
                                double longitude = Double.parseDouble(lengte);
                                GeoPoint location = new GeoPoint(latitude, longitude);

                                // Reason code CHGMAR gets its own warning drawable; any other
                                // reason, including an empty one, uses letop.
                                int iconResId = reden.equals("CHGMAR") ? R.drawable.letop_chgmar : R.drawable.letop;

                                // Sizes are 110 by 100 on phones and 90 by 80 on tablets.
                                int width = isTablet ? 90 : 110;
                                int height = isTablet ? 80 : 100;

                                // Angle 0 and rotate false are the same values the AIS code passes
                                // for icons it does not turn.
                                Drawable icon = IconCacheManager.getInstance().getScaledDrawableFromCache(
                                        iconResId, "scheepvaartbericht_icoon", width, height, 0, false);

                                // The draw is posted to the UI thread; the nr value becomes the
                                // title and the fixed text Scheepvaartbericht the snippet.
                                uiUpdater.runOnUiThread(() -> {
                                    uiUpdater.markerTekenen(location, icon, nummer, "Scheepvaartbericht", 0F, 1.3f, "scheepvaartberichten");
                                });
                            } catch (Exception e) {
                                Log.e(TAG, "Error parsing scheepvaartbericht item: " + jsonObject.toString(), e);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                Log.e(TAG, "OutOfMemoryError in scheepvaartberichtenOphalen item");
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "JSONException in scheepvaartberichtenOphalen response: " + response.toString(), e);
                    }
                },
                error -> {
                    // Volley reports network failures and responses that are not a JSON array
                    // here; nothing is drawn for this box.
                    Log.e(TAG, "Volley error scheepvaartberichten: ", error);
                }
        );
        // Returns at once; the response is handled later by the callbacks above.
        uiUpdater.addVolleyRequestToQueue(jsonArrayRequest);
    }

    /**
     * Each entry needs nr, lat, lon, icoon and titel, where icoon must be a full URL to the icon
     * image.
     */
    public void extraOphalen(String maxLat, String minLong, String minLat, String maxLong) {
        String url = buildUrl("/items/php/extra_objecten_lijst.php", minLat, maxLat, minLong, maxLong, false, null);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                response -> {
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonObject = response.getJSONObject(i);
                            String nummer = jsonObject.getString("nr");
                            String breedte = jsonObject.getString("lat");
                            String lengte = jsonObject.getString("lon");
                            String icoon = jsonObject.getString("icoon");
                            String tekst = jsonObject.getString("titel");

                            try {
                                double latitude = Double.parseDouble(breedte);
                                double longitude = Double.parseDouble(lengte);
                                GeoPoint location = new GeoPoint(latitude, longitude);
                                // An invalid icoon throws MalformedURLException, caught below, so
                                // the entry is skipped.
                                URL iconUrl = new URL(icoon);

                                // Glide loads the image asynchronously and calls onResourceReady
                                // on the main thread, which is why markerTekenen is called
                                // directly here; markers can appear in download order, and an
                                // entry whose image fails to load gets no marker. Errors in this
                                // callback are not caught by the surrounding try, which has
                                // finished by then.
                                Glide.with(appContext).load(iconUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        Drawable iconDrawable = new BitmapDrawable(uiUpdater.getResources(), resource);
                                        // The nr value is the title and titel the snippet, with
                                        // anchor 0, 0 and type extra.
                                        uiUpdater.markerTekenen(location, iconDrawable, nummer, tekst, 0f, 0f, "extra");
                                    }
                                });
                            } catch (Exception e) {
                                Log.e(TAG, "Error parsing extra item: " + jsonObject.toString(), e);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                Log.e(TAG, "OutOfMemoryError in extraOphalen item");
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "JSONException in extraOphalen response: " + response.toString(), e);
                    }
                },
                error -> {
                    Log.e(TAG, "Volley error extraOphalen: ", error);
                }
        );
        uiUpdater.addVolleyRequestToQueue(jsonArrayRequest);
    }

    /**
     * The only request that sends lang; each entry needs tekst, variant, lat, lon, foto and
     * nummer.
     */
    public void communityOphalen(String maxLat, String minLong, String minLat, String maxLong) {
        String url = buildUrl("/items/php/userobjecten.php", minLat, maxLat, minLong, maxLong, true, null);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                response -> {
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonObject = response.getJSONObject(i);
                            String tekst = jsonObject.getString("tekst");
                            String variant = jsonObject.getString("variant");
                            String breedte = jsonObject.getString("lat");
                            String lengte = jsonObject.getString("lon");
                            String foto = jsonObject.getString("foto");
                            String snippet = jsonObject.getString("nummer");
                            // HTML snippet of the text plus the localized icoon string in italics,
                            // used only for entries without a photo.
                            String utilityStr = tekst + "<p><i>" + uiUpdater.getStringFromResource(R.string.icoon) + "</i></p>";

                            // Known variants get a localized title; any other variant keeps this
                            // fixed title and its own name for the icon. overig gets its own title
                            // but is switched to opletten, so it shares that icon and the
                            // text-label path below.
                            String title = "Object gespot"; // Default title
                            if (variant.equals("markering")) {
                                title = uiUpdater.getStringFromResource(R.string.Vaarwegmarkering);
                            } else if (variant.equals("opletten")) {
                                title = uiUpdater.getStringFromResource(R.string.let_op);
                            } else if (variant.equals("brslsinfo")) {
                                title = uiUpdater.getStringFromResource(R.string.brug_sluis);
                            } else if (variant.equals("aanlgplaats")) {
                                title = uiUpdater.getStringFromResource(R.string.Aanlegplaats);
                            } else if (variant.equals("jchthvn")) {
                                title = uiUpdater.getStringFromResource(R.string.Jachthaven);
                            } else if (variant.equals("winkel")) {
                                title = uiUpdater.getStringFromResource(R.string.Watersportwinkel);
                            } else if (variant.equals("horeca")) {
                                title = uiUpdater.getStringFromResource(R.string.Horeca);
                            } else if (variant.equals("trailerhllng")) {
                                title = uiUpdater.getStringFromResource(R.string.Trailerhelling);
                            } else if (variant.equals("overig")) {
                                title = uiUpdater.getStringFromResource(R.string.overig);
                                variant = "opletten";
                            }

                            // Final copies are needed because the lambda below captures them and
                            // variant may have been reassigned.
                            final String finalVariant = variant;
                            final String finalTitle = title;

                            try {
                                double latitude = Double.parseDouble(breedte);
                                double longitude = Double.parseDouble(lengte);
                                GeoPoint location = new GeoPoint(latitude, longitude);

                                String vermeldingType = "community";
                                // Example: variant horeca with a photo gives icon
                                // user_horeca_foto, type community_foto and nummer as snippet;
                                // without a photo it gives user_horeca, type community and the
                                // HTML text as snippet.
                                String iconName = "user_" + finalVariant;

                                if (!foto.isEmpty()) {
                                    iconName = iconName + "_foto";
                                    vermeldingType = "community_foto";
                                } else {
                                    snippet = utilityStr;
                                }

                                // 75 by 75 on phones, 55 by 55 on tablets.
                                int width = isTablet ? 55 : 75;
                                int height = isTablet ? 55 : 75;

                                final String finalTekst = tekst;
                                final String finalSnippet = snippet;
                                final String finalIconName = iconName;
                                final String finalVermeldingType = vermeldingType;
                                final int finalWidth = width;
                                final int finalHeight = height;

                                // All resource lookups and drawing for this entry run inside this
                                // posted runnable, so their errors are caught by the handlers
                                // inside it, not by the outer ones.
                                uiUpdater.runOnUiThread(() -> {
                                    String currentIconName = finalIconName;
                                    try {
                                        // Only for a user_opletten icon with non-empty text: the
                                        // text is drawn as an outlined bitmap and placed as its
                                        // own marker, then the second marker uses the transparant
                                        // drawable. Example: variant overig, tekst Ondiep, no
                                        // photo gives a text marker and a transparant marker at
                                        // the same point.
                                        if (!finalTekst.isEmpty() && finalIconName.equals("user_opletten")) {
                                            int color = uiUpdater.getResources().getColor(R.color.zwart);
                                            Bitmap bitmap = uiUpdater.getTextAsBitmapWitOmlijnd(finalTekst, 30, color);
                                            Drawable drawable = new BitmapDrawable(uiUpdater.getResources(), bitmap);
                                            uiUpdater.markerTekenen(location, drawable, finalTitle, finalTekst, 0, -0.0f, finalVermeldingType);
                                            currentIconName = "transparant";
                                        }

                                        // For an unknown drawable name getIdentifier returns 0 and
                                        // decodeResource returns null, so no icon marker is drawn;
                                        // the decoded bitmap only serves as this existence check,
                                        // while the drawn icon comes from the cache.
                                        int resId = uiUpdater.getResources().getIdentifier(currentIconName, "drawable", appContext.getPackageName());
                                        Bitmap resourceBitmap = BitmapFactory.decodeResource(uiUpdater.getResources(), resId);
                                        if (resourceBitmap != null){
                                            Drawable icon = IconCacheManager.getInstance().getScaledDrawableFromCache(resId, currentIconName, finalWidth, finalHeight, 0, false);
                                            // Anchor 0, 0; the snippet is nummer for photo entries
                                            // and the HTML text otherwise.
                                            uiUpdater.markerTekenen(location, icon, finalTitle, finalSnippet, 0, 0, finalVermeldingType);
                                        }

                                    } catch (Exception e) {
                                        Log.e(TAG, "Error drawing community marker: ", e);
                                    } catch (OutOfMemoryError e) {
                                        System.gc();
                                        Log.e(TAG, "OutOfMemoryError in communityOphalen marker drawing");
                                    }
                                });
                            } catch (Exception e) {
                                Log.e(TAG, "Error parsing community item: " + jsonObject.toString(), e);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                Log.e(TAG, "OutOfMemoryError in communityOphalen item");
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "JSONException in communityOphalen response: " + response.toString(), e);
                    }
                },
                error -> {
                    Log.e(TAG, "Volley error communityOphalen: ", error);
                }
        );
        uiUpdater.addVolleyRequestToQueue(jsonArrayRequest);
    }

    /**
     * Sends v=2 and no language; each entry needs name, lat, lon, type, icoon, dest, eta, navstat
     * and time, while heading, draught and sog are optional.
     */
    public void aisOphalen(String maxLat, String minLong, String minLat, String maxLong) {
        String url = buildUrl("/items/php/ais.php", minLat, maxLat, minLong, maxLong, false, "2");

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                response -> {
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonObject = response.getJSONObject(i);
                            String boot = jsonObject.getString("name");
                            String breedte = jsonObject.getString("lat");
                            String lengte = jsonObject.getString("lon");
                            String typeBoot = jsonObject.getString("type");
                            String icoon = jsonObject.getString("icoon");
                            String bestemming = jsonObject.getString("dest");
                            String eta = jsonObject.getString("eta");
                            String toestand = jsonObject.getString("navstat");
                            // A missing heading defaults to 511, the AIS value for no heading
                            // available; missing draught and sog default to 0.
                            double heading = jsonObject.optDouble("heading", 511);
                            double draught = jsonObject.optDouble("draught", 0);
                            double sog = jsonObject.optDouble("sog", 0);
                            // String.format uses the default locale, so 12.34 may show as 12.3 or
                            // 12,3.
                            String snelheid = String.format("%.1f", sog);

                            // A vessel reported under way on engine but slower than 0.3 is
                            // relabelled Moored, which also drops the moving icon below; example:
                            // sog 0.1 with Onderweg op de motor shows status Moored.
                            if (sog < 0.3 && (toestand.equals("Under way using engine") || toestand.equals("Onderweg op de motor"))) {
                                toestand = "Moored";
                            }

                            String nummer = (!bestemming.isEmpty()) ? bestemming : "onbekend";
                            String laatstGezien = jsonObject.getString("time");
                            // Example: sog 0 and draught 2.5 give type, status, a draught line of
                            // 2.5 m and the last-seen time, with no destination, speed or ETA
                            // line.
                            String snippet = "<b>Type:</b> " + typeBoot + "<br><b>Status:</b> " + toestand;
                            if (draught > 0) {
                                snippet += "<br><b>" + uiUpdater.getStringFromResource(R.string.diepgang) + ":</b> " + draught + " m";
                            }
                            if (sog > 0) {
                                snippet += "<br><b>" + uiUpdater.getStringFromResource(R.string.Bestemming) + ":</b> " + nummer + ", " + uiUpdater.getStringFromResource(R.string.snelheid) + ": " + snelheid + " " + uiUpdater.getStringFromResource(R.string.knopen) + "<br><b>ETA:</b> " + eta;
                            }
                            snippet += "<p><i>" + uiUpdater.getStringFromResource(R.string.Laatst_gezien) + ": " + laatstGezien + "</i>";

                            try {
                                double latitude = Double.parseDouble(breedte);
                                double longitude = Double.parseDouble(lengte);
                                GeoPoint location = new GeoPoint(latitude, longitude);

                                String iconNaam = "_s"; // standaard is iconnaam voor varend met koers
                                if ((heading == 511) || (sog <= 0.2) || toestand.equals("Moored")) iconNaam = ""; // niet varend (ligplaats)

                                String volledigeIconNaam = "ais_" + icoon + iconNaam;
                                // Falls back to the name without _s, then to the transparant
                                // drawable, so a missing moving icon shows the stationary one.
                                // Example: heading 90 and sog 5 try ais_ plus icoon plus _s first.
                                Integer resourceIdObj = imageResourceMap.get(volledigeIconNaam);
                                if (resourceIdObj == null) {
                                    resourceIdObj = imageResourceMap.get("ais_" + icoon);
                                }
                                int resourceId = (resourceIdObj != null) ? resourceIdObj : R.drawable.transparant;

                                // True exactly when the _s suffix was kept, since the other tests
                                // match the ones that cleared it; the heading value is then passed
                                // as the angle, otherwise 0.
                                boolean roteren = iconNaam.equals("_s") && (heading != 511) && (sog > 0.2) && !toestand.equals("Moored");
                                float hoek = roteren ? (float) heading : 0;

                                int width, height;
                                // Moving icons are 90 by 90 on phones and 70 by 70 on tablets,
                                // stationary ones 60 by 60 and 40 by 40.
                                if (iconNaam.equals("_s")) {
                                    width = isTablet ? 70 : 90;
                                    height = isTablet ? 70 : 90;
                                } else {
                                    width = isTablet ? 40 : 60;
                                    height = isTablet ? 40 : 60;
                                }

                                Drawable icon = IconCacheManager.getInstance().getScaledDrawableFromCache(resourceId, volledigeIconNaam, width, height, hoek, roteren);

                                // The vessel the map is currently following is skipped entirely,
                                // with no marker and no lookup change.
                                if (uiUpdater.isKaartVolgenActief() && boot.equals(uiUpdater.getVolgendSchipNaam())) continue;

                                // Only vessels faster than 1.0 are tracked by name: an earlier
                                // marker for the same name is removed by its stored latitude and
                                // the new latitude is stored. Example: a vessel seen at 52.1 and
                                // then at 52.2 with sog 6 has the 52.1 marker removed and 52.2
                                // stored for the next response. These calls run on the callback
                                // thread; only the draw is posted.
                                if (sog > 1.0) {
                                    if (uiUpdater.aisLookupContains(boot)) {
                                        double oudePositieLat = uiUpdater.getAisLatForLookup(boot);
                                        uiUpdater.removeOldAisMarkerByLat(oudePositieLat);
                                        uiUpdater.removeAisFromLookup(boot);
                                    }
                                    uiUpdater.addAisToLookup(boot, latitude);
                                }

                                String finalBoot = boot;
                                String finalSnippet = snippet;
                                // Type AIS with anchor 0, 0; the vessel name is the title.
                                uiUpdater.runOnUiThread(() -> {
                                    uiUpdater.markerTekenen(location, icon, finalBoot, finalSnippet, 0, 0, "AIS");
                                });
                            } catch (Exception e) {
                                Log.e(TAG, "Error parsing AIS item: " + jsonObject.toString(), e);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                Log.e(TAG, "OutOfMemoryError in aisOphalen item");
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "JSONException in aisOphalen response: " + response.toString(), e);
                    }
                },
                error -> {
                    Log.e(TAG, "Volley error aisOphalen: ", error);
                }
        );
        uiUpdater.addVolleyRequestToQueue(jsonArrayRequest);
    }
}
