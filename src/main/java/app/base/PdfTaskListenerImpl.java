/*
 * Connects PdfCreateTask callbacks to a BaseScanActivity's progress UI. onStart shows a progress
 * message, onProgress forwards the first value, and onComplete hides the progress and opens the
 * finished PDF in PDFViewerActivity.
 */
package app.base;

import android.content.Intent;
import android.os.Parcelable;

import app.background.PdfCreateTask;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;

import java.util.Locale;

public final class PdfTaskListenerImpl implements PdfCreateTask.PdfTaskListener {

    public final BaseScanActivity activity;

    public PdfTaskListenerImpl(final BaseScanActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onStart() {

        // The message is the doc-creating string followed by three dots, formatted with the
        // default locale.
        this.activity.setProgressMessage(String.format(Locale.getDefault(), "%s%s", this.activity.getString(R.string.string_doc_creating), "..."));
        this.activity.showProgress();
    }

    @Override
    public final void onComplete(final PDF pdf) {

        // Progress is hidden either way; with a null PDF or a finishing activity no viewer is started.
        this.activity.hideProgress();
        if (pdf != null && !this.activity.isFinishing()) {

            final Intent intent = new Intent(this.activity, PDFViewerActivity.class);
            // The PDF is passed under the key PDF_DETAIL, and the cast means PDF must be
            // Parcelable.
            intent.putExtra("PDF_DETAIL", (Parcelable)pdf);
            this.activity.startActivity(intent);
        }
    }

    @Override
    public final void onProgress(final Integer... values) {

        // Only the first value is used. A null first value is skipped, and an empty array would
        // throw ArrayIndexOutOfBoundsException.
        if (values[0] != null) {

            this.activity.updateProgress(values[0]);
        }
    }
}
