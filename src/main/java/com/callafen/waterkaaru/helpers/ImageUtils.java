package com.callafen.waterkaaru.helpers;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

    /**
     * Verkleint een Bitmap als deze groter is dan de opgegeven maximale dimensie,
     * waarbij de beeldverhouding behouden blijft.
     *
     * @param image De originele Bitmap.
     * @param maxSize De maximale breedte of hoogte (de kleinste van de twee wordt aangepast).
     * @return Een nieuwe, verkleinde Bitmap, of de originele Bitmap als verkleinen niet nodig was.
     *         Geeft null terug als de input 'image' null is.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();

        // The longer side becomes maxSize and the other is truncated, so 4000x3000 with maxSize
        // 1000 gives 1000x750. Within the limit the same instance is returned, not a copy, so
        // callers must not recycle it as if it were one.
        if (width <= maxSize && height <= maxSize) {
            // Niet groter dan de maxSize, geen verkleining nodig
            return image;
        }

        int newWidth;
        int newHeight;

        if (width > height) {
            // Breedte is de grootste
            newWidth = maxSize;
            newHeight = (int) (height * ((float) maxSize / width));
        } else if (height > width) {
            // Hoogte is de grootste
            newHeight = maxSize;
            newWidth = (int) (width * ((float) maxSize / height));
        } else {
            // Vierkant
            newWidth = maxSize;
            newHeight = maxSize;
        }

        // Zorg ervoor dat afmetingen niet 0 of negatief worden als maxSize erg klein is
        if (newWidth <= 0) newWidth = 1;
        // For example, 1000x3 with maxSize 100 gives height 0, which is raised to 1.
        if (newHeight <= 0) newHeight = 1;

        return Bitmap.createScaledBitmap(image, newWidth, newHeight, true);
    }

    /**
     * Converteert een Bitmap naar een Base64 geëncodeerde String,
     * met parameters voor compressieformaat en kwaliteit.
     *
     * @param bitmap Het te converteren Bitmap object.
     * @param compressFormat Het gewenste Bitmap.CompressFormat (JPEG, PNG, of WEBP op API level 30+ voor WEBP_LOSSY).
     * @param quality Compressie kwaliteit (0-100). Voor PNG wordt dit genegeerd.
     * @return De Base64 geëncodeerde string, of null als bitmap null is.
     */
    public static String getStringImage(Bitmap bitmap, Bitmap.CompressFormat compressFormat, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(compressFormat, quality, baos);
        byte[] imageBytes = baos.toByteArray();
        // Base64.DEFAULT breaks lines every 76 characters and ends with a newline, so the receiver
        // must accept line breaks.
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

}
