/*
 * Renames a document from the search screen. execute writes the new name into the Doc object and
 * the database and marks the result changed. run refreshes that row, hides the progress and
 * confirms with a toast.
 */
package app.search;

import androidx.recyclerview.widget.RecyclerView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchDocActivity;

import app.background.TaskQueue;
import app.database.DatabaseHelper;

public final class DocRenameTask extends TaskQueue.Task {
    public final String name;
    public final Doc doc;
    public final SearchDocActivity activity;

    @Override
    public final void execute() {
        // The Doc is changed in place, so every list holding this instance sees the new name.
        this.doc.name = this.name;
        DatabaseHelper.getInstance(this.activity).updateDoc(this.doc);
        this.activity.resultChanged = true;
    }

    @Override
    public final void run() {
        if (!this.activity.isFinishing()) {
            SearchDocActivity.clearSearch(this.activity);
            RecyclerView.Adapter adapter = this.activity.adapter;
            if (adapter != null) {
                // The row is found with indexOf, which compares by equals, rather than by a stored
                // position.
                adapter.notifyItemChanged(this.activity.docList.indexOf(this.doc));
            }
            this.activity.hideProgress();
            SearchDocActivity searchDocActivity = this.activity;
            searchDocActivity.showToast(this.activity.getString(R.string.string_crop_done));
        }
    }

    public DocRenameTask(SearchDocActivity searchDocActivity, Doc doc, String name) {
        this.activity = searchDocActivity;
        this.doc = doc;
        this.name = name;
    }
}
