/*
 * Starts a picture snapshot when the capture icon fires. It blocks repeat taps and shows the
 * progress views that SaveImageTask hides once the snapshot has been processed.
 */
package app.camera.listener;

import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.capture.CaptureIconView;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.camera.CameraActivity;

import com.otaliastudios.cameraview.controls.Preview;

public final class CaptureCallback implements CaptureIconView.CaptureListener {

    public final CameraActivity activity;

    public CaptureCallback(CameraActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onCapture() {

        // Ignores the tap while capture is still blocked or the progress bar is showing.
        if (activity.captureIcon.canCapture && activity.progressBar.getVisibility() != View.VISIBLE) {

            activity.cancelToast();
            // Clearing the flag before the remaining checks stops a second tap from starting
            // another snapshot; SaveImageTask.run sets it back to true.
            activity.captureIcon.canCapture = false;

            if (activity.cameraView.isTakingPicture()) return;
            if (activity.cameraView.getPreview() != Preview.GL_SURFACE) {
                activity.showToast("Picture snapshots are only allowed with the GL_SURFACE preview.", true);
                return;
            }
            // Records when this capture began, just before the snapshot is requested.
            activity.lastPictureTime = System.currentTimeMillis();
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.capturingText.setVisibility(View.VISIBLE);
            activity.cameraView.takePictureSnapshot();

        }
    }

}
