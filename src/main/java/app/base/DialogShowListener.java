package app.base;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import androidx.core.content.ContextCompat;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final BaseScanActivity activity;
    public final AlertDialog dialog;

    public DialogShowListener(final BaseScanActivity activity, final AlertDialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    // Tints the negative and positive buttons once the dialog is shown
    @Override
    public final void onShow(final DialogInterface o) {

        // AlertDialog creates its buttons only when shown, so getButton returns null before this
        // point. The neutral button is not tinted.
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this.activity, R.color.color_button_dialog));
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this.activity, R.color.color_button_dialog));
    }
}
