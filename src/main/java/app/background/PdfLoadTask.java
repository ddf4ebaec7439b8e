/*
 * Loads saved document records from the "files" table, newest date first, keeps those whose file
 * still exists and deletes the other rows, then passes the kept list to the listener. onPreExecute
 * calls onLoadStarted and onPostExecute calls onFilesLoaded; both are skipped when the listener is
 * null.
 */
package app.background;

import android.content.Context;
import android.database.Cursor;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.database.DatabaseHelper;
import q4.PdfCursor;

public final class PdfLoadTask extends BackgroundTask {
    public Context context;
    public Listener listener;

    public PdfLoadTask(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        List<PDF> pdfs = new ArrayList<>();
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        List<PDF> files = new ArrayList<>();
        Cursor cursor = db.database.query("files", null, null, null, null, null, "date DESC");
        try (PdfCursor pdfCursor = new PdfCursor(cursor)) {
            // Every row is read into memory before any file check, and the try block closes the
            // cursor.
            pdfCursor.moveToFirst();
            while (!pdfCursor.isAfterLast()) {
                files.add(pdfCursor.getPdf());
                pdfCursor.moveToNext();
            }
        }
        List<PDF> copy = new ArrayList<>(files);
        // Entries whose file no longer exists are removed from the database
        for (PDF file : copy) {
            // A cancel stops checking, so later rows are neither returned nor deleted.
            if (isCancelled()) break;

            boolean exists = false;
            if (file.path!=null && new File(file.path).exists()) {
                pdfs.add(file);
                exists = true;
            }

            if (!exists) {
                db.deletePdf(file);
            }
        }
        try {
            // Pauses a fixed 300 ms before returning; if interrupted, it prints the trace and
            // still returns the list.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return pdfs;
    }

    @Override
    public final void onPostExecute(Object o) {
        List<PDF> pdfs = (List<PDF>) o;
        if (listener != null) {
            listener.onFilesLoaded(pdfs);
        }
    }

    @Override
    public final void onPreExecute() {
        if (listener != null) {
            listener.onLoadStarted();
        }
    }

    public interface Listener {
        void onLoadStarted();
        void onFilesLoaded(List<PDF> files);
    }
}
