package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search;

import android.view.View;
import android.widget.Filter;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters DocAdapter rows by title, keeping titles that contain the query.
 */
public final class DocFilter extends Filter {
    private final DocAdapter adapter;
    // A copy of the full list taken on the main thread, as a reload may change that list while
    // the filter runs in the background.
    private final List<Doc> items;

    public DocFilter(DocAdapter docAdapter) {
        this.adapter = docAdapter;
        items = new ArrayList<>(adapter.allDocs != null ? adapter.allDocs : adapter.docs);
    }

    /**
     * The adapter's context must be a SearchDocActivity, since its empty view is toggled here; a
     * count of 0 shows it.
     */
    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        ((SearchDocActivity) this.adapter.context).emptyView.setVisibility(filterResults.count > 0 ? View.GONE : View.VISIBLE);
        // docs now points at the result list rather than the activity's list.
        adapter.docs = (List<Doc>) filterResults.values;
        adapter.notifyDataSetChanged();
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        List<Doc> filtered = new ArrayList<>();

        // Keep the full list on first use so later queries search all documents
        if (adapter.allDocs == null) {
            adapter.allDocs = adapter.docs;
        }
        // A null query leaves values null and count 0, so docs becomes null and no rows show.
        if (charSequence != null) {
            if (adapter.allDocs != null && adapter.allDocs.size() > 0) {
                for (Doc doc : items) {
                    // Only titles are lowercased, so the query must already be lowercase. Titles
                    // must not be null.
                    if (doc.name.toLowerCase().contains(charSequence.toString())) {
                        filtered.add(doc);
                    }
                }
            }

            filterResults.values = filtered;
            filterResults.count = filtered.size();
        }
        return filterResults;
    }

}
