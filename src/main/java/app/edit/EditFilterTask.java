/*
 * Filters the activity's bitmap on the task queue. execute applies the chosen filter to the
 * unrotated bitmap, turns the result by rotation quarter turns, and stores it as filteredBitmap.
 * run then hides the progress bar and shows the image.
 */
package app.edit;

import android.graphics.Bitmap;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.edit.EditPageActivity;

import app.background.TaskQueue;
import common.CommonUtils;
import image.filter.BitmapFilters;

/**
 * Applies a filter to the cropped image of EditPageActivity, keeping the quarter turns made so far.
 */
public final class EditFilterTask extends TaskQueue.Task {
    public final EditPageActivity activity;
    public final BitmapFilters.FilterType filterType;
    public Bitmap bitmap;

    public EditFilterTask(EditPageActivity activity, BitmapFilters.FilterType filterType) {
        this.activity = activity;
        this.filterType = filterType;
    }

    @Override
    public void execute() {
        if (activity.bitmap != null) {
            bitmap = BitmapFilters.applyFilter(activity.bitmap, filterType);
            // rotation counts quarter turns. Example: a rotation of 3 turns the filtered image by
            // 270 degrees.
            bitmap = CommonUtils.rotateBitmap(bitmap, activity.rotation * 90);
            // filteredBitmap is set during execute, not in run, so it holds the new image even
            // when run finds the activity finishing.
            activity.filteredBitmap = bitmap;
        }
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.progressBar.setVisibility(View.GONE);
            if (bitmap != null) {
                activity.imageView.setImageBitmap(bitmap);
            }
        }
    }
}
