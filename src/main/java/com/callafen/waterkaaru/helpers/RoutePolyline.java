/*
 * Subclasses osmdroid's Polyline overlay without adding or overriding any members.
 */
package com.callafen.waterkaaru.helpers;

import org.osmdroid.views.overlay.Polyline;

public class RoutePolyline extends Polyline {
}
