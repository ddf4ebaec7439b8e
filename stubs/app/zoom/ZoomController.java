package app.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * Stand-in for PhotoView's attacher (PhotoView is not served): makes an ImageView zoomable. The
 * image is fitted to the view, then matrix holds the user's pinch, drag and fling on top of it,
 * kept inside the view's edges. MultiTouchHandler reads the touches and calls back here.
 */
public class ZoomController implements View.OnTouchListener, View.OnLayoutChangeListener {
    public static final float MIN_SCALE = 1f;
    public static final float MAX_SCALE = 3f;

    // scroll edges: 0 left/top, 1 right/bottom, 2 both, -1 none
    public static final int EDGE_NONE = -1;
    public static final int EDGE_START = 0;
    public static final int EDGE_END = 1;
    public static final int EDGE_BOTH = 2;

    public final ImageView imageView;
    public final MultiTouchHandler touchHandler;
    public final Matrix baseMatrix = new Matrix();
    public final Matrix matrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    public final RectF displayRect = new RectF();
    public final float[] values = new float[9];

    public OnDragListener dragListener;
    public FlingRunnable flingRunnable;
    public boolean allowParentInterceptOnEdge = true;
    public boolean blockParentIntercept;
    public int horizontalScrollEdge = EDGE_BOTH;
    public int verticalScrollEdge = EDGE_BOTH;

    public interface OnDragListener {
        void onDrag();
    }

    public ZoomController(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        touchHandler = new MultiTouchHandler(imageView.getContext(), new GestureCallback(this));
        update();
    }

    /**
     * Fits the image to the view again and forgets the user's zoom; call after a new drawable.
     */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        baseMatrix.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF target = new RectF(0, 0, getViewWidth(imageView), getViewHeight(imageView));
            // The image is always fitted and centred in this stub. PhotoView follows the scale
            // type set on it and only fits to centre by default.
            baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        }
        matrix.reset();
        updateMatrix();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            update();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The parent gives the touches to this view until a drag reaches an edge.
            ViewParent parent = v.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            if (flingRunnable != null) {
                flingRunnable.scroller.forceFinished(true);
                flingRunnable = null;
            }
        }
        touchHandler.scaleDetector.onTouchEvent(event);
        touchHandler.onTouchEvent(event);
        return true;
    }

    public float getScale() {
        matrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    /**
     * Keeps the image inside the view, then shows it with the fitted and user matrices combined.
     */
    public void updateMatrix() {
        checkBounds();
        imageView.setImageMatrix(getDrawMatrix());
    }

    public Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(matrix);
        return drawMatrix;
    }

    /**
     * The drawn image's rectangle in view coordinates, or null without a drawable.
     */
    public RectF getDisplayRect() {
        return getDisplayRect(getDrawMatrix());
    }

    public RectF getDisplayRect(Matrix m) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        m.mapRect(displayRect);
        return displayRect;
    }

    /**
     * Centres an image smaller than the view and stops a larger one at the view's edges; notes
     * which edges it touches.
     */
    public void checkBounds() {
        RectF rect = getDisplayRect(getDrawMatrix());
        if (rect == null) {
            return;
        }
        float height = rect.height(), width = rect.width();
        float deltaX = 0, deltaY = 0;
        int viewHeight = getViewHeight(imageView);
        if (height <= viewHeight) {
            deltaY = (viewHeight - height) / 2 - rect.top;
            verticalScrollEdge = EDGE_BOTH;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
            verticalScrollEdge = EDGE_START;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
            verticalScrollEdge = EDGE_END;
        } else {
            verticalScrollEdge = EDGE_NONE;
        }
        int viewWidth = getViewWidth(imageView);
        if (width <= viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
            horizontalScrollEdge = EDGE_BOTH;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
            horizontalScrollEdge = EDGE_START;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
            horizontalScrollEdge = EDGE_END;
        } else {
            horizontalScrollEdge = EDGE_NONE;
        }
        matrix.postTranslate(deltaX, deltaY);
    }

    public int getViewWidth(ImageView view) {
        return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
    }

    public int getViewHeight(ImageView view) {
        return view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
    }

    /**
     * Pinch steps scale around the focus point, kept between MIN_SCALE and MAX_SCALE.
     */
    public static final class GestureCallback implements GestureListener {
        public final ZoomController owner;

        public GestureCallback(ZoomController owner) {
            this.owner = owner;
        }

        @Override
        public void onScale(float scaleFactor, float focusX, float focusY) {
            float scale = owner.getScale();
            if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE || scaleFactor > 1f)) {
                // Each step is clamped, so the scale never leaves the range 1 to 3. For example,
                // at scale 2.8 a factor of 1.2 gives a target of 3 and an applied factor of about
                // 1.07. PhotoView instead lets a pinch pass its limits and animates back to them
                // on release.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
                float factor = target / scale;
                owner.matrix.postScale(factor, factor, focusX, focusY);
                owner.updateMatrix();
            }
        }
    }

    /**
     * Moves the image on after a fling, one animation frame at a time, until the scroller stops.
     */
    public final class FlingRunnable implements Runnable {
        public final OverScroller scroller;
        public int currentX;
        public int currentY;

        public FlingRunnable(Context context) {
            scroller = new OverScroller(context);
        }

        @Override
        public void run() {
            if (scroller.isFinished()) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();
                matrix.postTranslate(currentX - newX, currentY - newY);
                updateMatrix();
                currentX = newX;
                currentY = newY;
                imageView.postOnAnimation(this);
            }
        }
    }
}
