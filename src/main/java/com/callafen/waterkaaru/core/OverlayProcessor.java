package com.callafen.waterkaaru.core;

import android.database.Cursor;

import java.util.List;

/**
 * Two steps: fetchData returns cursors for the given URLs, and processAndDraw consumes them and
 * draws the result.
 */
public interface OverlayProcessor {
    List<Cursor> fetchData(String... url);

    /**
     * Verwerkt de gegevens en tekent ze direct op de kaart.
     *
     * @param cursor cursor met gegevens.
     */
    void processAndDraw(List<Cursor> cursor);
}
