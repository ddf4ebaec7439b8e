/*
 * Builds the inputs the PDF tests need and reads back what the screens show. It writes real PDF
 * files with OpenPDF and reads them back with PDFBox. It also provides a content provider for
 * another app's files, and a PrintManager wired to a proxy print service. otherAppFile writes a
 * file and registers OtherAppFiles, which serves it back by the Uri's last path segment.
 * PrintSpooler records each print job and takes the app's document adapter out of the print call,
 * so that writeDocument can then lay out and write the document as the print dialog would.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.pdf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.IPrintManager;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJobId;
import android.print.PrintJobInfo;
import android.print.PrintManager;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** PDFs written for the tests, the intents that open them, and what the screens show. */
public final class PdfFixture {
    /**
     * Authority under which OtherAppFiles is registered. Content Uris built by the tests must use
     * it to reach that provider.
     */
    public static final String OTHER_APP = "com.example.files";

    private PdfFixture() {
    }

    /** A PDF of the given pages ("Page 1", ...), encrypted when a password is given. */
    public static File writePdf(File file, int pages, String password) throws Exception {
        Document document = new Document(new Rectangle(300, 400));
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
        if (password != null) {
            // User and owner passwords are the same bytes, in the platform's default charset, with
            // AES-128 and only printing allowed. A null password leaves the file unencrypted.
            writer.setEncryption(password.getBytes(), password.getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
        }
        document.open();
        for (int i = 1; i <= pages; i++) {
            document.newPage();
            document.add(new Paragraph("Page " + i));
        }
        // Closing the document writes the file out, so the file is complete when this method
        // returns.
        document.close();
        return file;
    }

    /** A PDF in the app's files folder, as the PDF list holds it. */
    public static PDF savedPdf(String name, int pages, String password) throws Exception {
        // The file is written into the files folder. Size and date are taken from the file on disk
        // after writing, so they match what a listing would read.
        File file = writePdf(new File(RuntimeEnvironment.getApplication().getFilesDir(), name), pages, password);
        PDF pdf = new PDF();
        pdf.name = file.getName();
        pdf.path = file.getAbsolutePath();
        pdf.size = file.length();
        pdf.date = file.lastModified();
        return pdf;
    }

    /** The intent the PDF list sends to open a PDF. */
    public static Intent viewerIntent(PDF pdf) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewerActivity.class);
        intent.putExtra("PDF_DETAIL", pdf);
        return intent;
    }

    public static PDDocument open(File file, String password) throws IOException {
        // The caller owns the returned document and must close it. For an encrypted file, a wrong
        // password makes PDFBox throw InvalidPasswordException, which PdfCreateTest relies on.
        return Loader.loadPDF(file, password);
    }

    /** Another app's file, served under a content Uri with its display name. */
    public static Uri otherAppFile(String displayName, int pages, String password) throws Exception {
        // The file lives under cache/other-app, the same folder that OtherAppFiles.file reads
        // from.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "other-app");
        dir.mkdirs();
        writePdf(new File(dir, displayName), pages, password);
        Robolectric.setupContentProvider(OtherAppFiles.class, OTHER_APP);
        // The display name is encoded into the path and decoded by getLastPathSegment on the
        // provider side. For example, My File.pdf travels as My%20File.pdf and maps back to the
        // same file.
        return Uri.parse("content://" + OTHER_APP + "/" + Uri.encode(displayName));
    }

    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the title view of the latest toast's custom layout. Null means no toast has been
        // shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.mTvTitle)).getText().toString();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static void click(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        view.performClick();
    }

    /** The other app's files provider: display name, type and the file's bytes. */
    public static final class OtherAppFiles extends ContentProvider {
        private File file(Uri uri) {
            // Maps a Uri to a file by its decoded last path segment only, so any earlier path
            // segments are ignored.
            return new File(new File(getContext().getCacheDir(), "other-app"), uri.getLastPathSegment());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The projection is ignored: every query returns one row with the display name and
            // size. A missing file reports size 0, since File.length returns 0 for it.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{uri.getLastPathSegment(), file(uri).length()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "application/pdf";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Access is read-only. A missing file makes ParcelFileDescriptor.open throw
            // FileNotFoundException.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The system print service as the host gives it: a PrintManager whose service keeps each job
     * (queued at once) and the app's document adapter, which it drives as the print dialog does.
     */
    public static final class PrintSpooler implements InvocationHandler {
        /**
         * Every job handed to print, in call order, each left in the queued state.
         */
        public final List<PrintJobInfo> jobs = new ArrayList<>();
        /**
         * Set by the print call. writeDocument needs it, so print must run first.
         */
        public PrintDocumentAdapter adapter;
        /**
         * The info from the last layout pass, set when onLayoutFinished runs.
         */
        public PrintDocumentInfo documentInfo;
        public final PrintManager manager;

        public PrintSpooler(Activity activity) {
            IPrintManager service = (IPrintManager) Proxy.newProxyInstance(IPrintManager.class.getClassLoader(),
                    new Class<?>[]{IPrintManager.class}, this);
            // The PrintManager is built directly around the proxy, so every service call it makes
            // lands in invoke.
            manager = new PrintManager(activity, service, 0, 0);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            switch (method.getName()) {
                // args[0] is the job label and args[1] is the object that wraps the app's adapter.
                // Its private mDocumentAdapter field is read by reflection so the test can drive
                // the adapter itself.
                case "print":
                    PrintJobInfo job = new PrintJobInfo();
                    job.setId(new PrintJobId());
                    job.setLabel((String) args[0]);
                    job.setState(PrintJobInfo.STATE_QUEUED);
                    jobs.add(job);
                    Field delegated = args[1].getClass().getDeclaredField("mDocumentAdapter");
                    delegated.setAccessible(true);
                    adapter = (PrintDocumentAdapter) delegated.get(args[1]);
                    return null;
                case "getPrintJobInfos":
                    // Returns a copy, so callers cannot change the recorded list.
                    return new ArrayList<>(jobs);
                case "getPrintJobInfo":
                    for (PrintJobInfo info : jobs) {
                        if (info.getId().equals(args[0])) return info;
                    }
                    return null;
                default:
                    return null;
            }
        }

        /** Lays the document out and has the adapter write it into a file, as the print dialog does. */
        public byte[] writeDocument(File out) throws Exception {
            // Layout and write each report back through a callback, so each step waits on its own
            // latch for at most 10 seconds before going on. If the write callback never comes,
            // pages[0] stays null and null is returned.
            final CountDownLatch laidOut = new CountDownLatch(1);
            adapter.onStart();
            // Layout is asked for an A4 page with null old attributes, as on a first layout pass.
            adapter.onLayout(null, new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).build(),
                    new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
                        @Override
                        public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                            documentInfo = info;
                            laidOut.countDown();
                        }
                    }, new Bundle());
            laidOut.await(10, TimeUnit.SECONDS);
            final CountDownLatch written = new CountDownLatch(1);
            final PageRange[][] pages = new PageRange[1][];
            // The output file is created or emptied first, so bytes from an earlier run cannot
            // remain.
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_WRITE
                    | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
            adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, fd, new CancellationSignal(),
                    new PrintDocumentAdapter.WriteResultCallback() {
                        @Override
                        public void onWriteFinished(PageRange[] written1) {
                            pages[0] = written1;
                            written.countDown();
                        }
                    });
            written.await(10, TimeUnit.SECONDS);
            // The descriptor is closed before onFinish, and the file is read back only after that
            // close.
            fd.close();
            adapter.onFinish();
            // A null result means onWriteFinished never came. Otherwise the whole written file is
            // returned.
            return pages[0] == null ? null : Files.readAllBytes(out.toPath());
        }
    }
}
