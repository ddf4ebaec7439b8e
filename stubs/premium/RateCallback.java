package premium;

import android.app.Activity;

import rc.PremiumHelperStarter;

/**
 * Stand-in for PremiumHelper's end of the rate flow started on back from the main screen (not
 * served): when the flow ends, the main activity closes.
 */
public final class RateCallback {
    public final Activity activity;

    public RateCallback(Activity activity, PremiumHelperStarter premiumHelper) {
        this.activity = activity;
    }

    public void onRateFlowComplete() {
        activity.finish();
    }
}
