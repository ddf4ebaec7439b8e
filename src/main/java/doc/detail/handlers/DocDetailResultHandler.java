/*
 * Handles two results for DocDetailActivity. An activity result may carry an updated Doc under
 * "DOC_DETAIL". A PdfInfoDialog confirmation starts a PdfCreateTask that reports to
 * PdfSaveCallback.
 */
package doc.detail.handlers;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import app.background.BackgroundTask;
import app.background.PdfCreateTask;
import app.base.ActivityResultHelper;
import app.dialog.PdfInfoDialog;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDFData;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocDetailActivity;

public final class DocDetailResultHandler implements PdfInfoDialog.TaskListener, ActivityResultHelper.ResultCallback {
    // Host activity
    public final DocDetailActivity activity;

    /**
     * Constructor
     *
     * @param activity host activity
     */
    public DocDetailResultHandler(DocDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        // Cancelled results, and any result that arrives while the activity is finishing, are
        // ignored.
        if (!activity.isFinishing() && activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            if (data != null) {
                // Only a RESULT_OK result that carries data replaces the shown document; otherwise
                // the activity keeps its current Doc.
                activity.updateDoc((Doc) data.getParcelableExtra("DOC_DETAIL"));
            }
        }
    }

    @Override
    public void onConfirm(PDFData data) {
        // Whatever pages the dialog left in the data are replaced with the document's current
        // pages.
        data.pages = activity.doc.pages;
        activity.pdfTask = new PdfCreateTask(activity, data, new PdfSaveCallback(activity));
        // The new task is stored in activity.pdfTask first, so this status check reads the task
        // just created; it only runs while the activity is not finishing.
        if (!activity.isFinishing() && activity.pdfTask.status != BackgroundTask.FetchState.RUNNING) {
            activity.pdfTask.execute(new Void[0]);
        }
    }
}
