/*
 * Binds the signature loading task's listener interface to the signature activity; the class body
 * only stores the activity and declares no methods.
 */
package app.signature;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureActivity;

import app.background.SignatureLoadTask;

public final class SignatureCallbackListener implements SignatureLoadTask.Listener {

    public final SignatureActivity activity;
    
    public SignatureCallbackListener(SignatureActivity activity) {
        this.activity = activity;
    }
    
}
