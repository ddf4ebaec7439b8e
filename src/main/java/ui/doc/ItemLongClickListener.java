package ui.doc;

import android.content.Intent;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.modify.ModifyDocActivity;

import app.base.BaseScanActivity;

/**
 * Opens ModifyDocActivity on a long press, passing the whole document list and the index of the
 * pressed row.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final DocAdapter.DocViewHolder holder;

    public ItemLongClickListener(DocAdapter.DocViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View docView) {
        DocAdapter docAdapter = this.holder.getAdapter();
        DocAdapter.OnDocActionListener listener = docAdapter.listener;
        if (listener == null) {
            // Returning true consumes the long press even when nothing happens, so no click
            // follows it.
            return true;
        }
        // The layout position is what the user sees, and it can differ from the adapter position
        // while updates are pending.
        int currentPosition = this.holder.getLayoutPosition();
        DocActionHandler docActionHandler = (DocActionHandler) listener;
        BaseScanActivity activity = docActionHandler.fragment.activity;
        Intent intent = new Intent(activity, ModifyDocActivity.class);
        // Every element of the list must be Parcelable for this extra.
        intent.putParcelableArrayListExtra("DOC_DETAIL", docActionHandler.fragment.docs);
        intent.putExtra("DOC_CURRENT", currentPosition);
        docActionHandler.fragment.activityLauncher.launch(intent,
                new com.google.firebase.crashlytics.internal.common.ScreenCallback(docActionHandler, 3));
        return true;
    }
}
