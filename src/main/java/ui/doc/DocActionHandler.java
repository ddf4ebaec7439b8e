/*
 * Handles a tap on a document row by opening DocDetailActivity with that document and registering
 * a result callback for the same position.
 */
package ui.doc;

import android.content.Intent;
import android.os.Parcelable;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocDetailActivity;

import app.image.ActivityHelper;
import app.pdflist.ResultCallbackListener;

public final class DocActionHandler
        implements DocAdapter.OnDocActionListener {

    public final DocListFragment fragment;

    public DocActionHandler(DocListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {
        ActivityHelper.prepareExternalLaunch();
        Intent intent = new Intent(fragment.activity, DocDetailActivity.class);
        // The cast requires the element at position to be Parcelable, otherwise a
        // ClassCastException is thrown here.
        intent.putExtra("DOC_DETAIL", (Parcelable) fragment.docs.get(position));
        fragment.activityLauncher.launch(intent, new ResultCallbackListener(fragment, position, 1));
    }
}
