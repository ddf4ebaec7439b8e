/*
 * Takes the result of an image edit screen, sends the edited file to a smart crop screen, and then
 * queues a PhotoRetakeTask with the cropped path. Confirming the remove-signature dialog rebuilds
 * the adapter at the activity's current page. The Photo built for the crop goes both to the crop
 * screen and on to the task, so the later retake refers to that same object.
 */
package app.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.core.content.FileProvider;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.crop.SmartCropActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import app.base.ActivityResultHelper;
import app.dialog.ConfirmDialog;

import java.io.File;

public final class PhotoCropResultListener implements ActivityResultHelper.ResultCallback, ConfirmDialog.ConfirmCallback {

    public final PhotoActivity activity;
    public PhotoCropResultListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        // A cancelled result, or one without data, does nothing.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            String editPath = result.getData().getStringExtra("IMG_EDIT");
            File editFile = new File(editPath);
            // If the edited file is missing, the crop is skipped and no message is shown.
            if (editFile.exists()) {
                Uri uri = FileProvider.getUriForFile(
                        BaseApplication.getAppContext(),
                        "com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.fileprovider",
                        editFile
                );
                // Only the uri and the path are filled in; every other field is zero or null.
                Photo newMedia = new Photo(null, uri, editFile.getPath(), 0, 0, 0, 0, 0,0, null);
                Intent intent = new Intent(activity, SmartCropActivity.class);
                intent.putExtra("IMG_EDIT", newMedia);
                // The crop is launched through the activity's launcher, whose callback receives
                // the crop result; only RESULT_OK with data queues the retake.
                activity.activityLauncher.launch(intent, cropResult -> {
                    ActivityResult cropActivityResult = (ActivityResult) cropResult;
                    if (cropActivityResult.getResultCode() == Activity.RESULT_OK && cropActivityResult.getData() != null) {
                        String croppedPath = cropActivityResult.getData().getStringExtra("IMG_EDIT");
                        activity.taskRunner.enqueue(new PhotoRetakeTask(activity, croppedPath, newMedia));
                    }
                });
            }
        }
    }

    @Override
    public void onConfirm() {
        activity.initAdapter(activity.currentPosition);
    }
}
