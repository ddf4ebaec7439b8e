/*
 * Imports an external PDF as scanned pages. The document is copied from its URI into the cache
 * directory, and each page is rendered to a bitmap with PdfiumCore and appended to the static
 * BitmapPairs.pairs list shared with the camera screen. onPreExecute shows a progress dialog with
 * a cancel button and onProgressUpdate forwards the page percentage. onPostExecute judges success
 * only by whether pairs grew past startCount, then updates the thumbnail and counter or shows an
 * error toast. Every callback casts the listener to ActivityRefHolder.
 */
package app.background;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.camera.CameraActivity;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import app.camera.listener.ActivityRefHolder;
import app.image.BitmapPairs;
import app.image.ToolbarHelper;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import app.base.BaseScanActivity;
import app.base.DismissHandler;
import app.base.ForwardingClickListener;
import app.task.TaskListener;
import progress.ProgressInfo;

public final class PdfImportTask extends BackgroundTask {
    public Context context;
    public Uri uri;
    public TaskListener listener;
    // Pages taken before this import; a cancelled or failed import drops only the pages after them.
    public int startCount = BitmapPairs.pairs.size();

    public PdfImportTask(Context context, Uri uri, TaskListener listener) {
        this.context = context;
        this.uri = uri;
        this.listener = listener;
    }

    @Override
    public final void onPreExecute() {
        if (listener != null) {
            ActivityRefHolder holder = (ActivityRefHolder) listener;
            BaseScanActivity activity = holder.activity;
            // The message is the localized processing string with "..." appended.
            String message = String.format(Locale.getDefault(), "%s%s",
                    holder.activity.getString(R.string.dialog_loading_processing),
                    "...");
            CameraActivity cameraActivity = holder.activity;
            DismissHandler dismissHandler = new DismissHandler(holder, 1);
            AlertDialog dialog = cameraActivity.progressDialog;
            // The cancel button is attached only if the activity already holds a dialog at this
            // point.
            if (dialog != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cameraActivity.getString(android.R.string.cancel), new ForwardingClickListener(dismissHandler));
            }
            // Shown after the button is set: a dialog lays out its buttons when first shown.
            activity.showProgressDialog(message);
        }
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        // With a null uri nothing is copied or rendered, so pairs stay at startCount and
        // onPostExecute reports the import error.
        if (this.uri != null) {
            Context context = this.context;
            // A content URI gets its extension from the resolver's MIME type, e.g.
            // "application/pdf" gives "pdf"; any other scheme takes it from the path. The dot is
            // prefixed here, giving ".pdf".
            String extension = "." + (this.uri.getScheme().equals("content") ?
                    MimeTypeMap.getSingleton().getExtensionFromMimeType(this.context.getContentResolver()
                            .getType(this.uri)) : MimeTypeMap.getFileExtensionFromUrl(Uri
                            .fromFile(new File(this.uri.getPath())).toString()));
            // The app name is kept as the name if getFileName throws.
            String name = this.context.getString(R.string.app_name);
            try {
                name = getFileName(this.uri, this.context);
            } catch (Exception e) {
            }
            String cachedPath;
            if (TextUtils.isEmpty(name)) {
                cachedPath = null;
            } else {
                // The display name loses ".pdf" and gets the detected extension, so "scan.pdf" of
                // type PDF becomes cache/scan.pdf. getName keeps only the last path segment, so a
                // name with slashes still lands directly in the cache directory. An earlier import
                // with the same name is overwritten.
                File targetFile = new File(context.getCacheDir(), new File(name.replace(".pdf", "") + extension).getName());
                try {
                    InputStream inputStream = context.getContentResolver().openInputStream(uri);
                    if (inputStream != null) {
                        FileOutputStream outputStream = new FileOutputStream(targetFile);
                        try {
                            ToolbarHelper.copyStream(inputStream, outputStream);
                        } finally {
                            // Both streams are closed even when the copy throws; the exception
                            // then reaches the catches below, which delete the partial file.
                            inputStream.close();
                            outputStream.close();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    targetFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    targetFile.delete();
                }
                // The path is set even when the copy failed. A failed copy was deleted above, so
                // opening it throws and the import reports the error with no pages.
                cachedPath = targetFile.getAbsolutePath();
            }
            // Uri.parse keeps the text it is given, so for an absolute cache path this yields the
            // same path string.
            String path = String.valueOf(Uri.parse(cachedPath));
            if (!TextUtils.isEmpty(path)) {
                PdfiumCore pdfiumCore = new PdfiumCore(this.context);
                PdfDocument pdfDocument = null;
                try {
                    // Opens the cached copy read-only; a missing or non-PDF file throws here and
                    // falls into the catch below.
                    pdfDocument = pdfiumCore.newDocument(ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY));
                    int pageCount = pdfiumCore.getPageCount(pdfDocument);
                    for (int page = 0; page < pageCount; page++) {
                        if (isCancelled()) {
                            // Only the pages of this run are dropped; pages taken before it stay
                            // in the shared static list.
                            BitmapPairs.pairs.subList(this.startCount, BitmapPairs.pairs.size()).clear();
                            break;
                        } else {
                            // PdfiumCore reports a size of 0 for a page that has not been opened,
                            // so the page is opened before its size is read.
                            pdfiumCore.openPage(pdfDocument, page);
                            int width = pdfiumCore.getPageWidthPoint(pdfDocument, page);
                            int height = pdfiumCore.getPageHeightPoint(pdfDocument, page);
                            // One bitmap pixel per PDF point: a 612 × 792 point page gives a 612 ×
                            // 792 ARGB_8888 bitmap of about 1.9 MB.
                            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            pdfiumCore.renderPageBitmap(pdfDocument, bitmap, page, 0, 0, width, height);
                            // The same bitmap is stored as both halves of the pair.
                            BitmapPairs.addPair(bitmap, bitmap);
                            ProgressInfo info = new ProgressInfo();
                            // The percent counts pages finished before this one, so with 4 pages
                            // the updates are 0, 25, 50 and 75, and 100 is never published.
                            info.percent = page * 100 / pageCount;
                            this.publishProgress(new ProgressInfo[]{info});
                        }
                    }
                    // Reached both on completion and after a cancel. The result lives in
                    // BitmapPairs.pairs, not in the return value.
                    pdfiumCore.closeDocument(pdfDocument);
                    return null;
                } catch (Exception | OutOfMemoryError ignored) {
                    if (pdfDocument != null) {
                        pdfiumCore.closeDocument(pdfDocument);
                    }
                    // A failure partway drops the pages of this run, so the import reports it.
                    BitmapPairs.pairs.subList(this.startCount, BitmapPairs.pairs.size()).clear();
                }
            }
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(Object[] objects) {
        ProgressInfo[] progresses = (ProgressInfo[]) objects;
        if (this.listener != null) {
            ProgressInfo info = progresses[0];
            ActivityRefHolder holder = (ActivityRefHolder) this.listener;
            // A null progress entry is skipped; otherwise the percent goes to the activity's
            // progress display.
            if (info != null) {
                BaseScanActivity activity = holder.activity;
                activity.updateProgress(info.percent);
            }
        }
    }

    @Override
    public final void onPostExecute(Object o) {
        if (this.listener != null) {
            ActivityRefHolder holder = (ActivityRefHolder) this.listener;
            if (!holder.activity.isFinishing()) {
                BaseScanActivity activity = holder.activity;
                activity.hideProgress();
                // Success is judged by growth of the shared list. A cancelled or failed run has
                // already cleared its own pages, so it shows the error toast.
                if (BitmapPairs.pairs.size() > this.startCount) {
                    int size = BitmapPairs.pairs.size();
                    // The thumbnail is the last page added, and the counter shows the total of all
                    // pages, including those taken before the import.
                    CameraActivity.showThumbnail(holder.activity, BitmapPairs.pairs.get(size - 1).second);
                    holder.activity.thumbnailLayout.setVisibility(View.VISIBLE);
                    holder.activity.bathModeLayout.setVisibility(View.GONE);
                    holder.activity.photoCountText.setText(String.valueOf(BitmapPairs.pairs.size()));
                } else {
                    CameraActivity cameraActivity = holder.activity;
                    cameraActivity.showToast(cameraActivity.getString(R.string.string_camera_import_error));
                }
            }
        }
    }

    /**
     * Range lint is suppressed for getColumnIndex, which returns -1 when the column is absent.
     */
    @SuppressLint("Range")
    public final String getFileName(Uri uri, Context context) {
        String result = "";
        // Only content URIs are queried. For any other scheme the result stays empty rather than
        // null, so it skips the path fallback and ends as the app name.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    // Only the first row is read, and the cursor is closed on both the normal and
                    // the throwing path.
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex("_display_name"));
                    }
                } catch (Throwable t) {
                    cursor.close();
                    throw t;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // A null display name falls back to the last path segment, e.g. "/docs/a.pdf" gives
        // "a.pdf".
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        if (TextUtils.isEmpty(result)) {
            result = context.getString(R.string.app_name);
        }
        return result;
    }
}
