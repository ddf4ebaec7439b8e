/*
 * Keeps the sticker layer the same size as the image as displayed. On every draw pass it reads the
 * image view's matrix scale, multiplies it with the drawable's intrinsic size and resizes the
 * sticker view only when the result differs.
 */
package app.signature;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureActivity;

public final class LayoutDrawListener implements ViewTreeObserver.OnDrawListener {

    public final SignatureActivity activity;

    public LayoutDrawListener(SignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDraw() {
        SignatureActivity activity = this.activity;
        float[] f = new float[9];
        // The nine values are the 3x3 matrix in row-major order; MSCALE_X and MSCALE_Y pick out
        // the horizontal and vertical scale.
        activity.imageView.getImageMatrix().getValues(f);

        float scaleX = f[Matrix.MSCALE_X];
        float scaleY = f[Matrix.MSCALE_Y];
        Drawable d = activity.imageView.getDrawable();
        if (d == null) {
            return;
        }

        int origW = d.getIntrinsicWidth();
        int origH = d.getIntrinsicHeight();

        // For example, a 1000x800 drawable shown at scale 0.5 gives a 500x400 sticker view.
        final int width = Math.round(origW * scaleX);
        final int height = Math.round(origH * scaleY);

        // Returning when the size already matches keeps requestLayout from starting another layout
        // and draw pass on every frame.
        if (activity.stickerView.getLayoutParams().width == width
                && activity.stickerView.getLayoutParams().height == height) {
            return;
        }
        activity.stickerView.getLayoutParams().width = width;
        activity.stickerView.getLayoutParams().height = height;
        activity.stickerView.requestLayout();
    }
}
