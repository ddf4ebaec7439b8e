/*
 * Needs both the context for the colour and the dialog itself, because onShow's argument is only a
 * DialogInterface, which has no getButton.
 */
package viewer;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;

/**
 * Recolours both buttons of a viewer's password prompt once it is shown; getButton returns the
 * buttons only after that.
 */
public final class PasswordDialogShowListener implements DialogInterface.OnShowListener {
    public final Context context;
    public final AlertDialog dialog;

    public PasswordDialogShowListener(Context context, AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Negative and positive buttons get the same colour resource, resolved through
        // ContextCompat.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_button_dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.color_button_dialog));
    }
}
