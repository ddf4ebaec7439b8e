/*
 * Renames the open document. The new title is written into the Doc, stored through the
 * DatabaseHelper singleton and flagged on the activity. Afterwards, if the screen is still open,
 * the progress is hidden and the toolbar shows the name read back from activity.doc.
 */
package doc.detail.handlers;

import app.background.TaskQueue;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocDetailActivity;

import app.database.DatabaseHelper;

/**
 * execute renames and saves the document, and run then refreshes the screen. The thread each runs
 * on is decided by TaskQueue.
 */
public final class DocDetailRenameTask extends TaskQueue.Task {
    // Activity instance
    public final DocDetailActivity activity;
    // Doc
    public final Doc doc;
    // New name
    public final String title;

    /**
     * Constructs the rename task.
     *
     * @param activity host activity
     * @param doc      current doc
     * @param title    new name
     */
    public DocDetailRenameTask(DocDetailActivity activity, Doc doc, String title) {
        this.activity = activity;
        this.doc = doc;
        // Stored as given; no trimming or empty check happens here, so an empty title is saved
        // unchanged.
        this.title = title;
    }

    @Override
    public void execute() {
        // The toolbar later reads activity.doc, so this doc must be that same object for the new
        // title to appear.
        doc.name = title;
        // The name is set before this update, so the stored row carries the new title.
        DatabaseHelper.getInstance(activity).updateDoc(doc);
        // Marks the activity's document as changed.
        activity.modified = true;
    }

    @Override
    public void run() {
        // UI refresh after DB update
        if (!activity.isFinishing()) {
            activity.hideProgress();
            activity.toolbar.setTitle(activity.doc.name);
            activity.showToast(activity.getString(R.string.string_crop_done));
        }
    }
}
