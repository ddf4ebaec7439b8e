/*
 * Saves a drawn signature in two steps on the task queue. execute writes the pad's transparent
 * bitmap to a private file and inserts a Signature row with that file name. run then hides the
 * progress and, on success, returns the signature to the caller and finishes the screen. The
 * signature field carries the result from execute to run, and it stays null when writing fails.
 */
package app.draw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Signature;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.draw.DrawActivity;

import java.io.FileOutputStream;
import java.util.Locale;

import app.background.TaskQueue;
import app.database.DatabaseHelper;
import app.util.Throwables;

/**
 * Saves the drawn signature as a transparent PNG in the app's files directory and records it in
 * the Signature table on the queue thread, then returns it as the "IMG_EDIT" extra with RESULT_OK.
 */
public final class DrawSaveTask extends TaskQueue.Task {

    public final DrawActivity activity;

    public Signature signature;

    public DrawSaveTask(DrawActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void execute() {
        Bitmap bitmap = activity.signaturePad.getTransparentSignatureBitmap();
        // The name is relative to the files directory, as the signature list reads it.
        String fileName = String.format(Locale.getDefault(), "%s_signature.png", System.currentTimeMillis());
        // Example: a time of 12345 ms gives the name 12345_signature.png. Two saves in the same
        // millisecond would share one name. MODE_PRIVATE truncates an existing file, and
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = activity.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception ex) {
            activity.logger.log(Throwables.describe(ex, new StringBuilder("")));
            // Returning before the insert means a failed write adds no row and leaves signature
            // null.
            return;
        }
        Signature saved = new Signature();
        saved.path = fileName;
        DatabaseHelper.getInstance(activity).insertSignature(saved);
        signature = saved;
    }

    @Override
    public final void run() {
        // A finishing activity is left untouched: the progress is not hidden and no result is set.
        if (activity.isFinishing()) {
            return;
        }
        activity.hideProgress();
        // A failed save keeps the drawing on screen, so the user can try again.
        if (signature == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("IMG_EDIT", signature);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
