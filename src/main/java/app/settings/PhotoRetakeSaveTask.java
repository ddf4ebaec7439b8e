/*
 * Applies a finished retake to the current page. The page's photo takes the new uri and path, and
 * its filter entry receives the original, edited and retaken bitmaps together with the retake's
 * filter. run then shows the retaken bitmap and hides progress. currentPosition is read when
 * execute runs, so it must still point at the page that started the retake.
 */
package app.settings;

import android.graphics.Bitmap;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PhotoFilter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.RetakePhoto;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import app.image.ImageUtils;
import app.background.TaskQueue;
import image.filter.BitmapFilters;

import java.io.File;

public final class PhotoRetakeSaveTask extends TaskQueue.Task {
    public final PhotoActivity activity;
    public final Photo photo;
    public final RetakePhoto retakePhoto;
    public final Bitmap editedBitmap;
    public Bitmap bitmap;
    public PhotoRetakeSaveTask(PhotoActivity activity, Photo photo, RetakePhoto retakePhoto, Bitmap editedBitmap) {
        this.activity = activity;
        this.photo = photo;
        this.retakePhoto = retakePhoto;
        this.editedBitmap = editedBitmap;
    }

    @Override
    public void execute() {
        // If either the photo or the retake result is null, nothing changes and run only hides
        // progress.
        if (photo != null && retakePhoto != null) {
            Photo originalPhoto = activity.photos.get(activity.currentPosition);
            originalPhoto.uri = photo.uri;
            Photo currentPhoto = activity.photos.get(activity.currentPosition);
            currentPhoto.path = photo.path;
            // The original bitmap is reloaded in full from the new uri; the edited bitmap comes
            // from the caller, which loaded it before the retake screen opened.
            Bitmap originalBitmap = ImageUtils.loadBitmapFromUri(activity, photo.uri);
            Bitmap retakeBitmap = ImageUtils.loadBitmapFromFile(activity, new File(retakePhoto.path));
            // Enum.valueOf throws IllegalArgumentException for a name that matches no FilterType
            // constant and NullPointerException for a null name; neither is caught here.
            BitmapFilters.FilterType filterType = BitmapFilters.FilterType.valueOf(retakePhoto.filterName);
            // The retaken bitmap is shown even when the page has no filter entry.
            bitmap = retakeBitmap;
            PhotoFilter photoFilter = activity.filters.get(activity.currentPosition);
            if (photoFilter != null) {
                photoFilter.originalBitmap = originalBitmap;
                photoFilter.editedBitmap = editedBitmap;
                photoFilter.filteredBitmap = retakeBitmap;
                // Clearing the signature means later crop or adapter clicks on this page skip the
                // remove-signature prompt.
                photoFilter.signature = "";
                photoFilter.filterType = filterType;
                activity.filters.put(activity.currentPosition, photoFilter);
                // filterAdapter is dropped only when the page has a PhotoFilter entry.
                activity.filterAdapter = null;
            }
        }
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && bitmap != null) {
            activity.contentImage.setImageBitmap(bitmap);
            activity.progressBar.setVisibility(View.GONE);
        }
        // With no retake bitmap the progress shown before queuing is hidden all the same.
        if (!activity.isFinishing() && bitmap == null) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
