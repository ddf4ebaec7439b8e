package app.success;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.success.SuccessActivity;

import androidx.core.content.ContextCompat;

/**
 * Recolours both buttons once the dialog is shown; getButton returns the buttons only after that.
 */
public final class DialogColorListener implements DialogInterface.OnShowListener {
    public final SuccessActivity activity;
    public final AlertDialog dialog;

    public DialogColorListener(SuccessActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // -2 and -1 are the negative and positive buttons of DialogInterface.
        this.dialog.getButton(-2).setTextColor(ContextCompat.getColor(activity, R.color.color_button_dialog));
        this.dialog.getButton(-1).setTextColor(ContextCompat.getColor(activity, R.color.color_button_dialog));
    }
}
