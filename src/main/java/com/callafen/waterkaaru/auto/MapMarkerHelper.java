package com.callafen.waterkaaru.auto;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.infowindow.InfoWindow;

/**
 * Adds, finds and removes only the markers created through this helper. Other overlays on the map
 * are never touched.
 */
public class MapMarkerHelper {
    private static final String TAG = "MapMarkerHelper";
    private Context context;
    private MapView mapView;
    private List<Marker> managedMarkers; // Houdt alleen markers bij die door deze helper zijn toegevoegd

    public MapMarkerHelper(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
        this.managedMarkers = new ArrayList<>();
    }

    /**
     * Voegt een enkele marker toe aan de kaart.
     *
     * @param position De GeoPoint locatie van de marker.
     * @param title De titel van de marker (wordt getoond in de infowindow).
     * @param snippet De subtekst van de marker (wordt getoond in de infowindow).
     * @param iconDrawableResIdString De naam van de drawable resource van het icoon.
     * @return De toegevoegde Marker instantie, of null als er geen MapView is.
     */
    public Marker addMarkerToMap(GeoPoint position, String title, String snippet, String iconDrawableResIdString) {
        if (mapView == null) {
            Log.e(TAG, "MapView is null, kan marker niet toevoegen.");
            return null;
        }
        Marker marker = new Marker(mapView);
        marker.setPosition(position);
        // Bottom-centre anchor puts the icon's lower edge on the position.
        marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        marker.setTitle(title);
        // A null or empty snippet leaves the snippet unset.
        if (snippet != null && !snippet.isEmpty()) {
            marker.setSnippet(snippet);
        }
        // Probeer het meegegeven icoon te laden, anders standaard
        try {
            // getIdentifier returns 0 when no drawable has that name. In that case, or on any
            // exception, the marker keeps the osmdroid default icon.
            int resId = context.getResources().getIdentifier(iconDrawableResIdString, "drawable", context.getPackageName());
            if (resId != 0) {
                marker.setIcon(androidx.core.content.ContextCompat.getDrawable(context, resId));
            } else {
                Log.w(TAG, "Icoon resource niet gevonden: " + iconDrawableResIdString + ". Gebruik standaard marker.");
            }
        } catch (Exception e) {
            Log.e(TAG, "Fout bij laden icoon: " + iconDrawableResIdString, e);
            // Standaard wordt gebruikt als er een fout optreedt
        }

        mapView.getOverlays().add(marker);
        // Tracked so that clearAllMarkers and findMarkerNear see only these markers. Markers
        // removed from the map in other ways stay in this list.
        managedMarkers.add(marker);
        return marker;
    }

    /**
     * Voegt een lijst van markers toe aan de kaart op basis van een lijst met data-objecten.
     *
     * @param markerDataList Een lijst van objecten die de data voor elke marker bevatten.
     */
    public void addMarkersToMap(List<MarkerData> markerDataList) {
        // A null list is ignored, but entries in the list must not be null.
        if (markerDataList == null) return;
        for (MarkerData data : markerDataList) {
            addMarkerToMap(data.getPosition(), data.getTitle(), data.getSnippet(), data.getIconName());
        }
    }

    /**
     * Verwijdert een specifieke marker van de kaart.
     * @param markerToRemove De marker die verwijderd moet worden.
     */
    public void removeMarker(Marker markerToRemove) {
        if (mapView != null && markerToRemove != null) {
            mapView.getOverlays().remove(markerToRemove);
            managedMarkers.remove(markerToRemove);
        }
    }

    /**
     * Verwijdert alle door deze helper beheerde markers van de kaart.
     */
    public void clearAllMarkers() {
        if (mapView == null) return;

        // Sluit alle infowindows op de kaart voordat de markers verwijderd worden
        InfoWindow.closeAllInfoWindowsOn(mapView);

        // Only the markers this helper tracks are removed, and all other overlays stay on the map.
        mapView.getOverlays().removeAll(new ArrayList<>(managedMarkers)); // Verwijder alleen de bekende markers
        managedMarkers.clear();
        Log.d(TAG, "Alle beheerde markers gewist.");
    }

    /**
     * Vindt een marker die zich binnen een bepaalde pixeldistantie van een GeoPoint bevindt.
     * Dit is handig voor klikdetectie op een marker binnen een algemene map-klik listener.
     *
     * @param clickPoint De GeoPoint van de klik.
     * @param projection De projectie van de MapView.
     * @param maxDistancePx De maximale pixeldistantie tussen de klik en de marker-positie.
     * @return De gevonden Marker, of null als geen marker dichtbij genoeg is.
     */
    public Marker findMarkerNear(GeoPoint clickPoint, org.osmdroid.views.Projection projection, int maxDistancePx) {
        if (mapView == null || projection == null) return null;

        Point clickPixel = new Point();
        projection.toPixels(clickPoint, clickPixel);

        // The first marker in add order within range wins, not necessarily the nearest one.
        for (Marker marker : managedMarkers) {
            Point markerPixel = new Point();
            projection.toPixels(marker.getPosition(), markerPixel);

            // This is the straight-line pixel distance. For example, offsets of 3 and 4 px give 5
            // px. The check is strict, so a marker exactly maxDistancePx away does not match.
            double distancePx = Math.sqrt(Math.pow(clickPixel.x - markerPixel.x, 2) +
                                          Math.pow(clickPixel.y - markerPixel.y, 2));

            if (distancePx < maxDistancePx) {
                Drawable icon = marker.getIcon();
                if (icon != null) {
                    icon.getBounds();
                }
                return marker;
            }
        }
        return null;
    }

    /**
     * Data-klasse voor het opslaan van informatie over een marker.
     */
    public static class MarkerData {
        private GeoPoint position;
        private String title;
        private String snippet;
        private String iconName; // Naam van de drawable resource (bijv. "pin_default")

        public MarkerData(GeoPoint position, String title, String snippet, String iconName) {
            this.position = position;
            this.title = title;
            this.snippet = snippet;
            this.iconName = iconName;
        }

        public GeoPoint getPosition() { return position; }
        public String getTitle() { return title; }
        public String getSnippet() { return snippet; }
        public String getIconName() { return iconName; }
    }
}
