/*
 * A two-step task. execute loads the bitmap, scans it for corners and stores both on the activity;
 * run then hides the progress and hands them to the crop view. The two steps share state only
 * through the activity's fields.
 */
package app.crop;

import android.graphics.Bitmap;

import app.background.TaskQueue;
import app.image.ImageUtils;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.crop.SmartCropActivity;

import me.pqpo.smartcropperlib.SmartCropper;

/**
 * Loads the crop screen's photo and finds the page's corners in it; then shows the image with
 * those corners. Without a photo, or when it cannot be loaded, only the progress is hidden.
 */
public final class CornerDetectTask extends TaskQueue.Task {
    public final SmartCropActivity activity;

    public CornerDetectTask(SmartCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        // With no photo, bitmap and corners keep their earlier values, and run still hides the
        // progress.
        if (activity.photo == null) {
            return;
        }
        // Tries the scaled loader first and the URI loader second, as the camera imports do.
        Bitmap bitmap = ImageUtils.loadScaledBitmap(activity, activity.photo.uri);
        if (bitmap == null) {
            bitmap = ImageUtils.loadBitmapFromUri(activity, activity.photo.uri);
        }
        // Stored even when null, so run can tell that nothing was loaded.
        activity.bitmap = bitmap;
        if (bitmap != null) {
            activity.corners = SmartCropper.scan(bitmap);
        }
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.hideProgress();
        if (activity.bitmap != null) {
            activity.cropImageView.setImageBitmap(activity.bitmap);
            // These corners always come from the same execute as this bitmap, because they are
            // assigned only when a bitmap was loaded. Setting hasCropped to false marks them as
            // the current selection, which ActionClickListener reads.
            activity.cropImageView.setCropPoints(activity.corners);
            activity.hasCropped = false;
        }
    }
}
