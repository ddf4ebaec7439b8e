/*
 * Recolors the positive and negative buttons of an AlertDialog with the color_button_dialog
 * resource. It runs on show because getButton returns the buttons only after the dialog has been
 * created.
 */
package app.pagedetail;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page.PageDetailActivity;

import androidx.core.content.ContextCompat;

public final class DialogButtonColorListener implements DialogInterface.OnShowListener {
    public final PageDetailActivity activity;
    public final AlertDialog dialog;

    public DialogButtonColorListener(PageDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this.activity,R.color.color_button_dialog));
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this.activity,R.color.color_button_dialog));
    }
}
