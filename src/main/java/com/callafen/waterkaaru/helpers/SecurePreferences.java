package com.callafen.waterkaaru.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the private preferences file of the given name for the given key. Callers only construct
 * it.
 */
public class SecurePreferences {

    private final SharedPreferences preferences;
    private final String sleutel;
    private final boolean sleutelsVersleutelen;

    public SecurePreferences(Context context, String naam, String sleutel, boolean sleutelsVersleutelen) {
        this.preferences = context.getSharedPreferences(naam, Context.MODE_PRIVATE);
        this.sleutel = sleutel;
        this.sleutelsVersleutelen = sleutelsVersleutelen;
    }
}
