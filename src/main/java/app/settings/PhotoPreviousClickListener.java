/*
 * A click listener for three actions, chosen by type: type 0 moves to the previous page, type 1
 * queues a rotation of the current page, and any other type calls toggleBottomBar with false.
 */
package app.settings;

import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PhotoFilter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;

public final class PhotoPreviousClickListener implements View.OnClickListener {

    public final PhotoActivity activity;
    public final int type;
    public PhotoPreviousClickListener(PhotoActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                // Page 0 ignores the click; otherwise the adapter is cleared, the position drops
                // by one, for example from 3 to 2, and that page is shown.
                if (activity.currentPosition > 0) {
                    activity.filterAdapter = null;
                    activity.currentPosition--;
                    activity.showPage(activity.currentPosition);
                }
                break;
            }
            case 1: {
                PhotoFilter photoFilter = activity.filters.get(activity.currentPosition);
                // Rotation needs a filtered bitmap, so a page that has not finished filtering
                // ignores the click and progress stays hidden.
                if (photoFilter != null && photoFilter.filteredBitmap != null) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.taskRunner.enqueue(new PhotoRotateTask(activity, photoFilter));
                }
                break;
            }
            default: {
                activity.toggleBottomBar(false);
                break;
            }
        }
    }
}
