package com.callafen.waterkaaru.helpers;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.callafen.waterkaaru.R;

/**
 * Tide chart marker showing the touched water level in whole centimetres. GrafiekMarkerViewHetWeer
 * is its sibling for the weather charts.
 */
public class GrafiekMarkerView extends MarkerView {

    private TextView tvContent;

    public GrafiekMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // waterstand in cm, afgerond op hele centimeters
        tvContent.setText(Math.round(e.getY()) + " cm");

        // Runs after setText so the marker is measured with the new text.
        super.refreshContent(e, highlight);
    }
}
