/*
 * Click handler that toggles the crop selection using the SmartCropActivity state that the corner
 * task sets.
 */
package app.dialog;

import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.crop.SmartCropActivity;

/**
 * The crop screen's selection button (kind 2): switches the crop between the page corners found
 * in the image and the whole image.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final SmartCropActivity activity;
    public final int kind;

    public ActionClickListener(SmartCropActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // Ignores clicks until a bitmap has loaded, and after a failed load.
        if (activity.bitmap == null) {
            return;
        }
        // hasCropped is true while the whole image is selected.
        if (activity.hasCropped && activity.corners != null) {
            activity.cropImageView.setCropPoints(activity.corners);
            activity.hasCropped = false;
        } else {
            activity.cropImageView.setFullImgCrop();
            activity.hasCropped = true;
        }
    }
}
