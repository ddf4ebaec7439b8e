/*
 * Queued work that turns one raw preview frame into a saved card photo. execute decodes the NV21
 * bytes to a bitmap through a JPEG, crops it to the card frame using view positions as ratios of
 * the preview, saves the crop and appends a Photo to the activity's photos list. run then hides
 * the processing overlay and either sends the photos to CardIdActivity once their count equals
 * requiredCount, or reopens the camera for the next capture.
 */
package app.callback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.background.TaskQueue;
import app.binding.IdCardBinding;
import app.image.ImageUtils;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.CameraIdCardActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.CardIdActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.ByteArrayOutputStream;
import java.io.File;

public final class PhotoCaptureTask extends TaskQueue.Task {

    public final CameraIdCardActivity activity;

    /**
     * Frame bytes from onPreviewFrame; width and height are the preview size that describes their
     * layout.
     */
    public final byte[] data;

    public final int width;

    public final int height;

    public PhotoCaptureTask(CameraIdCardActivity cameraIdCardActivity, byte[] data, int width, int height) {
        this.activity = cameraIdCardActivity;
        this.data = data;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void execute() {
        byte[] data = this.data;
        int width = this.width;
        int height = this.height;
        Bitmap bitmap = null;
        // NV21 is the default format of Camera preview frames.
        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, width, height, null);
        // Frame length is only the initial capacity; the buffer grows if the JPEG is larger.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(data.length);
        // If JPEG compression fails, bitmap stays null, nothing is added, and run still continues
        // the flow.
        if (yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, byteArrayOutputStream)) {
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        }
        if (bitmap != null) {
            // Crop the frame to the card area, using ratios of the preview size
            float left = this.activity.overlayView.getWidth();
            float top = this.activity.frameView.getTop();
            float right = this.activity.frameView.getRight() + left;
            float bottom = this.activity.frameView.getBottom();
            float leftRatio = left / this.activity.cameraPreview.getWidth();
            float topRatio = top / this.activity.cameraPreview.getHeight();
            float rightRatio = right / this.activity.cameraPreview.getWidth();
            // Dividing by getBottom instead of getHeight matches the height only when the
            // preview's top is 0.
            float bottomRatio = bottom / this.activity.cameraPreview.getBottom();
            CameraIdCardActivity cameraIdCardActivity = this.activity;
            cameraIdCardActivity.croppedBitmap = Bitmap.createBitmap(bitmap, (int) (bitmap.getWidth() * leftRatio), (int) (bitmap.getHeight() * topRatio), (int) (bitmap.getWidth() * (rightRatio - leftRatio)), (int) (bitmap.getHeight() * (bottomRatio - topRatio)));
            try {
                // Any exception while saving or building the URI is caught and printed, and no
                // Photo is added for this frame.
                File savedPicture = ImageUtils.saveTakenPicture(cameraIdCardActivity.croppedBitmap);
                if (savedPicture.exists()) {
                    // FileProvider.getUriForFile needs this authority to match a provider declared
                    // for the app and the file to lie in its configured paths.
                    Uri uri = FileProvider.getUriForFile(BaseApplication.getAppContext(),
                            "com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.fileprovider", savedPicture);
                    // Only the URI and the file path are filled in; the other Photo fields are
                    // zero or null.
                    this.activity.photos.add(new Photo(null, uri, savedPicture.getPath(), 0L, 0, 0, 0, 0L, 0L, null));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void run() {
        // A finishing activity gets no view updates or navigation.
        if (!this.activity.isFinishing()) {
            ((IdCardBinding) this.activity.binding).overlay.setVisibility(View.INVISIBLE);
            // With requiredCount 1 the first saved photo opens CardIdActivity with the list as
            // "PHOTO"; the count is not reached when a save failed, so the camera reopens instead.
            if (this.activity.photos.size() == this.activity.requiredCount) {
                Intent intent = new Intent(this.activity, CardIdActivity.class);
                intent.putParcelableArrayListExtra("PHOTO", this.activity.photos);
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
            }
            // Same reopen steps as CaptureClickListener action 1, without resetting the flash
            // icon.
            this.activity.cameraPreview.setEnabled(true);
            this.activity.cameraPreview.openCamera();
            Camera camera = this.activity.cameraPreview.camera;
            if (camera != null) {
                camera.startPreview();
            }
            this.activity.showControls();
        }
    }
}
