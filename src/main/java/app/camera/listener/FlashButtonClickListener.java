/*
 * Sends a click to a CameraActivity action chosen by the constructor's integer. Code 0 opens the
 * flash menu, codes 1 and 2 save or toggle batch mode as the camera buttons do, and any other code
 * imports photos.
 */
package app.camera.listener;

import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.camera.CameraActivity;

public final class FlashButtonClickListener implements View.OnClickListener {

    public final int action;
    public final CameraActivity activity;

    public FlashButtonClickListener(CameraActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // The popup's anchor, the header view, is looked up by id on each click.
                activity.showFlashPopup(activity.findViewById(R.id.mViewHeader));
                break;

            case 1:
                activity.saveAndFinish();
                break;
            case 2:
                activity.toggleBatchMode();
                break;

            default:
                activity.importPhotos();
                break;
        }

    }
}
