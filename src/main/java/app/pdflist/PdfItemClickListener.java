/*
 * Handles clicks on a PDF row. Kind 0 opens the item through the adapter's listener, and any other
 * kind shows a rename dialog for the row's PDF. Both paths do nothing when the adapter has no
 * listener. Both cast it to PdfOpenListener, so they work only with that listener type.
 */
package app.pdflist;

import android.view.View;

import app.dialog.PdfRenameDialog;

import com.applovin.exoplayer2.callbacks.ItemCallback;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;

public final class PdfItemClickListener implements View.OnClickListener {
    public final int kind;
    public final PdfListAdapter.PdfViewHolder holder;

    @Override
    public final void onClick(View view) {
        int type = this.kind;
        if (type == 0) {
            PdfListAdapter.PdfViewHolder pdfViewHolder = this.holder;
            PdfListAdapter.OnPdfActionListener listener = pdfViewHolder.getAdapter().listener;
            if (listener != null) {
                // The layout position is read at click time, so it matches the row as it is
                // currently shown.
                int layoutPosition = pdfViewHolder.getLayoutPosition();
                ((PdfOpenListener) listener).onItemClick(layoutPosition);
            }
        } else {
            PdfListAdapter.PdfViewHolder pdfViewHolder = this.holder;
            PdfListAdapter.OnPdfActionListener listener = pdfViewHolder.getAdapter().listener;
            if (listener != null) {
                int layoutPosition = pdfViewHolder.getLayoutPosition();
                // The rename path reaches the fragment through the listener and looks up the PDF
                // in its list by the row's position.
                PdfListFragment pdfListFragment = ((PdfOpenListener) listener).fragment;
                PDF pdf = (PDF) pdfListFragment.pdfs.get(layoutPosition);
                new PdfRenameDialog(pdfListFragment.activity, pdf, new ItemCallback(pdfListFragment, pdf, 7)).show();
            }
        }
    }

    public PdfItemClickListener(PdfListAdapter.PdfViewHolder pdfViewHolder, int kind) {
        this.kind = kind;
        this.holder = pdfViewHolder;
    }
}
