/*
 * Deletes one scanned document picked on the search screen, then updates that screen. execute
 * removes each page's image files from the app's files directory and deletes every page record,
 * then the document record, and marks the activity's result as changed. run removes the entry at
 * the stored index from the activity's list. It then either refreshes the list or finishes the
 * activity when nothing is left.
 */
package app.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchDocActivity;

import app.background.TaskQueue;
import app.base.BaseScanActivity;
import app.database.DatabaseHelper;
import app.image.ActivityHelper;
import app.image.FileUtils;
import app.util.Throwables;

import java.io.File;

public final class DocDeleteTask extends TaskQueue.Task {
    public final Doc doc;
    public final SearchDocActivity activity;
    /**
     * Position of the document in the activity's docList when the task was built; run removes by
     * this position, so the list must keep that order until then.
     */
    public final int index;

    @Override
    public final void execute() {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(this.activity);
        int pageIndex = 0;
        while (pageIndex < this.doc.pages.size()) {
            Page page = this.doc.pages.get(pageIndex);
            String imageFile = page.imageName;
            String originalFile = page.originalImage;
            // Both files of a page share one try, so if deleting the image throws, the original is
            // not attempted; the error is logged and the loop moves on.
            try {
                FileUtils.deleteRecursively(new File(BaseApplication.getAppContext().getFilesDir(), imageFile));
                FileUtils.deleteRecursively(new File(BaseApplication.getAppContext().getFilesDir(), originalFile));
            }
            catch (Exception exception) {
                exception.printStackTrace();
                BaseScanActivity baseScanActivity = this.activity;
                baseScanActivity.logger.log(Throwables.describe(exception, new StringBuilder("")));
            }
            // The page record is deleted whether or not its files were removed.
            databaseHelper.deletePage(page);
            ++pageIndex;
        }
        // The document record is deleted last, after all of its pages.
        databaseHelper.deleteDoc(this.doc);
        this.activity.resultChanged = true;
    }

    @Override
    public final void run() {
        // No list or view changes are made once the activity is finishing.
        if (!this.activity.isFinishing()) {
            this.activity.hideProgress();
            SearchDocActivity.clearSearch(this.activity);
            // remove(int) drops the element at that position; for example, index 2 of a five-item
            // list leaves four items, with the former 3 and 4 shifted to 2 and 3.
            this.activity.docList.remove(this.index);
            // When the last document is gone, the adapter is detached and the activity closes with
            // its result instead of showing an empty list.
            if (this.activity.docList.isEmpty()) {
                this.activity.recyclerView.setAdapter(null);
                ActivityHelper.hideKeyboard(this.activity);
                this.activity.finishWithResult();
            } else {
                RecyclerView.Adapter adapter = this.activity.adapter;
                if (adapter != null) {
                    adapter.notifyItemRemoved(this.index);
                }
                SearchDocActivity searchDocActivity = this.activity;
                // The list is not empty in this branch, so the empty view is always hidden here.
                searchDocActivity.emptyView.setVisibility(searchDocActivity.docList.isEmpty() ? View.VISIBLE : View.GONE);
                searchDocActivity = this.activity;
                searchDocActivity.showToast(searchDocActivity.getString(R.string.string_crop_done));
            }
        }
    }

    public DocDeleteTask(SearchDocActivity searchDocActivity, Doc doc, int index) {
        this.activity = searchDocActivity;
        this.doc = doc;
        this.index = index;
    }
}
