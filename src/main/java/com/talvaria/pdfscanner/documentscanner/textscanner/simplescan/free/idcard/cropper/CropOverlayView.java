/*
 * Holds the crop quadrilateral in view pixels and keeps it tied to the fitted image: setBitmap and
 * onSizeChanged both recompute the fit and reset the corners, onDraw draws the outline and corner
 * dots, and onTouchEvent moves the nearest corner. A null topLeft signals that there is no image
 * or no size yet, and both drawing and touch handling stop on it. dragging keeps the corner taken
 * on ACTION_DOWN for the rest of the gesture.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Four corners over the fitted image of CropImageView, in view pixels, that the user drags.
 * offsetX and offsetY are where the fitted image starts in the view; sourceBitmap is the image
 * being cropped; meshWidth x meshHeight is the grid the straightened crop is drawn through.
 */
public class CropOverlayView extends View {
    /**
     * Grab distance around a corner in dp, scaled by density when a touch starts.
     */
    private static final float TOUCH_RADIUS_DP = 24f;

    public Point topLeft;
    public Point topRight;
    public Point bottomLeft;
    public Point bottomRight;
    public int offsetX;
    public int offsetY;
    public Bitmap sourceBitmap;
    public int meshWidth = 20;
    public int meshHeight = 20;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, used for stroke width, dot radius and grab radius; at density 3 the grab
     * radius is 72 px.
     */
    private final float density;
    /**
     * The corner being moved in this gesture, or null; it is one of the four corner Points
     * themselves, so changing it moves that corner.
     */
    private Point dragging;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.FILL);
    }

    public void setBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        resetPoints();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The corners are in view pixels, so a size change drops any dragged positions and
        // recomputes them.
        resetPoints();
    }

    /** Puts the corners on the corners of the fitted image. */
    private void resetPoints() {
        // Only topLeft is cleared; the other corners are never read in this class while topLeft is
        // null.
        if (sourceBitmap == null || getWidth() == 0 || getHeight() == 0) {
            topLeft = null;
            return;
        }
        // The larger ratio is the fit scale: a 2000x1000 bitmap in a 1000x800 view gives scale 2,
        // a fitted 1000x500 image, offsetX 0 and offsetY 150, so the corners start at (0,150),
        // (1000,150), (0,650) and (1000,650).
        float scale = Math.max(sourceBitmap.getWidth() * 1.0F / getWidth(), sourceBitmap.getHeight() * 1.0F / getHeight());
        int fittedWidth = (int) (sourceBitmap.getWidth() / scale);
        int fittedHeight = (int) (sourceBitmap.getHeight() / scale);
        offsetX = (getWidth() - fittedWidth) / 2;
        offsetY = (getHeight() - fittedHeight) / 2;
        topLeft = new Point(offsetX, offsetY);
        topRight = new Point(offsetX + fittedWidth, offsetY);
        bottomLeft = new Point(offsetX, offsetY + fittedHeight);
        bottomRight = new Point(offsetX + fittedWidth, offsetY + fittedHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (topLeft == null) {
            return;
        }
        Path path = new Path();
        // The outline goes round the shape, top-left, top-right, bottom-right, bottom-left, so its
        // edges do not cross while the corners keep their places.
        path.moveTo(topLeft.x, topLeft.y);
        path.lineTo(topRight.x, topRight.y);
        path.lineTo(bottomRight.x, bottomRight.y);
        path.lineTo(bottomLeft.x, bottomLeft.y);
        path.close();
        canvas.drawPath(path, linePaint);
        float radius = 8 * density;
        for (Point p : new Point[]{topLeft, topRight, bottomRight, bottomLeft}) {
            canvas.drawCircle(p.x, p.y, radius, cornerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (topLeft == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = null;
                // Starts at the grab radius, so only corners within it can be chosen; each closer
                // corner lowers the bar, and at an equal distance the later corner in the array
                // wins.
                double best = TOUCH_RADIUS_DP * density;
                for (Point p : new Point[]{topLeft, topRight, bottomRight, bottomLeft}) {
                    double d = Math.hypot(p.x - event.getX(), p.y - event.getY());
                    if (d <= best) {
                        best = d;
                        dragging = p;
                    }
                }
                // Returning true claims the gesture so that move events follow; a touch away from
                // every corner is passed on.
                return dragging != null;
            case MotionEvent.ACTION_MOVE:
                if (dragging == null) {
                    return false;
                }
                // Width minus offsetX is the fitted image's right edge because the image is
                // centred, so a corner stays inside the image; in the example above y stays
                // between 150 and 650.
                int right = getWidth() - offsetX;
                int bottom = getHeight() - offsetY;
                dragging.x = Math.max(offsetX, Math.min(right, (int) event.getX()));
                dragging.y = Math.max(offsetY, Math.min(bottom, (int) event.getY()));
                invalidate();
                return true;
            // Up, cancel and any other action end the drag and report whether one was in progress.
            default:
                boolean handled = dragging != null;
                dragging = null;
                return handled;
        }
    }
}
