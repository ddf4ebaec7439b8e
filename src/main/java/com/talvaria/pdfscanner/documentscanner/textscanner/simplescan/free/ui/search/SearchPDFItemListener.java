/*
 * Row listener that SearchPDFActivity passes to PdfSearchAdapter; it keeps the activity, and its
 * click callback receives the row position.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search;

public final class SearchPDFItemListener implements PdfSearchAdapter.OnPdfClickListener {
    public final SearchPDFActivity activity;

    public SearchPDFItemListener(SearchPDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
    }
}
