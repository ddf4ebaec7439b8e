/*
 * Passes a single view to TopHideListener, where the slider listener passes three.
 */
package viewer;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewExtractActivity;

/**
 * Hides PDFViewExtractActivity's top bar once it has slid out.
 */
public final class HideControlsListener extends TopHideListener {

    public HideControlsListener(PDFViewExtractActivity activity) {
        // Read once here, so topBar must be set before this is built.
        super(activity.topBar);
    }
}
