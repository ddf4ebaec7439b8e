/*
 * Queued save step of the retake screen: execute renders the filtered image and writes it to a
 * file, then run hides progress and finishes the screen with the result.
 */
package app.retake;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import app.background.TaskQueue;
import app.image.ImageUtils;
import editing.ApplyFilterTask;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.RetakePhoto;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.retake.RetakeEditActivity;

import java.io.File;

/**
 * Saves the retake screen's image with its filter and rotation to a new file; the screen then
 * returns it as "RETAKE_PHOTO" (the file's path and the filter's name) with RESULT_OK.
 */
public final class RetakeSaveTask extends TaskQueue.Task {
    public final RetakeEditActivity activity;
    /**
     * Set only by execute and left null when rendering gives no bitmap; run reads it to decide
     * whether to return a result.
     */
    public File outputFile;

    public RetakeSaveTask(RetakeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        Bitmap result = ApplyFilterTask.render(activity);
        if (result != null) {
            outputFile = ImageUtils.saveModifiedImage(result);
        }
    }

    @Override
    public final void run() {
        activity.hideProgress();
        // In any of these cases no result is set and the screen is not finished here.
        if (activity.isFinishing() || outputFile == null || !outputFile.exists()) {
            return;
        }
        RetakePhoto retakePhoto = new RetakePhoto();
        retakePhoto.path = outputFile.getPath();
        retakePhoto.filterName = activity.filterMode.name();
        // The screen's own launch intent is reused as the result data, so the extras it arrived
        // with go back along with RETAKE_PHOTO.
        Intent intent = activity.getIntent();
        intent.putExtra("RETAKE_PHOTO", retakePhoto);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
