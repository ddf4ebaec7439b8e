/*
 * Handles clicks on a document row: type 0 opens the document through DocActionHandler, and any
 * other type opens a RenameDialog for it.
 */
package ui.doc;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.exoplayer2.callbacks.ItemCallback;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;

import app.dialog.RenameDialog;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * 0 means open; every other value is treated as rename.
     */
    public final int type;
    public final DocAdapter.DocViewHolder holder;

    public ItemClickListener(DocAdapter.DocViewHolder holder, int type) {
        this.type = type;
        this.holder = holder;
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
                    // The listener is cast, so it must be a DocActionHandler or a
                    // ClassCastException is thrown.
                    DocActionHandler docActionHandler = (DocActionHandler) listener;
                    docActionHandler.onItemClick(position);
                }
                break;
            default:
                DocAdapter renameAdapter = holder.getAdapter();
                DocAdapter.OnDocActionListener renameListener = renameAdapter.listener;
                if (renameListener != null) {
                    int renamePosition = holder.getBindingAdapterPosition();
                    // NO_POSITION means the holder no longer maps to an adapter item, for example
                    // during removal, so the click is ignored.
                    if (renamePosition == RecyclerView.NO_POSITION) break;
                    DocActionHandler renameHandler = (DocActionHandler) renameListener;
                    DocListFragment fragment = renameHandler.fragment;
                    // The doc is read from the fragment's list rather than the adapter's; these
                    // are the same list object when DocListFragment built the adapter.
                    Doc doc = (Doc) fragment.docs.get(renamePosition);
                    new RenameDialog(fragment.activity, doc, new ItemCallback(fragment, doc, 8)).show();
                }
                break;
        }
    }
}
