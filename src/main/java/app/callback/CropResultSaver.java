/*
 * Writes a cropped bitmap as a quality-100 JPEG named by the current millisecond time into a
 * "cache" folder under the app's external pictures directory, or under the internal cache when
 * external storage is not mounted. On success it returns the path as the "image_path" extra with
 * result code 17 and finishes the activity; a null bitmap instead gives a "Crop fail" toast and
 * finish.
 */
package app.callback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import common.CommonUtils;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.CameraIdCardActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CropResultSaver {

    public final CameraIdCardActivity activity;

    public CropResultSaver(CameraIdCardActivity cameraIdCardActivity) {
        this.activity = cameraIdCardActivity;
    }

    public final void saveBitmap(Bitmap cropped) {
        boolean saved = false;
        // finish() does not return here; the method goes on, and the later null check skips
        // writing so saved stays false.
        if (cropped == null) {
            Toast.makeText(this.activity.getApplicationContext(), "Crop fail", Toast.LENGTH_SHORT).show();
            this.activity.finish();
        }
        StringBuffer stringBuffer = new StringBuffer();
        Context context = this.activity;
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        String cacheDirPath = ("mounted".equals(Environment.getExternalStorageState())
                ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : context.getCacheDir()).getPath() + "/cache";
        File cacheDir = new File(cacheDirPath);
        if (!cacheDir.exists()) {
            // mkdir creates only the last folder and its result is ignored; the parent check below
            // runs mkdirs if it is still missing.
            cacheDir.mkdir();
        }
        String imagePath = stringBuffer.append(cacheDirPath).append(File.separator).append(System.currentTimeMillis()).append(".jpg")
                .toString();
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        // The path built above always contains the non-empty directory path, so this check finds
        // non-whitespace and imageFile gets set.
        boolean blank = true;
        if (imagePath != null) {
            int length = imagePath.length();
            for (int i = 0; i < length; i++) {
                if (!Character.isWhitespace(imagePath.charAt(i))) {
                    blank = false;
                    break;
                }
            }
        }
        File imageFile = null;
        if (!blank) {
            imageFile = new File(imagePath);
        }
        // Zero-width or zero-height bitmaps are not written.
        if (cropped != null && cropped.getWidth() != 0 && cropped.getHeight() != 0) {
            // Make sure the target is an existing file, creating parent folders as needed
            boolean fileReady;
            if (imageFile != null) {
                // An existing path counts only if it is a regular file; a directory with that name
                // stops the write.
                if (imageFile.exists()) {
                    fileReady = imageFile.isFile();
                } else {
                    File parentFile = imageFile.getParentFile();
                    if (parentFile != null && (parentFile.exists() ? parentFile.isDirectory() : parentFile.mkdirs())) {
                        try {
                            fileReady = imageFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                            fileReady = false;
                        }
                    } else {
                        fileReady = false;
                    }
                }
            } else {
                fileReady = false;
            }
            if (fileReady) {
                System.out.println(cropped.getWidth() + ", " + cropped.getHeight());
                BufferedOutputStream bufferedOutputStream = null;
                try {
                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(imageFile));
                    // compress reports success; if the stream cannot be opened the IOException is
                    // caught and saved stays false, and closeQuietly runs in every case.
                    saved = cropped.compress(compressFormat, 100, bufferedOutputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    CommonUtils.closeQuietly(bufferedOutputStream);
                }
            }
        }
        if (saved) {
            Intent intent = new Intent();
            intent.putExtra("image_path", imagePath);
            // 0x10 | 1 is result code 17; when nothing was saved for a non-null bitmap, the
            // activity stays open with no message.
            this.activity.setResult(0x10 | 1, intent);
            this.activity.finish();
        }
    }
}
