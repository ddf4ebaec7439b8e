package app.settings;

import android.app.Activity;

import app.image.BitmapDecoder;

/**
 * The screen's size in pixels for the current orientation, as BitmapDecoder measures it.
 */
public final class ScreenUtils {
    public static int getScreenWidth(Activity activity) {
        return BitmapDecoder.getScreenWidth(activity);
    }

    public static int getScreenHeight(Activity activity) {
        return BitmapDecoder.getScreenHeight(activity);
    }
}
