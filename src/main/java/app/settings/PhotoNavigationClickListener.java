/*
 * A click listener for three actions, chosen by type: type 0 moves to the next page, type 1
 * prepares and queues a save, and any other type rebuilds the filter adapter for the current page.
 * For that last action a non-empty signature first triggers a remove-signature confirmation, and
 * its confirm step in PhotoCropResultListener rebuilds the adapter.
 */
package app.settings;

import android.text.TextUtils;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PhotoFilter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;

public final class PhotoNavigationClickListener implements View.OnClickListener {

    public final PhotoActivity activity;
    public final int type;
    public PhotoNavigationClickListener(PhotoActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                // Moves forward only while the position is below the last page.
                if (activity.currentPosition < activity.photos.size() - 1) {
                    int position = activity.currentPosition;
                    activity.currentPosition = position + 1;
                    position = activity.currentPosition;
                    // The adapter is cleared before showPage is called for the new page; with 5
                    // photos, positions 0 to 3 advance and position 4 stays put.
                    activity.filterAdapter = null;
                    activity.showPage(position);
                }
                break;
            }
            case 1: {
                activity.prepareSave();
                // prepareSave runs on the calling thread before the save task is queued.
                activity.taskRunner.enqueue(new PhotoSaveTask(activity));
                break;
            }
            default: {
                PhotoFilter photoFilter = activity.filters.get(activity.currentPosition);
                if (photoFilter != null){
                    String signature = photoFilter.signature;
                    if (signature != null && !TextUtils.isEmpty(signature)) {
                        activity.showRemoveSignatureConfirm(new PhotoCropResultListener(activity));
                    }else {
                        activity.initAdapter(activity.currentPosition);
                    }
                }
                break;
            }
        }
    }
}
