/*
 * Builds a temporary PDFData from the activity's current document name and pages when the user
 * confirms the options dialog. It then starts a PdfCreateTask, and PdfCreateCallback handles that
 * task's progress and result. The option comes from the AtomicReference that ChoiceClickListener
 * fills.
 */
package app.pagedetail;

import android.content.DialogInterface;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDFData;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page.PageDetailActivity;

import java.util.concurrent.atomic.AtomicReference;

import app.background.BackgroundTask;
import app.background.PdfCreateTask;
import pdf.PdfOption;

public final class CreatePdfClickListener implements DialogInterface.OnClickListener {
    public final AtomicReference optionRef;
    public final PageDetailActivity activity;

    public CreatePdfClickListener(PageDetailActivity activity, AtomicReference optionRef) {
        this.activity = activity;
        this.optionRef = optionRef;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Reads whatever the choice listener last stored, or the reference's initial value if no
        // item was tapped.
        PdfOption options = (PdfOption) this.optionRef.get();
        PDFData pdfData = new PDFData();
        pdfData.name = this.activity.doc.name;
        pdfData.pages = this.activity.pages;
        pdfData.option = options;
        pdfData.isTemporary = true;
        // The new task replaces the activity's runningTask reference. It is executed only while
        // the activity is not finishing.
        this.activity.runningTask = new PdfCreateTask(this.activity, pdfData, new PdfCreateCallback(this.activity));
        if (!this.activity.isFinishing() && this.activity.runningTask.status != BackgroundTask.FetchState.RUNNING) {
            this.activity.runningTask.execute(new Void[0]);
        }
    }
}
