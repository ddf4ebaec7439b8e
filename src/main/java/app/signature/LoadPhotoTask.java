/*
 * Loads the photo named by the "PHOTO" intent extra as a TaskQueue task: execute() decodes the
 * bitmap off the UI thread, and run() shows it in the activity's image view.
 */
package app.signature;

import android.graphics.Bitmap;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureActivity;

import java.io.File;

import app.background.TaskQueue;
import app.image.ImageUtils;

public final class LoadPhotoTask extends TaskQueue.Task {
    
    public final SignatureActivity activity;
    
    public Bitmap bitmap;

    public LoadPhotoTask(SignatureActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void execute() {
        // A missing extra gives null, and new File(null) throws; the queue catches that and
        // forwards it to its error runnable.
        String filePath = this.activity.getIntent().getStringExtra("PHOTO");
        this.bitmap = ImageUtils.loadBitmapFromFile(this.activity, new File(filePath));
    }

    @Override
    public final void run() {
        if (this.activity.isFinishing()) {
            return;
        }
        // If loading failed, the image is not set and the progress bar stays visible.
        if (this.bitmap != null) {
            this.activity.imageView.setImageBitmap(this.bitmap);
            this.activity.progressBar.setVisibility(View.GONE);
        }
    }
}
