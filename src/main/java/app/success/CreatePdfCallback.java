/*
 * Drives the activity's progress UI while a PdfCreateTask runs and, on success, shows an
 * interstitial and opens the produced PDF in PDFViewerActivity. onStart sets a "creating..."
 * message and shows progress, onProgress forwards the first value, and onComplete acts only for a
 * non-null PDF while the activity is not finishing.
 */
package app.success;

import android.content.Intent;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.success.SuccessActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;

import app.background.PdfCreateTask;
import app.image.ActivityHelper;

import java.util.Locale;

public final class CreatePdfCallback implements PdfCreateTask.PdfTaskListener {
    public final SuccessActivity activity;

    public CreatePdfCallback(SuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        activity.setProgressMessage(String.format(Locale.getDefault(), "%s%s", activity.getString(R.string.string_doc_creating), "..."));
        activity.showProgress();
    }

    @Override
    public final void onProgress(Integer... values) {
        // Only the first value is read; a null entry leaves the progress unchanged.
        Integer progress = values[0];
        if (progress != null) {
            activity.updateProgress(progress.intValue());
        }
    }

    @Override
    public final void onComplete(PDF pdf) {
        if (pdf != null && !this.activity.isFinishing()) {
            // hideProgress runs only inside this branch.
            this.activity.hideProgress();
            ActivityHelper.showInterstitialAd(activity);
            // The flag is recorded on the activity before the viewer starts; the PDF travels as
            // the PDF_DETAIL extra.
            activity.launchedDetail = true;
            Intent intent = new Intent(activity, PDFViewerActivity.class);
            intent.putExtra("PDF_DETAIL", pdf);
            activity.startActivity(intent);
        }
    }
}
