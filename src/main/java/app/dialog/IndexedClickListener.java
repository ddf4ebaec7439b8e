/*
 * Handles the share button of a document row. It reads the document at the row's current layout
 * position from the fragment's docs list and asks the fragment's activity to show the share
 * dialog. Kinds other than 7 do nothing.
 */
package app.dialog;

import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;

import ui.doc.DocActionHandler;
import ui.doc.DocAdapter;
import ui.doc.DocListFragment;

/**
 * A row button that acts on the item at the row's position. Kind 7 is the share button of a
 * document row: it opens the share sheet for that document.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public IndexedClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 7: {
                DocAdapter.DocViewHolder holder = (DocAdapter.DocViewHolder) target;
                DocAdapter.OnDocActionListener listener = holder.adapter.listener;
                if (listener != null) {
                    DocListFragment fragment = ((DocActionHandler) listener).fragment;
                    // The layout position indexes fragment.docs directly, so the adapter's rows
                    // must line up one to one with docs. The element is cast to Doc.
                    Doc doc = (Doc) fragment.docs.get(holder.getLayoutPosition());
                    // A fragment with no activity, or an activity that is finishing, gets no share
                    // dialog.
                    if (fragment.activity != null && !fragment.activity.isFinishing()) {
                        fragment.activity.showShareDialog(doc);
                    }
                }
                break;
            }
        }
    }
}
