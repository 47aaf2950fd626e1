package com.callafen.waterkaaru.auto;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Utils {

    private static final String TAG = "Utils";

    /**
     * Kleurt een Drawable opnieuw met de opgegeven kleur.
     * Ondersteunt momenteel alleen BitmapDrawables.
     *
     * @param resources De Resources instantie, vereist om een nieuwe BitmapDrawable te maken.
     * @param drawable De te kleuren Drawable.
     * @param color De doelkleur (een int-kleurwaarde).
     * @return Een nieuwe BitmapDrawable met de doelkleur, of null als de invoer ongeldig is
     *         of geen BitmapDrawable is.
     */
    public static Drawable recolorDrawable(Resources resources, Drawable drawable, int color) {
        if (!(drawable instanceof BitmapDrawable)) {
            // Voor simpelheid ondersteunen we hier alleen BitmapDrawables.
            // Voor andere drawable-typen (zoals ShapeDrawables) zou je andere methoden nodig hebben.
            return null;
        }

        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap == null) {
            return null;
        }

        // Maak een nieuwe bitmap met dezelfde afmetingen als de originele.
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // Maak een canvas om op de nieuwe bitmap te tekenen.
        Canvas canvas = new Canvas(resultBitmap);

        // Maak een Paint-object aan.
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));

        // Teken de originele bitmap op het canvas, gebruikmakend van de paint met het kleurfilter.
        canvas.drawBitmap(bitmap, 0, 0, paint);

        // Maak een nieuwe BitmapDrawable van de resultBitmap en retourneer deze.
        return new BitmapDrawable(resources, resultBitmap);
    }

    /**
     * Leest de tekstinhoud van een asset-bestand.
     * Regeleinden worden niet overgenomen.
     *
     * @param context De context van de applicatie.
     * @param filename De naam van het bestand in de assets-map (bijv. "didooTemplate.html").
     * @return De tekstinhoud van het bestand als een String, of null als er een fout optreedt.
     */
    public static String loadStringFromAssets(Context context, String filename) {
        if (context == null || filename == null || filename.isEmpty()) {
            Log.e(TAG, "Context of bestandsnaam is null of leeg.");
            return null;
        }

        StringBuilder buf = new StringBuilder();
        AssetManager am = context.getAssets();

        try (InputStream is = am.open(filename);
             BufferedReader in = new BufferedReader(new InputStreamReader(is))) {

            String str;
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }
        } catch (IOException e) {
            Log.e(TAG, "Fout bij het lezen van asset-bestand: " + filename, e);
            return null;
        }
        return buf.toString();
    }
}
