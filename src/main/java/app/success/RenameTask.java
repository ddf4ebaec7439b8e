/*
 * Renames a document in two phases of a TaskQueue task. execute sets the new name, persists it
 * through DatabaseHelper and stores the doc back on the activity; run then refreshes the title
 * view, rebinds the document, hides progress and shows a toast. run reads doc.name, so it relies
 * on execute having finished.
 */
package app.success;

import app.background.TaskQueue;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.success.SuccessActivity;

import app.database.DatabaseHelper;

import binding.ActivitySuccessBinding;

public final class RenameTask extends TaskQueue.Task {
    public final SuccessActivity activity;
    public final Doc doc;
    public final String title;

    public RenameTask(SuccessActivity activity, Doc doc, String newTitle) {
        this.activity = activity;
        this.doc = doc;
        this.title = newTitle;
    }

    @Override
    public final void execute() {
        // The doc is changed in place, so any other holder of this reference sees the new name
        // even before the database update.
        doc.name = title;
        DatabaseHelper.getInstance(activity).updateDoc(doc);
        activity.doc = doc;
    }

    @Override
    public final void run() {
        // A finishing activity skips every UI update, while the rename already saved in execute
        // stays.
        if (activity.isFinishing()) {
            return;
        }
        ((ActivitySuccessBinding) activity.binding).titleView.setText(String.format("%s", doc.name));
        activity.bindDocument();
        activity.hideProgress();
        activity.showToast(activity.getString(R.string.string_crop_done));
    }
}
