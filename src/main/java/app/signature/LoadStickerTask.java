/*
 * Adds an image from an absolute file path as a sticker. execute() loads it on the worker thread
 * only when the path is non-empty and the file exists. run() hides the progress bar and, if
 * loading worked, adds the sticker and switches from the opacity panel to the font panel.
 */
package app.signature;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureActivity;

import java.io.File;

import app.background.TaskQueue;
import stickers.ImageSticker;
import app.image.ImageUtils;

public final class LoadStickerTask extends TaskQueue.Task {
    
    public final SignatureActivity activity;
    
    public Bitmap bitmap;

    public final String path;

    public LoadStickerTask(SignatureActivity activity, String path) {
        super();
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void execute() {
        String path = this.path;
        // TextUtils.isEmpty also covers null, so a null, empty or nonexistent path leaves bitmap
        // null.
        if (path != null && !TextUtils.isEmpty(path)) {
            File file = new File(this.path);
            if (file.exists()) {
                this.bitmap = ImageUtils.loadBitmapFromFile(activity, file);
            }
        }
    }

    @Override
    public final void run() {
        SignatureActivity activity = this.activity;
        if (activity.isFinishing()) {
            return;
        }
        // Hidden before the bitmap check, so a failed load still clears the spinner, unlike
        // LoadPhotoTask.
        activity.progressBar.setVisibility(View.GONE);
        if (this.bitmap != null) {
            activity.stickerView.addSticker(
                    new ImageSticker(
                            new BitmapDrawable(
                                    activity.getResources(),
                                    this.bitmap)));
            activity.hideOpacityPanel();
            SignatureActivity.showFontPanel(activity);
        }
    }
}
