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

    /** The same window set-up, for screens that override initSystemUi. */
    public static void applySystemBars(final Activity activity)
    {
        setup(activity);
    }

    /** Called just before the share chooser opens; PremiumHelper shows no ad on the return. */
    public static void prepareShare()
    {
    }

    /** Before another app opens (share, mail, search): no app-open ad on the return. */
    public static void prepare()
    {
        prepareShare();
    }

    public static void prepare(final Activity activity)
    {
        prepareShare();
    }

    public static void prepareExternalLaunch()
    {
        prepareShare();
    }

    public static void beforeExternalLaunch()
    {
        prepareShare();
    }

    /** Before a system picker opens: no app-open ad on the return. */
    public static void beforeExternalPick()
    {
        prepareShare();
    }

    /** Nothing is purchased through the PremiumHelper stand-in, so ads are never removed. */
    public static boolean isAdFree()
    {
        return PremiumHelperStarter.Companion.getInstance().hasActivePurchase();
    }

    /** The interstitial moment (after a save, a merge, a delete, a copy); no ad is shown. */
    public static void showInterstitialAd(final Activity activity)
    {
    }

    public static void beforeOpenCreatedPdf(final Activity activity)
    {
        showInterstitialAd(activity);
    }

    public static void beforeOpenSavedPdf(final Activity activity)
    {
        showInterstitialAd(activity);
    }

    public static void beforeOpenScreen(final Activity activity)
    {
        showInterstitialAd(activity);
    }

    public static void prepareNavigation(final Activity activity)
    {
        showInterstitialAd(activity);
    }

    public static void refresh(final Activity activity)
    {
        showInterstitialAd(activity);
    }

    public static void refreshState(final Activity activity)
    {
        showInterstitialAd(activity);
    }

    public static void clearPendingState(final Activity activity)
    {
        showInterstitialAd(activity);
    }

    public static void markDirty(final Activity activity)
    {
        showInterstitialAd(activity);
    }

    public static void notifyChanged(final Activity activity)
    {
        showInterstitialAd(activity);
    }

    public static void onGallerySaved(final Activity activity)
    {
        showInterstitialAd(activity);
    }

    public static void onSignatureSaved(final Activity activity)
    {
        showInterstitialAd(activity);
    }

    public static void afterClipboardCopy(final Activity activity)
    {
        showInterstitialAd(activity);
    }

    /** The back and exit moments, run before the screen goes back; no ad is shown. */
    public static void handleBack(final Activity activity)
    {
    }

    public static void handleBackPress(final Activity activity)
    {
        handleBack(activity);
    }

    public static void handleBackPressed(final Activity activity)
    {
        handleBack(activity);
    }

    public static void onBackNavigation(final Activity activity)
    {
        handleBack(activity);
    }

    public static void beforeLeave(final Activity activity)
    {
        handleBack(activity);
    }

    public static void handleExit(final Activity activity)
    {
        handleBack(activity);
    }

    /**
     * Hides the soft keyboard of the focused view, or of the window when nothing has focus.
     */
    public static void hideKeyboard(final Activity activity)
    {
        if (activity == null)
        {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null)
        {
            view = activity.getWindow().getDecorView();
        }
        KeyboardUtils.hideKeyboard(activity, view);
    }
}
