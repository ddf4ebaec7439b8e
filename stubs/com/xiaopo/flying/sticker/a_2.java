package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Part of the StickerView stand-in (not served): the library's ZoomIconEvent under the name the
 * code uses. Dragging the icon scales and turns the current sticker.
 */
public class a_2 implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
    }
}
