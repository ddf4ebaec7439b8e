/*
 * Imports a gallery photo picked on the camera screen. execute loads it from its URI, preferring a
 * scaled load and falling back to a full load, then saves it. run then hides the loading view,
 * re-enables capture and returns the saved path.
 */
package camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import app.background.TaskQueue;
import app.binding.ActivityCameraNormalBinding;
import app.image.ImageUtils;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.normal.CameraNormalActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;

public final class PhotoImportTask extends TaskQueue.Task {
    public File outputFile;
    public final CameraNormalActivity activity;
    public final Photo photo;

    public PhotoImportTask(CameraNormalActivity activity, Photo photo) {
        this.activity = activity;
        this.photo = photo;
    }

    @Override
    public final void execute() {
        Bitmap bitmap = ImageUtils.loadScaledBitmap(this.activity, this.photo.uri);
        // The full load runs only when the scaled one returned null.
        if (bitmap == null) {
            bitmap = ImageUtils.loadBitmapFromUri(this.activity, this.photo.uri);
        }
        this.outputFile = ImageUtils.saveTakenPicture(bitmap);
    }

    @Override
    public final void run() {
        // Skipped when the activity is already finishing, so a closed screen gets no result.
        if (!this.activity.isFinishing()) {
            this.activity.captureButton.canCapture = true;
            ((ActivityCameraNormalBinding) this.activity.binding).loadingView.setVisibility(View.GONE);
            Intent intent = this.activity.getIntent();
            intent.putExtra("IMG_EDIT", this.outputFile.getPath());
            // The launching intent is sent back carrying the path under "IMG_EDIT".
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }
}
