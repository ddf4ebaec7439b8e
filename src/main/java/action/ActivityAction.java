/*
 * Takes the confirmed PDF settings and starts a PdfCreateTask on the SuccessActivity given as
 * target. The task is kept on the activity so later code can check it.
 */
package action;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDFData;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.success.SuccessActivity;

import app.background.BackgroundTask;
import app.background.PdfCreateTask;
import app.dialog.PdfInfoDialog;
import app.success.SavePdfCallback;

/**
 * Kind 11: the result screen's "Save as PDF". The PDF info dialog hands over the name, password,
 * page size and margin; the pages are always the current doc's. The PDF is written by
 * PdfCreateTask and SavePdfCallback reports it.
 */
public final class ActivityAction implements PdfInfoDialog.TaskListener {
    public final Object target;

    public ActivityAction(Object target, int kind) {
        this.target = target;
    }

    @Override
    public final void onConfirm(PDFData data) {
        SuccessActivity activity = (SuccessActivity) target;
        // Replaces any pages the dialog put in data, so the PDF always holds the document on the
        // result screen.
        data.pages = activity.doc.pages;
        // The task is stored on the activity before it runs. A newly built task starts in PENDING.
        activity.createPdfTask = new PdfCreateTask(activity, data, new SavePdfCallback(activity));
        // Nothing runs if the activity is finishing.
        if (!activity.isFinishing() && activity.createPdfTask.status != BackgroundTask.FetchState.RUNNING) {
            activity.createPdfTask.execute(new Void[0]);
        }
    }
}
