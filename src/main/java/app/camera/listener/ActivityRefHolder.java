/*
 * Holds a CameraActivity reference as a TaskListener implementation and overrides nothing of its
 * own.
 */
package app.camera.listener;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.camera.CameraActivity;

import app.task.TaskListener;

public final class ActivityRefHolder implements TaskListener {
    public final CameraActivity activity;

    public ActivityRefHolder(CameraActivity activity) {
        this.activity = activity;
    }


}
