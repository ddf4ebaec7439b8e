package app.settings;

import android.graphics.Bitmap;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PhotoFilter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;

import app.image.ImageUtils;
import app.background.TaskQueue;
import image.filter.BitmapFilters;

/**
 * Loads the same way as PhotoLoadOriginalTask but shows the bitmap at once, with no filter pass.
 */
public final class PhotoLoadThumbnailTask extends TaskQueue.Task {

    public final PhotoActivity activity;
    public final int index;
    public Bitmap bitmap ;
    public PhotoLoadThumbnailTask(PhotoActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void execute() {
        // If the scaled load returns null, the loader that reads the URI directly is tried.
        bitmap = ImageUtils.loadScaledBitmap(activity, activity.photos.get(index).uri);
        if (bitmap == null) {
            bitmap = ImageUtils.loadBitmapFromUri(activity, activity.photos.get(index).uri);
        }
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && bitmap != null) {
            // The new entry replaces any earlier one at index, resetting the filter to ORIGINAL
            // and dropping earlier bitmaps.
            // A page the user has already left starts unrotated and is not shown.
            PhotoFilter photoFilter = new PhotoFilter(BitmapFilters.FilterType.ORIGINAL, bitmap, bitmap, index == activity.currentPosition ? activity.rotation : 0);
            activity.filters.put(index, photoFilter);
            if (index == activity.currentPosition) {
                activity.contentImage.setImageBitmap(bitmap);
            }
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
