/*
 * Cropping happens in two steps that share outputFile. execute cuts the view's selection and
 * writes it to a file. run then reads that field and either reports failure with a toast or hands
 * the path back and closes the screen.
 */
package crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import app.background.TaskQueue;
import app.image.ImageUtils;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.crop.SmartCropActivity;

import java.io.File;

/**
 * Crops the selected quadrilateral out of the crop screen's image, straightened, and saves it;
 * the screen then returns the file's path as "IMG_EDIT" with RESULT_OK.
 */
public final class CropRunnable extends TaskQueue.Task {
    public final SmartCropActivity activity;
    /**
     * Null until execute saves a cropped bitmap, and stays null when crop() returns null.
     */
    public File outputFile;

    public CropRunnable(SmartCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        Bitmap cropped = activity.cropImageView.crop();
        if (cropped != null) {
            outputFile = ImageUtils.saveModifiedImage(cropped);
        }
    }

    @Override
    public final void run() {
        // A closing screen gets no toast and no result.
        if (activity.isFinishing()) {
            return;
        }
        activity.hideProgress();
        if (outputFile == null || !outputFile.exists()) {
            Toast.makeText(activity, R.string.string_crop_cannot, Toast.LENGTH_SHORT).show();
            return;
        }
        // The result reuses the intent that started the screen, so its original extras go back
        // along with the path.
        Intent intent = activity.getIntent();
        intent.putExtra("IMG_EDIT", outputFile.getPath());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
