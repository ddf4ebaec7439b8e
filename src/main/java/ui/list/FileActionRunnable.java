/*
 * The file and its row go together. The row is removed only after the file is deleted or found
 * absent. A file that will not delete leaves the list untouched and is only logged.
 */
package ui.list;

import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.list.ListFileActivity;

import java.io.File;

/**
 * Runs on the UI thread after a confirmed delete in ListFileActivity: deletes the file at the
 * position, drops its row, and hides the progress.
 */
public final class FileActionRunnable implements Runnable {
    public final ListFileActivity activity;
    public final int position;

    public FileActionRunnable(ListFileActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.hideProgress();
        // The list may have changed since the dialog opened.
        if (position < 0 || position >= activity.files.size()) {
            return;
        }
        PDF file = activity.files.get(position);
        // A null path or a missing file skips deletion and still drops the row; only a failed
        // delete of an existing file stops here.
        if (file.path != null && new File(file.path).exists() && !new File(file.path).delete()) {
            activity.logger.log("Cannot delete " + file.path);
            return;
        }
        activity.files.remove(position);
        // Notifying right after the remove keeps the adapter's positions in step with the list it
        // shares.
        activity.adapter.notifyItemRemoved(position);
        // Shows the empty view once the last row is gone.
        activity.emptyView.setVisibility(activity.files.isEmpty() ? View.VISIBLE : View.GONE);
        activity.showToast(activity.getString(R.string.string_crop_done));
    }
}
