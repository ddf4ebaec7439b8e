/*
 * Queued task that removes one document. execute deletes its stored files and its database rows,
 * and run removes its row from the fragment's list and updates the screen.
 */
package ui.doc;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.background.TaskQueue;
import app.database.DatabaseHelper;
import app.image.FileUtils;
import app.util.Throwables;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;

import java.io.File;

public final class DeleteTask
        extends TaskQueue.Task {
    public final DocListFragment fragment;
    public final Doc doc;
    public final int position;

    public DeleteTask(DocListFragment fragment, Doc doc, int position) {
        super();
        this.fragment = fragment;
        this.doc = doc;
        this.position = position;
    }

    @Override
    public final void execute() {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(fragment.activity);
        // Each page names two files under the app files directory, imageName and originalImage; a
        // failure deleting them is logged, and the page row is still deleted.
        for (int i = 0; i < doc.pages.size(); i++) {
            Page page = doc.pages.get(i);
            String imageName = page.imageName;
            String originalImage = page.originalImage;
            try {
                FileUtils.deleteRecursively(new File(BaseApplication.getAppContext().getFilesDir(), imageName));
                FileUtils.deleteRecursively(new File(BaseApplication.getAppContext().getFilesDir(), originalImage));
            } catch (Exception e) {
                e.printStackTrace();
                fragment.logger.log(Throwables.describe(e, new StringBuilder("")));
            }
            databaseHelper.deletePage(page);
        }
        // The document row goes last, after every page row.
        databaseHelper.deleteDoc(doc);
    }

    @Override
    public final void run() {
        // position must still index this document in fragment.docs, because removal is by index,
        // not by identity.
        if (!fragment.activity.isFinishing()) {
            fragment.docs.remove(position);
            RecyclerView.Adapter adapter = fragment.adapter;
            if (adapter != null) {
                adapter.notifyItemRemoved(position);
            }
            // The empty view appears once the last document is gone.
            fragment.emptyView.setVisibility(fragment.docs.isEmpty() ? View.VISIBLE : View.GONE);
            fragment.hideLoading();
            fragment.showToast(fragment.getString(R.string.string_crop_done));
        }
    }
}
