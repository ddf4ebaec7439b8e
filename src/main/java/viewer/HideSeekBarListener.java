/*
 * Like BottomHideListener but with the extract viewer's fields; TopHideListener does the work.
 */
package viewer;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewExtractActivity;

/**
 * Hides PDFViewExtractActivity's page slider, page number and shadow once the slider has slid out.
 */
public final class HideSeekBarListener extends TopHideListener {

    public HideSeekBarListener(PDFViewExtractActivity activity) {
        // The views are read here, so they must exist before construction.
        super(activity.pageSeekBar, activity.pageNumberText, activity.bottomBar);
    }
}
