/*
 * Turns a confirmed PDF deletion on the search screen into a queued PdfDeleteTask for the item at
 * the stored position.
 */
package app.search;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchPDFActivity;

import app.dialog.ConfirmDialog;

public final class PdfClickCallback implements ConfirmDialog.ConfirmCallback {
    public final int index;
    public final SearchPDFActivity activity;

    public PdfClickCallback(SearchPDFActivity searchPDFActivity, int index) {
        this.activity = searchPDFActivity;
        this.index = index;
    }

    @Override
    public final void onConfirm() {
        SearchPDFActivity searchPDFActivity = this.activity;
        int index = this.index;
        // The position is checked against the current list size, so a list that shrank after the
        // dialog opened cannot cause an out-of-range get.
        if (index < searchPDFActivity.pdfList.size()) {
            PDF pdf = (PDF) searchPDFActivity.pdfList.get(index);
            searchPDFActivity.showProgress();
            searchPDFActivity.taskQueue.enqueue(new PdfDeleteTask(searchPDFActivity, pdf, index));
        }
    }
}
