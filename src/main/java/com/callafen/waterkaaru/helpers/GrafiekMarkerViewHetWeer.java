/*
 * Chart marker that shows the highlighted entry's value in a single TextView, with waarde appended
 * as a unit label. afronden chooses between a grouped, fraction-free format and the raw float
 * text, while candle entries always show only their high value without the label.
 */
package com.callafen.waterkaaru.helpers;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.callafen.waterkaaru.R;

import java.text.DecimalFormat;

public class GrafiekMarkerViewHetWeer extends MarkerView {

    private TextView tvContent;
    private String waarde;
    private boolean afronden;

    public GrafiekMarkerViewHetWeer(Context context, int layoutResource,String waarde, boolean afronden) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
        this.waarde = waarde;
        this.afronden = afronden;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof CandleEntry) {
            String text = "";
            CandleEntry ce = (CandleEntry) e;
            text += Utils.formatNumber(ce.getHigh(), 0, true);
            tvContent.setText(text);

        } else if (afronden == true) {
            String text = "";
            // No fraction digits, so 12.6 shows as "13". Groups are three digits wide, so 1234567
            // shows as "1,234,567" in an English locale.
            DecimalFormat df = new DecimalFormat("###,###");

            text = df.format(e.getY());
            tvContent.setText(text + " " + waarde);

        } else {
            String text = "";
            // Plain float concatenation keeps every digit Java prints, so 12.5f shows as "12.5"
            // and 3f as "3.0".
            text += e.getY();
            tvContent.setText(text + " " + waarde);
        }

        // The superclass call measures and lays out the marker, so the text must be set before it.
        super.refreshContent(e, highlight);
    }
}
