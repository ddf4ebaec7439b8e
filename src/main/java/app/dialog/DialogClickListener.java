/*
 * Opens the rename dialog for the PDF in a search result row. The row's PDF is first matched back
 * to the search activity's own list, and a missing adapter listener drops the click.
 */
package app.dialog;

import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.PdfSearchAdapter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchPDFActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchPDFItemListener;

import app.search.PdfNameCallback;

/**
 * Kind 11: the rename button of a PDF search row. The row's PDF is looked up in the activity's
 * pdfList by equals, as DialogClickHandler does for delete, and the rename dialog opens for it;
 * PdfNameCallback renames it. A PDF missing from pdfList drops the click.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        PdfSearchAdapter.PdfViewHolder holder = (PdfSearchAdapter.PdfViewHolder) target;
        PdfSearchAdapter.OnPdfClickListener listener = holder.adapter.listener;
        if (listener == null) {
            return;
        }
        // The adapter's pdfs and the activity's pdfList are separate lists, so indexOf maps the
        // row back through PDF.equals. When several entries are equal, the first match is used.
        PDF pdf = holder.adapter.pdfs.get(holder.getLayoutPosition());
        SearchPDFActivity activity = ((SearchPDFItemListener) listener).activity;
        int position = activity.pdfList.indexOf(pdf);
        if (position == -1) {
            return;
        }
        // The instance from pdfList, not the row's instance, goes to both the dialog and
        // PdfNameCallback, so the rename acts on the object the activity holds.
        PDF selected = activity.pdfList.get(position);
        new PdfRenameDialog(activity, selected, new PdfNameCallback(activity, selected)).show();
    }
}
