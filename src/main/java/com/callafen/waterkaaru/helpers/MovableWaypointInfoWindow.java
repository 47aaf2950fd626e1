/*
 * Info bubble for route markers on an osmdroid map: onOpen copies the marker's title and snippet
 * into the layout and makes OK close the bubble. It turns the second button into a route delete
 * for the "start" and "end" markers, reported through OnDeleteListener, or into a move action for
 * every other marker.
 */
package com.callafen.waterkaaru.helpers;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.callafen.waterkaaru.R;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.infowindow.InfoWindow;

public class MovableWaypointInfoWindow extends InfoWindow {
    private OnDeleteListener deleteListener;

    public interface OnDeleteListener {
        void onDeleteRouteClicked();
    }

    public MovableWaypointInfoWindow(int layoutResId, MapView mapView) {
        super(layoutResId, mapView);
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public void onOpen(Object item) {

        // Items that are not markers are ignored, leaving whatever the view showed before.
        if (!(item instanceof Marker)) return;
        Marker marker = (Marker) item;

        TextView title = mView.findViewById(R.id.bubble_title);
        TextView description = mView.findViewById(R.id.bubble_description);
        Button verwijderRouteButton = mView.findViewById(R.id.verwijder_route);
        Button buttonOk = mView.findViewById(R.id.ok);

        title.setText(marker.getTitle());
        description.setText(marker.getSnippet());

        // OK sluit de Infobubble
        buttonOk.setOnClickListener(btn -> close());

        // Start en end kunnen weg
        String markerId = (String) marker.getId();
        // The id comparison is null-safe, so a marker without an id gets the move button.
        if ("start".equals(markerId) || "end".equals(markerId)) {
            verwijderRouteButton.setText(mMapView.getContext().getResources().getString(R.string.verwijder_route_twee));
            verwijderRouteButton.setVisibility(View.VISIBLE);
            verwijderRouteButton.setOnClickListener(btn -> {
                // Without a listener the button only closes the bubble, so setDeleteListener must
                // be called before it is tapped.
                if (deleteListener != null) {
                    deleteListener.onDeleteRouteClicked();
                }
                close();
            });
        }
        // Overige markers verplaatsen
        else {
            verwijderRouteButton.setText(mMapView.getContext().getResources().getString(R.string.verplaats));
            verwijderRouteButton.setVisibility(View.VISIBLE);
            verwijderRouteButton.setOnClickListener(btn -> {
                // Dragging stays enabled after the move; this window never switches it off.
                marker.setDraggable(true);
                close();
                Toast.makeText(mMapView.getContext(),mMapView.getContext().getResources().getString(R.string.klik_een_seconde), Toast.LENGTH_LONG ).show();
            });
        }
    }

    @Override
    public void onClose() {
        // Nothing to clean up
    }
}
