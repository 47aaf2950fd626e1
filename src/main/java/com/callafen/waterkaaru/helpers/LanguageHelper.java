package com.callafen.waterkaaru.helpers;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.callafen.waterkaaru.core.Globals;

import java.util.Locale;

/**
 * The app language (nl, de or en). The choice is kept in the default preferences under
 * "app_language", which DialogProberen and DialogAlgemeen read for their highlight, and
 * Globals.userLang_global always follows it.
 */
public class LanguageHelper {

    private static final String TAAL_SLEUTEL = "app_language";

    /**
     * Stores the language and applies it to this context's resources and the default Locale.
     */
    public static void setLocale(Context context, String taal) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(TAAL_SLEUTEL, taal).apply();
        taalToepassen(context, taal);
    }

    /**
     * The stored language. Without a stored choice it is the device language when that is nl, de
     * or en, and otherwise nl.
     */
    public static String getLocale(Context context) {
        // The system configuration keeps the device language; Locale.getDefault() is changed by
        // taalToepassen.
        String apparaattaal = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
        if (!apparaattaal.equals("nl") && !apparaattaal.equals("de") && !apparaattaal.equals("en")) {
            apparaattaal = "nl";
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getString(TAAL_SLEUTEL, apparaattaal);
    }

    /**
     * Applies the stored language to this context (called in onCreate before inflating) and
     * returns its code.
     */
    public static String getEnUpdateLocale(Context context) {
        String taal = getLocale(context);
        taalToepassen(context, taal);
        return taal;
    }

    private static void taalToepassen(Context context, String taal) {
        Locale locale = new Locale(taal);
        Locale.setDefault(locale);

        // A copy of the current configuration, so other settings such as the capped font scale
        // stay as they are.
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        Context applicatie = context.getApplicationContext();
        if (applicatie instanceof Globals) {
            ((Globals) applicatie).userLang_global = taal;
        }
    }
}
