/*
 * An animation listener that, when an animation ends, sets every view it was given to INVISIBLE;
 * start and repeat do nothing. The activity constructor passes that activity's switcher as the
 * single view.
 */
package viewer;

import android.view.View;
import android.view.animation.Animation;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;

/**
 * Hides a PDF viewer's bar once it has slid out: for PDFViewerActivity, the top bar.
 */
public class TopHideListener implements Animation.AnimationListener {
    public final View[] views;

    public TopHideListener(PDFViewerActivity activity) {
        this(activity.switcher);
    }

    public TopHideListener(View... views) {
        this.views = views;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        for (View view : views) {
            // INVISIBLE keeps each view's layout space, so neighbours do not shift; an empty array
            // makes the end callback a no-op.
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
