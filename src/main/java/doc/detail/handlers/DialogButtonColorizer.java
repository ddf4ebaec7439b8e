/*
 * Tints both the negative and the positive button of one AlertDialog with the app's dialog button
 * colour at the moment that dialog is shown; the dialog to tint is fixed at construction, and the
 * interface argument is ignored.
 */
package doc.detail.handlers;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import androidx.core.content.ContextCompat;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocDetailActivity;

public final class DialogButtonColorizer implements DialogInterface.OnShowListener {
    // Activity context
    public final DocDetailActivity activity;
    // Created dialog
    public final AlertDialog dialog;

    /**
     * Constructor.
     *
     * @param activity owning activity
     * @param dialog   dialog to tint
     */
    public DialogButtonColorizer(DocDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface d) {
        // AlertDialog buttons only exist once the dialog has been shown, which is why the tinting
        // runs in onShow rather than right after the dialog is built.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(activity, R.color.color_button_dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(activity, R.color.color_button_dialog));
    }
}
