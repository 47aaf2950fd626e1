/*
 * Turns a light-characteristic abbreviation code and a colour string into display text.
 * translateLightCharacteristics rewrites the abbreviations by chained string replacement: Dutch by
 * default, or English or German for lang "en" or "de". It returns the result in a map together
 * with matching heading labels. translateLightColor swaps English colour words for the app's
 * string resources.
 */
package com.callafen.waterkaaru.helpers;

import android.content.Context;

import com.callafen.waterkaaru.R;

import java.util.HashMap;
import java.util.Map;

public class vertaalLichtkenmerken {
    public static Map<String, String> translateLightCharacteristics(String defkarakter, String lang) {


        // A null code is treated as fixed light, so it becomes "vast", "Fixed" or "Fest".
        if (defkarakter==null) defkarakter = "F";
        // The order matters because longer codes contain shorter ones: VQ comes before Q, LFl
        // before Fl, and Fl before F. Example: "LFl" becomes "langzaam flitsend", whereas
        // replacing "Fl" first would leave an "L" in front of "flitsend".
        String vertaald = defkarakter.replace("VQ", "zeer snel flitsend").replace("Q", "snel flitsend").replace("Iso", "isofase").replace("LFl", "langzaam flitsend").replace("Oc", "onderbroken").replace("Fl", "flitsend").replace("F", "vast").replace("Q+LFl", "Quick-flash plus long-flash").replace("VQ+LFl", "Very quick-flash plus long-flash");

        String taalkenmerken = "Lichtkenmerken";
        String taalmeerkenmerken = "eigenschappen";
        String taallicht = "Licht";

        // lang must not be null because equals is called on it. Any value other than "en" or "de"
        // keeps the Dutch text. Each branch starts again from the untranslated defkarakter.
        if (lang.equals("en")) {
            // kleine letter, anders maakt de "F"-vervanging er "Fixedlashing" van
            vertaald = defkarakter.replace("VQ+LFl", "Very quick-flash plus long-flash").replace("VQ", "Very quick flashing").replace("Q", "Quick flashing").replace("Quick flashing+LFl", "Quick-flash plus long-flash").replace("Iso", "Isophase").replace("LFl", "Slow flashing").replace("Oc", "occulting").replace("Fl", "flashing").replace("F", "Fixed");
            taalkenmerken = "Characteristics";
            taalmeerkenmerken = "characteristics";
            taallicht = "Light";
        }

        // The German branch keeps the Dutch "Licht" label.
        if (lang.equals("de")) {
            vertaald = defkarakter.replace("VQ+LFl", "Sehr schnell blitzend plus Langblitz").replace("Q+LFl", "Schnellblitz plus Langblitz")
                    .replace("VQ", "Sehr schnell blinkend").replace("Q", "Schnell blinkend").replace("Iso", "Gleichtakt")
                    .replace("LFl", "Langsam blinkend").replace("Oc", "Verdunkelnd")
                    .replace("Fl", "Blinkend").replace("F", "Fest");
            taalkenmerken = "Beleuchtungseigenschaften";
            taalmeerkenmerken = "eigenschaften";

        }


        // Callers read the results under these fixed Dutch keys, whatever the language.
        Map<String, String> labels = new HashMap<String, String>();
        labels.put("lichtkenmerken",taalkenmerken);
        labels.put("kenmerken",taalmeerkenmerken);
        labels.put("licht",taallicht);
        labels.put("defkarakter", vertaald);

        return labels;
    }


    //translate
    public static String translateLightColor(String kleur, Context context) {
       // A null colour is returned unchanged. The string is lowercased first so that "White" or
       // "WHITE" also match, and every occurrence is replaced, so "red/white" has both words
       // translated.
       if (kleur!=null) {
            kleur = kleur.toLowerCase();
            kleur = kleur.replace("white", context.getString(R.string.wit))
                    .replace("red", context.getString(R.string.rood))
                    .replace("green", context.getString(R.string.groen))
                    .replace("yellow", context.getString(R.string.geel))
                    .replace("blue", context.getString(R.string.blauw));
        }
        return  kleur;
    }






}
