/*
 * Dismiss listener for the extract screen's wrong-password message; however the message is closed,
 * the screen's password prompt opens again.
 */
package app.viewer;

import android.content.DialogInterface;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewExtractActivity;

/**
 * After the "incorrect password" message is dismissed, asks for the password again.
 */
public final class ExtractPasswordRetry implements DialogInterface.OnDismissListener {
    public final PDFViewExtractActivity activity;

    public ExtractPasswordRetry(PDFViewExtractActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        PDFViewExtractActivity.showPasswordDialog(activity);
    }
}
