/*
 * Dismiss listener for the viewer's wrong-password message; any way of closing the message leads
 * straight back to the password prompt.
 */
package app.viewer;

import android.content.DialogInterface;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;

/**
 * After the "incorrect password" message is dismissed, asks for the password again.
 */
public final class ViewerPasswordRetry implements DialogInterface.OnDismissListener {
    public final PDFViewerActivity activity;

    public ViewerPasswordRetry(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        PDFViewerActivity.showPasswordDialog(activity);
    }
}
