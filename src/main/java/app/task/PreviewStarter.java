/*
 * Runnable the ID-card camera screen posts to show and start its preview; the view is made visible
 * before startPreview is called.
 */
package app.task;

import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.CameraIdCardActivity;

/**
 * Posted by the ID-card camera once its card frame is laid out: shows the camera preview, whose
 * surface then opens the camera, and starts the preview. kind is the step of the screen that posted
 * it (3: start of the capture).
 */
public final class PreviewStarter implements Runnable {
    public final CameraIdCardActivity activity;
    public final int kind;

    public PreviewStarter(CameraIdCardActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A post that runs after the screen began finishing does nothing, so the preview is not
        // started for a closing screen.
        if (!activity.isFinishing()) {
            activity.cameraPreview.setVisibility(View.VISIBLE);
            activity.cameraPreview.startPreview();
        }
    }
}
