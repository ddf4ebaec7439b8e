/*
 * Lazily creates one shared wrapper around a private SharedPreferences file and reads boolean
 * flags from it.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsManager {
    public static PrefsManager instance;
    public SharedPreferences prefs;

    public PrefsManager(Context context) {
        // Opened through the application context, so the passed context itself is not held
        // afterwards.
        prefs = context.getApplicationContext().getSharedPreferences("com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free", Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance(final Context context) {
        // The first call's context creates the instance; later calls return it and ignore their
        // context argument.
        if (instance == null) {
            instance = new PrefsManager(context);
        }
        return instance;
    }

    public final boolean getFlag(final String flag, final boolean defaultValue) {
        return prefs.getBoolean(flag, defaultValue);
    }
}
