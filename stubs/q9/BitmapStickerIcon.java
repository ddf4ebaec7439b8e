package q9;

import android.graphics.drawable.Drawable;

import com.xiaopo.flying.sticker.StickerIconEvent;

import stickers.ImageSticker;

/**
 * Part of the StickerView stand-in (com.xiaopo.flying, not served): the library's BitmapStickerIcon.
 * An icon drawn at one corner of the current sticker (gravity 0 left-top, 1 right-top, 2
 * left-bottom, 3 right-bottom); a touch on it runs its iconEvent.
 */
public class BitmapStickerIcon extends ImageSticker {
    public final int gravity;
    /** What a touch on the icon does. */
    public StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        super(drawable);
        this.gravity = gravity;
    }
}
