/*
 * Applies a chosen filter to the current page in the background and then shows the result. execute
 * filters the edited bitmap, or the original when there is none, rotates it by the activity's
 * rotation and stores it with the filter type in the page's entry. run shows it if the activity is
 * still open.
 */
package app.settings;

import android.graphics.Bitmap;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PhotoFilter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;

import app.background.TaskQueue;
import common.CommonUtils;
import image.filter.BitmapFilters;

public final class PhotoFilterTask extends TaskQueue.Task {

    public final PhotoActivity activity;
    public final BitmapFilters.FilterType filterMode ;
    public Bitmap bitmap = null;
    public PhotoFilterTask(PhotoActivity activity, BitmapFilters.FilterType filterMode) {
        this.activity = activity;
        this.filterMode = filterMode;
    }

    @Override
    public void execute() {
        PhotoFilter photoFilter = activity.filters.get(activity.currentPosition);
        if (photoFilter != null) {
            Bitmap originalBitmap = photoFilter.editedBitmap != null ? photoFilter.editedBitmap : photoFilter.originalBitmap;
            bitmap = BitmapFilters.applyFilter(originalBitmap, filterMode);
            // Rotation counts quarter turns, so a rotation of 3 becomes 270 degrees.
            bitmap = CommonUtils.rotateBitmap(bitmap, activity.rotation * 90);
            photoFilter.filteredBitmap = bitmap;
            // Filtering clears the stored signature, so the import and navigation listeners no
            // longer ask for signature confirmation on this page.
            photoFilter.signature = "";
            photoFilter.filterType = filterMode;
            activity.filters.put(activity.currentPosition, photoFilter);
        }
        // The 150 ms pause happens even when the page has no entry; an interruption is printed and
        // not rethrown.
        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // With no entry, bitmap stays null and the progress bar is left as it was.
        if (!activity.isFinishing() && bitmap != null) {
            activity.progressBar.setVisibility(View.GONE);
            activity.contentImage.setImageBitmap(bitmap);
        }
    }
}
