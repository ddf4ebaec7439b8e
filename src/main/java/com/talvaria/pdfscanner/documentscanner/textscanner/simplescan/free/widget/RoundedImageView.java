/*
 * Clips whatever the image view draws to a rounded rectangle the size of the view.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView for page and document thumbnails. Its content is clipped to a rectangle with rounded
 * corners of radius dp.
 */
public class RoundedImageView extends AppCompatImageView {

    public static final float DEFAULT_RADIUS_DP = 6f;

    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();
    public float radius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 6dp converted once to pixels, for example 12px at density 2; a later change to radius
        // takes effect on the next draw.
        radius = DEFAULT_RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The path follows the current size, so it is rebuilt on every draw.
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The clip is saved and restored around the image so it does not outlast this draw; the
        // background is drawn before onDraw and stays unclipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
