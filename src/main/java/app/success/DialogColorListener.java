/*
 * Recolors an AlertDialog's positive and negative buttons once it is shown, using the
 * color_button_dialog color resolved against the activity. It runs from the show callback because
 * AlertDialog creates its buttons only when the dialog is shown.
 */
package app.success;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.success.SuccessActivity;

import androidx.core.content.ContextCompat;

public final class DialogColorListener implements DialogInterface.OnShowListener {
    public final SuccessActivity activity;
    public final AlertDialog dialog;

    public DialogColorListener(SuccessActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(activity, R.color.color_button_dialog));
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, R.color.color_button_dialog));
    }
}
