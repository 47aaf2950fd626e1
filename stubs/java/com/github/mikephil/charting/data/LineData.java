// Small stand-in for the MPAndroidChart 3.0.x API (not served on Maven Central).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets of one chart and the range of all their entries. The value setters apply to every set. */
public class LineData {
    private final List<ILineDataSet> dataSets;
    private float xMin, xMax, yMin, yMax;

    public LineData(ILineDataSet... dataSets) {
        this(new ArrayList<>(Arrays.asList(dataSets)));
    }

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets;
        // A null list fails here with a NullPointerException, while MPAndroidChart skips the range
        // for a null list.
        notifyDataChanged();
    }

    /** Takes the range again after entries changed. */
    public void notifyDataChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) {
            for (Entry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
    }

    public int getDataSetCount() { return dataSets.size(); }
    /**
     * An index outside the list throws IndexOutOfBoundsException here, where MPAndroidChart
     * returns null.
     */
    public ILineDataSet getDataSetByIndex(int index) { return dataSets.get(index); }
    public float getXMin() { return xMin; }
    public float getXMax() { return xMax; }
    public float getYMin() { return yMin; }
    public float getYMax() { return yMax; }

    public int getEntryCount() {
        int aantal = 0;
        for (ILineDataSet set : dataSets) {
            aantal += set.getValues().size();
        }
        return aantal;
    }

    public void setValueTextColor(int color) {
        for (ILineDataSet set : dataSets) set.setValueTextColor(color);
    }

    public void setValueTextSize(float size) {
        for (ILineDataSet set : dataSets) set.setValueTextSize(size);
    }

    public void setValueFormatter(IValueFormatter formatter) {
        for (ILineDataSet set : dataSets) set.setValueFormatter(formatter);
    }
}
