/*
 * Connects the remove-signature dialog and the edit screen's result for the current page.
 * Confirming the dialog opens the crop flow. An OK result with data logs the edited path, shows
 * progress and queues PhotoLoadEditedTask to load it.
 */
package app.settings;

import android.app.Activity;
import android.view.View;

import androidx.activity.result.ActivityResult;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;

import app.base.ActivityResultHelper;
import app.dialog.ConfirmDialog;

public final class PhotoEditResultListener implements ConfirmDialog.ConfirmCallback, ActivityResultHelper.ResultCallback {

    public final PhotoActivity activity;

    public PhotoEditResultListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.openCrop();
    }

    @Override
    public void onResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        // A cancelled result leaves the progress bar as it was and queues nothing.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            String editPath = result.getData().getStringExtra("IMG_EDIT");
            activity.logger.log(editPath);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.taskRunner.enqueue(new PhotoLoadEditedTask(activity, editPath));
        }
    }
}
