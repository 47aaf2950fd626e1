package com.callafen.waterkaaru.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.android.volley.Request;

import java.util.List;
import java.util.Map;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;

/**
 * Callbacks the map screen provides to overlay loaders. T is the map view type and M is the marker
 * type kept in the marker lists.
 */
public interface OverlayUpdateListener<T, M> {
    /**
     * Bounds here are ordered minLat, minLng, maxLat, maxLng, unlike the fetch methods in
     * OphalenMetVolley.
     */
    void ligplaatsenLaden(String minLat, String minLng, String maxLat, String maxLng, String optie, String nummer);

    void zet_isopgeschoond(boolean val);

    void EURISligplaatsenLaden(String minLat, String miLng, String maxLat, String maxLng, String optie, String nummer);

    void watertemperatuurLaden(String minLat, String miLng, String maxLat, String maxLng);

    boolean isQuicktideBeschikbaar();

    String getStringFromResource(int resId);

    String getStringFromResource(int resId, Object... args);

    boolean isKaartVolgenActief();

    /**
     * AIS lookup keyed by ship name that stores the last latitude. It is used to remove a moving
     * ship's previous marker before redrawing it.
     */
    boolean aisLookupContains(String boot);

    double getAisLatForLookup(String naam);

    void removeOldAisMarkerByLat(double latitude);

    void removeAisFromLookup(String boot);

    void addAisToLookup(String boot, double latitude);

    /**
     * Compared against the AIS "name" field to skip the followed ship.
     */
    String getVolgendSchipNaam();

    void addPolylineToMap(Polyline polyline, List<Polyline> polyLines);

    void addPolygonToMap(Polygon polygon, List<Polygon> filledPolygonsList);

    boolean checkPolygonKaart(Polygon kaartPolygon);

    void runOnUiThread(Runnable action);

    void addVolleyRequestToQueue(Request<?> request);

    /**
     * Anchors are fractions of the icon size. This is called both through runOnUiThread and
     * directly from Glide callbacks.
     */
    void markerTekenen(GeoPoint position, Drawable icon, String title, String snippet, float anchorU, float anchorV, String vermeldingType);

    boolean isMarkerOnArray(List<M> kaartMarkerLijst, GeoPoint position);

    Resources getResources();

    Context getApplicationContext();

    String getString(int resId);

    String getString(int resId, Object... formatArgs);

    List<M> getMarkersLijst();

    boolean isTablet();

    String getServerUrlBase();

    /**
     * Maps drawable names such as "ais_" plus an icon code, with an optional "_s", to resource
     * ids.
     */
    Map<String, Integer> getGlobalImageMap();

    String getUserLanguage();

    void removeHiddenPolylines();

    String translateLightColor(String colorString, Context context);

    Map<String, String> translateLightCharacteristics(String characteristicsChars, String characteristicsGroups);

    Bitmap textAsBitmap(String text, float textSize, int color);

    Bitmap getTextAsBitmapWitOmlijnd(String text, float textSize, int textColor);

    Bitmap bitmapOverlayToCenter(Bitmap bitmap1, Bitmap overlay);

    Bitmap rotateBitmap(Bitmap source, float angle);

    T getMapView();
}
