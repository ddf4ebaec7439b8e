package app.animation;

import android.animation.ValueAnimator;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.capture.CaptureIconView;

import app.widget.HorizontalSlideView;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    public final int kind;
    public final View view;

    public AnimationUpdateListener(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Kind 0 expects a CaptureIconView animated with Float values. Any other kind expects a
        // HorizontalSlideView animated with Integer values, or the casts throw.
        switch (kind) {
            case 0:
                CaptureIconView captureIconView = (CaptureIconView) view;
                captureIconView.progress = (Float) animation.getAnimatedValue();
                captureIconView.invalidate();
                break;
            default:
                HorizontalSlideView basicToolsView = (HorizontalSlideView) view;
                basicToolsView.scrollTo((Integer) animation.getAnimatedValue(), 0);
                break;
        }
    }
}
