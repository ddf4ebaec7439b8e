package app.settings;

import android.graphics.Bitmap;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PhotoFilter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;

import app.background.TaskQueue;
import common.CommonUtils;
import image.filter.BitmapFilters;

/**
 * Applies the activity's current filter to the page at index and rotates it by that page's stored
 * rotation.
 */
public final class PhotoFilterApplyTask extends TaskQueue.Task {
    public final PhotoActivity activity;
    public final int index;
    public Bitmap bitmap ;
    public PhotoFilterApplyTask(PhotoActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void execute() {
        PhotoFilter photoFilter = activity.filters.get(index);
        if (photoFilter != null) {
            // The page's stored rotation becomes the activity's rotation, so later filters on this
            // page keep the same rotation. A page the user has already left does not change it.
            if (index == activity.currentPosition) {
                activity.rotation = photoFilter.rotation;
            }
            Bitmap originalBitmap = photoFilter.editedBitmap != null ? photoFilter.editedBitmap : photoFilter.originalBitmap;
            bitmap = BitmapFilters.applyFilter(originalBitmap, activity.currentFilter);
            // Quarter turns, so a rotation of 2 turns the bitmap by 180 degrees.
            bitmap = CommonUtils.rotateBitmap(bitmap, photoFilter.rotation * 90);
            photoFilter.filteredBitmap = bitmap;
            // Unlike PhotoFilterTask, this leaves the signature as it was.
            photoFilter.filterType = activity.currentFilter;
            activity.filters.put(index, photoFilter);
        }
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && bitmap != null) {
            // Only the page on screen is shown; another page's result stays in filters.
            if (index == activity.currentPosition) {
                activity.contentImage.setImageBitmap(bitmap);
            }
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
