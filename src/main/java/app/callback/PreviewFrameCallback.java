/*
 * One-shot preview callback registered by CaptureClickListener: it reads the preview size, stops
 * the preview to hold the frame, hides the capture button, shows the processing overlay and queues
 * PhotoCaptureTask with the frame bytes. PhotoCaptureTask.run hides the overlay again.
 */
package app.callback;

import android.hardware.Camera;
import android.view.View;

import app.binding.IdCardBinding;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.CameraIdCardActivity;

public final class PreviewFrameCallback implements Camera.PreviewCallback {

    public final CameraIdCardActivity activity;

    public PreviewFrameCallback(CameraIdCardActivity cameraIdCardActivity) {
        this.activity = cameraIdCardActivity;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        // Size is read before stopPreview; it gives the dimensions PhotoCaptureTask needs to
        // decode the NV21 bytes.
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        camera.stopPreview();
        CameraIdCardActivity cameraIdCardActivity = this.activity;
        int width = previewSize.width;
        int height = previewSize.height;
        ((IdCardBinding) cameraIdCardActivity.binding).captureButton.setVisibility(View.GONE);
        ((IdCardBinding) cameraIdCardActivity.binding).overlay.setVisibility(View.VISIBLE);
        cameraIdCardActivity.taskQueue.enqueue(new PhotoCaptureTask(cameraIdCardActivity, data, width, height));
    }
}
