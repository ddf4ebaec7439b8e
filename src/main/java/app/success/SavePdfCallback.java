/*
 * Reports progress for a PDF save and, once a PDF exists, announces it within the app and confirms
 * it to the user. onStart shows a processing message, and onProgress forwards the first value.
 * onComplete hides progress, sends an ACTION_CREATE_PDF broadcast carrying the PDF, and shows a
 * SuccessDialog with the saved path, storing that dialog on the activity.
 */
package app.success;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.applovin.exoplayer2.callbacks.ItemCallback;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.success.SuccessActivity;

import java.util.Locale;

import app.background.PdfCreateTask;
import app.dialog.SuccessDialog;

public final class SavePdfCallback implements PdfCreateTask.PdfTaskListener {
    public final SuccessActivity activity;

    public SavePdfCallback(SuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        activity.setProgressMessage(String.format(Locale.getDefault(), "%s%s", activity.getString(R.string.dialog_loading_processing), "..."));
        activity.showProgress();
    }

    @Override
    public final void onProgress(Integer... values) {
        // Only the first value is used; a null entry is ignored.
        Integer progress = values[0];
        if (progress != null) {
            activity.updateProgress(progress.intValue());
        }
    }

    @Override
    public final void onComplete(PDF pdf) {
        // The progress view is hidden either way. With a null PDF or a finishing activity no
        // broadcast or dialog happens.
        this.activity.hideProgress();
        if (pdf != null && !this.activity.isFinishing()) {
            Context context = this.activity;
            // Let the app's own receivers know a PDF was created.
            Intent intent = new Intent();
            // setPackage limits delivery to receivers in this app's own package.
            intent.setPackage(context.getPackageName());
            intent.setAction("ACTION_CREATE_PDF");
            intent.putExtra("PDF_DETAIL", pdf);
            context.sendBroadcast(intent);
            // The message is the success text, a colon, a line break and the file path. Confirming
            // calls onConfirm of an ItemCallback built from this callback, the pdf and code 10.
            activity.resultDialog = new SuccessDialog(activity, String.format(Locale.getDefault(), "%s: \n %s", this.activity.getString(R.string.string_result_save_pdf_success), pdf.path), new ItemCallback(this, pdf, 10)::onConfirm);
            Dialog dialog = activity.resultDialog;
            // These checks keep the same dialog from being shown twice or on a finishing activity.
            if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) {
                activity.resultDialog.show();
            }
        }
    }
}
