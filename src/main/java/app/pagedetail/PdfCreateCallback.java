/*
 * Connects a PdfCreateTask to the page screen. When the task starts it sets a creating message and
 * shows progress, and it forwards each progress value. On completion it hides progress and opens
 * PDFViewerActivity with the created PDF.
 */
package app.pagedetail;

import android.content.Intent;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page.PageDetailActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;

import java.util.Locale;

import app.background.PdfCreateTask;

public final class PdfCreateCallback implements PdfCreateTask.PdfTaskListener {

    public final PageDetailActivity activity;

    public PdfCreateCallback(PageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // The message is the string_doc_creating text followed by three dots, formatted with the
        // device's default locale.
        this.activity.setProgressMessage(String.format(Locale.getDefault(), "%s%s", this.activity.getString(R.string.string_doc_creating), "..."));
        this.activity.showProgress();
    }

    @Override
    public void onProgress(Integer... progress) {
        // Only the first value is used. A null one is skipped so that it is never unboxed.
        if (progress[0] != null) {
            this.activity.updateProgress(progress[0]);
        }
    }

    @Override
    public void onComplete(PDF pdf) {
        // Progress is hidden either way; nothing else happens for a null pdf or a finishing activity.
        this.activity.hideProgress();
        if (pdf != null && !this.activity.isFinishing()) {
            Intent i = new Intent(this.activity, PDFViewerActivity.class);
            i.putExtra("PDF_DETAIL", pdf);
            this.activity.startActivity(i);
        }
    }
}
