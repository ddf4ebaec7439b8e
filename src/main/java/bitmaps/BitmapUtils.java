/*
 * Static helper that frees a bitmap's pixels at most once, so a repeated call is simply skipped.
 */
package bitmaps;

import android.graphics.Bitmap;

/**
 * Bitmap housekeeping for the save tasks.
 */
public final class BitmapUtils {

    /** Frees the bitmap's pixels; a null or already recycled bitmap is left alone. */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
