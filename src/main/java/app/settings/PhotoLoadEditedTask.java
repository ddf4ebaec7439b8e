/*
 * Photo editor step after a crop: execute reads the file at path, filters and rotates it, and
 * stores both the raw and the shown bitmaps on the current page's PhotoFilter; run then hides the
 * progress bar and shows the result.
 */
package app.settings;

import android.graphics.Bitmap;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PhotoFilter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;

import app.background.TaskQueue;
import app.image.ImageUtils;
import common.CommonUtils;
import image.filter.BitmapFilters;

import java.io.File;

/**
 * Loads the cropped image of the current page from path. It becomes the page's edited bitmap, the
 * base of later filters, and is shown with the page's filter and rotation applied.
 */
public final class PhotoLoadEditedTask extends TaskQueue.Task {
    public final PhotoActivity activity;
    public final String path;
    /**
     * Filtered and rotated result; stays null when the page has no PhotoFilter, path is null or
     * the file cannot be read, and run then shows nothing new.
     */
    public Bitmap bitmap;

    public PhotoLoadEditedTask(PhotoActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void execute() {
        // currentPosition is read when execute runs, so a page change between queueing and running
        // sends the crop to the newly current page.
        PhotoFilter photoFilter = activity.filters.get(activity.currentPosition);
        if (photoFilter != null && path != null) {
            Bitmap editedBitmap = ImageUtils.loadBitmapFromFile(activity, new File(path));
            if (editedBitmap != null) {
                bitmap = BitmapFilters.applyFilter(editedBitmap, photoFilter.filterType);
                // Rotation counts quarter turns, as in PhotoFilterTask.
                bitmap = CommonUtils.rotateBitmap(bitmap, activity.rotation * 90);
                photoFilter.editedBitmap = editedBitmap;
                photoFilter.filteredBitmap = bitmap;
                // Cropping starts from the photo, so a signature on the page is gone.
                photoFilter.signature = "";
                activity.filters.put(activity.currentPosition, photoFilter);
            }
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
