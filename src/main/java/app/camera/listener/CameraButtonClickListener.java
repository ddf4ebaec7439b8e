/*
 * Routes a click to one CameraActivity command, chosen by the integer fixed at construction, so
 * one class can serve several buttons.
 */
package app.camera.listener;

import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.camera.CameraActivity;

public final class CameraButtonClickListener implements View.OnClickListener {

    public final CameraActivity activity;
    public final int action;

    public CameraButtonClickListener(CameraActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.importPdf();
                break;
            case 1:
                activity.saveAndFinish();
                break;
            case 2:
                activity.toggleBatchMode();
                break;
            // Any code other than 0, 1 or 2 runs the same PDF import as code 0, so an unknown code
            // still does something.
            default:
                activity.importPdf();
                break;
        }
    }
}
