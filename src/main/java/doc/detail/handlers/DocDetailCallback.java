package doc.detail.handlers;

import android.content.Intent;
import android.view.View;

import app.dialog.ConfirmDialog;
import app.dialog.SuccessDialog;
import app.image.ActivityHelper;
import app.signature.DeleteSignatureTask;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Signature;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.Map;
import java.util.Set;

/**
 * One class serves three unrelated callbacks. The interface method being called decides how first
 * and second are cast, so each caller must build the pair that method expects.
 */
public final class DocDetailCallback implements SuccessDialog.OpenCallback, ConfirmDialog.ConfirmCallback, SynchronizationGuard.CriticalSection {
    // Source object
    public final Object first;
    // Extra data
    public final Object second;

    /**
     * Constructor
     *
     * @param first  first source object
     * @param second extra payload
     */
    public DocDetailCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void openPdfViewer() {
        // On this path first must be a PdfSaveCallback and second the saved PDF, as built in
        // PdfSaveCallback.onPdfCreated.
        PdfSaveCallback callback = (PdfSaveCallback) first;
        PDF pdf = (PDF) second;
        ActivityHelper.beforeOpenSavedPdf(callback.activity);
        Intent intent = new Intent(callback.activity, PDFViewerActivity.class);
        intent.putExtra("PDF_DETAIL", pdf);
        callback.activity.startActivity(intent);
    }

    @Override
    public void onConfirm() {
        // On this path first must be the SignatureActivity and second the Signature to delete.
        SignatureActivity activity = (SignatureActivity) first;
        Signature signature = (Signature) second;
        activity.progressBar.setVisibility(View.VISIBLE);                     // Display progress bar before delete
        activity.photoLoader.execute(new DeleteSignatureTask(activity, signature));    // Trigger signature delete
    }

    @Override
    public Object execute() {// Record dropped events per log source
        // first is the Uploader. second maps a log source name to a dropped count, and every entry
        // is recorded with reason INVALID_PAYLOD. A key that is not a String or a value that is
        // not an Integer throws ClassCastException.
        Uploader uploader = (Uploader) first;
        Map counts = (Map) second;
        for (Map.Entry entry : (Set<Map.Entry>) counts.entrySet()) {
            uploader.clientHealthMetricsStore.recordLogEventDropped(((Integer) entry.getValue()).intValue(),
                    LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }
}
