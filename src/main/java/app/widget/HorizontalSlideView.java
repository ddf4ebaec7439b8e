package app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.animation.AnimationUpdateListener;

/**
 * A horizontal strip of tool views that slides sideways: slideTo animates its scroll position to
 * x through AnimationUpdateListener kind 1.
 */
public class HorizontalSlideView extends LinearLayout {
    public static final long SLIDE_DURATION = 300;

    public ValueAnimator slideAnimator;

    public HorizontalSlideView(Context context) {
        this(context, null);
    }

    public HorizontalSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void slideTo(int x) {
        // A slide still running stops where it is, and the new one starts from there.
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        slideAnimator = ValueAnimator.ofInt(getScrollX(), x);
        slideAnimator.setDuration(SLIDE_DURATION);
        slideAnimator.addUpdateListener(new AnimationUpdateListener(this, 1));
        slideAnimator.start();
    }
}
