package com.callafen.waterkaaru.helpers;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.callafen.waterkaaru.HoofdActivity;
import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.core.DtgManager;
import com.callafen.waterkaaru.core.Globals;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.infowindow.MarkerInfoWindow;

/**
 * Info bubble of the DTG point. Besides title and snippet it offers removing the point: marker,
 * line and monitor distance go, and the DTG is no longer active.
 */
public class CustomInfoWindowDTG extends MarkerInfoWindow {

    private HoofdActivity hoofdActivity;

    public CustomInfoWindowDTG(int layoutResId, MapView mapView, HoofdActivity hoofdActivity) {
        super(layoutResId, mapView);
        this.hoofdActivity = hoofdActivity;
    }

    @Override
    public void onOpen(Object item) {
        // Not super.onOpen: the layout has no subdescription or image view, and the snippet is
        // plain text with line breaks.
        mMarkerRef = (Marker) item;
        final Marker marker = mMarkerRef;

        TextView title = mView.findViewById(R.id.bubble_title);
        TextView description = mView.findViewById(R.id.bubble_description);
        Button verwijderButton = mView.findViewById(R.id.verwijder_route);
        Button buttonOk = mView.findViewById(R.id.ok);

        title.setText(marker.getTitle());
        description.setText(marker.getSnippet());

        // OK sluit de Infobubble
        buttonOk.setOnClickListener(btn -> close());

        // DTG-punt verwijderen
        verwijderButton.setVisibility(View.VISIBLE);
        verwijderButton.setOnClickListener(btn -> {
            close();
            Globals globals = (Globals) hoofdActivity.getApplication();
            // Without these the marker would come back in DtgManager.checkStateOnResume.
            globals.DTGactief_global = false;
            globals.dtg_icoon_positie_global = null;

            mMapView.getOverlays().remove(marker);
            new DtgManager(hoofdActivity, mMapView, hoofdActivity).verwijderDtgLijn();
            // Same text as DtgManager.updateDTG shows without a DTG point.
            hoofdActivity.updateDtgMonitorText("--- m");
            mMapView.invalidate();
        });
    }
}
