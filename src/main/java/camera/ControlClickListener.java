package camera;

import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.normal.CameraNormalActivity;

/**
 * Camera click handler. Mode 0 opens the flash popup; any other mode imports from the gallery.
 */
public final class ControlClickListener implements View.OnClickListener {
    public final CameraNormalActivity activity;
    public final int mode;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Flash button
                CameraNormalActivity activity = this.activity;
                com.otaliastudios.cameraview.CameraLogger logger = CameraNormalActivity.LOG;
                // The popup is anchored to the header view, so mViewHeader must exist in the
                // activity's layout.
                activity.showFlashPopup(activity.findViewById(R.id.mViewHeader));
                return;
            default:
                CameraNormalActivity activity2 = this.activity;
                com.otaliastudios.cameraview.CameraLogger importLogger = CameraNormalActivity.LOG;
                activity2.importFromGallery();
                return;
        }
    }

    public ControlClickListener(CameraNormalActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }
}
