/*
 * Shows route planner rows through SimpleAdapter's normal from/to binding and only adds
 * alternating row colours. The locatie and gegevens views are looked up on each call, but nothing
 * in the shown code reads them.
 */
package com.callafen.waterkaaru.helpers;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callafen.waterkaaru.R;

import java.util.HashMap;
import java.util.List;

// Custom adapter voor de lijst van de routeplanner
public class SpecialAdapterRoutePlanner extends SimpleAdapter {

    Context mContext;
    TextView locatie;
    TextView gegevens;

    // Constructor
    public SpecialAdapterRoutePlanner(@NonNull Context context, List<HashMap<String, Object>> data,
                                      int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The superclass creates or reuses the row and fills in its data first, so the colour set
        // below is applied on top.
        View view = super.getView(position, convertView, parent);
        locatie = view.findViewById(R.id.locatie);
        gegevens = view.findViewById(R.id.gegevens);

        // Verschillende achtergrondkleuren tbv leesbaarheid bij meer dan één element in de lijst
        if (position % 2 == 1) {
            // Odd positions get a more transparent black than even positions, so the colours
            // alternate.
            view.setBackgroundColor(Color.parseColor("#26000000"));
        }
        else {
            view.setBackgroundColor(Color.parseColor("#59000000"));
        }


        return view;
    }


}
