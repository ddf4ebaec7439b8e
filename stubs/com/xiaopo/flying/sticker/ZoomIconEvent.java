package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Part of the StickerView stand-in (not served): the library's ZoomIconEvent. Dragging the icon
 * scales and turns the current sticker.
 */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    /**
     * Empty here, unlike the library's, which tells its listener the zoom finished.
     */
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
    }
}
