/*
 * Loads one page's image from its uri in the background, then creates the page's filter entry and
 * chains a PhotoFilterApplyTask that applies the activity's current filter. The scaled loader is
 * tried first, and the full loader only when the scaled one returns null. If both fail, run does
 * nothing and no entry is created.
 */
package app.settings;

import android.graphics.Bitmap;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PhotoFilter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;

import app.image.ImageUtils;
import app.background.TaskQueue;
import image.filter.BitmapFilters;

public final class PhotoLoadOriginalTask extends TaskQueue.Task {
    public final PhotoActivity activity;
    public final int index;
    public Bitmap bitmap ;
    public PhotoLoadOriginalTask(PhotoActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void execute() {
        bitmap = ImageUtils.loadScaledBitmap(activity, activity.photos.get(index).uri);
        if (bitmap == null) {
            bitmap = ImageUtils.loadBitmapFromUri(activity, activity.photos.get(index).uri);
        }
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && bitmap != null) {
            // The original and edited bitmaps start as the same object, and the activity's current
            // rotation is stored with them.
            // A page the user has already left starts unrotated.
            PhotoFilter photoFilter = new PhotoFilter(BitmapFilters.FilterType.ORIGINAL, bitmap, bitmap, index == activity.currentPosition ? activity.rotation : 0);
            activity.filters.put(index, photoFilter);
            // Progress is shown again because the chained filter task hides it once it produces a
            // bitmap.
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.taskRunner.enqueue(new PhotoFilterApplyTask(activity, index));

        }
    }
}
