package ui.doc;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.exoplayer2.callbacks.ItemCallback;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;

import app.dialog.RenameDialog;

/**
 * Handles taps on a doc row. Type 0 opens the doc, and any other type opens the rename dialog for
 * it.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final DocAdapter.DocViewHolder holder;

    public ItemClickListener(DocAdapter.DocViewHolder viewHolder, int type) {
        this.type = type;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                DocAdapter docAdapter = holder.getAdapter();
                DocAdapter.OnDocActionListener listener = docAdapter.listener;
                if (listener != null) {
                    // The adapter position is read at click time, so it reflects the row's current
                    // place in the list even before the next layout pass.
                    int position = holder.getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) break;
                    DocActionHandler docActionHandler = (DocActionHandler) listener;
                    docActionHandler.onItemClick(position);
                }
                break;
            default:
                DocAdapter docAdapter2 = holder.getAdapter();
                DocAdapter.OnDocActionListener listener2 = docAdapter2.listener;
                if (listener2 != null) {
                    int position2 = holder.getBindingAdapterPosition();
                    if (position2 == RecyclerView.NO_POSITION) break;
                    DocActionHandler docActionHandler2 = (DocActionHandler) listener2;
                    DocListFragment docListFragment2 = docActionHandler2.fragment;
                    // Indexes the fragment's docs list, which is the same list the adapter shows.
                    Doc doc = (Doc) docListFragment2.docs.get(position2);
                    new RenameDialog(docListFragment2.activity, doc, new ItemCallback(docListFragment2, doc, 8)).show();
                }
                break;
        }
    }
}
