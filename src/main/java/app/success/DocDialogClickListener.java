/*
 * Opens one of two dialogs depending on the type code fixed at construction: 0 shows a
 * RenameDialog for the activity's current doc, whose callback also carries that doc, and any other
 * value shows a PdfInfoDialog.
 */
package app.success;

import android.view.View;

import com.applovin.exoplayer2.callbacks.ItemCallback;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.success.SuccessActivity;

import action.ActivityAction;

import app.dialog.PdfInfoDialog;
import app.dialog.RenameDialog;

public final class DocDialogClickListener implements View.OnClickListener {
    public final int type;
    public final SuccessActivity activity;

    public DocDialogClickListener(SuccessActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(this.type) {
            case 0: {
                // The doc is read at click time, so a doc replaced on the activity after
                // construction is the one renamed.
                Doc doc = activity.doc;
                new RenameDialog(activity, doc, new ItemCallback(activity, doc, 9)).show();
                break;
            }
            default:
                new PdfInfoDialog(activity, new ActivityAction(activity, 11)).show();
                break;
        }
    }
}
