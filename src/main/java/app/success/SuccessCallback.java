/*
 * Carries the activity as the SaveListener that SaveClickListener hands to SaveToGalleryTask; it
 * declares no methods of its own.
 */
package app.success;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.success.SuccessActivity;

import listeners.SaveListener;

public final class SuccessCallback implements SaveListener {
    public final SuccessActivity activity;

    public SuccessCallback(SuccessActivity activity) {
        this.activity = activity;
    }
}
