/*
 * Exports each scanned page image from the app's private files directory into a subfolder of the
 * shared Pictures folder named after the app, saved as PNG. doInBackground decodes each page and
 * writes it through MediaStore on Android 10 and newer, or as a direct file on older versions. It
 * collects the resulting paths and publishes a percentage after each decoded page. onPreExecute
 * and onProgressUpdate drive the progress UI of the SuccessCallback's activity, while
 * onPostExecute hides it, has every saved path scanned, marks the activity as saved and shows a
 * toast and an interstitial ad. The listener must be a SuccessCallback, since every UI callback
 * casts it.
 */
package app.background;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.GalleryData;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.success.SuccessActivity;

import app.base.BaseScanActivity;
import listeners.SaveListener;
import media.MediaPaths;
import progress.ProgressInfo;
import app.success.SuccessCallback;
import app.image.ActivityHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;

public final class SaveToGalleryTask extends BackgroundTask {
    /**
     * Used for the app-name string, the ContentResolver and turning inserted URIs back into paths.
     */
    public Context context;
    /**
     * Supplies the page list, whose image names are files in the app's files directory, and the
     * base name for exported files.
     */
    public GalleryData data;
    /**
     * Receiver of UI updates; when null, the pre, progress and post steps do nothing.
     */
    public SaveListener listener;

    @Override
    public final Object doInBackground(Object[] values) {
        // Only pages that were actually written are added, so the list may be shorter than the
        // page list or empty.
        List<String> savedPaths = new ArrayList<>();
        // The public Pictures directory, a separator and the app name; on the MediaStore branch
        // only the last segment of this path is used.
        String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
                + File.separator + context.getString(R.string.app_name);
        // With no page list the task returns an empty list and publishes no progress.
        if (data.pages != null) {
            for (int i = 0; i < data.pages.size(); i++) {
                // Cancellation is checked once per page, so the current page finishes and the
                // paths saved so far are still returned.
                if (isCancelled()) {
                    break;
                }

                String fileName = data.pages.get(i).imageName;
                File file = new File(BaseApplication.getAppContext().getFilesDir(), fileName);

                Bitmap bitmap = null;
                // try-with-resources closes the input even if decoding fails; a missing file only
                // logs and leaves bitmap null, which skips the page.
                try (FileInputStream stream = new FileInputStream(file)) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Requests a full 32-bit decode so the PNG output keeps alpha and full color.
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    bitmap = BitmapFactory.decodeStream(stream, null, options);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                String path = null;
                if (bitmap != null) {
                    // Above Android 9 (Pie) pages go through a MediaStore insert instead of a
                    // direct file write.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        // Page numbers are one-based, so a document named "Scan" yields
                        // "Scan1.png", "Scan2.png", and so on.
                        String displayName = data.name + (i + 1) + ".png";
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_display_name", displayName);
                        contentValues.put("mime_type", "image/png");
                        // The MediaStore relative path only takes the last folder of the target path
                        int lastIndexOf = folderPath.lastIndexOf("/");
                        if (lastIndexOf == folderPath.length()) {
                            lastIndexOf--;
                            lastIndexOf = folderPath.substring(0, lastIndexOf).lastIndexOf("/");
                        }
                        // For a folderPath ending in "/Pictures/MyApp", lastIndexOf points at the
                        // last slash, folderName becomes "MyApp" and the relative path is
                        // "Pictures/MyApp".
                        String folderName = folderPath.substring(lastIndexOf + 1);
                        contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + File.separator + folderName);
                        ContentResolver contentResolver = context.getContentResolver();
                        // Uses the external images collection when shared storage is mounted and
                        // the internal one otherwise; a null URI skips the page.
                        Uri uri = contentResolver.insert(Environment.getExternalStorageState().equals("mounted")
                                ? MediaStore.Images.Media.getContentUri("external")
                                : MediaStore.Images.Media.INTERNAL_CONTENT_URI, contentValues);
                        if (uri != null) {
                            try {
                                // The stream is closed only on success; an IOException from
                                // compress or flush leaves path null.
                                OutputStream stream = contentResolver.openOutputStream(uri);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                if (stream != null) {
                                    stream.flush();
                                    stream.close();
                                }
                                // Converts the content URI back to a file path so onPostExecute
                                // can pass it to the media scanner.
                                path = MediaPaths.getPath(context, uri);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // For example, name "A" on page 1 gives "A1", which the padding below
                        // turns into "A1__".
                        String namePage = data.name + (i + 1);
                        // createTempFile below needs a prefix of at least three characters.
                        if (namePage.length() < 3) {
                            namePage = namePage + "__";
                        }
                        File mediaStorageDir = new File(folderPath);
                        boolean success = false;
                        // Creates the folder when it is absent or when a non-directory holds the
                        // name; a failed mkdirs skips the page.
                        if (!mediaStorageDir.exists() || !mediaStorageDir.isDirectory()) {
                            success = mediaStorageDir.mkdirs();
                        } else {
                            success = true;
                        }
                        if (success) {
                            File f = null;
                            try {
                                // createTempFile inserts a generated number between prefix and
                                // suffix, so repeated exports create new files instead of
                                // overwriting earlier ones.
                                f = File.createTempFile(namePage, ".png", mediaStorageDir);
                                FileOutputStream fos = new FileOutputStream(f);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                fos.flush();
                                fos.close();
                                // An IOException leaves path null, so the page is silently left
                                // out of the result.
                                path = f.getPath();
                            } catch (IOException e) {
                            }
                        }
                    }
                    if (path != null && !TextUtils.isEmpty(path)) {
                        savedPaths.add(path);
                    }

                    ProgressInfo progressInfo = new ProgressInfo();
                    // The zero-based index is used before dividing, so with 4 pages the published
                    // values are 0, 25, 50 and 75.
                    progressInfo.percent = (i * 100 / data.pages.size());
                    publishProgress(new ProgressInfo[]{progressInfo});
                }
            }
        }
        // Passed to onPostExecute as its value.
        return savedPaths;
    }

    @Override
    public final void onPostExecute(Object value) {
        List list = (List) value;
        SaveListener listener = this.listener;
        if (listener != null) {
            SuccessCallback callback = (SuccessCallback) listener;
            BaseScanActivity activity = callback.activity;
            activity.hideProgress();
            // Nothing is scanned or announced when no page was saved or the activity is finishing;
            // the progress UI is hidden in either case.
            if (list != null && !list.isEmpty() && !callback.activity.isFinishing()) {
                Context scanContext = callback.activity;
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    // Each path gets its own scan call so the new files show up in gallery apps.
                    String[] paths = {(String) iterator.next()};
                    MediaScannerConnection.scanFile(scanContext.getApplicationContext(), paths, null, null);
                }
                SuccessActivity successActivity = callback.activity;
                // Records on the activity that the gallery export succeeded.
                successActivity.savedToGallery = true;
                successActivity.showToast(successActivity.getString(R.string.string_result_save_to_gallery_success));
                ActivityHelper.showInterstitialAd(callback.activity);
            }
        }
    }

    @Override
    public final void onPreExecute() {
        SaveListener listener = this.listener;
        if (listener != null) {
            SuccessCallback callback = (SuccessCallback) listener;
            SuccessActivity activity = callback.activity;
            // The message is set before showProgress so the progress UI opens with the gallery
            // text.
            String message = activity.getString(R.string.string_result_save_to_gallery);
            activity.setProgressMessage(message);
            callback.activity.showProgress();
        }
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        ProgressInfo[] progressInfos = (ProgressInfo[]) values;
        SaveListener listener = this.listener;
        if (listener != null) {
            // Only the first element is read, matching the single-element array published by
            // doInBackground.
            ProgressInfo progressInfo = progressInfos[0];
            SuccessCallback callback = (SuccessCallback) listener;
            if (progressInfo != null) {
                BaseScanActivity activity = callback.activity;
                activity.updateProgress(progressInfo.percent);
            }
        }
    }

    public SaveToGalleryTask(Context context, GalleryData data, SaveListener l) {
        this.context = context;
        this.data = data;
        this.listener = l;
    }
}
