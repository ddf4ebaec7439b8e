/*
 * Handles taps on a row of the PDF search list. The mode given at construction picks the action: 0
 * opens the PDF in PDFViewerActivity, and any other value shares its file. Both actions do nothing
 * when the adapter has no listener, and both treat that listener as a SearchPDFItemListener to
 * reach the activity.
 */
package app.search;

import android.content.Intent;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.PdfSearchAdapter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchPDFActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchPDFItemListener;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;

import app.image.ActivityHelper;

import java.util.Iterator;

public final class PdfItemClickListener
implements View.OnClickListener {
    public final int mode;
    public final PdfSearchAdapter.PdfViewHolder holder;

    public PdfItemClickListener(PdfSearchAdapter.PdfViewHolder pdfViewHolder, int mode) {
        this.mode = mode;
        this.holder = pdfViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                PdfSearchAdapter pdfSearchAdapter = this.holder.adapter;
                PdfSearchAdapter.OnPdfClickListener onPdfClickListener = pdfSearchAdapter.listener;
                if (onPdfClickListener != null) {
                    // The tapped PDF comes from the adapter's own list at the holder's current
                    // layout position and is read before the search is cleared.
                    PDF pdf = pdfSearchAdapter.pdfs.get(this.holder.getLayoutPosition());
                    SearchPDFItemListener searchPDFItemListener = (SearchPDFItemListener)onPdfClickListener;
                    SearchPDFActivity.clearSearch(searchPDFItemListener.activity);
                    Iterator iterator = searchPDFItemListener.activity.pdfList.iterator();
                    PDF found;
                    // Looks for an equal PDF in the activity's full list; if none is found, the
                    // tap is ignored and no viewer opens.
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }
                        found = (PDF) iterator.next();
                    } while (!found.equals(pdf));
                    // indexOf also compares by equals, so when there are duplicates the first
                    // equal entry is the one opened.
                    int indexOf = searchPDFItemListener.activity.pdfList.indexOf(found);
                    SearchPDFActivity activity = searchPDFItemListener.activity;
                    ActivityHelper.hideKeyboard(activity);
                    activity.optionEnabled = true;
                    PDF selected = (PDF) activity.pdfList.get(indexOf);
                    Intent intent = new Intent(activity, PDFViewerActivity.class);
                    intent.putExtra("PDF_DETAIL", selected);
                    activity.startActivity(intent);
                }
                return;
            }
            default: {
                PdfSearchAdapter pdfSearchAdapter = this.holder.adapter;
                PdfSearchAdapter.OnPdfClickListener onPdfClickListener = pdfSearchAdapter.listener;
                if (onPdfClickListener != null) {
                    // Sharing uses the path straight from the adapter's item, without clearing the
                    // search or looking the item up in the activity's list.
                    PDF pdf = pdfSearchAdapter.pdfs.get(this.holder.getLayoutPosition());
                    ((SearchPDFItemListener)onPdfClickListener).activity.shareFile(pdf.path);
                }
                return;
            }
        }
    }
}
