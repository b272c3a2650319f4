package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Cache for Typeface.
 */
public class TypefaceCache {
    /**
     * Get typeface.
     *
     * @param context
     * @param typefacePath relative to asset.
     *
     * @return Typeface object, or null if it could not be loaded.
     */
    public static Typeface getTypeface(final Context context, final String typefacePath) {
        // Lookup and load run under the table's lock, so two threads never create the same font
        // twice.
        synchronized (cache) {
            if (!cache.containsKey(typefacePath)) {
                try {
                    // A failed load returns null and caches nothing, so the next call tries again.
                    final Typeface typeface = Typeface.createFromAsset(context.getAssets(), typefacePath);
                    cache.put(typefacePath, typeface);
                } catch (final Exception e) {
                    return null;
                }
            }
            return cache.get(typefacePath);
        }
    }

    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();
}
