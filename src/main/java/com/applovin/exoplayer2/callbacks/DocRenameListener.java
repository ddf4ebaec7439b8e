package com.applovin.exoplayer2.callbacks;

import android.app.Activity;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocDetailActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.search.SearchDocActivity;

import app.dialog.RenameDialog;
import app.search.DocRenameTask;

import doc.detail.handlers.DocDetailRenameTask;

/**
 * Takes the new name from the rename dialog of a document. Kind 7 renames the document shown by
 * DocDetailActivity; any other kind renames one found by SearchDocActivity. Each shows progress
 * first, then queues the rename on its owner's task queue.
 */
public final class DocRenameListener implements RenameDialog.OnNameConfirmListener {
    // selects which screen this instance renames for
    public final int kind;
    public final Activity activity;
    public final Doc doc;

    public DocRenameListener(Activity activity, Doc doc, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.doc = doc;
    }

    @Override
    public final void onConfirm(String name) {
        switch (this.kind) {
            case 7: {
                DocDetailActivity detailActivity = (DocDetailActivity) this.activity;
                detailActivity.showProgress();
                detailActivity.taskQueue.enqueue(new DocDetailRenameTask(detailActivity, this.doc, name));
                break;
            }
            default: {
                SearchDocActivity searchActivity = (SearchDocActivity) this.activity;
                searchActivity.showProgress();
                searchActivity.taskQueue.enqueue(new DocRenameTask(searchActivity, this.doc, name));
            }
        }
    }
}
