/*
 * Handles camera toolbar toggles chosen by the constructor's integer. Code 0 flips the 3x3 grid
 * overlay, code 1 steps through the activity's filter list, and other codes import photos. The
 * grid button's view tag holds the current Grid value, and the activity's modeIndex holds the
 * current filter position.
 */
package app.camera.listener;

import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.camera.CameraActivity;

import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.filter.Filters;

public final class GridFilterClickListener implements View.OnClickListener {

    public final int action;
    public final CameraActivity activity;

    public GridFilterClickListener(CameraActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // The tag doubles as state: any value other than Grid.OFF, including null, is
                // treated as on and switches the grid off.
                if ((Grid) activity.gridButton.getTag() == Grid.OFF) {
                    activity.cameraView.setGrid(Grid.DRAW_3X3);
                    activity.gridButton.setTag(Grid.DRAW_3X3);
                    activity.gridButton.setImageResource(R.drawable.ic_grid);
                } else {
                    activity.cameraView.setGrid(Grid.OFF);
                    activity.gridButton.setTag(Grid.OFF);
                    activity.gridButton.setImageResource(R.drawable.ic_grid_off);
                }
                break;
            case 1:
                // Filters need the GL surface preview, so with any other preview the user gets a
                // toast and the filter stays as it was.
                if (activity.cameraView.getPreview() != Preview.GL_SURFACE) {
                    activity.showToast("Filters are supported only when preview is Preview.GL_SURFACE.", true);
                    return;
                }

                // Cycle to the next filter, wrapping around at the end
                if (activity.modeIndex < activity.captureModes.length - 1) {
                    // With three modes the index goes 0, 1, 2 and then back to 0.
                    activity.modeIndex++;
                } else {
                    activity.modeIndex = 0;
                }

                Filters type = activity.captureModes[activity.modeIndex];
                // Each click builds a fresh filter from the enum value, and the enum's name is
                // shown as a toast.
                activity.cameraView.setFilter(type.newInstance());
                activity.showToast(type.toString(), false);
                break;
            default:
                activity.importPhotos();
                break;
        }
    }
}
