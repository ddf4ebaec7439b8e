/*
 * Works out bitmap sample sizes and screen sizes so that images can be decoded near screen
 * resolution without loading them at full size. calculateInSampleSize reads the bounds that a
 * first decode pass left in the options. decodeSampledByteArray runs that pass, picks the sample
 * size, then decodes again at that size.
 */
package app.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

public final class BitmapDecoder
{
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Start from the rounded ratio of image to requested size on each axis and keep the
        // smaller one: for 4000x3000 into 1080x1920 the ratios are 4 and 2, giving 2.
        if (height > reqHeight || width > reqWidth)
        {
            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);
            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }
        final float totalPixels = width * height;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;
        // Then raise the size until the sampled pixel count is at most twice the requested area;
        // continuing the example, 12,000,000 / 4 = 3,000,000 is under the 4,147,200 cap, so 2 is
        // returned.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap)
        {
            inSampleSize++;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledByteArray(byte[] rawImage, int reqWidth, int reqHeight)
    {
        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass only fills outWidth and outHeight; no pixels are allocated.
        BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try
        {
            bitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length, options);
        }
        catch (OutOfMemoryError ignored)
        {
        }
        // Null when the data cannot be decoded or memory runs out.
        return bitmap;
    }

    public static int getScreenHeight(Activity context)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Activity context)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
