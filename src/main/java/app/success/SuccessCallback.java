package app.success;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.success.SuccessActivity;

import callback.SaveCallback;

/**
 * Holds the activity for the save-to-gallery task; no callback methods are overridden here.
 */
public final class SuccessCallback implements SaveCallback {
    public final SuccessActivity activity;

    public SuccessCallback(SuccessActivity activity) {
        this.activity = activity;
    }
}
