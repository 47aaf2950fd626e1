// Small stand-in for the MPAndroidChart 3.0.x API (not served on Maven Central).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its data sets as lines over the whole range of the data; it does not zoom or pan. A touch
 * selects the nearest value, which gets a highlight line and the marker. Without entries it shows
 * the no-data text.
 */
public class LineChart extends Chart {
    private final XAxis xAxis = new XAxis();
    private final YAxis leftAxis = new YAxis();
    private final YAxis rightAxis = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF inhoud = new RectF();
    private LineData data;
    private boolean drawGridBackground;
    private Highlight highlight;
    private Entry gekozen;
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public LineData getData() { return data; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return leftAxis; }
    public YAxis getAxisRight() { return rightAxis; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    // The whole range is always in view, so there is no zooming or dragging to switch and no
    // view to move.
    public void setPinchZoom(boolean enabled) { }
    public void setDragEnabled(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public void centerViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) { }

    /** The entries changed: an earlier selection may be gone, so it is dropped. */
    public void notifyDataSetChanged() {
        // Unlike the library, which recomputes the axis ranges here, this stub keeps no ranges:
        // berekenBereik takes them afresh at each draw and touch.
        highlight = null;
        gekozen = null;
        invalidate();
    }

    /** Selects the entry of that data set nearest to x; an index out of range clears the selection. */
    public void highlightValue(float x, int dataSetIndex) {
        gekozen = null;
        if (data != null && dataSetIndex >= 0 && dataSetIndex < data.getDataSetCount()) {
            for (Entry e : data.getDataSetByIndex(dataSetIndex).getValues()) {
                if (gekozen == null || Math.abs(e.getX() - x) < Math.abs(gekozen.getX() - x)) {
                    gekozen = e;
                }
            }
        }
        highlight = gekozen == null ? null : new Highlight(gekozen.getX(), gekozen.getY(), dataSetIndex);
        if (selectionListener != null) {
            if (highlight != null) {
                selectionListener.onValueSelected(gekozen, highlight);
            } else {
                selectionListener.onNothingSelected();
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !heeftWaarden()) {
            return false;
        }
        int actie = event.getActionMasked();
        // Unlike the library, which selects on a tap and clears the selection when the same value
        // is tapped again, this stub selects on touch-down and picks by horizontal pixel distance
        // alone, over all data sets, with the first set winning a tie.
        if (actie == MotionEvent.ACTION_DOWN || (actie == MotionEvent.ACTION_MOVE && highlightPerDragEnabled)) {
            berekenBereik();
            int besteSet = -1;
            float besteX = 0f;
            float besteAfstand = Float.MAX_VALUE;
            for (int i = 0; i < data.getDataSetCount(); i++) {
                for (Entry e : data.getDataSetByIndex(i).getValues()) {
                    float afstand = Math.abs(pixelX(e.getX()) - event.getX());
                    if (afstand < besteAfstand) {
                        besteAfstand = afstand;
                        besteSet = i;
                        besteX = e.getX();
                    }
                }
            }
            highlightValue(besteX, besteSet);
        } else if (actie == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!heeftWaarden()) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            return;
        }
        berekenBereik();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(inhoud, paint);
        }
        tekenYAs(canvas, leftAxis, true);
        tekenYAs(canvas, rightAxis, false);
        tekenXAs(canvas);

        int bewaard = canvas.save();
        canvas.clipRect(0, 0, phaseX < 1f ? inhoud.left + inhoud.width() * phaseX : getWidth(), getHeight());
        for (int i = 0; i < data.getDataSetCount(); i++) {
            tekenSet(canvas, data.getDataSetByIndex(i), i);
        }
        canvas.restoreToCount(bewaard);

        if (gekozen != null) {
            float px = pixelX(gekozen.getX());
            zetLijn(data.getDataSetByIndex(highlight.getDataSetIndex()).getHighLightColor(), 1f);
            canvas.drawLine(px, inhoud.top, px, inhoud.bottom, paint);
            if (marker != null) {
                marker.refreshContent(gekozen, highlight);
                marker.draw(canvas, px, pixelY(gekozen.getY()));
            }
        }
    }

    private boolean heeftWaarden() {
        return data != null && data.getEntryCount() > 0;
    }

    /** Takes the ranges from the data (y widened by the left axis' spaces) and places the plot area. */
    private void berekenBereik() {
        xMin = data.getXMin();
        xMax = data.getXMax();
        if (xMax == xMin) {
            xMin -= 1f;
            xMax += 1f;
        }
        float bereik = data.getYMax() - data.getYMin();
        // All y equal: the range becomes the value's size, at least 1, so all y at 5 with 10%
        // spaces gives 4.5 to 5.5; the library widens a zero range by 1 each way first, giving 3.8
        // to 6.2.
        if (bereik == 0f) {
            bereik = Math.max(1f, Math.abs(data.getYMax()));
        }
        // Both y axes share this range and the left axis' spaces; the right axis' own spaces and
        // data dependency are not read, unlike the library.
        yMin = data.getYMin() - bereik * leftAxis.getSpaceBottom() / 100f;
        yMax = data.getYMax() + bereik * leftAxis.getSpaceTop() / 100f;

        float marge = 10f * dichtheid;
        float xLabels = 0f;
        if (xAxis.isEnabled()) {
            zetTekst(xAxis);
            xLabels = paint.getTextSize() + 5f * dichtheid;
        }
        boolean onder = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        inhoud.set(marge + breedsteLabel(leftAxis), marge + (onder ? 0f : xLabels),
                getWidth() - marge - breedsteLabel(rightAxis), getHeight() - marge - (onder ? xLabels : 0f));
    }

    private float breedsteLabel(YAxis as) {
        if (!as.isEnabled()) {
            return 0f;
        }
        zetTekst(as);
        float breedste = 0f;
        float stap = interval(as, yMin, yMax);
        for (float waarde : labelWaarden(stap, yMin, yMax)) {
            String tekst = labelTekst(as, waarde, stap);
            if (tekst != null) {
                breedste = Math.max(breedste, paint.measureText(tekst));
            }
        }
        return breedste + 5f * dichtheid;
    }

    private void tekenXAs(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean onder = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lijnY = onder ? inhoud.bottom : inhoud.top;
        float stap = interval(xAxis, xMin, xMax);
        for (float waarde : labelWaarden(stap, xMin, xMax)) {
            float px = pixelX(waarde);
            if (xAxis.isDrawGridLinesEnabled()) {
                zetLijn(Color.GRAY, 0.5f);
                canvas.drawLine(px, inhoud.top, px, inhoud.bottom, paint);
            }
            String tekst = labelTekst(xAxis, waarde, stap);
            if (tekst != null) {
                zetTekst(xAxis);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(tekst, binnenBeeld(tekst, px), onder ? lijnY + 5f * dichtheid + paint.getTextSize() : lijnY - 5f * dichtheid, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            zetLijn(Color.GRAY, 1f);
            canvas.drawLine(inhoud.left, lijnY, inhoud.right, lijnY, paint);
        }
    }

    private void tekenYAs(Canvas canvas, YAxis as, boolean links) {
        if (!as.isEnabled()) {
            return;
        }
        float lijnX = links ? inhoud.left : inhoud.right;
        float stap = interval(as, yMin, yMax);
        for (float waarde : labelWaarden(stap, yMin, yMax)) {
            float py = pixelY(waarde);
            if (as.isDrawGridLinesEnabled()) {
                zetLijn(Color.GRAY, 0.5f);
                canvas.drawLine(inhoud.left, py, inhoud.right, py, paint);
            }
            String tekst = labelTekst(as, waarde, stap);
            if (tekst != null) {
                zetTekst(as);
                paint.setTextAlign(links ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(tekst, lijnX + (links ? -5f : 5f) * dichtheid, py + paint.getTextSize() / 3f, paint);
            }
        }
        if (as.isDrawAxisLineEnabled()) {
            zetLijn(Color.GRAY, 1f);
            canvas.drawLine(lijnX, inhoud.top, lijnX, inhoud.bottom, paint);
        }
    }

    private void tekenSet(Canvas canvas, ILineDataSet set, int index) {
        List<Entry> waarden = set.getValues();
        if (waarden.isEmpty()) {
            return;
        }
        Path lijn = new Path();
        lijn.moveTo(pixelX(waarden.get(0).getX()), pixelY(waarden.get(0).getY()));
        for (int i = 1; i < waarden.size(); i++) {
            Entry huidige = waarden.get(i);
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // Each control point follows the line through the neighbours, scaled by the intensity.
                Entry voorvorige = waarden.get(Math.max(i - 2, 0));
                Entry vorige = waarden.get(i - 1);
                Entry volgende = waarden.get(Math.min(i + 1, waarden.size() - 1));
                float k = set.getCubicIntensity();
                lijn.cubicTo(
                        pixelX(vorige.getX()) + (pixelX(huidige.getX()) - pixelX(voorvorige.getX())) * k,
                        pixelY(vorige.getY()) + (pixelY(huidige.getY()) - pixelY(voorvorige.getY())) * k,
                        pixelX(huidige.getX()) - (pixelX(volgende.getX()) - pixelX(vorige.getX())) * k,
                        pixelY(huidige.getY()) - (pixelY(volgende.getY()) - pixelY(vorige.getY())) * k,
                        pixelX(huidige.getX()), pixelY(huidige.getY()));
            } else {
                lijn.lineTo(pixelX(huidige.getX()), pixelY(huidige.getY()));
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path vlak = new Path(lijn);
            // The fill always reaches the bottom of the plot area, while the library's default
            // fill line can lie elsewhere, such as at zero for data that crosses it.
            vlak.lineTo(pixelX(waarden.get(waarden.size() - 1).getX()), inhoud.bottom);
            vlak.lineTo(pixelX(waarden.get(0).getX()), inhoud.bottom);
            vlak.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(vlak, paint);
        }
        zetLijn(set.getColor(), set.getLineWidth());
        canvas.drawPath(lijn, paint);

        float straal = set.isDrawCirclesEnabled() ? 4f * dichtheid : 0f;
        // Value labels need room: they are left out when the points lie closer than 20 dp.
        boolean labels = set.isDrawValuesEnabled() && set.getValueTextSize() > 0f
                && inhoud.width() / Math.max(1, waarden.size() - 1) >= 20f * dichtheid;
        for (Entry e : waarden) {
            if (straal > 0f) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                canvas.drawCircle(pixelX(e.getX()), pixelY(e.getY()), straal, paint);
            }
            if (labels) {
                IValueFormatter formatter = set.getValueFormatter();
                String tekst = formatter != null
                        ? formatter.getFormattedValue(e.getY(), e, index, viewPortHandler)
                        : Utils.formatNumber(e.getY(), 1, true);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(set.getValueTextSize() * dichtheid);
                paint.setTypeface(null);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(tekst, binnenBeeld(tekst, pixelX(e.getX())), pixelY(e.getY()) - straal - 5f * dichtheid, paint);
            }
        }
    }

    /** The x of a centred text, moved so that the whole text stays inside the view. */
    private float binnenBeeld(String tekst, float x) {
        float half = paint.measureText(tekst) / 2f;
        // The library does not move value labels this way.
        return Math.max(half, Math.min(x, getWidth() - half));
    }

    private void zetLijn(int kleur, float breedteDp) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(kleur);
        paint.setStrokeWidth(breedteDp * dichtheid);
    }

    private void zetTekst(AxisBase as) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(as.getTextColor());
        paint.setTextSize(as.getTextSize() * dichtheid);
        paint.setTypeface(as.getTypeface());
    }

    /** About labelCount steps over the range, rounded up to one significant digit. */
    private static float interval(AxisBase as, float min, float max) {
        double ruw = (max - min) / Math.max(1, as.getLabelCount());
        double grootte = Math.pow(10, Math.floor(Math.log10(ruw)));
        // The raw step is rounded up, while the library rounds it to the nearest significant digit
        // and turns a first digit above 5 into the next power of ten: range 20 over 6 labels gives
        // raw 3.33, so 4 here and 3 in the library.
        double stap = Math.ceil(ruw / grootte - 1e-6) * grootte;
        if (as.isGranularityEnabled()) {
            // The granularity is fixed at 1 here, where the library uses its own granularity
            // setting.
            stap = Math.max(stap, 1d);
        }
        return (float) stap;
    }

    private static List<Float> labelWaarden(float stap, float min, float max) {
        List<Float> waarden = new ArrayList<>();
        double eerste = Math.ceil(min / stap) * stap;
        for (int i = 0; eerste + i * stap <= max + stap * 1e-4; i++) {
            waarden.add((float) (eerste + i * stap));
        }
        return waarden;
    }

    private static String labelTekst(AxisBase as, float waarde, float stap) {
        if (as.getValueFormatter() != null) {
            return as.getValueFormatter().getFormattedValue(waarde, as);
        }
        return Utils.formatNumber(waarde, stap >= 1f ? 0 : (int) Math.ceil(-Math.log10(stap)), true);
    }

    private float pixelX(float x) {
        return inhoud.left + (x - xMin) / (xMax - xMin) * inhoud.width();
    }

    private float pixelY(float y) {
        return inhoud.bottom - (y - yMin) / (yMax - yMin) * inhoud.height();
    }
}
