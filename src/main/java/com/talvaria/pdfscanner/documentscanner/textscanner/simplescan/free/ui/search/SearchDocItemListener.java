/*
 * Row listener that SearchDocActivity hands to DocAdapter; it keeps that activity, and its click
 * callback receives the row position.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search;

public final class SearchDocItemListener implements DocAdapter.DocAdapterListener {
    public final SearchDocActivity activity;

    public SearchDocItemListener(SearchDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
    }
}
