package com.callafen.waterkaaru.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.collection.LruCache;

/**
 * Process-wide cache of scaled, optionally rotated icon drawables. initialize() must run before
 * getInstance().
 */
public class IconCacheManager {

    private static final String TAG = "IconCacheManager";
    private static IconCacheManager instance;
    private LruCache<String, Drawable> iconCache;
    private Context appContext; // Altijd applicatiecontext opslaan

    // Private constructor voor singleton
    private IconCacheManager(Context context) {
        this.appContext = context.getApplicationContext(); // Gebruik applicatiecontext

        // The cache is counted in kilobytes. A 256 MB heap gives 262144 KB, and one eighth of
        // that, 32768 KB, goes to the cache.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Gebruik 1/8e van de beschikbare geheugen voor de cache.
        final int cacheSize = maxMemory / 8;

        iconCache = new LruCache<String, Drawable>(cacheSize) {
            @Override
            protected int sizeOf(String key, Drawable drawable) {
                if (drawable instanceof android.graphics.drawable.BitmapDrawable) {
                    Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // Berekening in kilobytes
                        return bitmap.getByteCount() / 1024;
                    }
                }
                // Non-bitmap or recycled drawables count as 1 KB. Bitmaps under 1024 bytes count
                // as 0.
                return 1;
            }
        };
        Log.i(TAG, "IconCacheManager initialized with cache size: " + cacheSize + "KB");
    }

    /**
     * Only the first call has effect; contexts passed later are ignored.
     */
    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new IconCacheManager(context);
        }
    }

    public static IconCacheManager getInstance() {
        if (instance == null) {
            // Dit zou het geval moeten zijn als initialize() niet is aangeroepen.
            throw new IllegalStateException("IconCacheManager is not initialized. Call initialize() first in your Application class.");
        }
        return instance;
    }

    /**
     * Haalt een drawable op uit de cache of laadt deze vanuit resources, schaalt deze en voegt rotatie toe.
     *
     * @param drawableId De ID van de resource (R.drawable.xxx)
     * @param resName    De naam van de resource (voor foutlogging)
     * @param targetWidth  Doelbreedte van de icoon
     * @param targetHeight Doelhoogte van de icoon
     * @param rotation   De gewenste rotatie (0 en 511 betekenen geen rotatie)
     * @param oorsprong  of de rotatie toegepast moet worden
     * @return De Drawable, of een transparante placeholder als er een fout optreedt.
     */
    public Drawable getScaledDrawableFromCache(int drawableId, String resName, int targetWidth, int targetHeight, float rotation,boolean oorsprong) {
        // Placeholders are never cached, so each call with id 0 or an undecodable resource
        // allocates a new bitmap.
        if (drawableId == 0) {
            Log.e(TAG, "Ongeldige resourceId (0) voor " + resName + ". Kan drawable niet maken.");
            // Een transparante placeholder drawable van de juiste grootte.
            Bitmap placeholderBitmap = Bitmap.createBitmap(targetWidth > 0 ? targetWidth : 1, targetHeight > 0 ? targetHeight : 1, Bitmap.Config.ARGB_8888);
            return new android.graphics.drawable.BitmapDrawable(appContext.getResources(), placeholderBitmap);
        }

        // Maak een unieke key voor cache. Rotatie MOET deel zijn van de key
        String cacheKey = drawableId + ":w" + targetWidth + ":h" + targetHeight;
        if (oorsprong == true && rotation != 0 && rotation != 511) { // Alleen rotatie toevoegen aan key als het actief is en niet 511
            cacheKey += ":r" + rotation;
        } else {
            cacheKey += ":r0";
        }

        // Every caller with this key gets the same Drawable instance, so changing its bounds or
        // alpha affects all of them.
        Drawable cachedDrawable = iconCache.get(cacheKey);
        if (cachedDrawable != null) {
            return cachedDrawable;
        }

        // Cache miss, laad en bewerk
        Bitmap bitmap = BitmapFactory.decodeResource(appContext.getResources(), drawableId);
        if (bitmap == null) {
            Log.e(TAG, "Kan resource niet decoderen ID: " + drawableId + " (naam hint: " + resName + ")");
            // Geef een transparante placeholder als decoderen mislukt
            Bitmap placeholderBitmap = Bitmap.createBitmap(targetWidth > 0 ? targetWidth : 1, targetHeight > 0 ? targetHeight : 1, Bitmap.Config.ARGB_8888);
            return new android.graphics.drawable.BitmapDrawable(appContext.getResources(), placeholderBitmap);
        }

        // Unlike the placeholder path, this needs targetWidth and targetHeight above zero,
        // otherwise createScaledBitmap throws.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        Bitmap finalBitmap = scaledBitmap;
        if (oorsprong == true && rotation != 0 && rotation != 511) { // Rotatie alleen toepassen als het actief is en niet 511
            // Angles that are not multiples of 90 enlarge the bitmap to the rotated bounding box.
            // For example, 48x48 at 45 degrees becomes about 68x68.
            finalBitmap = rotateBitmapLocally(scaledBitmap, rotation);
        }

        Drawable newDrawable = new android.graphics.drawable.BitmapDrawable(appContext.getResources(), finalBitmap);
        iconCache.put(cacheKey, newDrawable);
        return newDrawable;
    }

    /**
     * Roteert een bitmap over het opgegeven aantal graden.
     */
    private Bitmap rotateBitmapLocally(Bitmap sourceBitmap, float degrees) {
        if (degrees == 0 || sourceBitmap == null) {
            return sourceBitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
    }

    /**
     * Wist de icon cache (LRU).
     */
    public void clearCache() {
        // Drawables already handed out stay usable. Only later calls reload.
        iconCache.evictAll();
        Log.i(TAG, "Icon cache cleared.");
    }

}
