package app.image;

import android.app.Activity;

import rc.PremiumHelperStarter;

/**
 * The screens' hooks into PremiumHelper (ads and premium) and small window helpers.
 */
public final class ActivityHelper
{
    /** Window set-up every screen runs from initSystemUi; PremiumHelper shows no ad here. */
    public static void setup(final Activity activity)
    {
    }

    /** Called just before the share chooser opens; PremiumHelper shows no ad on the return. */
    public static void prepareShare()
    {
    }

    /** Nothing is purchased through the PremiumHelper stand-in, so ads are never removed. */
    public static boolean isAdFree()
    {
        return PremiumHelperStarter.Companion.getInstance().hasActivePurchase();
    }
}
