/*
 * The activity's fields are the shared state: execute fills bitmap and adapter, and run reads them
 * back. Rendering goes through ApplyFilterTask.render, so the first image shown already has the
 * current filter and rotation.
 */
package editing;

import android.view.View;

import app.adapter.FilterAdapter;
import app.background.TaskQueue;
import app.image.ImageUtils;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.retake.RetakeEditActivity;

/**
 * Loads the retake screen's image file and builds its filter list from it; then shows both.
 */
public final class LoadImageTask extends TaskQueue.Task {
    public final RetakeEditActivity activity;

    public LoadImageTask(RetakeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        activity.bitmap = ImageUtils.loadBitmapFromFile(activity, activity.imageFile);
        if (activity.bitmap != null) {
            // The adapter gets the bitmap from scaleTo720 for its previews, while the full bitmap
            // stays for the main image. The adapter is built only after a successful load, which
            // is why run checks bitmap before using it.
            activity.adapter = new FilterAdapter(activity, activity.filterMode, ImageUtils.scaleTo720(activity.bitmap), activity);
        }
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        if (activity.bitmap != null) {
            activity.imageView.setImageBitmap(ApplyFilterTask.render(activity));
            activity.recyclerView.setAdapter(activity.adapter);
            // Scrolls the list to the adapter's selectedPosition row.
            activity.recyclerView.scrollToPosition(activity.adapter.selectedPosition);
        }
    }
}
