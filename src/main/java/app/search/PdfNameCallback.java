/*
 * Takes the new name from the PDF rename dialog, shows progress and queues a PdfRenameTask for the
 * PDF given at construction; the name is passed on as given, and the task's run hides the progress
 * again.
 */
package app.search;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchPDFActivity;

import app.dialog.PdfRenameDialog;

public final class PdfNameCallback implements PdfRenameDialog.RenameListener {
    public final SearchPDFActivity activity;
    public final PDF pdf;

    public PdfNameCallback(SearchPDFActivity searchPDFActivity, PDF pdf) {
        this.activity = searchPDFActivity;
        this.pdf = pdf;
    }

    @Override
    public final void onRename(String name) {
        SearchPDFActivity searchPDFActivity = this.activity;
        PDF pdf = this.pdf;
        searchPDFActivity.showProgress();
        searchPDFActivity.taskQueue.enqueue(new PdfRenameTask(searchPDFActivity, pdf, name));
    }
}
