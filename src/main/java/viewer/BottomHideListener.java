/*
 * Only hands the viewer's three views to TopHideListener, which does the hiding.
 */
package viewer;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;

/**
 * Hides PDFViewerActivity's page slider, page number and shadow once the slider has slid out.
 */
public final class BottomHideListener extends TopHideListener {

    public BottomHideListener(PDFViewerActivity activity) {
        // The fields are read once here, so they must already be set on the activity.
        super(activity.pageSlider, activity.pageNumber, activity.shadowView);
    }
}
