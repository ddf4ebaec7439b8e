package com.applovin.exoplayer2.callbacks;

import android.app.Activity;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocDetailActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchDocActivity;

import app.dialog.RenameDialog;
import app.search.DocRenameTask;

import doc.detail.handlers.CropResultTask;

/**
 * Takes the new name from the rename dialog of a document. Kind 7 renames the document shown by
 * DocDetailActivity; any other kind renames one found by SearchDocActivity. Each shows progress
 * first, then queues the rename on its owner's task queue.
 */
public final class x implements RenameDialog.OnNameConfirmListener {
    // selects which screen this instance renames for
    public final int c;
    public final Activity d;
    public final Doc e;

    public x(Activity activity, Doc doc, int kind) {
        this.c = kind;
        this.d = activity;
        this.e = doc;
    }

    @Override
    public final void onConfirm(String name) {
        switch (this.c) {
            case 7: {
                DocDetailActivity activity = (DocDetailActivity) this.d;
                activity.showProgress();
                activity.taskQueue.enqueue(new CropResultTask(activity, this.e, name));
                break;
            }
            default: {
                SearchDocActivity activity = (SearchDocActivity) this.d;
                activity.showProgress();
                activity.taskQueue.enqueue(new DocRenameTask(activity, this.e, name));
            }
        }
    }
}
