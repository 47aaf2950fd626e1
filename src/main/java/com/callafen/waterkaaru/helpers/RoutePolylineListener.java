/*
 * Defines a single-method callback that hands an osmdroid Polyline to whoever implements it.
 */
package com.callafen.waterkaaru.helpers;

import org.osmdroid.views.overlay.Polyline;

public interface RoutePolylineListener {
    void onPolylineFilled(Polyline polyline);
}
