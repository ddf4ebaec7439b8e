package rc;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;

import premium.PremiumTracker;
import rating.RateHelper;

/**
 * Stand-in for PremiumHelper (not served; ads and billing): keeps the configuration and a
 * preferences store. No ad shows and nothing is purchased.
 */
public final class PremiumHelperStarter {
    public static final Companion Companion = new Companion();
    public static PremiumHelperStarter instance;

    public final PremiumHelperConfiguration configuration;
    public final Preferences preferences;
    public final PremiumTracker tracker = new PremiumTracker();
    public final RateHelper rateHelper = new RateHelper();

    public PremiumHelperStarter(Application application, PremiumHelperConfiguration configuration) {
        this.configuration = configuration;
        this.preferences = new Preferences(application);
        rateHelper.configuration = configuration;
        rateHelper.preferences = preferences;
    }

    public final ExitAds exitAds = new ExitAds();

    /** The app was shared; nothing is recorded. */
    public void onShared() {
    }

    /** The exit-confirmation ad: no ad shows, so the screen may close at once. */
    public static final class ExitAds {
        public boolean showExitAd(android.app.Activity activity) {
            return true;
        }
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
    public static final class Preferences implements remoteconfig.ValueSource {
        public final SharedPreferences store;

        Preferences(Context context) {
            store = context.getSharedPreferences("premium_helper_data", Context.MODE_PRIVATE);
        }

        public void put(String key, boolean value) {
            store.edit().putBoolean(key, value).apply();
        }

        /** Keeps the answer of a rate dialog ("positive" or "negative") under rate_intent. */
        public void saveRateAnswer(String answer) {
            store.edit().putString("rate_intent", answer).apply();
        }

        @Override
        public String getString(String key) {
            return store.getString(key, null);
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return store.getBoolean(key, defaultValue);
        }
    }
}
