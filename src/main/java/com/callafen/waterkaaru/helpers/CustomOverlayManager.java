package com.callafen.waterkaaru.helpers;

import org.osmdroid.views.overlay.DefaultOverlayManager;
import org.osmdroid.views.overlay.TilesOverlay;

/**
 * Overlay manager whose base layer, drawn under all overlays, is the given tiles overlay.
 */
public class CustomOverlayManager extends DefaultOverlayManager {

    public CustomOverlayManager(TilesOverlay tilesOverlay) {
        super(tilesOverlay);
    }
}
