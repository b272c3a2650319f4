/*
 * Decodes ad images from files using the bitmap config chosen by AdManager, and frees bitmaps.
 */
package com.obsarel.weather.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obsarel.weather.bussiness.AdManager;
import com.obsarel.weather.internal.logic.WeatherLog;

public final class BitmapLoader {

    public final static String TAG = BitmapLoader.class.getSimpleName();

    /**
     * Returns null for a null path, for a file BitmapFactory cannot decode, or when decoding
     * throws or runs out of memory; these errors are only logged.
     */
    public static Bitmap decodeAdImage(final String imagePath) {
        Bitmap bitmap = null;
        try {
            if (imagePath != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = AdManager.getInstance().getBitmapConfig();

                bitmap = BitmapFactory.decodeFile(imagePath, options);
            }
        } catch (Exception e) {
            WeatherLog.warn(TAG, "loadAdImage, " + e.toString());
        } catch (OutOfMemoryError e) {
            WeatherLog.warn(TAG, "loadAdImage oom, " + e.toString());
        }

        return bitmap;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Skips null and already recycled bitmaps, so a second call on the same bitmap does
        // nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
