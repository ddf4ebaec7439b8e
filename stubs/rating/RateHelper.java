package rating;

/**
 * Stand-in for PremiumHelper's rate helper (not served): the rate answer itself is kept in the
 * PremiumHelper preferences ("rate_intent"); nothing more is recorded or sent.
 */
public class RateHelper {
    public enum RateMode {
        VALIDATE_INTENT, ALL, NONE
    }

    /** Set by PremiumHelperStarter: the app's configuration and PremiumHelper's preferences. */
    public com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration configuration;
    public rc.PremiumHelperStarter.Preferences preferences;

    /** The rate dialog is PremiumHelper's own screen; the stand-in shows none. */
    public void showRateDialog(androidx.fragment.app.FragmentManager fragmentManager, int theme, Object source, Object onComplete) {
    }

    /** There is no rate dialog to show, so the rate flow ends at once. */
    public void showRate(android.app.Activity activity, premium.RateCallback callback) {
        callback.onRateFlowComplete();
    }

    /** The user rated positively in a rate dialog. */
    public void onPositiveRate() {
    }
}
