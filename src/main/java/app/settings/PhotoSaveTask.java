/*
 * Two-step signature flow for the photo editor: this task writes the page's current image to a
 * file and launches the signature screen, and the nested SignedPageTask, queued from that screen's
 * result, loads the signed file back into the same page. The page index is fixed when the task is
 * built, so both steps work on the page that was current then, even if the user moves on.
 */
package app.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.activity.result.ActivityResult;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PhotoFilter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureActivity;

import app.background.TaskQueue;
import app.image.ImageUtils;

import java.io.File;

/**
 * Signs the current page. execute saves the page as it is shown to a cache file, and run opens
 * SignatureActivity on it. The signed image that comes back under "PHOTO" becomes the page's
 * filtered bitmap, and its path is kept as the page's signature.
 */
public final class PhotoSaveTask extends TaskQueue.Task {
    public final PhotoActivity activity;
    /**
     * Captured in the constructor rather than read later, so switching pages during saving or
     * signing cannot redirect the signed image.
     */
    public final int index;
    /**
     * Saved copy handed to the signature screen; null when no bitmap was found or the save threw.
     */
    public File file;

    public PhotoSaveTask(PhotoActivity activity) {
        this.activity = activity;
        this.index = activity.currentPosition;
    }

    @Override
    public void execute() {
        try {
            // The shown bitmap is preferred; a page not loaded yet is read from its photo.
            Bitmap bitmap = null;
            PhotoFilter photoFilter = activity.filters.get(index);
            if (photoFilter != null) {
                bitmap = photoFilter.filteredBitmap;
            }
            if (bitmap == null) {
                // photos must hold an entry for index; an exception here is caught below like a
                // failed save.
                bitmap = ImageUtils.loadBitmapFromUri(activity, activity.photos.get(index).uri);
            }
            if (bitmap != null) {
                file = ImageUtils.saveModifiedImage(bitmap);
            }
        } catch (Exception e) {
            // file stays null, so run only hides the progress dialog.
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.hideProgress();
            // exists() also covers the cache file being removed before run, so the signature
            // screen is never given a missing path.
            if (file != null && file.exists()) {
                Intent intent = new Intent(activity, SignatureActivity.class);
                intent.putExtra("PHOTO", file.getPath());
                activity.activityLauncher.launch(intent, result -> {
                    ActivityResult activityResult = (ActivityResult) result;
                    // A cancelled signature leaves the page unchanged.
                    if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
                        String signedPath = activityResult.getData().getStringExtra("PHOTO");
                        if (signedPath != null) {
                            activity.progressBar.setVisibility(View.VISIBLE);
                            // Loading runs as another queued task, and the progress bar stays
                            // visible until that task's run hides it.
                            activity.taskRunner.enqueue(new SignedPageTask(signedPath));
                        }
                    }
                });
            }
        }
    }

    /**
     * Loads the signed image into the page that was signed and shows it when that page is still on
     * screen.
     */
    public final class SignedPageTask extends TaskQueue.Task {
        public final String path;
        public Bitmap bitmap;

        public SignedPageTask(String path) {
            this.path = path;
        }

        @Override
        public void execute() {
            bitmap = ImageUtils.loadBitmapFromFile(activity, new File(path));
            // The PhotoFilter is looked up again at execute time, and the bitmap is kept even when
            // the page has none, so run can still show it.
            PhotoFilter photoFilter = activity.filters.get(index);
            if (bitmap != null && photoFilter != null) {
                photoFilter.filteredBitmap = bitmap;
                photoFilter.signature = path;
            }
        }

        @Override
        public void run() {
            if (!activity.isFinishing()) {
                activity.progressBar.setVisibility(View.GONE);
                // The image is drawn only while the signed page is still the current one;
                // otherwise only the stored PhotoFilter changes.
                if (bitmap != null && activity.currentPosition == index) {
                    activity.contentImage.setImageBitmap(bitmap);
                }
            }
        }
    }
}
