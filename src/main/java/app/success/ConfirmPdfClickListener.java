/*
 * On a dialog confirm, builds a temporary PDFData from the activity's current doc and the
 * PdfOption held in the shared reference. It stores a new PdfCreateTask on the activity, with a
 * CreatePdfCallback to receive its events, and starts the task unless the activity is finishing.
 * The reference is read only at click time, so the option set last before the click is the one
 * used.
 */
package app.success;

import android.content.DialogInterface;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDFData;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.success.SuccessActivity;

import java.util.concurrent.atomic.AtomicReference;

import app.background.BackgroundTask;
import app.background.PdfCreateTask;

import pdf.PdfOption;

public final class ConfirmPdfClickListener implements DialogInterface.OnClickListener {
    public final SuccessActivity activity;
    /**
     * Shared with the code that records the chosen option; it is read only in onClick.
     */
    public final AtomicReference optionRef;

    public ConfirmPdfClickListener(SuccessActivity activity, AtomicReference optionRef) {
        this.activity = activity;
        this.optionRef = optionRef;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The reference must hold a PdfOption, or this cast throws.
        PdfOption option = (PdfOption) optionRef.get();
        PDFData data = new PDFData();
        Doc doc = activity.doc;
        data.name = doc.name;
        // Name and page list are taken from the activity's doc as it stands at click time.
        data.pages = doc.pages;
        data.option = option;
        data.isTemporary = true;
        activity.createPdfTask = new PdfCreateTask(activity, data, new CreatePdfCallback(activity));
        if (!activity.isFinishing() && activity.createPdfTask.status != BackgroundTask.FetchState.RUNNING) {
            activity.createPdfTask.execute(new Void[0]);
        }
    }
}
