package retake;

import android.graphics.Bitmap;
import android.view.View;

import app.background.TaskQueue;
import editing.ApplyFilterTask;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.retake.RetakeEditActivity;

/**
 * Turns the retake screen's image a quarter turn clockwise and shows it with its filter.
 */
public final class RetakeRunnable extends TaskQueue.Task {
    public final RetakeEditActivity activity;
    public Bitmap result;

    public RetakeRunnable(RetakeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        activity.rotation = (activity.rotation + 90) % 360;
        result = ApplyFilterTask.render(activity);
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
