package com.callafen.waterkaaru.helpers;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;

public class MapOverlayUtils {
    private static final String TAG = "MapOverlayUtils";

    /**
     * These are pole-to-pole latitudes. A polygon whose bounds reach both poles is treated as
     * global and never removed.
     */
    final double TEMP_MAX_LATITUDE = 90.0;
    final double TEMP_MIN_LATITUDE = -90.0;

    /**
     * Verwijdert alle polylines en polygonen die volledig buiten de opgegeven extendedBounds liggen
     * van de MapView en de aanverwante lijsten worden bijgewerkt.
     *
     * @param mapView         De MapView waar de overlays op staan.
     * @param polylines       Een lijst met Polyline-objecten die gecontroleerd moeten worden.
     * @param polygons        Een lijst met Polygon-objecten die gecontroleerd moeten worden.
     * @param extendedBounds  De BoundingBox die de referentie vormt voor "buiten".
     */
    public void removeAllOverlaysOutsideBounds(MapView mapView,
                               List<Polyline> polylines,
                               List<Polygon> polygons,
                               BoundingBox extendedBounds) {
        // The given lists are changed in place. Null lists are skipped, and null overlays or
        // overlays without points are always kept.
        if (mapView == null) {
            Log.w(TAG, "mMapView is null. Kan overlays niet verwijderen.");
            return;
        }
        if (extendedBounds == null) {
            Log.w(TAG, "extendedBounds is null. Kan overlays niet verwijderen.");
            return;
        }

        // The map is invalidated only when something was removed.
        boolean mapNeedsRedraw = false;
        List<Polyline> polylinesToRemove = new ArrayList<>();
        List<Polygon> polygonsToRemove = new ArrayList<>();

        // Identificeer polylines buiten de bounds
        if (polylines != null) {
            for (Polyline polyline : polylines) {
                if (polyline != null && polyline.getPoints() != null && !polyline.getPoints().isEmpty()) {
                    if (isPolylineEntirelyOutside(polyline, extendedBounds)) {
                        polylinesToRemove.add(polyline);
                    }
                }
            }
        }

        // Identificeer polygonen buiten de bounds
        if (polygons != null) {
            for (Polygon polygon : polygons) {
                if (polygon != null && polygon.getActualPoints() != null && !polygon.getActualPoints().isEmpty()) {
                    if (isPolygonEntirelyOutside(polygon, extendedBounds)) {
                        polygonsToRemove.add(polygon);
                    }
                }
            }
        }

        // Verwijder de geïdentificeerde polylines
        if (!polylinesToRemove.isEmpty()) {
            if (polylines != null) {
                // removeAll drops every occurrence, so duplicates in the list go as well.
                polylines.removeAll(polylinesToRemove);
            }
            mapView.getOverlayManager().removeAll(polylinesToRemove);
            Log.i(TAG, polylinesToRemove.size() + " polylines verwijderd die buiten de bounds vielen.");
            mapNeedsRedraw = true;
        }

        // Verwijder de geïdentificeerde polygonen
        if (!polygonsToRemove.isEmpty()) {
            if (polygons != null) {
                polygons.removeAll(polygonsToRemove);
            }
            mapView.getOverlayManager().removeAll(polygonsToRemove);
            Log.i(TAG, polygonsToRemove.size() + " polygonen verwijderd die buiten de bounds vielen.");
            mapNeedsRedraw = true;
        }

        if (mapNeedsRedraw) {
            mapView.invalidate();
        }
    }

    /**
     * Controleert of alle punten van een polyline buiten de opgegeven extendedBounds vallen.
     */
    private boolean isPolylineEntirelyOutside(Polyline polyline, BoundingBox extendedBounds) {
        if (polyline.getPoints().isEmpty()) return true;

        // Only bounding boxes are compared, so a segment crossing the box with both ends outside
        // is kept.
        BoundingBox polylineBounds = BoundingBox.fromGeoPoints(polyline.getPoints());
        return polylineBounds.getLonEast() < extendedBounds.getLonWest() ||
                polylineBounds.getLonWest() > extendedBounds.getLonEast() ||
                polylineBounds.getLatNorth() < extendedBounds.getLatSouth() ||
                polylineBounds.getLatSouth() > extendedBounds.getLatNorth();
    }

    /**
     * Controleert of een polygon-bounds volledig buiten de opgegeven extendedBounds vallen.
     *
     * @param polygon De te controleren Polygon.
     * @param extendedBounds De BoundingBox om tegen te controleren.
     * @return true als de polygon volledig buiten de extendedBounds ligt, anders false.
     */
    private boolean isPolygonEntirelyOutside(Polygon polygon, BoundingBox extendedBounds) {
        // Only bounding boxes are compared, so a polygon whose box overlaps the bounds is kept
        // even if its shape lies outside. A box that only touches the edge also counts as
        // overlapping.
        BoundingBox polygonBounds = polygon.getBounds();

        // Als de polygon een "globale" bounds heeft, gebruik hem niet voor deze check
        if (polygonBounds.getLatNorth() == TEMP_MAX_LATITUDE && polygonBounds.getLatSouth() == TEMP_MIN_LATITUDE) {
            return false;
        }

        // Controleer of de berekende polygonBounds volledig buiten extendedBounds valt.
        return polygonBounds.getLonEast() < extendedBounds.getLonWest() ||
                polygonBounds.getLonWest() > extendedBounds.getLonEast() ||
                polygonBounds.getLatNorth() < extendedBounds.getLatSouth() ||
                polygonBounds.getLatSouth() > extendedBounds.getLatNorth();
    }
}
