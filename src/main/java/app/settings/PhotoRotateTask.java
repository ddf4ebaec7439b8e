/*
 * Rotation step of the photo editor: execute turns the page's filtered bitmap and updates both the
 * page's and the screen's rotation count; run hides the progress bar and shows the turned bitmap.
 */
package app.settings;

import android.graphics.Bitmap;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PhotoFilter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;

import app.background.TaskQueue;
import common.CommonUtils;

/**
 * Turns the current page a quarter turn clockwise: its filtered bitmap is rotated by 90 degrees
 * and its rotation count goes up by one, so later filters keep the new orientation.
 */
public final class PhotoRotateTask extends TaskQueue.Task {
    public final PhotoActivity activity;
    public final PhotoFilter photoFilter;
    /**
     * Left null when the page has no filtered bitmap yet, so run only hides the progress bar.
     */
    public Bitmap bitmap;

    public PhotoRotateTask(PhotoActivity activity, PhotoFilter photoFilter) {
        this.activity = activity;
        this.photoFilter = photoFilter;
    }

    @Override
    public void execute() {
        if (photoFilter != null && photoFilter.filteredBitmap != null) {
            bitmap = CommonUtils.rotateBitmap(photoFilter.filteredBitmap, 90);
            photoFilter.filteredBitmap = bitmap;
            // Four quarter turns bring the page back, so the count stays within 0 to 3.
            photoFilter.rotation = (photoFilter.rotation + 1) % 4;
            // The screen's count mirrors the page's and PhotoLoadEditedTask multiplies it by 90;
            // for example a count of 3 wraps to 0, so later loads turn by 0 degrees.
            activity.rotation = photoFilter.rotation;
        }
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.progressBar.setVisibility(View.GONE);
            if (bitmap != null) {
                activity.contentImage.setImageBitmap(bitmap);
            }
        }
    }
}
