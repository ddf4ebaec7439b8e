/*
 * Handles clicks for two buttons of the QR result dialog and picks the action by mode. Mode 0
 * restarts the scanner on the handler's activity, and any other mode opens a dialer or a web
 * search for the decoded text. Both paths read the dialog's listener and cast it to
 * QrResultHandler, which supplies the scanning activity and the ResultQR. Both dismiss the dialog
 * only when that listener is set.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.qrcode.QRScanActivity;

import app.image.ActivityHelper;
import app.qrcode.QrResultHandler;

public final class QrResultClickListener implements View.OnClickListener {
    public final int mode;
    public final QrResultDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // Close button
                QrResultDialog.QrResultListener listener = dialog.listener;
                // With a null listener nothing happens, and the dialog, which cannot be cancelled,
                // stays open.
                if (listener != null) {
                    QRScanActivity activity = ((QrResultHandler) listener).activity;
                    activity.startScanner();
                    dialog.dismiss();
                }
                return;
            }
            default:
                // Search button
                QrResultDialog.QrResultListener listener = dialog.listener;
                if (listener != null) {
                    QrResultHandler wrapper = (QrResultHandler) listener;
                    try {
                        String scanResult = wrapper.result.content;
                        Intent intent;
                        // The check is case-sensitive and only on the prefix, so "tel:5551234" is
                        // handed whole to Uri.parse as dial data, while "TEL:5551234" goes to the
                        // search branch.
                        if (scanResult.startsWith("tel")) {
                            // Phone dial intent for QR containing a phone number
                            intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse(wrapper.result.content));
                        } else {
                            // Google web search intent
                            intent = new Intent(Intent.ACTION_WEB_SEARCH);
                            // The explicit component targets one search app; if it is not
                            // installed, startActivity throws ActivityNotFoundException, which the
                            // catch below absorbs.
                            intent.setClassName("com.google.android.googlequicksearchbox",
                                    "com.google.android.googlequicksearchbox.SearchActivity");
                            intent.putExtra("query", wrapper.result.content);
                        }
                        ActivityHelper.prepareExternalLaunch();
                        wrapper.activity.startActivity(intent);
                    } catch (Exception e) {
                        QRScanActivity activity = wrapper.activity;
                        String tag = activity.tag;
                        String message = e.getMessage();
                    }
                    dialog.dismiss();
                }
                return;
        }
    }

    /**
     * Mode 0 is the close action; every other value, such as the 1 the dialog passes, is the
     * search action.
     */
    public QrResultClickListener(QrResultDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }
}
