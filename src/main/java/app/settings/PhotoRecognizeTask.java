/*
 * Writes the current page's image to a cache file in the background, then opens the text
 * recognition result screen with that file's path. The filtered bitmap is used when it exists;
 * otherwise the full image is loaded from the photo's uri.
 */
package app.settings;

import android.content.Intent;
import android.graphics.Bitmap;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PhotoFilter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.recognize.RecognizeResultActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import app.image.ImageUtils;
import app.background.TaskQueue;

import java.io.File;

public final class PhotoRecognizeTask extends TaskQueue.Task {
    public File file;
    public final PhotoActivity activity;
    public PhotoRecognizeTask(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // Any exception, including a failed load or save, is printed and leaves file null, so run
        // then only hides progress.
        try {
            Photo photo = activity.photos.get(activity.currentPosition);
            PhotoFilter photoFilter = activity.filters.get(activity.currentPosition);
            Bitmap bitmap = null;
            if (photoFilter != null) {
                bitmap = photoFilter.filteredBitmap;
            }
            if (bitmap == null) {
                bitmap = ImageUtils.loadBitmapFromUri(activity, photo.uri);
            }
            if (bitmap != null) {
                file = ImageUtils.saveDocCache(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // Progress is hidden even when no file was produced; the result screen opens only for a
        // file that exists.
        if (!activity.isFinishing()) {
            activity.hideProgress();
            if (file != null && file.exists()) {
                Intent intent = new Intent(activity, RecognizeResultActivity.class);
                intent.putExtra("IMG_EDIT", file.getPath());
                activity.startActivity(intent);
            }
        }
    }
}
