/*
 * Deletes one PDF in two steps. execute removes the file tree at the PDF's path and then its
 * database record. run then updates the fragment: it drops the row at the stored position from the
 * list, tells the adapter, updates the empty view, hides loading and shows a toast. execute does
 * the disk and database work, and run touches only the fragment's list and views.
 */
package app.pdflist;


import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.background.TaskQueue;
import app.image.FileUtils;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;

import app.util.Throwables;

import app.database.DatabaseHelper;

import java.io.File;

public final class PdfDeleteTask extends TaskQueue.Task {
    public final PdfListFragment owner;
    public final PDF pdf;
    public final int position;

    @Override
    public void execute() {
        try {
            FileUtils.deleteRecursively(new File(this.pdf.path));
        } catch (Exception e) {
            e.printStackTrace();
            PdfListFragment pdfListFragment = this.owner;
            pdfListFragment.logger.log(Throwables.describe(e, new StringBuilder("")));
        }
        // The database record is deleted even if the file deletion threw, so a disk failure does
        // not keep the entry listed.
        PdfListFragment pdfListFragment = this.owner;
        DatabaseHelper.getInstance(pdfListFragment.activity).deletePdf(this.pdf);
    }

    @Override
    public void run() {
        PdfListFragment pdfListFragment = this.owner;
        // Nothing on screen changes while the activity is finishing, though by then the file and
        // record are already gone.
        if (!pdfListFragment.activity.isFinishing()) {
            // Removal uses the position captured at construction, so the list must still hold this
            // PDF at that index when run is called.
            this.owner.pdfs.remove(this.position);
            RecyclerView.Adapter adapter = this.owner.pdfAdapter;
            if (adapter != null) {
                adapter.notifyItemRemoved(this.position);
            }
            // The empty view becomes VISIBLE only when this removal left the list with no PDFs.
            this.owner.emptyView.setVisibility(this.owner.pdfs.isEmpty() ? View.VISIBLE : View.GONE);
            this.owner.hideLoading();
            this.owner.showToast(this.owner.getString(R.string.string_crop_done));
        }
    }

    public PdfDeleteTask(PdfListFragment pdfListFragment, PDF pdf, int position) {
        this.owner = pdfListFragment;
        this.pdf = pdf;
        this.position = position;
    }
}
