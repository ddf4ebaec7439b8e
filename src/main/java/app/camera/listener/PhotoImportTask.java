/*
 * Decodes the user's picked photos into the shared BitmapPairs list, then updates the camera
 * screen's thumbnail and photo count. execute fills the list and run reads it, so run relies on
 * being called after execute.
 */
package app.camera.listener;

import android.graphics.Bitmap;
import android.view.View;

import app.background.TaskQueue;
import app.image.BitmapPairs;
import app.image.ImageUtils;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.camera.CameraActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.List;

public final class PhotoImportTask extends TaskQueue.Task {
    public final CameraActivity activity;
    public final List<Photo> photos;

    public PhotoImportTask(CameraActivity activity, List<Photo> photos) {
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    public final void execute() {
        for (Photo photo : photos) {
            // A scaled load is tried first and a null result falls back to a full load from the
            // same uri; a photo that fails both is skipped without notice.
            Bitmap bitmap = ImageUtils.loadScaledBitmap(activity, photo.uri);
            if (bitmap == null) {
                bitmap = ImageUtils.loadBitmapFromUri(activity, photo.uri);
            }
            if (bitmap != null) {
                // The same bitmap is stored as both halves of the pair.
                BitmapPairs.addPair(bitmap, bitmap);
            }
        }
    }

    @Override
    public final void run() {
        // Skips all view updates when the activity is closing.
        if (!activity.isFinishing()) {
            activity.hideProgress();
            // Holds the list size, so size - 1 indexes the newest pair, whose second bitmap
            // becomes the thumbnail.
            int lastIndex = BitmapPairs.pairs.size();
            if (lastIndex != 0) {
                CameraActivity.showThumbnail(activity, BitmapPairs.pairs.get(lastIndex - 1).second);
                activity.thumbnailLayout.setVisibility(View.VISIBLE);
                activity.bathModeLayout.setVisibility(View.GONE);
                activity.photoCountText.setText(String.valueOf(BitmapPairs.pairs.size()));
            }
        }
    }
}
