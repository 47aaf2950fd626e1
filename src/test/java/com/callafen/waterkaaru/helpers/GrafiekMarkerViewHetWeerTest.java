package com.callafen.waterkaaru.helpers;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.callafen.waterkaaru.R;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * De marker van de weergrafiek (DialogHetWeer) op de grafiek-stand-in: waarde en eenheid in tvContent.
 */
@RunWith(RobolectricTestRunner.class)
public class GrafiekMarkerViewHetWeerTest {

    @Test
    public void markerToontWaardeEnEenheid() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GrafiekMarkerViewHetWeer marker = new GrafiekMarkerViewHetWeer(activity, R.layout.custom_marker_view, "km/u", false);
        marker.refreshContent(new Entry(3f, 12.5f), new Highlight(3f, 12.5f, 0));
        assertEquals("12.5 km/u", ((TextView) marker.findViewById(R.id.tvContent)).getText().toString());

        GrafiekMarkerViewHetWeer afgerond = new GrafiekMarkerViewHetWeer(activity, R.layout.custom_marker_view, "mm", true);
        afgerond.refreshContent(new Entry(3f, 12.6f), new Highlight(3f, 12.6f, 0));
        assertEquals("13 mm", ((TextView) afgerond.findViewById(R.id.tvContent)).getText().toString());
    }
}
