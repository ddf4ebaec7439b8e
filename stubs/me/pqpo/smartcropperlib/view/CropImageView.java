/*
 * Fits the image with FIT_CENTER, dims everything outside the quadrilateral with an even-odd mask,
 * and maps each drag back through the inverted bitmap-to-view matrix, so a moved corner stays in
 * bitmap pixels clamped to the image. Unlike SmartCropper's own view, it draws no magnifier while
 * a corner is dragged and reads none of the library's civ XML attributes, so its colours, widths
 * and radii are fixed in code.
 */
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import me.pqpo.smartcropperlib.SmartCropper;

/**
 * Stand-in for SmartCropper's CropImageView (not served): shows the image fitted in the view with
 * a quadrilateral of four corners the user drags; crop() warps that quadrilateral out of the image
 * with SmartCropper.crop. Corners are kept in bitmap pixels, ordered left-top, right-top,
 * right-bottom, left-bottom.
 */
public class CropImageView extends ImageView {
    private static final float TOUCH_RADIUS_DP = 24f;
    private static final float POINT_RADIUS_DP = 10f;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private Bitmap bitmap;
    private Point[] cropPoints;
    private boolean showGuideLine;
    private int draggingIndex = -1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.FIT_CENTER);
        linePaint.setColor(Color.parseColor("#2196F3"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        pointPaint.setColor(Color.parseColor("#2196F3"));
        pointPaint.setStyle(Paint.Style.FILL);
        guidePaint.setColor(Color.argb(160, 255, 255, 255));
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(density);
        maskPaint.setColor(Color.argb(96, 0, 0, 0));
        maskPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        cropPoints = null;
        super.setImageBitmap(bm);
    }

    /** Takes four corners in bitmap pixels; anything else is ignored. */
    public void setCropPoints(Point[] points) {
        if (bitmap == null || points == null || points.length != 4) {
            return;
        }
        cropPoints = new Point[4];
        for (int i = 0; i < 4; i++) {
            cropPoints[i] = new Point(clamp(points[i].x, bitmap.getWidth()), clamp(points[i].y, bitmap.getHeight()));
        }
        invalidate();
    }

    public Point[] getCropPoints() {
        return cropPoints;
    }

    /** Puts the corners on the corners of the whole image. */
    public void setFullImgCrop() {
        if (bitmap == null) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        setCropPoints(new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)});
    }

    public void setShowGuideLine(boolean showGuideLine) {
        this.showGuideLine = showGuideLine;
        invalidate();
    }

    /** True when the corners form a convex quadrilateral that encloses some area. */
    public boolean canRightCrop() {
        if (bitmap == null || cropPoints == null) {
            return false;
        }
        int sign = 0;
        for (int i = 0; i < 4; i++) {
            Point a = cropPoints[i];
            Point b = cropPoints[(i + 1) % 4];
            Point c = cropPoints[(i + 2) % 4];
            long cross = (long) (b.x - a.x) * (c.y - b.y) - (long) (b.y - a.y) * (c.x - b.x);
            if (cross == 0) {
                return false;
            }
            int s = cross > 0 ? 1 : -1;
            if (sign != 0 && s != sign) {
                return false;
            }
            sign = s;
        }
        return true;
    }

    /** The quadrilateral warped to a rectangle, or null when it cannot be cropped. */
    public Bitmap crop() {
        if (!canRightCrop()) {
            return null;
        }
        return SmartCropper.crop(bitmap, cropPoints);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || cropPoints == null) {
            return;
        }
        float[] pts = toView();
        Path quad = new Path();
        quad.moveTo(pts[0], pts[1]);
        for (int i = 1; i < 4; i++) {
            quad.lineTo(pts[i * 2], pts[i * 2 + 1]);
        }
        quad.close();
        Path mask = new Path();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addPath(quad);
        canvas.drawPath(mask, maskPaint);
        if (showGuideLine) {
            for (int k = 1; k < 3; k++) {
                float t = k / 3f;
                // Lines between points a third and two thirds along opposite edges.
                canvas.drawLine(lerp(pts[0], pts[2], t), lerp(pts[1], pts[3], t),
                        lerp(pts[6], pts[4], t), lerp(pts[7], pts[5], t), guidePaint);
                canvas.drawLine(lerp(pts[0], pts[6], t), lerp(pts[1], pts[7], t),
                        lerp(pts[2], pts[4], t), lerp(pts[3], pts[5], t), guidePaint);
            }
        }
        canvas.drawPath(quad, linePaint);
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(pts[i * 2], pts[i * 2 + 1], POINT_RADIUS_DP * density, pointPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || cropPoints == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingIndex = nearestPoint(event.getX(), event.getY());
                return draggingIndex >= 0;
            case MotionEvent.ACTION_MOVE:
                if (draggingIndex >= 0) {
                    float[] p = {event.getX(), event.getY()};
                    Matrix inverse = new Matrix();
                    imageToView().invert(inverse);
                    inverse.mapPoints(p);
                    cropPoints[draggingIndex] = new Point(clamp(Math.round(p[0]), bitmap.getWidth()),
                            clamp(Math.round(p[1]), bitmap.getHeight()));
                    invalidate();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = draggingIndex >= 0;
                draggingIndex = -1;
                return handled;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int nearestPoint(float x, float y) {
        float[] pts = toView();
        float radius = TOUCH_RADIUS_DP * density;
        int nearest = -1;
        double best = radius;
        for (int i = 0; i < 4; i++) {
            double d = Math.hypot(pts[i * 2] - x, pts[i * 2 + 1] - y);
            if (d <= best) {
                best = d;
                nearest = i;
            }
        }
        return nearest;
    }

    /** The bitmap-to-view matrix of the shown image (the image matrix plus the padding). */
    private Matrix imageToView() {
        Matrix matrix = new Matrix(getImageMatrix());
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && bitmap.getWidth() > 0) {
            // The drawable's intrinsic size can differ from the bitmap's by the density scaling.
            matrix.preScale(drawable.getIntrinsicWidth() / (float) bitmap.getWidth(),
                    drawable.getIntrinsicHeight() / (float) bitmap.getHeight());
        }
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    private float[] toView() {
        float[] pts = new float[8];
        for (int i = 0; i < 4; i++) {
            pts[i * 2] = cropPoints[i].x;
            pts[i * 2 + 1] = cropPoints[i].y;
        }
        imageToView().mapPoints(pts);
        return pts;
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(max, value));
    }
}
