/*
 * Reports the progress of a PdfCreateTask to DocDetailActivity's progress display. When a PDF is
 * produced, it shows an interstitial and opens the result in PDFViewerActivity.
 * CreatePdfClickListener attaches it to the task that builds a temporary PDF.
 */
package doc.detail.handlers;

import android.content.Intent;

import app.background.PdfCreateTask;
import app.image.ActivityHelper;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocDetailActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;

import java.util.Locale;

public final class PdfCreationCallback implements PdfCreateTask.PdfTaskListener {
    // Parent activity
    public final DocDetailActivity activity;

    /**
     * Constructs the creation callback.
     *
     * @param activity host DocDetailActivity
     */
    public PdfCreationCallback(DocDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // The message is the localised "creating" string followed by "...", and it is set before
        // showProgress so the display opens with it.
        activity.setProgressMessage(
                String.format(
                        Locale.getDefault(),
                        "%s%s",
                        activity.getString(R.string.string_doc_creating),
                        "..."
                )
        );
        activity.showProgress();
    }

    @Override
    public void onProgress(Integer... progress) {
        // Only the first progress value is used and a null one is skipped; an empty array throws
        // ArrayIndexOutOfBoundsException.
        if (progress[0] != null) {
            activity.updateProgress(progress[0]);
        }
    }

    @Override
    public void onComplete(PDF result) {
        // If the result is null or the activity is finishing, nothing happens here: the progress
        // display is not hidden and no viewer opens.
        if (result != null && !activity.isFinishing()) {
            activity.hideProgress();
            // Open the created PDF in the viewer
            ActivityHelper.showInterstitialAd(activity);
            Intent intent = new Intent(activity, PDFViewerActivity.class);
            intent.putExtra("PDF_DETAIL", result);
            activity.startActivity(intent);
        }
    }
}
