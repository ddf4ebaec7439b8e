/*
 * Builds the PDF in doInBackground. It checks for pages, picks the file with newFile and opens a
 * document with no library margins, so placement is done by hand. Each page image comes from
 * pageImage, and progress is published after each one. A failure or a cancel deletes the partial
 * file and yields null. Only a finished, non-temporary PDF is recorded.
 */
package app.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDFData;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.database.DatabaseHelper;
import app.io.StreamUtils;
import pdf.PdfOption;

/**
 * Writes a PDF from a PDFData request: one page per page image, each image fitted and centred on a
 * page of the chosen size, inside a margin when one is asked for, and encrypted with the password
 * when one is given. A saved PDF goes to the app's Documents folder and into the "files" table; a
 * temporary one (to view, share or print at once) goes to the cache folder only. The listener
 * hears the start, the percentage after each page, and the PDF (null when nothing was written).
 */
public final class PdfCreateTask extends BackgroundTask {

    /** The margin around each image, in PDF points (half an inch). */
    public static final float MARGIN = 36f;

    public final Context context;
    public final PDFData data;
    public final PdfTaskListener listener;

    public interface PdfTaskListener {
        void onStart();

        void onProgress(Integer... progress);

        void onComplete(PDF pdf);
    }

    public PdfCreateTask(Context context, PDFData data, PdfTaskListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public final void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // With no pages, no file is made and onComplete gets null.
        if (data.pages == null || data.pages.isEmpty()) {
            return null;
        }
        File file = newFile();
        PdfOption option = data.option != null ? data.option : PdfOption.A4;
        float margin = data.enabled ? MARGIN : 0f;
        // The library's margins are zero because each image is placed by absolute position below.
        // Every page gets the same size.
        Document document = new Document(new Rectangle(option.width, option.height), 0, 0, 0, 0);
        try {
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
            if (!TextUtils.isEmpty(data.password)) {
                // The same bytes serve as both user and owner password, and only printing and
                // copying are allowed. getBytes uses the platform's default charset.
                byte[] password = data.password.getBytes();
                writer.setEncryption(password, password, PdfWriter.ALLOW_PRINTING | PdfWriter.ALLOW_COPY, PdfWriter.ENCRYPTION_AES_128);
            }
            // Encryption has to be set before the document is opened, which is why it comes first.
            document.open();
            int count = data.pages.size();
            for (int i = 0; i < count; i++) {
                // A cancel stops adding pages. The partly written file is closed, then deleted
                // below.
                if (isCancelled()) break;
                Image image = pageImage(data.pages.get(i));
                // Example: on a 600x800 page with the margin on, the box is 528x728. A 1000x2000
                // image scales by min(0.528, 0.364) = 0.364 to 364x728, and sits at x =
                // (600-364)/2 = 118, y = (800-728)/2 = 36.
                image.scaleToFit(option.width - 2 * margin, option.height - 2 * margin);
                image.setAbsolutePosition((option.width - image.getScaledWidth()) / 2, (option.height - image.getScaledHeight()) / 2);
                document.newPage();
                document.add(image);
                // This is integer division, so 3 pages report 33, 66 and 100.
                publishProgress((i + 1) * 100 / count);
            }
            document.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Closing a broken document can throw again, so that error is swallowed. The file is
            // deleted either way.
            if (document.isOpen()) {
                try {
                    document.close();
                } catch (Exception ignored) {
                }
            }
            file.delete();
            return null;
        }
        // Checked again after closing, so a cancel that arrives during the last page still deletes
        // the file and inserts nothing.
        if (isCancelled()) {
            file.delete();
            return null;
        }

        PDF pdf = new PDF();
        pdf.name = file.getName();
        pdf.path = file.getAbsolutePath();
        pdf.date = System.currentTimeMillis();
        // The size is read after close, so it is the final byte count.
        pdf.size = file.length();
        if (!data.isTemporary) {
            DatabaseHelper.getInstance(context).insertPdf(pdf);
        }
        return pdf;
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        if (listener != null) {
            // publishProgress carries Object varargs, so each boxed Integer is copied into an
            // Integer array for the typed listener.
            Integer[] progress = new Integer[values.length];
            for (int i = 0; i < values.length; i++) {
                progress[i] = (Integer) values[i];
            }
            listener.onProgress(progress);
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        if (listener != null) {
            listener.onComplete((PDF) result);
        }
    }

    /**
     * The page's shown image (the original when it has none), from the app's files folder. JPEG
     * and PNG files go in as they are; any other format is decoded and stored as JPEG.
     */
    public final Image pageImage(Page page) throws Exception {
        // imageName is used unless it is null or empty. Both names are relative to getFilesDir.
        String name = !TextUtils.isEmpty(page.imageName) ? page.imageName : page.originalImage;
        byte[] bytes;
        try (FileInputStream in = new FileInputStream(new File(context.getFilesDir(), name))) {
            bytes = StreamUtils.readAll(in);
        }
        try {
            return Image.getInstance(bytes);
        } catch (Exception e) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // If BitmapFactory cannot decode the bytes either, the library's first exception is
            // rethrown, and the whole PDF fails.
            if (bitmap == null) throw e;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            bitmap.recycle();
            return Image.getInstance(out.toByteArray());
        }
    }

    /**
     * A new file named after the request (a time stamp when it has no name), in the cache folder
     * for a temporary PDF (replacing an older one), else in the app's Documents folder, where
     * " (2)", " (3)", ... keep it new.
     */
    public final File newFile() {
        File folder = data.isTemporary ? new File(context.getCacheDir(), "pdf") : context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        // getExternalFilesDir returns null when shared storage is unavailable. The PDF then goes
        // to an internal folder instead.
        if (folder == null) {
            folder = new File(context.getFilesDir(), "pdf");
        }
        folder.mkdirs();
        // Backslash, slash, colon, star, question mark, quote, angle brackets and pipe become
        // underscores, so "a/b" gives a_b.pdf.
        String name = TextUtils.isEmpty(data.name) ? "" : data.name.trim().replaceAll("[\\\\/:*?\"<>|]", "_");
        if (name.isEmpty()) {
            // A missing or all-space name becomes a local-time stamp of year, month, day, an
            // underscore, then hours, minutes and seconds.
            name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        }
        // A trailing .pdf in any letter case is removed so the extension is not doubled. For
        // example, "Scan.PDF" gives Scan.pdf.
        if (name.toLowerCase(Locale.ROOT).endsWith(".pdf")) {
            name = name.substring(0, name.length() - 4);
        }
        File file = new File(folder, name + ".pdf");
        // For a saved PDF, if Scan.pdf exists the loop tries Scan (2).pdf, then Scan (3).pdf,
        // until a name is free. A temporary PDF keeps the first name and overwrites it.
        for (int n = 2; !data.isTemporary && file.exists(); n++) {
            file = new File(folder, name + " (" + n + ").pdf");
        }
        return file;
    }
}
