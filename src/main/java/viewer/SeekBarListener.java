/*
 * Both constructors lead to one field, from a full viewer or from a PDFView alone, so subclasses
 * for other viewers pass their own view. Touch start and stop are ignored; only progress changes
 * act.
 */
package viewer;

import android.widget.SeekBar;

import com.github.barteksc.pdfviewer.PDFView;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;

/**
 * Page slider of a PDF viewer: moving it jumps to the page whose index is the progress.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PDFView pdfView;

    public SeekBarListener(PDFViewerActivity activity) {
        this(activity.pdfView);
    }

    public SeekBarListener(PDFView pdfView) {
        this.pdfView = pdfView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the user's moves jump; setProgress from the viewer itself does not.
        if (fromUser) {
            // jumpTo takes a zero-based page index, so progress 0 jumps to the first page.
            pdfView.jumpTo(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
