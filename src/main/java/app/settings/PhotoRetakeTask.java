/*
 * Loads the cropped image file in the background, then opens the retake edit screen with its path
 * and the photo. An OK result that carries a RetakePhoto queues PhotoRetakeSaveTask, which
 * receives the loaded bitmap as the page's edited image.
 */
package app.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.activity.result.ActivityResult;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.RetakePhoto;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.retake.RetakeEditActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import app.image.ImageUtils;
import app.background.TaskQueue;

import java.io.File;

public final class PhotoRetakeTask extends TaskQueue.Task {

    public final PhotoActivity activity;
    public final String path;
    public final Photo photo;
    public Bitmap bitmap;
    public PhotoRetakeTask(PhotoActivity activity, String path, Photo photo) {
        this.activity = activity;
        this.path = path;
        this.photo = photo;
    }

    @Override
    public void execute() {
        File file = new File(path);
        // The bitmap may be null; the retake screen still opens, and the null bitmap is passed on
        // to the save task.
        bitmap = ImageUtils.loadBitmapFromFile(activity, file);
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            // Progress is hidden before the retake screen opens and is shown again only when its
            // result is accepted.
            activity.hideProgress();
            Intent intent = new Intent(activity, RetakeEditActivity.class);
            intent.putExtra("IMG_EDIT", this.path);
            intent.putExtra("PHOTO", this.photo);
            activity.activityLauncher.launch(intent, result -> {
                ActivityResult activityResult = (ActivityResult) result;
                if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
                    // A result without this extra yields null, which PhotoRetakeSaveTask treats as
                    // nothing to apply.
                    RetakePhoto retakePhoto = activityResult.getData().getParcelableExtra("RETAKE_PHOTO");
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.taskRunner.enqueue(new PhotoRetakeSaveTask(activity, this.photo, retakePhoto, bitmap));
                }
            });
        }
    }
}
