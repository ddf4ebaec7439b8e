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
public final class c_2 implements ActivityResultHelper.ResultCallback<ActivityResult> {
    public final int c;
    public final Object d;

    public c_2(Object owner, int kind) {
        this.c = kind;
        this.d = owner;
    }

    @Override
    public final void onResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        switch (c) {
            case 7:
                ((PdfListFragment) d).loadPdfs();
                break;
            case 9:
                ((DocListFragment) d).loadDocs();
                break;
        }
    }
}
