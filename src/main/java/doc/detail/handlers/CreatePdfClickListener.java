package doc.detail.handlers;

import android.content.DialogInterface;

import app.background.BackgroundTask;
import app.background.PdfCreateTask;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDFData;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocDetailActivity;

import java.util.concurrent.atomic.AtomicReference;

import pdf.PdfOption;

/**
 * DialogInterface.OnClickListener used when user confirms in PDF creation dialog.
 */
public final class CreatePdfClickListener implements DialogInterface.OnClickListener {
    // activity reference
    public final DocDetailActivity activity;
    // Holds the last user selection
    public final AtomicReference reference;

    /**
     * Constructor
     *
     * @param activity            owning DocDetailActivity
     * @param pdfFormatAtomicReference shared atomic reference
     */
    public CreatePdfClickListener(DocDetailActivity activity, AtomicReference pdfFormatAtomicReference) {
        this.activity = activity;
        this.reference = pdfFormatAtomicReference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed whichever button was pressed, because which is never checked.
        dialog.dismiss();
        // Build PDF data from the document and the user selection, then start the creation task
        PdfOption format = (PdfOption) reference.get();
        PDFData data = new PDFData();
        Doc doc = activity.doc;
        data.name = doc.name;
        data.pages = doc.pages;
        data.option = format;
        data.isTemporary = true;
        // Unlike DocDetailResultHandler.onPdfReady, this path fills in name and format itself. Its
        // result goes to PdfCreationCallback, which opens the viewer directly.
        activity.pdfTask = new PdfCreateTask(activity, data, new PdfCreationCallback(activity));
        if (!activity.isFinishing() && activity.pdfTask.status != BackgroundTask.FetchState.RUNNING) {
            activity.pdfTask.execute(new Void[0]);
        }
    }
}
