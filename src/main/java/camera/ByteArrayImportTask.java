/*
 * Turns captured camera bytes into a saved, upright picture file on the task queue, then restores
 * the camera screen and returns that file's path. execute saves the raw capture, decodes it at
 * full size, letterboxes it and rotates it by the EXIF angle. If the first decode fails, it falls
 * back to a screen-sized sampled decode rotated through a content URI. run reads the outputFile
 * that execute sets, so it only makes sense after execute.
 */
package camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.background.TaskQueue;
import app.binding.ActivityCameraNormalBinding;
import app.image.BitmapDecoder;
import app.image.ExifRotator;
import app.image.ImageUtils;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.normal.CameraNormalActivity;

import java.io.File;
import java.io.IOException;

public final class ByteArrayImportTask extends TaskQueue.Task {
    public final CameraNormalActivity activity;
    public final byte[] data;
    public File outputFile;

    public ByteArrayImportTask(CameraNormalActivity activity, byte[] data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void execute() {
        // The raw bytes are written first so the EXIF angle can be read from a file path in both
        // branches.
        File capturedFile = ImageUtils.saveCapturedPhoto(this.data);
        Bitmap decoded = BitmapFactory.decodeByteArray(this.data, 0, this.data.length);
        Bitmap picture = null;
        if (decoded != null) {
            // The targets are half the decoded size, e.g. 4000x3000 gives 2000x1500.
            Bitmap letterboxBitmap = ImageUtils.letterboxBitmap(decoded, decoded.getWidth() / 2, decoded.getHeight() / 2);
            int exifRotation = ImageUtils.getExifRotation(capturedFile.getPath());
            Matrix matrix = new Matrix();
            // The EXIF value is used as degrees; 90 turns a sideways capture upright, 0 leaves it
            // as is.
            matrix.postRotate(exifRotation);
            picture = Bitmap.createBitmap(letterboxBitmap, 0, 0, letterboxBitmap.getWidth(), letterboxBitmap.getHeight(), matrix, true);
        }
        // Reached only when decodeByteArray returned null, meaning the bytes could not be decoded
        // at full size.
        if (picture == null) {
            try {
                Bitmap sampled = BitmapDecoder.decodeSampledByteArray(this.data, BitmapDecoder.getScreenWidth(this.activity), BitmapDecoder.getScreenHeight(this.activity));
                // getUriForFile throws IllegalArgumentException when the authority or file path is
                // not configured for the provider, and the IOException handler does not catch
                // that.
                Uri uri = FileProvider.getUriForFile(BaseApplication.getAppContext(), "com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.fileprovider", capturedFile);
                if (sampled != null) {
                    picture = ExifRotator.rotateBitmapByExif(this.activity, sampled, uri);
                }
            } catch (IOException e) {
                // Only IOException is handled here. picture stays null in that case.
                e.printStackTrace();
            }
        }
        // With no picture there is no file, and run leaves the screen open for another capture.
        if (picture != null) {
            this.outputFile = ImageUtils.saveTakenPicture(picture);
        }
    }

    @Override
    public final void run() {
        if (!this.activity.isFinishing()) {
            // Capture is re-enabled and the loading views hidden before the null check, so a
            // failed capture still frees the screen.
            this.activity.captureButton.canCapture = true;
            ((ActivityCameraNormalBinding) this.activity.binding).loadingView.setVisibility(View.GONE);
            this.activity.capturingText.setVisibility(View.GONE);
            if (this.outputFile == null) {
                return;
            }
            Intent intent = this.activity.getIntent();
            // The result goes back to the caller on the launching intent under "IMG_EDIT".
            intent.putExtra("IMG_EDIT", this.outputFile.getPath());
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }
}
