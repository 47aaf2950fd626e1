/*
 * Turns intents from the car host into a map screen. A first launch builds a new map screen, while
 * later intents go to the map screen already on the stack. For navigation intents with a geo: URI,
 * a place name is taken from the q parameter (a "lat,lon(label)" label or a free search text) or
 * from a plain-name scheme-specific part. A name ahead of a comma is kept and handed to the screen
 * as its initial target, and intents without a usable name leave the screen as it is.
 */
package com.callafen.waterkaaru.auto;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.ScreenManager;
import androidx.car.app.Session;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WK_CarSession extends Session {

    private static final String TAG = "WK_CarSession";

    public WK_CarSession() {
        Log.d(TAG, "WK_CarSession constructor");
    }

    @NonNull
    @Override
    public Screen onCreateScreen(@NonNull Intent intent) {
        // Intent details are logged before parsing so the raw input from the host can be compared
        // with the name that is finally extracted.
        Log.i(TAG, "onCreateScreen - Intent Action: " + intent.getAction());
        Log.i(TAG, "onCreateScreen - Intent Data: " + intent.getDataString());
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                Log.d(TAG, "onCreateScreen - Intent Extra: " + key + " = " + intent.getExtras().get(key));
            }
        }
        return handleIntentAndCreateScreen(intent, null);
    }

    @Override
    public void onNewIntent(@NonNull Intent intent) {
        // Screens are popped until the map screen is on top, so the target is applied to the
        // screen the driver sees. The return value is not used here because the screen is updated
        // in place.
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent - Intent Action: " + intent.getAction());
        Log.i(TAG, "onNewIntent - Intent Data: " + intent.getDataString());
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                Log.d(TAG, "onNewIntent - Intent Extra: " + key + " = " + intent.getExtras().get(key));
            }
        }
        // Het zichtbare kaartscherm krijgt de bestemming: een nieuw scherm zou zijn surface en callbacks overnemen
        ScreenManager schermen = getCarContext().getCarService(ScreenManager.class);
        while (!(schermen.getTop() instanceof WK_MapScreen)) schermen.pop();
        handleIntentAndCreateScreen(intent, (WK_MapScreen) schermen.getTop());
    }

    /**
     * Returns the given visible screen, or a new map screen when it is null (the onCreateScreen
     * case). Every path ends at the same hand-off, so intents that cannot be parsed still produce
     * a screen.
     */
    private Screen handleIntentAndCreateScreen(Intent intent, WK_MapScreen zichtbaarScherm) {
        Uri dataUri = intent.getData();
        String placeNameFromIntent = null;

        // Only ACTION_NAVIGATE with a geo: URI is parsed; any other action, a missing URI or
        // another scheme only logs and falls through.
        if (CarContext.ACTION_NAVIGATE.equals(intent.getAction())) {
            if (dataUri != null && "geo".equals(dataUri.getScheme())) {
                Log.i(TAG, "handleIntent - URI: " + dataUri.toString());
                Log.i(TAG, "handleIntent - URI isHierarchical: " + dataUri.isHierarchical());
                Log.i(TAG, "handleIntent - URI isOpaque: " + dataUri.isOpaque());
                Log.i(TAG, "handleIntent - URI Raw Query from getQuery(): " + dataUri.getQuery());

                String qParamValueFromUriParsing = null;
                String schemeSpecificPart = null; // Variabele voor de opaque case

                // android.net.Uri treats a geo: URI without "/" after the scheme as opaque, and
                // getQueryParameter works only on hierarchical URIs, which is why the opaque
                // branch parses the query by hand.
                if (dataUri.isHierarchical()) {
                    Log.d(TAG, "Geo URI is HIËRARCHISCH. Gebruik data.getQueryParameter(\"q\").");
                    qParamValueFromUriParsing = dataUri.getQueryParameter("q");
                } else { // Is OPAQUE
                    Log.w(TAG, "Geo URI is OPAQUE: " + dataUri.toString());
                    String encodedSsp = dataUri.getEncodedSchemeSpecificPart();
                    int vraagteken = encodedSsp != null ? encodedSsp.indexOf('?') : -1;
                    // Example: for geo:52.1,4.3?q=Harbour the encoded scheme-specific part is
                    // "52.1,4.3?q=Harbour", so the text after the first '?' becomes "q=Harbour".
                    // The encoded form is used so that any %-escapes are decoded only once, later.
                    String opaqueQueryPart = vraagteken != -1 ? encodedSsp.substring(vraagteken + 1) : dataUri.getQuery();

                    if (opaqueQueryPart == null || opaqueQueryPart.isEmpty()) {
                        Log.w(TAG, "Opaque Geo URI heeft GEEN raw query string. Probeer SchemeSpecificPart.");
                        schemeSpecificPart = dataUri.getSchemeSpecificPart();

                        if (schemeSpecificPart != null && !schemeSpecificPart.isEmpty()) {
                            // For geo:Harbour the scheme-specific part is "Harbour": it is neither
                            // a "lat,lon" pair nor contains a comma or '?', so it is used directly
                            // as the name. Coordinates such as "52.1,4.3" are rejected.
                            boolean isCoordsOnly = schemeSpecificPart.matches("^-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?$");
                            boolean containsCommaOrQueryMarker = schemeSpecificPart.contains(",") || schemeSpecificPart.contains("?");

                            if (!isCoordsOnly && !containsCommaOrQueryMarker) {
                                placeNameFromIntent = schemeSpecificPart.trim(); // Eerste naamdeel
                                Log.i(TAG, "Plaatsnaam (onverfijnd) geparsed uit OPAQUE geo URI's SchemeSpecificPart (geen query): \"" + placeNameFromIntent + "\"");
                            } else {
                                Log.d(TAG, "Opaque geo URI's SSP (geen query) lijkt coördinaten/complex: \"" + schemeSpecificPart + "\"");
                            }
                        }
                    } else { // Opaque URI HEEFT een opaqueQueryPart. Parse 'q' hier handmatig.
                        Log.d(TAG, "Opaque Geo URI heeft een raw query string: \"" + opaqueQueryPart + "\". Handmatig parsen voor 'q'.");
                        // Pairs are split on '&' and each pair is split on the first '=' only, so
                        // '=' inside a value survives. The first q key wins, and a bare "q" with
                        // no '=' gives an empty value, which is later treated as no name.
                        String[] queryPairs = opaqueQueryPart.split("&");
                        for (String pair : queryPairs) {
                            String[] keyValue = pair.split("=", 2);
                            if (keyValue.length > 0 && keyValue[0].equals("q")) {
                                if (keyValue.length > 1) {
                                    try {
                                        // URLDecoder also turns '+' into a space, so
                                        // "Harbour%2C+North" becomes "Harbour, North".
                                        qParamValueFromUriParsing = URLDecoder.decode(keyValue[1], "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        Log.e(TAG, "Fout bij decoderen van query parameter value: " + keyValue[1], e);
                                        qParamValueFromUriParsing = keyValue[1]; // Fallback
                                    }
                                } else {
                                    qParamValueFromUriParsing = "";
                                }
                                break;
                            }
                        }
                        if (qParamValueFromUriParsing != null) {
                            Log.i(TAG, "Handmatig 'q' geparsed uit opaque URI's query string: \"" + qParamValueFromUriParsing + "\"");
                        } else {
                            Log.w(TAG, "'q' niet gevonden in opaque URI's query string: \"" + opaqueQueryPart + "\"");
                        }
                    }
                }

                // Verwerk de 'q' parameter waarde
                if (qParamValueFromUriParsing != null && !qParamValueFromUriParsing.isEmpty()) {
                    Log.d(TAG, "Verwerken van 'q' parameter waarde: \"" + qParamValueFromUriParsing + "\"");

                    // Three cases: "52.1,4.3(Harbour)" yields the label "Harbour" between the
                    // first '(' and the first ')'; a plain "lat,lon" yields no name; anything else
                    // is kept whole as a search text.
                    if (qParamValueFromUriParsing.matches("^-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?\\s*\\(.*\\)$")) {
                        int openParen = qParamValueFromUriParsing.indexOf('(');
                        int closeParen = qParamValueFromUriParsing.indexOf(')');
                        if (openParen != -1 && closeParen > openParen) {
                            placeNameFromIntent = qParamValueFromUriParsing.substring(openParen + 1, closeParen).trim();
                            Log.i(TAG, "Naam geëxtraheerd uit 'q' (label formaat): \"" + placeNameFromIntent + "\"");
                        }
                    } else if (!qParamValueFromUriParsing.matches("^-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?$")) {
                        // Geen coördinaten-paar, behandel het als een algemene zoekstring.
                        // Dit is de naam die we mogelijk moeten verfijnen.
                        placeNameFromIntent = qParamValueFromUriParsing.trim();
                        Log.i(TAG, "Algemene string geëxtraheerd uit 'q': \"" + placeNameFromIntent + "\"");
                    } else {
                        Log.d(TAG, "'q' parameter was lat,lon; geen plaatsnaam uit 'q' gehaald: \"" + qParamValueFromUriParsing + "\"");
                    }

                    // Verfijn de plaatsnaam: neem het deel voor de eerste komma
                    if (placeNameFromIntent != null && !placeNameFromIntent.isEmpty()) {
                        // Only the part before the first comma is kept, so "Harbour, North"
                        // becomes "Harbour"; text without a comma stays unchanged.
                        int firstCommaIndex = placeNameFromIntent.indexOf(',');
                        if (firstCommaIndex != -1) {
                            String refinedPlaceName = placeNameFromIntent.substring(0, firstCommaIndex).trim();
                            Log.i(TAG, "VERFIJNDE plaatsnaam (deel voor komma): \"" + refinedPlaceName + "\" (origineel was: \"" + placeNameFromIntent + "\")");
                            placeNameFromIntent = refinedPlaceName;
                        } else {
                            Log.i(TAG, "Plaatsnaam (geen komma in geëxtraheerde naam): \"" + placeNameFromIntent + "\"");
                            // placeNameFromIntent blijft ongewijzigd
                        }
                    }
                } else if (placeNameFromIntent == null) { // Geen q en geen SSP plaatsnaam
                    Log.d(TAG, "Geen 'q' parameter gevonden/geparsed, en nog geen plaatsnaam van SSP. Geen plaatsnaam geëxtraheerd.");
                }

            } else if (dataUri == null) {
                Log.w(TAG, "handleIntent: ACTION_NAVIGATE zonder data URI.");
            } else {
                Log.w(TAG, "handleIntent: ACTION_NAVIGATE met data, maar geen 'geo' scheme: " + dataUri.getScheme());
            }
        } else {
            Log.d(TAG, "handleIntent: Intent actie is niet ACTION_NAVIGATE: " + intent.getAction());
        }

        // Only the first launch builds a new screen; passing the visible one avoids a second map
        // screen taking over the surface and callbacks.
        WK_MapScreen mapScreen = zichtbaarScherm != null ? zichtbaarScherm : new WK_MapScreen(getCarContext());
        // An empty or missing name leaves the screen's current target alone rather than clearing
        // it.
        if (placeNameFromIntent != null && !placeNameFromIntent.isEmpty()) {
            Log.i(TAG, "Doorgeven van definitieve plaatsnaam aan WK_MapScreen: \"" + placeNameFromIntent + "\"");
            mapScreen.setInitialPlaceNameTarget(placeNameFromIntent);
        } else {
            Log.d(TAG, "Geen specifieke plaatsnaam uit intent, start MapScreen normaal.");
        }
        return mapScreen;
    }
}
