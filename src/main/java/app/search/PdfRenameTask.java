/*
 * Renames a PDF file and its record from the search screen. execute renames the file, and only
 * when the renamed file exists does it update the PDF object and the database and record the new
 * name and path in paths. run uses paths to tell whether the rename happened before it refreshes
 * the row, marks the result changed and shows a toast.
 */
package app.search;

import androidx.recyclerview.widget.RecyclerView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchPDFActivity;

import app.background.TaskQueue;
import app.base.BaseScanActivity;
import app.database.DatabaseHelper;
import app.image.FileUtils;
import app.util.Throwables;

import java.io.File;
import java.util.ArrayList;

public final class PdfRenameTask
extends TaskQueue.Task {
    /**
     * On success execute adds exactly two entries, the new name at 0 and the new file path at 1;
     * it adds none when the renamed file is missing or the rename throws.
     */
    public ArrayList paths = new ArrayList<>();
    public final PDF pdf;
    public final String name;
    public final SearchPDFActivity activity;

    public PdfRenameTask(SearchPDFActivity searchPDFActivity, PDF pdf, String name) {
        this.activity = searchPDFActivity;
        this.pdf = pdf;
        this.name = name;
    }

    @Override
    public final void execute() {
        try {
            String newName = this.name;
            File file = FileUtils.renameFile(new File(this.pdf.path), newName);
            if (file.exists()) {
                this.paths.add(this.name);
                this.pdf.name = this.name;
                PDF pdf = this.pdf;
                pdf.path = file.getPath();
                this.paths.add(file.getPath());
                DatabaseHelper.getInstance(this.activity).updatePdf(this.pdf);
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
            BaseScanActivity baseScanActivity = this.activity;
            baseScanActivity.logger.log(Throwables.describe(exception, new StringBuilder("")));
        }
    }

    @Override
    public final void run() {
        if (!this.activity.isFinishing()) {
            // Both entries are needed; with fewer, only the progress is hidden and no toast is
            // shown.
            if (this.paths != null && this.paths.size() > 1) {
                // The name and path are copied back onto the PDF from paths; for example,
                // ["Invoice", "<renamed file path>"] sets the name to Invoice and the path to that
                // file.
                this.pdf.name = (String)this.paths.get(0);
                this.pdf.path = (String)this.paths.get(1);
                SearchPDFActivity searchPDFActivity = this.activity;
                RecyclerView.Adapter adapter = searchPDFActivity.adapter;
                if (adapter != null) {
                    adapter.notifyItemChanged(searchPDFActivity.pdfList.indexOf(this.pdf));
                }
                // Unlike the delete and document rename tasks, the result is marked changed here
                // rather than in execute, and only on success.
                searchPDFActivity.resultChanged = true;
                SearchPDFActivity.clearSearch(searchPDFActivity);
                searchPDFActivity.showToast(this.activity.getString(R.string.string_crop_done));
            }
            SearchPDFActivity searchPDFActivity = this.activity;
            searchPDFActivity.hideProgress();
        }
    }
}
