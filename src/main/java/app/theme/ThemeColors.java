package app.theme;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour and permission look-ups under the names the screens and dialogs use; each is
 * ContextCompat's.
 */
public final class ThemeColors {

    /** Shared lock object some screens read before they style their views. */
    public static final Object lock = new Object();

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static final class ColorResolver {
        public static int getColor(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }

        public static int resolve(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }
    }

    public static final class Resolver {
        public static int getColor(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }
    }
}
