package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search;

import android.view.View;
import android.widget.Filter;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;

import java.util.ArrayList;
import java.util.List;

/**
 * Case-insensitive substring match on PDF names, run against the adapter's full list.
 */
public final class PdfSearchFilter extends Filter {
    private final PdfSearchAdapter adapter;
    // A copy of the full list taken on the main thread, as a reload may change that list while
    // the filter runs in the background.
    private final List<PDF> items;

    public PdfSearchFilter(PdfSearchAdapter adapter) {
        super();
        this.adapter = adapter;
        items = new ArrayList<>(adapter.allPdfs != null ? adapter.allPdfs : adapter.pdfs);
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        List<PDF> resultPdf = new ArrayList<>();
        // Keep the complete list the first time so later searches start from it
        if (adapter.allPdfs == null) adapter.allPdfs = adapter.pdfs;
        // A null constraint leaves values null and count 0, so the empty view shows and the
        // adapter list becomes null. An empty query matches every item.
        if (constraint != null) {
            if (adapter.allPdfs != null && !adapter.allPdfs.isEmpty()) {
                String query = constraint.toString().toLowerCase();
                for (PDF item : items) {
                    // Both sides are lowercased with the default locale. A PDF with a null name
                    // would throw here.
                    if (item.name.toLowerCase().contains(query))
                        resultPdf.add(item);
                }
            }
            results.values = resultPdf;
            results.count = resultPdf.size();
        }
        return results;
    }

    @Override
    public final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // The adapter's context must be a SearchPDFActivity, or this cast throws.
        if (filterResults.count > 0)
            ((SearchPDFActivity) adapter.context).emptyView.setVisibility(View.GONE);
        else ((SearchPDFActivity) adapter.context).emptyView.setVisibility(View.VISIBLE);
        adapter.pdfs = (List<PDF>) filterResults.values;
        adapter.notifyDataSetChanged();
    }
}
