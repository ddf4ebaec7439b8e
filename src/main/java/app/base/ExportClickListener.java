/*
 * An export click closes the bottom sheet and builds a PDF from a Doc's name and pages in a
 * background PdfCreateTask. PdfTaskListenerImpl on the same activity shows that task's progress
 * and result.
 */
package app.base;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.background.BackgroundTask;
import app.background.PdfCreateTask;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDFData;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

public final class ExportClickListener implements View.OnClickListener {

    public final BaseScanActivity activity;
    public final BottomSheetDialog dialog;
    public final Doc doc;

    public ExportClickListener(final BaseScanActivity activity, final BottomSheetDialog dialog, final Doc doc) {

        this.activity = activity;
        this.dialog = dialog;
        this.doc = doc;
    }

    @Override
    public final void onClick(final View v) {

        final BaseScanActivity activity = this.activity;
        final AppCompatDialog dialog = this.dialog;
        final Doc doc = this.doc;
        Objects.requireNonNull(activity);

        dialog.dismiss();

        final PDFData pdfData = new PDFData();
        pdfData.name = doc.name;
        // The page list is assigned, not copied, so the PDFData and the Doc refer to one list.
        pdfData.pages = doc.pages;

        // Marks the PDF that PdfCreateTask builds as temporary.
        pdfData.isTemporary = true;

        final BackgroundTask pdfCreateTask = new PdfCreateTask(activity, pdfData, new PdfTaskListenerImpl(activity));

        // A finishing activity skips the export, and the task runs only if its status is not
        // RUNNING.
        if (!activity.isFinishing() && pdfCreateTask.status != BackgroundTask.FetchState.RUNNING) {

            pdfCreateTask.execute(new Void[0]);
        }
    }
}
