/*
 * Loads the image file whose path RecognizeResultActivity received and hands the bitmap back to
 * that activity for display and text recognition. execute only loads the bitmap into a field, and
 * run then applies it.
 */
package app.ocr;

import android.graphics.Bitmap;

import app.background.TaskQueue;

import app.binding.RecognizeResultBinding;

import app.image.ImageUtils;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.recognize.RecognizeResultActivity;

import java.io.File;

public final class RecognizeBitmapTask extends TaskQueue.Task {
    public final RecognizeResultActivity activity;

    /**
     * Stays null when the intent has no extras or loading fails, and run then skips the update.
     */
    public Bitmap bitmap = null;

    public RecognizeBitmapTask(RecognizeResultActivity activity) {
        this.activity = activity;
    }

    // Loads the image whose path was passed in the "IMG_EDIT" extra
    @Override
    public final void execute() {
        if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            bitmap = ImageUtils.loadBitmapFromFile(activity, new File(activity.getIntent().getStringExtra("IMG_EDIT")));
        }
    }

    @Override
    public final void run() {
        // A finishing activity gets no image and no recognition call.
        if (!activity.isFinishing()) {
            if (bitmap != null) {
                // Stored on the activity before recognizeBitmap is called with the same bitmap.
                activity.bitmap = bitmap;
                ((RecognizeResultBinding) activity.binding).mImgContent.setImageBitmap(bitmap);
                activity.recognizeBitmap(bitmap);
            }
        }
    }
}
