/*
 * Click listener for the normal camera screen; mode, fixed at construction, chooses between the
 * grid toggle and the gallery import, and the grid state lives in the grid button's tag.
 */
package camera;

import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.normal.CameraNormalActivity;
import com.otaliastudios.cameraview.controls.Grid;

/**
 * Mode 0 toggles the camera grid; any other mode imports from the gallery.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final CameraNormalActivity activity;
    public final int mode;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Grid visibility toggle
                // The button's tag holds the current Grid. Only Grid.OFF counts as off, so a null
                // or any other tag turns the grid off on the next tap.
                Grid currentMode = (Grid) activity.gridButton.getTag();
                // Example: with tag OFF the camera draws a 3x3 grid, the tag becomes DRAW_3X3 and
                // the icon ic_grid; the next tap sees DRAW_3X3 and goes back to OFF.
                if (currentMode == Grid.OFF) {
                    // The camera, tag and icon are updated together so they stay in agreement.
                    activity.cameraView.setGrid(Grid.DRAW_3X3);
                    activity.gridButton.setTag(Grid.DRAW_3X3);
                    activity.gridButton.setImageResource(R.drawable.ic_grid);
                } else {
                    activity.cameraView.setGrid(Grid.OFF);
                    activity.gridButton.setTag(Grid.OFF);
                    activity.gridButton.setImageResource(R.drawable.ic_grid_off);
                }
                return;
            default:
                // The import itself is left to the activity; this listener keeps no state for it.
                activity.importFromGallery();
                return;
        }
    }

    /**
     * Only stores the activity and the mode; neither is read until a click.
     */
    public ButtonClickListener(CameraNormalActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
