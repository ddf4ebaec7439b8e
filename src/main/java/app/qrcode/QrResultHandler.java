/*
 * Pairs the QR scan screen with one decoded result for the result dialog; both fields are final,
 * so each shown result needs its own handler.
 */
package app.qrcode;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.ResultQR;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.qrcode.QRScanActivity;

import app.dialog.QrResultDialog;

/**
 * The QR result dialog's listener: holds the scanning screen and the decoded result, so the
 * dialog's close, copy, share and search buttons can act on them.
 */
public final class QrResultHandler implements QrResultDialog.QrResultListener {
    public final QRScanActivity activity;
    public final ResultQR result;

    public QrResultHandler(QRScanActivity activity, ResultQR result) {
        this.activity = activity;
        this.result = result;
    }
}
