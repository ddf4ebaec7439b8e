/*
 * Adds nothing to SeekBarListener except taking the extract viewer's pdfView at construction, so
 * jumps go to that view.
 */
package viewer;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewExtractActivity;

/**
 * Page slider of PDFViewExtractActivity.
 */
public final class PageSeekBarListener extends SeekBarListener {

    public PageSeekBarListener(PDFViewExtractActivity activity) {
        super(activity.pdfView);
    }
}
