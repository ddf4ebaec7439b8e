/*
 * Runs when a screen launched from a list fragment returns, and reloads that fragment only if the
 * result code is RESULT_OK. The kind given at construction chooses which fragment type owner is
 * cast to.
 */
package a0;

import android.app.Activity;

import androidx.activity.result.ActivityResult;

import app.base.ActivityResultHelper;
import app.pdflist.PdfListFragment;
import ui.doc.DocListFragment;

/**
 * Result of the search screens opened from Home: when the search screen changed something
 * (RESULT_OK), kind 7 reloads the PDF list and kind 9 the document list.
 */
public final class SearchResultCallback implements ActivityResultHelper.ResultCallback<ActivityResult> {
    public final int kind;
    public final Object owner;

    public SearchResultCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        // An owner of the wrong type throws ClassCastException at the cast. Any kind other than 7
        // or 9 makes every result a no-op.
        switch (kind) {
            case 7:
                ((PdfListFragment) owner).loadPdfs();
                break;
            case 9:
                ((DocListFragment) owner).loadDocs();
                break;
        }
    }
}
