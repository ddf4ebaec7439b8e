/*
 * Stacks an ImageView and a CropOverlayView at full size in one frame, so the overlay's view-pixel
 * corners line up with the picture under them. setImageBitmap gives the same bitmap to both,
 * keeping picture and corners in step.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The ID-card screen's manual cropper: the image fitted in the view with the overlay of four
 * draggable corners on top of it.
 */
public class CropImageView extends FrameLayout {
    public final ImageView imageView;
    public final CropOverlayView overlay;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        // FIT_CENTER scales and centres the image the same way CropOverlayView.resetPoints
        // computes, so the corners fall on the image edges.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        overlay = new CropOverlayView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added last, so it draws above the image and gets touches first.
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows bitmap and puts the overlay's corners on its corners. */
    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        overlay.setBitmap(bitmap);
    }
}
