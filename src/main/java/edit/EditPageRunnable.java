/*
 * The turn is applied to the bitmap held by the screen itself, so each run turns the previous
 * result further. run then hides the progress and shows the new bitmap.
 */
package edit;

import android.graphics.Bitmap;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.edit.EditPageActivity;

import app.background.TaskQueue;
import common.CommonUtils;

/**
 * Turns the page being edited a quarter turn clockwise. The count is kept so a later filter keeps
 * the orientation.
 */
public final class EditPageRunnable extends TaskQueue.Task {
    public final EditPageActivity activity;
    public Bitmap bitmap;

    public EditPageRunnable(EditPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        if (activity.filteredBitmap != null) {
            bitmap = CommonUtils.rotateBitmap(activity.filteredBitmap, 90);
            activity.filteredBitmap = bitmap;
            // Counts quarter turns modulo 4; for example, 3 plus one wraps to 0, the image's
            // starting orientation.
            activity.rotation = (activity.rotation + 1) % 4;
        }
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.progressBar.setVisibility(View.GONE);
            // Null when there was no filtered bitmap to turn, so the old image stays.
            if (bitmap != null) {
                activity.imageView.setImageBitmap(bitmap);
            }
        }
    }
}
