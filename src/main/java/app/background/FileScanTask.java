/*
 * Scans the whole external storage tree for office, PDF, text and HTML documents and groups them
 * into six categories for a list screen. onPreExecute first fills the screen's category list with
 * six empty, expanded placeholders. doInBackground then walks the tree through listDocuments,
 * builds one PDF entry per match and files it by the code from getFileTypeCode. onPostExecute
 * swaps that result into the same list. Both UI callbacks reach the screen by casting the listener
 * to CategoryFetchListener and using its activity's categories list and adapter.
 */
package app.background;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.FileCategory;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;

import app.listener.CategoryFetchListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import progress.ProgressInfo;

/**
 * Category ids and entry type codes share one numbering: 0 Word, 1 Excel, 2 PowerPoint, 3 PDF, 4
 * text and 5 HTML, the same values getFileTypeCode returns.
 */
public final class FileScanTask extends BackgroundTask {

    /**
     * When this is null, all three UI callbacks skip their work and the scan result is dropped,
     * though doInBackground still walks the whole tree.
     */
    public Listener listener;

    public FileScanTask(Context context, Listener listener) {
        this.listener = listener;
    }

    /**
     * Builds fresh categories with expanded set to false, so the finished list replaces the
     * expanded placeholders from onPreExecute with collapsed categories that hold the files.
     */
    @Override
    public final Object doInBackground(Object[] objects) {
        // Root of the scan; every subdirectory below it is visited, so run time grows with the
        // size of the whole storage tree.
        File searchDir = new File(Environment.getExternalStorageDirectory().toString());
        List<FileCategory> categories = new ArrayList<>();

        FileCategory wordCategory = new FileCategory();
        wordCategory.iconRes = R.drawable.ic_word;
        wordCategory.name = "Word file";
        wordCategory.expanded = false;
        wordCategory.id = 0;
        wordCategory.files = new ArrayList<>();

        FileCategory excelCategory = new FileCategory();
        excelCategory.iconRes = R.drawable.ic_excel;
        excelCategory.name = "Excel file";
        excelCategory.expanded = false;
        excelCategory.id = 1;
        excelCategory.files = new ArrayList<>();

        FileCategory powerPointCategory = new FileCategory();
        powerPointCategory.iconRes = R.drawable.ic_powerpoint;
        powerPointCategory.name = "PowerPoint file";
        powerPointCategory.expanded = false;
        powerPointCategory.id = 2;
        powerPointCategory.files = new ArrayList<>();

        FileCategory pdfCategory = new FileCategory();
        pdfCategory.iconRes = R.drawable.ic_pdf;
        pdfCategory.files = new ArrayList<>();
        pdfCategory.name = "PDF file";
        pdfCategory.expanded = false;
        pdfCategory.id = 3;

        FileCategory txtCategory = new FileCategory();
        txtCategory.iconRes = R.drawable.ic_txt;
        txtCategory.files = new ArrayList<>();
        txtCategory.name = "Text file";
        txtCategory.expanded = false;
        txtCategory.id = 4;

        FileCategory htmlCategory = new FileCategory();
        htmlCategory.iconRes = R.drawable.ic_html;
        htmlCategory.files = new ArrayList<>();
        htmlCategory.name = "HTML file";
        htmlCategory.expanded = false;
        htmlCategory.id = 5;

        // List order is PDF, Excel, PowerPoint, Word, text, HTML, which is not the id order, so a
        // category's position is not its id: PDF has id 3 but sits at index 0.
        categories.add(pdfCategory);
        categories.add(excelCategory);
        categories.add(powerPointCategory);
        categories.add(wordCategory);
        categories.add(txtCategory);
        categories.add(htmlCategory);

        // listDocuments has already dropped files whose extension has no type code, so every file
        // here reaches one of the six cases below; an empty result leaves six empty categories.
        List<File> files = listDocuments(searchDir);
        if(!files.isEmpty())
        {
            for (File file : files) {
                PDF entry=new PDF();
                String path = file.getPath();
                int lastSlash = path.lastIndexOf('/');
                // The name is the text after the last slash, e.g. "/storage/emulated/0/Docs/a.pdf"
                // gives "a.pdf"; a path with no slash gets an empty name.
                entry.name = lastSlash != -1 ? path.substring(lastSlash + 1) : "";
                entry.path=file.getPath();
                entry.date=file.lastModified();
                entry.size=file.length();
                // This is the same extension lookup listDocuments used, so the type code here
                // matches the one that let the file through.
                String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
                int fileType = getFileTypeCode(extension);
                switch (fileType) {
                    case 0:
                        entry.type=0;
                        entry.iconRes=R.drawable.ic_word;
                        wordCategory.files.add(entry);
                        break;
                    case 1:
                        entry.type=1;
                        entry.iconRes=R.drawable.ic_excel;
                        excelCategory.files.add(entry);
                        break;
                    case 2:
                        entry.type=2;
                        entry.iconRes=R.drawable.ic_powerpoint;
                        powerPointCategory.files.add(entry);
                        break;
                    case 3:
                        entry.type=3;
                        entry.iconRes=R.drawable.ic_pdf;
                        pdfCategory.files.add(entry);
                        break;
                    case 4:
                        entry.type=4;
                        entry.iconRes=R.drawable.ic_txt;
                        txtCategory.files.add(entry);
                        break;
                    case 5:
                        entry.type=5;
                        entry.iconRes=R.drawable.ic_html;
                        htmlCategory.files.add(entry);
                        break;
                }
            }
        }
        return categories;
    }

    @Override
    public final void onProgressUpdate(Object[] objects) {
        ProgressInfo[] progresses = (ProgressInfo[]) objects;
        if (listener != null) {
            ProgressInfo info = progresses[0];
        }
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it clears and refills the activity's
     * list in place, then notifies positions 0 to size−1; placeholders and results both number
     * six, so the item count is unchanged and a range change covers every row.
     */
    @Override
    public final void onPostExecute(Object o) {
        List<FileCategory> categories = (List<FileCategory>) o;
        if (listener != null) {
            CategoryFetchListener callback = (CategoryFetchListener) listener;
            if (!callback.activity.isFinishing()) {
                callback.activity.categories.clear();
                callback.activity.categories.addAll(categories);
                int size = callback.activity.categories.size();
                callback.activity.adapter.notifyItemRangeChanged(0, size);
            }
        }
    }

    /**
     * Clears the activity's list before adding, so running the task again does not stack a second
     * set of placeholders below the first.
     */
    @Override
    public final void onPreExecute() {
        if (listener != null) {
            // The listener must be a CategoryFetchListener, or this cast throws.
            CategoryFetchListener callback = (CategoryFetchListener) listener;
            callback.activity.categories.clear();
            // categoryList is the same list object as callback.activity.categories, so the addAll
            // below fills the activity's list directly.
            ArrayList categoryList = callback.activity.categories;
            List<FileCategory> categories = new ArrayList<>();

            // Empty placeholder categories shown while scanning
            FileCategory wordCategory = new FileCategory();
            wordCategory.iconRes = R.drawable.ic_word;
            wordCategory.name = "Word file";
            wordCategory.expanded = true;
            wordCategory.id = 0;
            wordCategory.files = new ArrayList<>();

            FileCategory excelCategory = new FileCategory();
            excelCategory.iconRes = R.drawable.ic_excel;
            excelCategory.name = "Excel file";
            excelCategory.expanded = true;
            excelCategory.id = 1;
            excelCategory.files = new ArrayList<>();

            FileCategory powerPointCategory = new FileCategory();
            powerPointCategory.iconRes = R.drawable.ic_powerpoint;
            powerPointCategory.name = "PowerPoint file";
            powerPointCategory.expanded = true;
            powerPointCategory.id = 2;
            powerPointCategory.files = new ArrayList<>();

            FileCategory pdfCategory = new FileCategory();
            pdfCategory.iconRes = R.drawable.ic_pdf;
            pdfCategory.files = new ArrayList<>();
            pdfCategory.name = "PDF file";
            pdfCategory.expanded = true;
            pdfCategory.id = 3;

            FileCategory txtCategory = new FileCategory();
            txtCategory.iconRes = R.drawable.ic_txt;
            txtCategory.files = new ArrayList<>();
            txtCategory.name = "Text file";
            txtCategory.expanded = true;
            txtCategory.id = 4;

            FileCategory htmlCategory = new FileCategory();
            htmlCategory.iconRes = R.drawable.ic_html;
            htmlCategory.files = new ArrayList<>();
            htmlCategory.name = "HTML file";
            htmlCategory.expanded = true;
            htmlCategory.id = 5;

            // Uses the same order as doInBackground, so each placeholder row is later overwritten
            // by the category at the same position.
            categories.add(pdfCategory);
            categories.add(excelCategory);
            categories.add(powerPointCategory);
            categories.add(wordCategory);
            categories.add(txtCategory);
            categories.add(htmlCategory);

            categoryList.addAll(categories);
            int size = callback.activity.categories.size();
            callback.activity.adapter.notifyItemRangeChanged(0, size);
        }
    }

    public interface Listener {}

    /**
     * Maps an extension to a type code, or to -1 when it is not listed. Matching is exact and
     * case-sensitive except for "PDF": "docx" gives 0 but "DOCX" gives -1, and "htm" gives -1
     * because only "html" is listed.
     */
    public final int getFileTypeCode(String extension) {
        // Null or empty extensions, such as from a file name without a dot, give -1, so those
        // files are left out.
        if (TextUtils.isEmpty(extension)) {
            return -1;
        }
        if (TextUtils.equals(extension, "pdf") || TextUtils.equals(extension, "PDF")) {
            return 3;
        } else if (TextUtils.equals(extension, "doc")
                || TextUtils.equals(extension, "docx") || TextUtils.equals(extension, "dot")
                || TextUtils.equals(extension, "dotx") || TextUtils.equals(extension, "dotm")) {
            return 0;
        } else if (TextUtils.equals(extension, "xls") || TextUtils.equals(extension, "xlsx")
                || TextUtils.equals(extension, "xlt") || TextUtils.equals(extension, "xltx")
                || TextUtils.equals(extension, "xltm") || TextUtils.equals(extension, "xlsm")) {
            return 1;
        } else if (TextUtils.equals(extension, "ppt") || TextUtils.equals(extension, "pptx")
                || TextUtils.equals(extension, "pot") || TextUtils.equals(extension, "pptm")
                || TextUtils.equals(extension, "potx") || TextUtils.equals(extension, "potm")) {
            return 2;
        } else if (TextUtils.equals(extension, "txt")) {
            return 4;
        } else if (TextUtils.equals(extension, "html")) {
            return 5;
        } else {
            return -1;
        }
    }

    /**
     * Depth-first recursive walk that returns every matching file beneath dir. Each subdirectory's
     * matches are placed where that directory appears in listFiles order.
     */
    public final List<File> listDocuments(File dir) {
        ArrayList<File> list = new ArrayList<>();
        File[] files = dir.listFiles();
        // listFiles returns null for a path that is not a directory or cannot be read, so such a
        // directory contributes nothing instead of ending the scan.
        if (files == null) return list;
        for (File file : files) {
            if (file.isDirectory()) {
                list.addAll(listDocuments(file));
            } else {
                // The extension is taken from the file's URI form, the same way doInBackground
                // does it.
                String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
                if (getFileTypeCode(extension) != -1) {
                    list.add(file);
                }
            }
        }
        return list;
    }
}
