/*
 * Declares what the map screen must provide to the overlay-loading code: resources and strings,
 * marker drawing and lists, UI-thread posting, the Volley queue, the AIS name-to-latitude lookup,
 * and settings such as server base, language and tablet flag. T is the type getMapView returns and
 * M the marker type in the marker lists. Three default methods build marker bitmaps: text
 * rendering, centring one bitmap over another, and rotation.
 */
package com.callafen.waterkaaru.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.android.volley.Request;

import java.util.List;
import java.util.Map;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;

public interface OverlayUpdateListener<T, M> {
    void ligplaatsenLaden(String minLat, String minLng, String maxLat, String maxLng, String optie, String nummer);

    void zet_isopgeschoond(boolean val);

    void EURISligplaatsenLaden(String minLat, String miLng, String maxLat, String maxLng, String optie, String nummer);

    void watertemperatuurLaden(String minLat, String miLng, String maxLat, String maxLng);

    boolean isQuicktideBeschikbaar();

    String getStringFromResource(int resId);

    String getStringFromResource(int resId, Object... args);

    boolean isKaartVolgenActief();

    /**
     * AIS lookup keyed by vessel name holding its last latitude; OphalenMetVolley checks it,
     * removes the marker at the stored latitude, then replaces the entry.
     */
    boolean aisLookupContains(String boot);

    double getAisLatForLookup(String naam);

    void removeOldAisMarkerByLat(double latitude);

    void removeAisFromLookup(String boot);

    void addAisToLookup(String boot, double latitude);

    String getVolgendSchipNaam();

    void addPolylineToMap(Polyline polyline, List<Polyline> polyLines);

    void addPolygonToMap(Polygon polygon, List<Polygon> filledPolygonsList);

    boolean checkPolygonKaart(Polygon kaartPolygon);

    void runOnUiThread(Runnable action);

    void addVolleyRequestToQueue(Request<?> request);

    void markerTekenen(GeoPoint position, Drawable icon, String title, String snippet, float anchorU, float anchorV, String vermeldingType);

    boolean isMarkerOnArray(List<M> kaartMarkerLijst, GeoPoint position);

    Resources getResources();

    Context getApplicationContext();

    String getString(int resId);

    String getString(int resId, Object... formatArgs);

    List<M> getMarkersLijst();

    boolean isTablet();

    String getServerUrlBase();

    Map<String, Integer> getGlobalImageMap();

    String getUserLanguage();

    void removeHiddenPolylines();

    String translateLightColor(String colorString, Context context);

    Map<String, String> translateLightCharacteristics(String characteristicsChars, String characteristicsGroups);

    /**
     * Width is the measured text width and height runs from ascent to descent, each rounded by
     * adding 0.5 and truncating. Example: ascent -28, descent 7 and width 60.3 give baseline 28
     * and a 60 by 35 bitmap.
     */
    default Bitmap textAsBitmap(String text, float textSize, int textColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent(); // ascent is negative
        int width = (int) (paint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);

        // Bitmap.createBitmap throws for zero sizes; the 1 by 1 fallback stays fully transparent.
        if (width <= 0 || height <= 0) return Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888); // Vermijd 0-dim bitmaps
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    Bitmap getTextAsBitmapWitOmlijnd(String text, float textSize, int textColor);

    /**
     * With one bitmap null the other is returned unchanged, and with both null the result is null.
     * Otherwise the result has bitmap1's size and config with bitmap2 centred on it, cropped when
     * larger. Example: 100 by 100 and 40 by 20 put bitmap2 at 30, 40.
     */
    default Bitmap bitmapOverlayToCenter(Bitmap bitmap1, Bitmap bitmap2) {
        if (bitmap1 == null || bitmap2 == null) {
            return bitmap1 != null ? bitmap1 : bitmap2;
        }
        Bitmap overlay = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), bitmap1.getConfig());
        Canvas canvas = new Canvas(overlay);
        canvas.drawBitmap(bitmap1, new Matrix(), null);
        canvas.drawBitmap(bitmap2, (bitmap1.getWidth() - bitmap2.getWidth()) / 2f, (bitmap1.getHeight() - bitmap2.getHeight()) / 2f, null);
        return overlay;
    }

    default Bitmap rotateBitmap(Bitmap source, float angle) {
        if (source == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // With a matrix, createBitmap sizes the result to the rotated bounds, so 100 by 50 turned
        // 90 degrees gives 50 by 100; true enables filtering.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    T getMapView();
}
