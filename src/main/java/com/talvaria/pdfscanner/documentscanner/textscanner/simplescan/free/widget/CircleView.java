/*
 * Draws three concentric circles on each frame from three paints whose colours the setters change;
 * each setter asks for a redraw.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round colour swatch: a filled circle with a stroke ring, on a round background that shows as
 * a ring when its colour differs from the fill (the selected swatch).
 */
public class CircleView extends View {

    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        // 2dp in pixels. The stroke is centred on the fill's edge, so half its width falls on the
        // outer ring.
        strokePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        backgroundPaint.setColor(Color.TRANSPARENT);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    /** The background is drawn as a circle behind the swatch, not as a rectangle. */
    @Override
    public void setBackgroundColor(int color) {
        // super is not called, so the View's own background drawable is left unchanged.
        backgroundPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example: a 40 by 30 view gets radius 15 and inner 11.25, which leaves a 3.75px ring in
        // the background colour.
        float radius = Math.min(cx, cy);
        float inner = radius * 0.75f;
        canvas.drawCircle(cx, cy, radius, backgroundPaint);
        canvas.drawCircle(cx, cy, inner, fillPaint);
        canvas.drawCircle(cx, cy, inner, strokePaint);
    }
}
