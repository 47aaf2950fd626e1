package com.callafen.waterkaaru.helpers;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.callafen.waterkaaru.R;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.infowindow.MarkerInfoWindow;

/**
 * Info bubble of the start and end markers of a track drawn from DialogRoutes: title and snippet
 * (length, speed, time), closed with OK.
 */
public class CustomInfoWindowTracks extends MarkerInfoWindow {

    /**
     * The views are inflated with the map's context, so context is not needed further.
     */
    public CustomInfoWindowTracks(int layoutResId, MapView mapView, Context context) {
        super(layoutResId, mapView);
    }

    public void setRelatedMarker(Marker marker) {
        mMarkerRef = marker;
    }

    @Override
    public void onOpen(Object item) {
        // Not super.onOpen: the layout has no subdescription or image view, and the snippet is
        // plain text with line breaks.
        mMarkerRef = (Marker) item;

        TextView title = mView.findViewById(R.id.bubble_title);
        TextView description = mView.findViewById(R.id.bubble_description);
        Button verwijderButton = mView.findViewById(R.id.verwijder_route);
        Button buttonOk = mView.findViewById(R.id.ok);

        title.setText(mMarkerRef.getTitle());
        description.setText(mMarkerRef.getSnippet());

        // Een track heeft hier niets te verwijderen
        verwijderButton.setVisibility(View.GONE);
        // OK sluit de Infobubble
        buttonOk.setOnClickListener(btn -> close());
    }
}
