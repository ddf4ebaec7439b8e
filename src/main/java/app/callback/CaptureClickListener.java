/*
 * Handles three capture-screen actions: 0 grabs the next preview frame as a photo, limited to one
 * accepted click per second through the shared CommonUtils.lastClickTime; 1 re-enables and reopens
 * the camera, restarts the preview and resets the flash icon; any other value calls capturePhoto.
 * Action 0 continues in PreviewFrameCallback, which stops the preview and queues PhotoCaptureTask.
 */
package app.callback;

import android.hardware.Camera;
import android.view.View;

import common.CommonUtils;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.CameraIdCardActivity;

import java.util.Objects;

public final class CaptureClickListener implements View.OnClickListener {
    public final int action;

    public final CameraIdCardActivity activity;

    public CaptureClickListener(CameraIdCardActivity cameraIdCardActivity, int action) {
        this.action = action;
        this.activity = cameraIdCardActivity;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        // Starts as throttled and is cleared only when at least a second has passed since the last
        // accepted click.
        boolean throttled = true;
        if (action == 0) {
            CameraIdCardActivity cameraIdCardActivity = this.activity;
            Objects.requireNonNull(cameraIdCardActivity);
            long currentTimeMillis = System.currentTimeMillis();
            // Ignore clicks that come within a second of the previous one
            if (currentTimeMillis - CommonUtils.lastClickTime >= 1000) {
                // The timestamp is static, so every caller of CommonUtils.lastClickTime shares one
                // throttle; example: clicks at 5000 and 5600 ms, the second is ignored, one at
                // 6000 ms is accepted.
                CommonUtils.lastClickTime = currentTimeMillis;
                throttled = false;
            }
            if (!throttled) {
                // The preview is disabled before the one-shot callback is set, so no second
                // capture starts while the frame is processed.
                cameraIdCardActivity.cameraPreview.setEnabled(false);
                // This reads the static CommonUtils.camera, while action 1 uses
                // cameraPreview.camera; if it is null no callback is registered.
                Camera camera = CommonUtils.camera;
                if (camera != null) {
                    camera.setOneShotPreviewCallback(new PreviewFrameCallback(cameraIdCardActivity));
                }
            }
        } else if (action == 1) {
            CameraIdCardActivity cameraIdCardActivity = this.activity;
            cameraIdCardActivity.cameraPreview.setEnabled(true);
            cameraIdCardActivity.cameraPreview.openCamera();
            Camera camera = cameraIdCardActivity.cameraPreview.camera;
            if (camera != null) {
                camera.startPreview();
            }
            cameraIdCardActivity.flashView.setImageResource(R.mipmap.camera_flash_off);
            cameraIdCardActivity.showControls();
        } else {
            CameraIdCardActivity cameraIdCardActivity = this.activity;
            cameraIdCardActivity.capturePhoto();
        }
    }
}
