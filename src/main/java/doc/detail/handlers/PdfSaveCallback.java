/*
 * Follows the same start, progress and complete sequence as a PdfCreateTask listener, but for a
 * saved PDF. On success it broadcasts the new PDF within the app and shows a SuccessDialog with
 * the file path. That dialog's open action goes through DocDetailCallback, which reads this
 * callback's activity.
 */
package doc.detail.handlers;

import android.app.Dialog;
import android.content.Intent;

import app.background.PdfCreateTask;
import app.dialog.SuccessDialog;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocDetailActivity;

import java.util.Locale;

public final class PdfSaveCallback implements PdfCreateTask.PdfTaskListener {
    // Activity instance
    public final DocDetailActivity activity;

    /**
     * Constructs callback bound to activity.
     *
     * @param activity host activity
     */
    public PdfSaveCallback(DocDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.setProgressMessage(
                String.format(
                        Locale.getDefault(),
                        "%s%s",
                        activity.getString(R.string.dialog_loading_processing),
                        "..."
                )
        );
        activity.showProgress();
    }

    @Override
    public void onProgress(Integer... progress) {
        if (progress[0] != null) {
            activity.updateProgress(progress[0]);
        }
    }

    @Override
    public void onComplete(PDF result) {
        if (result != null && !activity.isFinishing()) {
            activity.hideProgress();
            // Broadcast creation event and show success dialog
            Intent intent = new Intent();
            // Setting the package limits delivery of the broadcast to receivers in this app.
            intent.setPackage(activity.getPackageName());
            intent.setAction("ACTION_CREATE_PDF");
            intent.putExtra("PDF_DETAIL", result);
            activity.sendBroadcast(intent);
            // The message is the success label, a colon, a newline and the path, e.g. "label: \n
            // /path/doc.pdf".
            String message = String.format(Locale.getDefault(), "%s: \n %s",
                    activity.getString(R.string.string_result_save_pdf_success), result.path);
            // The dialog is kept in activity.resultDialog, and this callback plus the result are
            // passed on for the viewer launch.
            activity.resultDialog = new SuccessDialog(activity, message, new DocDetailCallback(this, result));
            Dialog dialog = activity.resultDialog;
            // The dialog is only shown while it is not already on screen and the activity is still
            // alive.
            if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) {
                activity.resultDialog.show();
            }
        }
    }
}
