/*
 * Handles taps on a row of the document search list. Mode 0 opens the document in
 * DocDetailActivity through the activity's launcher, with an ActionListener built from its
 * position to handle the result. Any other mode opens the share dialog. Both clear the search
 * first, and both do nothing when the adapter has no listener, which is treated as a
 * SearchDocItemListener.
 */
package app.search;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocDetailActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.DocAdapter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchDocActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchDocItemListener;

import app.callback.ActionListener;
import app.image.ActivityHelper;

import java.util.Iterator;

public final class SearchDocClickListener implements View.OnClickListener {
    public final int mode;
    public final DocAdapter.DocViewHolder holder;

    public SearchDocClickListener(DocAdapter.DocViewHolder docViewHolder, int mode) {
        this.mode = mode;
        this.holder = docViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                DocAdapter docAdapter = this.holder.adapter;
                DocAdapter.DocAdapterListener docAdapterListener = docAdapter.listener;
                if (docAdapterListener != null) {
                    // The tapped document is read from the adapter's list at the holder's layout
                    // position before the search is cleared.
                    Doc doc = docAdapter.docs.get(this.holder.getLayoutPosition());
                    SearchDocItemListener itemListener = (SearchDocItemListener) docAdapterListener;
                    SearchDocActivity.clearSearch(itemListener.activity);
                    Iterator iterator = itemListener.activity.docList.iterator();
                    Doc found;
                    // Matches by equals in the activity's full docList; without a match, the tap
                    // is ignored.
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }
                        found = (Doc) iterator.next();
                    } while (!found.equals(doc));
                    // indexOf finds the first equal entry, and that position picks both the
                    // document sent under DOC_DETAIL and the index handed to ActionListener.
                    int indexOf = itemListener.activity.docList.indexOf(found);
                    ActivityHelper.hideKeyboard(itemListener.activity);
                    SearchDocActivity activity = itemListener.activity;
                    Intent intent = new Intent(activity, DocDetailActivity.class);
                    intent.putExtra("DOC_DETAIL", (Parcelable) activity.docList.get(indexOf));
                    activity.activityLauncher.launch(intent, new ActionListener(activity, indexOf, 4));
                }
                return;
            }
            default: {
                DocAdapter docAdapter = this.holder.adapter;
                DocAdapter.DocAdapterListener docAdapterListener = docAdapter.listener;
                if (docAdapterListener != null) {
                    // Sharing uses the adapter's item directly, without looking it up in docList.
                    Doc doc = docAdapter.docs.get(this.holder.getLayoutPosition());
                    SearchDocItemListener itemListener = (SearchDocItemListener) docAdapterListener;
                    SearchDocActivity.clearSearch(itemListener.activity);
                    itemListener.activity.showShareDialog(doc);
                }
                return;
            }
        }
    }
}
