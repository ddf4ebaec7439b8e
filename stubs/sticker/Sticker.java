package sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Part of the StickerView stand-in (com.xiaopo.flying, not served): the library's Sticker under the
 * name the code uses. One item on the canvas: its content is drawn in its own width x height box,
 * placed by its matrix, optionally mirrored.
 */
public abstract class Sticker {
    public final Matrix matrix = new Matrix();
    public boolean flippedHorizontally;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content in the sticker's own box, at (0,0) to (width,height). */
    protected abstract void drawContent(Canvas canvas);

    /** Sets the opacity, 0 (clear) to 255 (opaque). */
    public abstract Sticker setAlpha(int alpha);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flippedHorizontally) {
            canvas.scale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
        }
        drawContent(canvas);
        canvas.restore();
    }

    /** A corner of the box in view coordinates: 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom. */
    public float[] getCorner(int gravity) {
        float[] point = {(gravity == 1 || gravity == 3) ? getWidth() : 0, gravity >= 2 ? getHeight() : 0};
        matrix.mapPoints(point);
        return point;
    }

    public float[] getCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
