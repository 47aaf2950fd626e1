/*
 * Bundles the data for one map marker: a GeoPoint position, a Drawable icon, title and snippet
 * text, two anchor floats and a type string, all given to the constructor and kept as
 * package-visible fields.
 */
package com.callafen.waterkaaru.core;

import android.graphics.drawable.Drawable;

import org.osmdroid.util.GeoPoint;

class MarkerInfo {
    GeoPoint position;
    Drawable icon;
    String title;
    String snippet;
    float anchorU, anchorV;
    String type;

    public MarkerInfo(GeoPoint position, Drawable icon, String title, String snippet, float anchorU, float anchorV, String type) {
        this.position = position;
        this.icon = icon;
        this.title = title;
        this.snippet = snippet;
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        this.type = type;
    }
}
