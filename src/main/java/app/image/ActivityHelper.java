/*
 * Gathers static hooks that screens call at fixed moments, plus a keyboard helper. Most hooks have
 * empty bodies, so a call only marks the moment. isAdFree is the one hook that reads state: it
 * asks the shared PremiumHelperStarter instance whether a purchase is active.
 */
package app.image;

import android.app.Activity;
import android.view.View;

import rc.PremiumHelperStarter;

/**
 * The screens' hooks into PremiumHelper (ads and premium) and small window helpers. The ad hooks
 * are the moments PremiumHelper would show an interstitial, or would skip its app-open ad on the
 * next return; the stand-in shows no ad, so each hands control back at once.
 */
public final class ActivityHelper
{
    /** Window set-up every screen runs from initSystemUi; PremiumHelper shows no ad here. */
    public static void setup(final Activity activity)
    {
    }

    /**
     * Before another app opens (share, mail, search, a system picker): PremiumHelper shows no
     * app-open ad on the return.
     */
    public static void prepareExternalLaunch()
    {
    }

    /** Nothing is purchased through the PremiumHelper stand-in, so ads are never removed. */
    public static boolean isAdFree()
    {
        // The answer is fetched from hasActivePurchase on every call and never cached here.
        return PremiumHelperStarter.Companion.getInstance().hasActivePurchase();
    }

    /** The interstitial moment (after a save, a merge, a delete, a copy); no ad is shown. */
    public static void showInterstitialAd(final Activity activity)
    {
    }

    /** The back and exit moments, run before the screen goes back; no ad is shown. */
    public static void handleBack(final Activity activity)
    {
    }

    /**
     * Hides the soft keyboard of the focused view, or of the window when nothing has focus.
     */
    public static void hideKeyboard(final Activity activity)
    {
        // A null activity is ignored instead of throwing.
        if (activity == null)
        {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null)
        {
            // With no focused view, the decor view is used, so the call still has a view of this
            // window after focus has been cleared.
            view = activity.getWindow().getDecorView();
        }
        KeyboardUtils.hideKeyboard(activity, view);
    }
}
