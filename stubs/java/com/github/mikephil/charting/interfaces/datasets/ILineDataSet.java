// Small stand-in for the MPAndroidChart 3.0.x API (not served on Maven Central).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

/** What the chart reads from a line data set to draw it. */
public interface ILineDataSet {
    List<Entry> getValues();
    YAxis.AxisDependency getAxisDependency();
    int getColor();
    float getLineWidth();
    LineDataSet.Mode getMode();
    float getCubicIntensity();
    boolean isDrawFilledEnabled();
    int getFillColor();
    int getFillAlpha();
    boolean isDrawCirclesEnabled();
    boolean isDrawValuesEnabled();
    int getHighLightColor();
    int getValueTextColor();
    void setValueTextColor(int color);
    float getValueTextSize();
    void setValueTextSize(float size);
    IValueFormatter getValueFormatter();
    void setValueFormatter(IValueFormatter formatter);
}
