/*
 * Fills each saved-route row through SimpleAdapter's from/to mapping and then adds behaviour to
 * the bound views. The show button passes the row's parameters text to DialogAccount to draw the
 * route. Deleting needs two clicks on the same row and then passes the row's time text to
 * DialogAccount as the key. The context given to the constructor must be a DialogAccount for both
 * buttons to work.
 */
package com.callafen.waterkaaru.helpers;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.callafen.waterkaaru.Dialogs.DialogAccount;
import com.callafen.waterkaaru.R;

import java.util.HashMap;
import java.util.List;

// Custom adapter gebruikt in DialogAccount om de opgeslagen routes in een lijst weer te geven.

public class SpecialAdapterOpgeslagenRoutes extends SimpleAdapter {

    /**
     * These view fields are overwritten on every getView call, so they only refer to the row bound
     * most recently.
     */
    TextView parameters;

    TextView locatie;
    ImageButton button24;
    ImageButton button25;
    TextView timestamp;
    private Context mCtx;
    private DatabaseHelper db;

    private boolean zekerweten = false; // voor dubbele klik tbv verwijderen gps data
    /**
     * Row id of the armed delete. SimpleAdapter's getItemId returns the position.
     */
    private long rij_id = 0;

    // Constructor
    public SpecialAdapterOpgeslagenRoutes(@NonNull Context context, List<HashMap<String, Object>> data,
                                          int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.mCtx = context;
        this.db = DatabaseHelper.getInstance(mCtx);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The superclass has already copied the data values into the views, so the texts read
        // below are this row's values.
        View view = super.getView(position, convertView, parent);
        parameters = view.findViewById(R.id.parameters);
        timestamp = view.findViewById(R.id.tijd);
        locatie = view.findViewById(R.id.locatie);
        button24 = view.findViewById(R.id.button24);
        button25 = view.findViewById(R.id.button25);

        final View view2 = view;

        // Copied into final locals so each row's listeners keep that row's values, not those in
        // the shared fields.
        final String tijd = timestamp.getText().toString();
        final String parameterstring = parameters.getText().toString();

        // knop waarmee deze opgeslagen route op de kaart wordt getoond
        button25.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                ((DialogAccount) mCtx).toondeRouteopdeKaart(parameterstring);
            }
        });

        //knop waarmee de rij wordt verwijderd, na dubbele verificatie
        button24.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Deletes only when armed by a click on this same position; a click on another row
                // re-arms there instead.
                if (zekerweten && rij_id == getItemId(position)) {


                    ((DialogAccount) mCtx).routeEntryVerwijderen(tijd);
                    zekerweten = false;


                } else {
                    Toast.makeText(mCtx, R.string.zeker_weten, Toast.LENGTH_SHORT).show();
                    rij_id = getItemId(position);
                    // Runs getView again on this row's own view to reach its delete button and
                    // tint it red.
                    View view1 = getView(position, view2, parent);
                    //noinspection ResourceType
                    ImageButton knop = view1.findViewById(R.id.button24);
                    knop.setBackgroundColor(mCtx.getResources().getColor(R.color.rood_semitrans));
                    zekerweten = true;
                }
            }

        });


        // Verschillende achtergrondkleuren tbv leesbaarheid bij meer dan één element in de lijst
        if (position % 2 == 1) {
            // Odd rows get a more transparent black than even rows.
            view.setBackgroundColor(Color.parseColor("#26000000"));
        }
        else {
            view.setBackgroundColor(Color.parseColor("#59000000"));
        }

        return view;
    }



}
