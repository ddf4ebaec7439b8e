package promo;

import android.app.Activity;

/**
 * Stand-in for PremiumHelper's premium offers (not served; billing): nothing is sold here, so no
 * offer screen opens.
 */
public final class Promotions {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void showPremiumOffering(Activity activity, String source, int theme) {
        }
    }
}
