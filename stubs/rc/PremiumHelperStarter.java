package rc;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;

/**
 * Stand-in for PremiumHelper (not served; ads and billing): keeps the configuration and a
 * preferences store. No ad shows and nothing is purchased.
 */
public final class PremiumHelperStarter {
    public static final Companion Companion = new Companion();
    public static PremiumHelperStarter instance;

    public final Application application;
    public final PremiumHelperConfiguration configuration;
    public final Preferences preferences;

    public PremiumHelperStarter(Application application, PremiumHelperConfiguration configuration) {
        this.application = application;
        this.configuration = configuration;
        this.preferences = new Preferences(application);
    }

    public static void initialize(PremiumHelperStarter starter) {
    }

    /** Billing is a stand-in that answers unpaid. */
    public boolean hasActivePurchase() {
        return false;
    }

    public static final class Companion {
        public PremiumHelperStarter getInstance() {
            if (instance == null) {
                throw new IllegalStateException("PremiumHelper is not initialized");
            }
            return instance;
        }
    }

    /** PremiumHelper's own settings, kept in their own preferences file. */
    public static final class Preferences {
        public final SharedPreferences store;

        Preferences(Context context) {
            store = context.getSharedPreferences("premium_helper_data", Context.MODE_PRIVATE);
        }

        public void put(String key, boolean value) {
            store.edit().putBoolean(key, value).apply();
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return store.getBoolean(key, defaultValue);
        }
    }
}
