/*
 * Queued task that renames one document. execute writes the new name to the Doc and to the
 * database, and run refreshes that document's row.
 */
package ui.doc;

import androidx.recyclerview.widget.RecyclerView;

import app.background.TaskQueue;
import app.database.DatabaseHelper;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;

public final class RenameTask
        extends TaskQueue.Task {
    public final DocListFragment fragment;
    public final Doc doc;
    public final String newName;

    public RenameTask(DocListFragment fragment, Doc doc, String newName) {
        super();
        this.fragment = fragment;
        this.doc = doc;
        this.newName = newName;
    }

    @Override
    public final void execute() {
        // The Doc object itself is changed, so if it is the instance held in fragment.docs, the
        // row shows the new name when it is rebound.
        doc.name = newName;
        DatabaseHelper.getInstance(fragment.activity).updateDoc(doc);
    }

    @Override
    public final void run() {
        if (!fragment.activity.isFinishing()) {
            RecyclerView.Adapter adapter = fragment.adapter;
            if (adapter != null) {
                // The row is found with indexOf rather than a stored position.
                adapter.notifyItemChanged(fragment.docs.indexOf(doc));
            }
            fragment.hideLoading();
            fragment.showToast(fragment.getString(R.string.string_crop_done));
        }
    }
}
