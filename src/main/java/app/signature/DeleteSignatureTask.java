/*
 * Removes a saved signature as a TaskQueue task. execute() on the worker thread deletes its
 * database row, then its file or folder under the app's files directory. run() on the UI thread
 * drops it from the activity's list, refreshes the adapter and hides the progress bar.
 */
package app.signature;

import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Signature;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureActivity;

import java.io.File;

import app.background.TaskQueue;
import app.database.DatabaseHelper;
import app.util.Throwables;
import app.image.FileUtils;

public final class DeleteSignatureTask extends TaskQueue.Task {

    public final SignatureActivity activity;

    public final Signature signature;

    public DeleteSignatureTask(SignatureActivity activity,
            Signature signature) {
        super();
        this.activity = activity;
        this.signature = signature;
    }

    @Override
    public final void execute() {
        // The row is deleted before the file, so a failed file delete still leaves the signature
        // gone from the database.
        DatabaseHelper.getInstance(activity).deleteSignature(this.signature);
        String fileName = this.signature.path;
        File file = new File(BaseApplication.getAppContext().getFilesDir(), fileName);
        try {
            FileUtils.deleteRecursively(file);
        } catch (Exception ex) {
            ex.printStackTrace();
            activity.logger.log(Throwables.describe(ex, new StringBuilder("")));
        }
    }

    @Override
    public final void run() {
        SignatureActivity activity = this.activity;
        // A finishing activity gets no UI update, but the database and file changes already made
        // remain.
        if (activity.isFinishing()) {
            return;
        }
        this.activity.signatures.remove(this.signature);
        this.activity.signatureAdapter.notifyDataSetChanged();
        this.activity.progressBar.setVisibility(View.GONE);
    }
}
