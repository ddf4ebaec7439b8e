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
                // The popup is anchored to the header view, so mViewHeader must exist in the
                // activity's layout.
                activity.showFlashPopup(activity.findViewById(R.id.mViewHeader));
                return;
            default:
                activity.importFromGallery();
                return;
        }
    }

    public ControlClickListener(CameraNormalActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
