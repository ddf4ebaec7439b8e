package com.google.android.gms.vision;

import android.graphics.Bitmap;

/**
 * Stand-in for Google Mobile Vision's Frame (play-services-vision, not served): the image handed
 * to a detector. Only the bitmap form is kept.
 */
public class Frame {

    public Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Builds a Frame from a bitmap. */
    public static class Builder {
        public final Frame frame = new Frame();

        public Builder setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            return this;
        }

        public Frame build() {
            if (frame.bitmap == null) {
                throw new IllegalStateException("Missing image data.  Call setBitmap to specify the image");
            }
            return frame;
        }
    }
}
