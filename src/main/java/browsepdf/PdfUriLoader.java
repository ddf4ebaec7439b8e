/*
 * Queued task for the browse screen: execute copies the content at the picked URI into a cache
 * file and fills a PDF record from that file, and run either opens the viewer with the record or
 * reports failure. pdf is the only state passed between the two steps, and it stays null on any
 * failure.
 */
package browsepdf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.browse.BrowsePDFActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import app.background.TaskQueue;
import app.binding.ProgressLayoutBinding;
import app.image.ToolbarHelper;

/**
 * Opens a PDF picked on the browse screen: execute copies it into the cache under its display
 * name, and run hides the progress bar and shows the copy in PDFViewerActivity. A failed copy
 * shows a toast instead.
 */
public final class PdfUriLoader extends TaskQueue.Task {
    public final BrowsePDFActivity activity;
    public final Uri uri;
    public PDF pdf;

    public PdfUriLoader(BrowsePDFActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void execute() {
        // getFileName must return a non-null name, since toLowerCase is called on it next.
        String name = activity.getFileName(uri, activity);
        // The picker asked for application/pdf, so a name without the extension gets it.
        if (!name.toLowerCase(Locale.ROOT).endsWith(".pdf")) {
            // For example "report" becomes "report.pdf", while "Scan.PDF" is kept as it is.
            name += ".pdf";
        }
        // Only the last name segment is used, so the copy stays inside the cache directory.
        File file = new File(activity.getCacheDir(), new File(name).getName());
        // Opening the output stream creates or truncates the cache file, so an earlier copy with
        // the same name is overwritten.
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return;
            }
            ToolbarHelper.copyStream(in, out);
        } catch (Exception e) {
            // Any read or write error returns before pdf is set, which run turns into the failure
            // toast.
            return;
        }
        // Size and date are read after the streams are closed, so they describe the complete copy.
        PDF pdf = new PDF();
        pdf.name = file.getName();
        pdf.path = file.getAbsolutePath();
        pdf.size = file.length();
        pdf.date = file.lastModified();
        this.pdf = pdf;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        ((ProgressLayoutBinding) activity.binding).progressBar.setVisibility(View.GONE);
        if (pdf == null) {
            activity.showToast(activity.getString(R.string.string_browse_open_failed));
            return;
        }
        Intent intent = new Intent(activity, PDFViewerActivity.class);
        intent.putExtra("PDF_DETAIL", pdf);
        activity.startActivity(intent);
    }
}
