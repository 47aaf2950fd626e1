/*
 * Draws two rounded, semi-transparent boxes in the top-left corner of an osmdroid map: the left
 * one shows the speed, the right one shows the heading in degrees with a compass abbreviation.
 * Callers push new values through setSpeedKmh and setHeading, which store them and ask the map to
 * redraw. Each draw pass then reads the stored values, together with a default-preferences flag
 * that picks km/h or knots. All sizes are fixed in dp/sp in the constructor and turned into pixels
 * once. The unit labels are looked up as string resources at runtime.
 */
package com.callafen.waterkaaru.auto;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;

import androidx.preference.PreferenceManager;

import java.util.Locale;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public class SpeedAndHeadingOverlay extends Overlay {

    private static final String TAG = "SpeedHeadingOverlay";

    // UI Constanten
    private static final int BOX_SIZE_DP = 50;
    private static final int TEXT_SIZE_SP = 14;
    private static final int PADDING_DP = 5;
    private static final int MARGIN_DP = 10;
    private static final int CORNER_RADIUS_DP = 5;

    // Conversiefactor
    private static final float KMH_TO_KNOTS_CONVERSION_FACTOR = 0.539957f; // 1 km/h = 0.539957 knopen

    private static final String PREF_FILE_NAME = "com.callafen.waterkaaru.PREFERENCES";
    /**
     * Read from the default shared preferences on every draw, so flipping the setting changes the
     * unit on the next redraw; a missing key gives false, which means knots.
     */
    private static final String PREF_KEY_SPEED_TOGGLE = "snelhschakelaar";

    private final MapView mapView;
    private final Paint textPaint;
    private final Paint backgroundPaint;
    /**
     * These initial values stay in place if the resource lookup in the constructor fails or finds
     * nothing.
     */
    private String stringKnopen = "kn"; // Geladen uit strings.xml
    private String stringKmh = "km/h";  // Geladen uit strings.xml

    private SharedPreferences prefs;

    // Data om weer te geven (snelheid altijd in km/h opgeslagen)
    private float currentSpeedKmh = -1f;
    /**
     * Any negative value (speed or heading) means "no data yet" and is drawn as "--"; NaN fails
     * the >= 0 tests too, so it is drawn the same way.
     */
    private float currentHeading = -1f;

    // Berekende afmetingen in pixels
    private int boxSizePx;
    /**
     * Derived from scaledDensity rather than density, so the text follows the user's font-size
     * setting while the boxes do not.
     */
    private int textSizePx;
    private int paddingPx;
    private int marginPx;
    private int cornerRadiusPx;


    /**
     * Must be given a map view that already has a context, because the resources, preferences and
     * display metrics all come from it.
     */
    public SpeedAndHeadingOverlay(MapView mapView) {
        super();
        this.mapView = mapView;

        // Haal context op voor strings en preferences
        Context context = mapView.getContext();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context); // Standaard preferences

        // String resources laden; bij een fout blijven de standaardwaarden staan
        try {
            // getIdentifier resolves the resource by name at runtime and returns 0 when no such
            // string exists, which is why 0 is checked instead of catching an exception.
            int resId = context.getResources().getIdentifier("knopen", "string", context.getPackageName());
            if (resId != 0) {
                this.stringKnopen = context.getString(resId);
            } else {
                this.stringKnopen = "kn"; // Fallback
                Log.w(TAG, "String resource 'knopen' niet gevonden. Standaardwaarde 'kn' wordt gebruikt.");
            }

            resId = context.getResources().getIdentifier("windb2", "string", context.getPackageName());
            if (resId != 0) {
                this.stringKmh = context.getString(resId);
            } else {
                this.stringKmh = "km/h"; // Fallback
                Log.w(TAG, "String resource 'windb2' (voor km/h) niet gevonden. Standaardwaarde 'km/h' wordt gebruikt.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Fout bij het laden van string resources. Standaardwaarden worden gebruikt.", e);
        }


        // Bereken pixelafmetingen op basis van de schermdichtheid
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity; // Voor scaled-pixels (sp)

        // The (int) cast truncates; at density 2.0 the box is 100 px, the margin 20 px, the
        // padding 10 px and the corner radius 10 px.
        this.boxSizePx = (int)(BOX_SIZE_DP * density);
        this.textSizePx = (int)(TEXT_SIZE_SP * scaledDensity);
        this.paddingPx = (int)(PADDING_DP * density);
        this.marginPx = (int)(MARGIN_DP * density);
        this.cornerRadiusPx = (int)(CORNER_RADIUS_DP * density);

        // Initialiseer de Paints
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(this.textSizePx);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.argb(180, 0, 0, 0)); // Semi-transparant zwart
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
    }

    /**
     * The speed is always stored in km/h; conversion to knots happens only at draw time.
     * postInvalidate only schedules a redraw and can be called from a non-UI thread, such as a
     * location callback.
     */
    public void setSpeedKmh(float newSpeedKmh) {
        this.currentSpeedKmh = newSpeedKmh;
        if (mapView != null) {
            mapView.postInvalidate();
        }
    }

    public void setHeading(float newHeading) {
        this.currentHeading = newHeading;
        if (mapView != null) {
            mapView.postInvalidate();
        }
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        // osmdroid may call draw once for a shadow pass; skipping it keeps the boxes from being
        // drawn twice.
        if (shadow) return;

        boolean showInKmh = prefs.getBoolean(PREF_KEY_SPEED_TOGGLE, false);

        // Teken linker vak
        int leftBoxLeft = marginPx;
        int leftBoxTop = marginPx;
        RectF leftBoxBounds = new RectF(leftBoxLeft, leftBoxTop, leftBoxLeft + boxSizePx, leftBoxTop + boxSizePx);
        canvas.drawRoundRect(leftBoxBounds, cornerRadiusPx, cornerRadiusPx, backgroundPaint);

        String speedString;
        String speedLabel;

        if (showInKmh) {
            speedString = (currentSpeedKmh >= 0) ? String.format(Locale.getDefault(), "%.0f", currentSpeedKmh) : "--";
            speedLabel = this.stringKmh; // Gebruik de geladen string voor km/h
        } else {
            if (currentSpeedKmh >= 0) {
                // Example: 20 km/h × 0.539957 = 10.8 knots, which "%.0f" rounds to "11".
                float speedKnots = currentSpeedKmh * KMH_TO_KNOTS_CONVERSION_FACTOR;
                speedString = String.format(Locale.getDefault(), "%.0f", speedKnots);
            } else {
                speedString = "--";
            }
            speedLabel = this.stringKnopen; // Gebruik de geladen string voor knopen
        }

        drawTextInBox(canvas, speedString, speedLabel, leftBoxLeft, leftBoxTop, boxSizePx);

        // Teken rechter vak (koers)
        int rightBoxLeft = leftBoxLeft + boxSizePx + marginPx / 2;
        int rightBoxTop = marginPx;
        RectF rightBoxBounds = new RectF(rightBoxLeft, rightBoxTop, rightBoxLeft + boxSizePx, rightBoxTop + boxSizePx);
        canvas.drawRoundRect(rightBoxBounds, cornerRadiusPx, cornerRadiusPx, backgroundPaint);

        // The number and the abbreviation are chosen separately: a heading above 360 still shows
        // its degrees but gets an empty abbreviation.
        String headingValue = (currentHeading >= 0) ? String.format(Locale.getDefault(), "%.0f°", currentHeading) : "--";
        String headingAbbreviation = getHeadingAbbreviation(currentHeading);
        drawTextInBox(canvas, headingValue, headingAbbreviation, rightBoxLeft, rightBoxTop, boxSizePx);
    }

    /**
     * Places the small label so that its lowest pixel sits one padding above the bottom of the
     * box, then vertically centres the value in the space above it. Both strings are horizontally
     * centred because textPaint uses Align.CENTER.
     */
    private void drawTextInBox(Canvas canvas, String primaryText, String secondaryText, int boxLeft, int boxTop, int boxSize) {
        float centerX = boxLeft + boxSize / 2f;

        // Teken secondaryText (label) onderaan
        float originalTextSize = textPaint.getTextSize();
        // textPaint is shared by every call; without restoring the size afterwards, each call
        // would shrink the text by another 0.7 factor.
        textPaint.setTextSize(originalTextSize * 0.7f); // Maak label iets kleiner
        Rect labelBounds = new Rect();
        textPaint.getTextBounds(secondaryText, 0, secondaryText.length(), labelBounds);
        // Y-positie voor label: onderaan binnen padding
        // Start vanaf bodem van box - padding - onderkant van de tekst (labelBounds.bottom is relatief aan baseline 0)
        float labelY = boxTop + boxSize - paddingPx - labelBounds.bottom;
        canvas.drawText(secondaryText, centerX, labelY, textPaint);
        textPaint.setTextSize(originalTextSize); // Reset tekstgrootte

        // Teken primaryText (waarde) gecentreerd
        Rect valueBounds = new Rect();
        textPaint.getTextBounds(primaryText, 0, primaryText.length(), valueBounds);
        // Y-positie voor waarde: gecentreerd in het resterende deel van de box boven het label
        float availableHeightForValue = boxSize - paddingPx - labelBounds.height(); // Boxhoogte min label en onderste padding
        // The value area runs from the top padding down to the top of the label, so half of it
        // gives the centre line. Adding half the value's height and subtracting its bounds.bottom
        // turns that centre into a baseline, so the glyphs themselves are centred rather than the
        // baseline.
        float valueY = boxTop + paddingPx + (availableHeightForValue - paddingPx) / 2f + valueBounds.height() / 2f - valueBounds.bottom;
        canvas.drawText(primaryText, centerX, valueY, textPaint);
    }


    /**
     * Maps degrees to one of eight 45° sectors, each centred on its direction; for example 30
     * falls in [22.5, 67.5) and gives "NO", and 100 gives "O". A negative heading gives an empty
     * string.
     */
    private String getHeadingAbbreviation(float heading) {
        if (heading < 0) return "";
        // North is the only sector that crosses the 0/360 boundary, so it takes two ranges; 350
        // and 10 both return "N".
        if (heading >= 337.5 && heading <= 360.0 || heading >= 0 && heading < 22.5) return "N";
        if (heading >= 22.5 && heading < 67.5) return "NO";
        if (heading >= 67.5 && heading < 112.5) return "O";
        if (heading >= 112.5 && heading < 157.5) return "ZO";
        if (heading >= 157.5 && heading < 202.5) return "Z";
        if (heading >= 202.5 && heading < 247.5) return "ZW";
        if (heading >= 247.5 && heading < 292.5) return "W";
        if (heading >= 292.5 && heading < 337.5) return "NW";
        // Reached only for values above 360, or for NaN, which fails every comparison.
        return "";
    }
}
