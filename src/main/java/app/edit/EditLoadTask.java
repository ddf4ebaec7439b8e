/*
 * Loads the page image for the edit screen. execute reads the file, applies the page's filter and
 * builds the FilterAdapter. run then hands both bitmaps and the adapter to the activity and its
 * views.
 */
package app.edit;

import android.graphics.Bitmap;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.edit.EditPageActivity;

import app.adapter.FilterAdapter;
import app.background.TaskQueue;
import app.image.ImageUtils;
import image.filter.BitmapFilters;

/**
 * Loads the cropped image of EditPageActivity, shows it with the page's filter and fills the
 * filter list with previews of it.
 */
public final class EditLoadTask extends TaskQueue.Task {
    public final EditPageActivity activity;
    public Bitmap bitmap;
    public Bitmap filteredBitmap;

    public EditLoadTask(EditPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // When the file fails to load, bitmap stays null. run then only hides the progress bar and
        // attaches no adapter.
        bitmap = ImageUtils.loadBitmapFromFile(activity, activity.imageFile);
        if (bitmap != null) {
            // The adapter is stored on the activity here but attached to recyclerView only in run.
            filteredBitmap = BitmapFilters.applyFilter(bitmap, activity.filterMode);
            // The previews are made from a copy scaled to 720, as in PhotoActivity.
            activity.adapter = new FilterAdapter(activity, activity.filterMode, ImageUtils.scaleTo720(bitmap), activity);
        }
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.progressBar.setVisibility(View.GONE);
            if (bitmap != null) {
                activity.bitmap = bitmap;
                activity.filteredBitmap = filteredBitmap;
                activity.imageView.setImageBitmap(filteredBitmap);
                activity.recyclerView.setAdapter(activity.adapter);
                // Scrolling to selectedPosition brings the page's current filter into view in the
                // list.
                activity.recyclerView.smoothScrollToPosition(activity.adapter.selectedPosition);
            }
        }
    }
}
