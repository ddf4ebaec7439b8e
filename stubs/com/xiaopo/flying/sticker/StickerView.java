package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import q9.BitmapStickerIcon;
import sticker.Sticker;

/**
 * Stand-in for StickerView (com.xiaopo.flying, not served), with the members under the names the
 * code uses: a layout whose children (the photo) are drawn first and the stickers over them. A
 * touch picks the top sticker under the finger and moves it; the current sticker shows a border
 * and the corner icons (delete, zoom and turn, flip). Locked hides border and icons and ignores
 * touches; constrained keeps a moved sticker's centre inside the view.
 */
public class StickerView extends FrameLayout {

    /** The app's listener for sticker operations; it handles none of them. */
    public interface OnStickerOperationListener {
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    private Sticker currentSticker;
    private BitmapStickerIcon currentIcon;
    /** Locked: no border or icons, touches ignored (the library's setLocked); invalidate after a change. */
    public boolean locked;
    /** Constrained: a moved sticker's centre stays in the view (the library's setConstrained). */
    public boolean constrained;
    /** The operation listener (the library's setOnStickerOperationListener). */
    public OnStickerOperationListener onStickerOperationListener;

    private final Matrix downMatrix = new Matrix();
    private float downX;
    private float downY;
    private float oldDistance;
    private float oldRotation;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
        iconRadius = 15 * context.getResources().getDisplayMetrics().density;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /**
     * Adds the sticker centred in the view, scaled to half the view (as far as the view is laid
     * out), and makes it the current one.
     */
    public void addSticker(Sticker sticker) {
        sticker.matrix.reset();
        if (getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min(getWidth() / (float) sticker.getWidth(), getHeight() / (float) sticker.getHeight()) / 2f;
            sticker.matrix.postScale(scale, scale);
            sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f,
                    (getHeight() - sticker.getHeight() * scale) / 2f);
        }
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    public void removeCurrentSticker() {
        if (currentSticker != null) {
            stickers.remove(currentSticker);
            currentSticker = null;
            invalidate();
        }
    }

    public void flipCurrentSticker() {
        if (currentSticker != null) {
            currentSticker.flippedHorizontally = !currentSticker.flippedHorizontally;
            invalidate();
        }
    }

    /** Scales and turns the current sticker about its centre, following the finger on the zoom icon. */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (currentSticker == null) {
            return;
        }
        float[] center = currentSticker.getCenter();
        float distance = distance(center[0], center[1], event.getX(), event.getY());
        float rotation = rotation(center[0], center[1], event.getX(), event.getY());
        if (oldDistance <= 0f) {
            return;
        }
        currentSticker.matrix.set(downMatrix);
        currentSticker.matrix.postScale(distance / oldDistance, distance / oldDistance, center[0], center[1]);
        currentSticker.matrix.postRotate(rotation - oldRotation, center[0], center[1]);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (locked || currentSticker == null) {
            return;
        }
        float[] lt = currentSticker.getCorner(0);
        float[] rt = currentSticker.getCorner(1);
        float[] lb = currentSticker.getCorner(2);
        float[] rb = currentSticker.getCorner(3);
        canvas.drawLine(lt[0], lt[1], rt[0], rt[1], borderPaint);
        canvas.drawLine(rt[0], rt[1], rb[0], rb[1], borderPaint);
        canvas.drawLine(rb[0], rb[1], lb[0], lb[1], borderPaint);
        canvas.drawLine(lb[0], lb[1], lt[0], lt[1], borderPaint);
        for (BitmapStickerIcon icon : icons) {
            float[] corner = currentSticker.getCorner(icon.gravity);
            icon.matrix.reset();
            icon.matrix.postScale(2 * iconRadius / icon.getWidth(), 2 * iconRadius / icon.getHeight());
            icon.matrix.postTranslate(corner[0] - iconRadius, corner[1] - iconRadius);
            icon.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentIcon = findIcon(x, y);
                if (currentIcon == null) {
                    currentSticker = findSticker(x, y);
                }
                if (currentSticker != null) {
                    downMatrix.set(currentSticker.matrix);
                    float[] center = currentSticker.getCenter();
                    oldDistance = distance(center[0], center[1], x, y);
                    oldRotation = rotation(center[0], center[1], x, y);
                }
                downX = x;
                downY = y;
                if (currentIcon != null && currentIcon.iconEvent != null) {
                    currentIcon.iconEvent.onActionDown(this, event);
                }
                invalidate();
                return currentIcon != null || currentSticker != null;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    if (currentIcon.iconEvent != null) {
                        currentIcon.iconEvent.onActionMove(this, event);
                    }
                } else if (currentSticker != null) {
                    currentSticker.matrix.set(downMatrix);
                    currentSticker.matrix.postTranslate(x - downX, y - downY);
                    if (constrained) {
                        constrain(currentSticker);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    if (currentIcon.iconEvent != null) {
                        currentIcon.iconEvent.onActionUp(this, event);
                    }
                    currentIcon = null;
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (currentSticker == null) {
            return null;
        }
        for (BitmapStickerIcon icon : icons) {
            float[] corner = currentSticker.getCorner(icon.gravity);
            if (distance(corner[0], corner[1], x, y) <= iconRadius * 1.5f) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /** Moves the sticker back so its centre stays inside the view. */
    private void constrain(Sticker sticker) {
        float[] center = sticker.getCenter();
        float dx = Math.max(0, -center[0]) - Math.max(0, center[0] - getWidth());
        float dy = Math.max(0, -center[1]) - Math.max(0, center[1] - getHeight());
        sticker.matrix.postTranslate(dx, dy);
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float rotation(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
