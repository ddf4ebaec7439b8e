/*
 * Connects the text dialog to the signature screen by holding the activity reference; the class
 * body stores only that field and defines no handler methods.
 */
package app.signature;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureActivity;

import app.dialog.SignatureTextDialog;

/**
 * Receives SignatureTextDialog.SignatureTextListener events for the signature activity.
 */
public final class SignatureDialogListener implements SignatureTextDialog.SignatureTextListener {

    public final SignatureActivity activity;

    public SignatureDialogListener(SignatureActivity activity) {
        this.activity = activity;
    }

}
