package com.callafen.waterkaaru.helpers;

import org.osmdroid.util.GeoPoint;

import java.util.List;

/**
 * Lengths along the earth's surface.
 */
public class SphericalUtil {

    /**
     * Length of the path in metres: the great-circle distances between consecutive points added up.
     * Fewer than two points give 0.
     */
    public static double computeLength(List<GeoPoint> punten) {
        double lengte = 0;
        for (int i = 1; i < punten.size(); i++) {
            lengte += punten.get(i - 1).distanceToAsDouble(punten.get(i));
        }
        return lengte;
    }
}
