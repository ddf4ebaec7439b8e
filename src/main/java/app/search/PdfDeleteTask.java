/*
 * Deletes one PDF picked on the search screen. execute removes the file at the PDF's path and its
 * database record, then marks the activity's result as changed. run drops the entry at the stored
 * index from pdfList, then either updates the list view or closes the activity once the list is
 * empty.
 */
package app.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchPDFActivity;

import app.background.TaskQueue;
import app.base.BaseScanActivity;
import app.database.DatabaseHelper;
import app.image.ActivityHelper;
import app.image.FileUtils;
import app.util.Throwables;

import java.io.File;

public final class PdfDeleteTask
extends TaskQueue.Task {
    public final PDF pdf;
    public final int index;
    public final SearchPDFActivity activity;

    @Override
    public final void execute() {
        // A failed file delete is only logged; the database record is still removed below, so the
        // entry leaves the app even if the file remains.
        try {
            FileUtils.deleteRecursively(new File(this.pdf.path));
        }
        catch (Exception exception) {
            exception.printStackTrace();
            BaseScanActivity baseScanActivity = this.activity;
            baseScanActivity.logger.log(Throwables.describe(exception, new StringBuilder("")));
        }
        DatabaseHelper.getInstance(this.activity).deletePdf(this.pdf);
        this.activity.resultChanged = true;
    }

    @Override
    public final void run() {
        if (!this.activity.isFinishing()) {
            SearchPDFActivity searchPDFActivity = this.activity;
            searchPDFActivity.hideProgress();
            SearchPDFActivity.clearSearch(this.activity);
            // Removal uses the position captured when the task was built, so it relies on pdfList
            // keeping that order until now.
            searchPDFActivity.pdfList.remove(this.index);
            // An empty list closes the screen with its result rather than leaving an empty view.
            if (searchPDFActivity.pdfList.isEmpty()) {
                searchPDFActivity.recyclerView.setAdapter(null);
                ActivityHelper.hideKeyboard(this.activity);
                this.activity.finishWithResult();
            } else {
                RecyclerView.Adapter adapter = searchPDFActivity.adapter;
                if (adapter != null) {
                    adapter.notifyItemRemoved(this.index);
                }
                searchPDFActivity = this.activity;
                // The list is not empty in this branch, so the empty view is always set to GONE.
                searchPDFActivity.emptyView.setVisibility(this.activity.pdfList.isEmpty() ? View.VISIBLE : View.GONE);
                searchPDFActivity = this.activity;
                searchPDFActivity.showToast(this.activity.getString(R.string.string_crop_done));
            }
        }
    }

    public PdfDeleteTask(SearchPDFActivity searchPDFActivity, PDF pdf, int index) {
        this.activity = searchPDFActivity;
        this.pdf = pdf;
        this.index = index;
    }
}
