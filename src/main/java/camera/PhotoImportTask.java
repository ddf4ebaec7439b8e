package camera;

import android.content.Intent;
import android.graphics.Bitmap;

import app.background.TaskQueue;
import app.binding.ActivityCameraNormalBinding;
import app.image.ImageUtils;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.normal.CameraNormalActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;

/**
 * Saves a gallery photo as a picture file in execute, then returns its path to the caller in run.
 */
public final class PhotoImportTask extends TaskQueue.Task {
    public File outputFile;
    public final CameraNormalActivity activity;
    public final Photo photo;

    public PhotoImportTask(CameraNormalActivity cameraNormalActivity, Photo photo) {
        this.activity = cameraNormalActivity;
        this.photo = photo;
    }

    @Override
    public final void execute() {
        Bitmap bitmap = ImageUtils.loadScaledBitmap(this.activity, this.photo.uri);
        // Fallback for when the scaled load returns null.
        if (bitmap == null) {
            bitmap = ImageUtils.loadBitmapFromUri(this.activity, this.photo.uri);
        }
        this.outputFile = ImageUtils.saveTakenPicture(bitmap);
    }

    @Override
    public final void run() {
        // A finishing activity gets no result and no UI changes.
        if (!this.activity.isFinishing()) {
            CameraNormalActivity cameraNormalActivity = this.activity;
            cameraNormalActivity.captureButton.canCapture = true;
            ((ActivityCameraNormalBinding) cameraNormalActivity.binding).loadingView.setVisibility(8);
            Intent intent = this.activity.getIntent();
            // outputFile is read here, so run depends on execute having finished first.
            intent.putExtra("IMG_EDIT", this.outputFile.getPath());
            // -1 is Activity.RESULT_OK. The launching intent is sent back carrying the path under
            // "IMG_EDIT".
            this.activity.setResult(-1, intent);
            this.activity.finish();
        }
    }
}
