/*
 * Turns the raw bytes of a camera snapshot into an upright bitmap, adds it to BitmapPairs, and
 * then either finishes the camera screen or, in batch mode, shows the new thumbnail. execute
 * writes the bytes to a file, decodes them at half size and applies the rotation read from that
 * file's EXIF data, with a screen-sized sampled decode as a second route. run then hides the
 * progress views that CaptureCallback showed and re-enables capture.
 */
package app.camera.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.background.TaskQueue;
import app.image.BitmapDecoder;
import app.image.BitmapPairs;
import app.image.ExifRotator;
import app.image.ImageUtils;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.camera.CameraActivity;

import java.io.File;
import java.io.IOException;

public final class SaveImageTask extends TaskQueue.Task {
    public final CameraActivity activity;
    public final byte[] data;
    /**
     * Stays null when both decode routes fail; run checks it before adding a pair.
     */
    public Bitmap bitmap = null;

    public SaveImageTask(CameraActivity activity, byte[] data) {

        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void execute() {


        // The bytes are written to a file first because the rotation is read from the file's EXIF
        // tags, not from the decoded bitmap.
        File imageFile = ImageUtils.saveCapturedPhoto(data);

        Bitmap tmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (tmp != null) {
            // Integer halving, e.g. a 4000x3000 decode gives a 2000x1500 target for
            // letterboxBitmap.
            int w = tmp.getWidth(), h = tmp.getHeight();

            // Scale to half size before rotating
            Bitmap scaledTmp = ImageUtils.letterboxBitmap(tmp, w / 2, h / 2);

            // Rotate using original file
            int rotation = ImageUtils.getExifRotation(imageFile.getPath());
            // The matrix rotates by the EXIF angle in degrees, and createBitmap with filter set to
            // true smooths the rotated pixels.
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(scaledTmp, 0, 0, scaledTmp.getWidth(), scaledTmp.getHeight(), matrix, true);
        }

        // Fallback: try to decode again at lower resolution if still null
        if (bitmap == null) {
            try {
                // The second route decodes with sampling sized to the screen and rotates through a
                // content uri for the same file, so the authority string must match the app's
                // declared FileProvider.
                Bitmap sampledBitmap = BitmapDecoder.decodeSampledByteArray(data, BitmapDecoder.getScreenWidth(activity), BitmapDecoder.getScreenHeight(activity));
                Uri uri = FileProvider.getUriForFile(
                        BaseApplication.getAppContext(),
                        "com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free" + ".fileprovider",
                        imageFile);
                if (sampledBitmap != null) {
                    bitmap = ExifRotator.rotateBitmapByExif(activity, sampledBitmap, uri);
                }
            } catch (IOException e) {
                // An IOException leaves bitmap null, so run adds nothing but still resets the
                // progress views and the capture flag.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            if (bitmap != null) {
                BitmapPairs.addPair(bitmap, bitmap);
                // Outside batch mode, run returns straight after saveAndFinish, skipping the
                // thumbnail update and the reset of the progress views and capture flag.
                if (!activity.batchMode) {
                    activity.saveAndFinish();
                    return;
                }

                CameraActivity.showThumbnail(activity, bitmap);
                activity.thumbnailLayout.setVisibility(View.VISIBLE);
                activity.bathModeLayout.setVisibility(View.GONE);
                activity.photoCountText.setText(String.valueOf(BitmapPairs.pairs.size()));
            }
            // Reached after a failed decode or a batch-mode capture, so the user can take another
            // picture.
            activity.progressBar.setVisibility(View.GONE);
            activity.capturingText.setVisibility(View.GONE);
            activity.captureIcon.canCapture = true;
        }

    }
}
