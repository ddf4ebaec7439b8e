/*
 * Animator listener that sets the activity's mViewFilter view to GONE when the animation ends, so
 * the view stays visible while the animation plays and is hidden only afterwards.
 */
package app.callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.CardIdActivity;

public final class HideOverlayListener extends AnimatorListenerAdapter{
    public final CardIdActivity activity;

    public HideOverlayListener(CardIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.binding.mViewFilter.setVisibility(View.GONE);
    }
}
