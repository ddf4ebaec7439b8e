package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Part of the StickerView stand-in (not served): what a touch on one of the current sticker's
 * corner icons does.
 */
public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
