/*
 * Renames one PDF file and records the change. execute renames the file on disk. If the renamed
 * file exists, it sets the PDF's name and path, stores both in newPaths and updates the database
 * record. run then, unless the activity is finishing, copies the stored values onto the PDF,
 * refreshes that row and shows a toast. Loading is hidden in that branch whether or not the rename
 * worked.
 */
package app.pdflist;


import androidx.recyclerview.widget.RecyclerView;

import app.background.TaskQueue;
import app.image.FileUtils;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;

import app.util.Throwables;

import app.database.DatabaseHelper;

import java.io.File;
import java.util.ArrayList;

public final class PdfRenameTask extends TaskQueue.Task {
    public final String newName;
    public final PdfListFragment owner;
    /**
     * Holds the result of the rename: index 0 is the new name and index 1 the new path, both added
     * only once the renamed file exists.
     */
    public ArrayList newPaths = new ArrayList();
    public final PDF pdf;

    @Override
    public void execute() {
        try {
            // The file returned by renameFile is checked with exists, so a missing result leaves
            // the PDF, newPaths and the database untouched.
            File renameFile = FileUtils.renameFile(new File(this.pdf.path), this.newName);
            if (renameFile.exists()) {
                this.newPaths.add(this.newName);
                PDF pdf = this.pdf;
                pdf.name = this.newName;
                pdf.path = renameFile.getPath();
                this.newPaths.add(renameFile.getPath());
                PdfListFragment pdfListFragment = this.owner;
                // The database update sees the PDF's new name and path, since both are set just
                // above.
                DatabaseHelper.getInstance(pdfListFragment.activity).updatePdf(this.pdf);
            }
        } catch (Exception e) {
            e.printStackTrace();
            PdfListFragment pdfListFragment = this.owner;
            pdfListFragment.logger.log(Throwables.describe(e, new StringBuilder("")));
        }
    }

    @Override
    public void run() {
        PdfListFragment pdfListFragment = this.owner;
        if (!pdfListFragment.activity.isFinishing()) {
            ArrayList arrayList = this.newPaths;
            // Fewer than two entries means the rename did not happen or threw. The row is left as
            // it is and no toast shows, but loading still ends.
            if (arrayList != null && arrayList.size() > 1) {
                this.pdf.name = (String) this.newPaths.get(0);
                this.pdf.path = (String) this.newPaths.get(1);
                RecyclerView.Adapter adapter = this.owner.pdfAdapter;
                if (adapter != null) {
                    // The row is found with indexOf on this same PDF object, since no position is
                    // stored in the task.
                    adapter.notifyItemChanged(this.owner.pdfs.indexOf(this.pdf));
                }
                this.owner.showToast(this.owner.getString(R.string.string_crop_done));
            }
            this.owner.hideLoading();
        }
    }

    public PdfRenameTask(PdfListFragment pdfListFragment, PDF pdf, String newName) {
        this.owner = pdfListFragment;
        this.pdf = pdf;
        this.newName = newName;
    }
}
