/*
 * The two steps share the result field. execute renders from the screen's loaded bitmap,
 * filterMode and rotation. run, unless the screen is finishing, hides the progress bar and shows
 * that bitmap. render is static and is also called by LoadImageTask when the image first loads.
 */
package editing;

import android.graphics.Bitmap;
import android.view.View;

import app.background.TaskQueue;
import common.CommonUtils;
import image.filter.BitmapFilters;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.retake.RetakeEditActivity;

/**
 * Runs the chosen filter over the retake screen's image, turned by its rotation, and shows the
 * result.
 */
public class ApplyFilterTask extends TaskQueue.Task {
    public final RetakeEditActivity activity;
    public final BitmapFilters.FilterType filterType;
    public Bitmap result;

    public ApplyFilterTask(RetakeEditActivity activity, BitmapFilters.FilterType filterType) {
        this.activity = activity;
        this.filterType = filterType;
    }

    /**
     * The loaded image through the screen's current filter, then turned by its rotation. The
     * filter always starts from the loaded image, so filters do not stack.
     */
    public static Bitmap render(RetakeEditActivity activity) {
        // Nothing is loaded yet, or loading failed, so null is returned and run then shows nothing
        // new.
        if (activity.bitmap == null) {
            return null;
        }
        Bitmap filtered = BitmapFilters.applyFilter(activity.bitmap, activity.filterMode);
        // Here rotation is in degrees, stepped by 90 in RetakeRunnable; after three turns it is
        // 270.
        return CommonUtils.rotateBitmap(filtered, activity.rotation);
    }

    @Override
    public void execute() {
        // A later choice may have replaced filterType meanwhile; the newest one is shown.
        result = render(activity);
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        if (result != null) {
            activity.imageView.setImageBitmap(result);
        }
    }
}
