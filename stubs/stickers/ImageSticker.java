package stickers;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import sticker.Sticker;

/**
 * Part of the StickerView stand-in (com.xiaopo.flying, not served): the library's DrawableSticker
 * under the name the code uses. A picture (a signature, an imported image) at its own size.
 */
public class ImageSticker extends Sticker {
    public final Drawable drawable;

    public ImageSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * At least 1 in this stub; the library's DrawableSticker returns getIntrinsicWidth()
     * unchanged, which is -1 for a drawable without a size.
     */
    @Override
    public int getWidth() {
        return Math.max(1, drawable.getIntrinsicWidth());
    }

    @Override
    public int getHeight() {
        return Math.max(1, drawable.getIntrinsicHeight());
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }

    @Override
    public ImageSticker setAlpha(int alpha) {
        drawable.setAlpha(alpha);
        return this;
    }
}
