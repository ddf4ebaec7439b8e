/*
 * Recolors the negative and positive buttons of a date picker dialog with the dialog button color
 * from resources. The buttons exist only once the dialog is shown, so the work runs as an
 * OnShowListener rather than right after construction.
 */
package app.signature;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureActivity;

import androidx.core.content.ContextCompat;

public final class DatePickerShowListener implements DialogInterface.OnShowListener {

    public final SignatureActivity activity;
    
    public final DatePickerDialog dialog;

    public DatePickerShowListener(SignatureActivity activity, DatePickerDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Uses the stored dialog rather than the callback argument; both are the same dialog when
        // attached as in SignatureActionClickListener.
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(activity, R.color.color_button_dialog));
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(activity, R.color.color_button_dialog));
    }

}
