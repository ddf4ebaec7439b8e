package ui.doc;

import androidx.recyclerview.widget.RecyclerView;

import app.background.TaskQueue;
import app.base.BaseFragment;
import app.database.DatabaseHelper;
import app.image.FileUtils;
import app.util.Throwables;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;

import java.io.File;

/**
 * Deletes each page's files and row, then the doc row. Run removes the item at the position
 * captured when the task was built.
 */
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
        BaseFragment baseFragment = fragment;
        int i = DocListFragment.NONE;
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(baseFragment.activity);
        // doc.pages must be non-null here.
        for (int i2 = 0; i2 < doc.pages.size(); i2++) {
            Page page = doc.pages.get(i2);
            String str = page.imageName;
            String str2 = page.originalImage;
            // A failed file delete is logged, and the page row is still removed.
            try {
                FileUtils.deleteRecursively(new File(BaseApplication.getAppContext().getFilesDir(), str));
                FileUtils.deleteRecursively(new File(BaseApplication.getAppContext().getFilesDir(), str2));
            } catch (Exception e) {
                e.printStackTrace();
                fragment.logger.log(Throwables.describe(e, new StringBuilder("")));
            }
            databaseHelper.deletePage(page);
        }
        // The doc row goes last, after all of its pages.
        databaseHelper.deleteDoc(doc);
    }

    @Override
    public final void run() {
        BaseFragment baseFragment = fragment;
        int i = DocListFragment.NONE;
        if (!baseFragment.activity.isFinishing()) {
            // The position was captured at construction, so the list must not have shifted since
            // then.
            fragment.docs.remove(position);
            RecyclerView.Adapter adapter = fragment.adapter;
            if (adapter != null) {
                adapter.notifyItemRemoved(position);
            }
            DocListFragment docListFragment = fragment;
            // 0 is View.VISIBLE and 8 is View.GONE.
            docListFragment.emptyView.setVisibility(docListFragment.docs.isEmpty() ? 0 : 8);
            fragment.hideLoading();
            DocListFragment docListFragment2 = fragment;
            docListFragment2.showToast(docListFragment2.getString(R.string.string_crop_done));
        }
    }
}
