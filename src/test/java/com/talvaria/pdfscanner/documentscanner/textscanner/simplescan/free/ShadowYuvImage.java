/*
 * Replaces the native JPEG encoder for NV21 frames. Each pixel inside the rect gets its luma from
 * the Y plane and its chroma from the shared VU pair of its 2x2 block. The result is converted to
 * ARGB and packed into an int array, which is turned into a Bitmap and compressed at the requested
 * quality.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

/**
 * The host's part: Android encodes a camera preview frame (NV21) to JPEG in native code, which
 * Robolectric leaves out (compressToJpeg returns false). This shadow converts the frame's pixels
 * (BT.601) and encodes them with Bitmap.compress. Registered in robolectric.properties.
 */
@Implements(YuvImage.class)
public class ShadowYuvImage {
    @RealObject
    private YuvImage real;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        // Any other format reports failure, as the unshadowed method does.
        if (real.getYuvFormat() != ImageFormat.NV21) {
            return false;
        }
        byte[] data = real.getYuvData();
        int width = real.getWidth();
        int[] pixels = new int[rect.width() * rect.height()];
        for (int y = rect.top; y < rect.bottom; y++) {
            for (int x = rect.left; x < rect.right; x++) {
                int lum = (data[y * width + x] & 0xff) - 16;
                // The chroma plane follows the width*height luma bytes as interleaved V,U pairs,
                // one pair per 2x2 block. At width 640 and height 480, pixel (5,3) reads V at
                // 307200 + 1*640 + 2*2 = 307844 and U at the byte after it.
                int uv = width * real.getHeight() + (y / 2) * width + (x / 2) * 2;
                int v = (data[uv] & 0xff) - 128;
                int u = (data[uv + 1] & 0xff) - 128;
                // With neutral chroma (V and U at 128), luma 235 gives 1.164*219 ≈ 255, which is
                // white, and luma 30 gives 1.164*14 ≈ 16, which is near black.
                int r = clamp(1.164f * lum + 1.596f * v);
                int g = clamp(1.164f * lum - 0.813f * v - 0.391f * u);
                int b = clamp(1.164f * lum + 2.018f * u);
                pixels[(y - rect.top) * rect.width() + (x - rect.left)] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    private static int clamp(float value) {
        // The value is rounded first and then bounded to 0–255; for example, 1.164*239 ≈ 278
        // becomes 255.
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
