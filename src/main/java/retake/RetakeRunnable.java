/*
 * Reuses the filter task and only changes rotation before rendering.
 */
package retake;

import editing.ApplyFilterTask;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.retake.RetakeEditActivity;

/**
 * Turns the retake screen's image a quarter turn clockwise and shows it with its filter.
 */
public final class RetakeRunnable extends ApplyFilterTask {
    public RetakeRunnable(RetakeEditActivity activity) {
        super(activity, activity.filterMode);
    }

    @Override
    public final void execute() {
        // Degrees wrap at 360, so 270 plus 90 gives 0. It is set before super.execute so that
        // render uses the new value.
        activity.rotation = (activity.rotation + 90) % 360;
        super.execute();
    }
}
