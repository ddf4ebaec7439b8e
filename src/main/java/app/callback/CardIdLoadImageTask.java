/*
 * Replaces one card side with an image returned from the editor and reapplies that side's filter.
 * ActionListener queues it with the path from the IMG_EDIT extra and the side index, 0 for front
 * and 1 for back. execute loads the file, filters it with the entry's current filter type and
 * stores both bitmaps in the entry. run shows the filtered one in the matching view and hides the
 * spinner that ActionListener made visible.
 */
package app.callback;

import android.graphics.Bitmap;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.CardIdActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PhotoFilter;

import app.background.TaskQueue;
import app.image.ImageUtils;
import image.filter.BitmapFilters;

import java.io.File;

/**
 * Loads the edited image and applies the current filter
 */
public final class CardIdLoadImageTask extends TaskQueue.Task {
    public final CardIdActivity activity;
    public final String path;
    public final int index;

    public CardIdLoadImageTask(CardIdActivity activity, String path, int index) {
        this.activity = activity;
        this.path = path;
        this.index = index;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            activity.progressBar.setVisibility(View.GONE);
            if (activity.filters.containsKey(index)) {
                PhotoFilter filter = activity.filters.get(index);
                if(filter != null) {
                    Bitmap bitmap = filter.filteredBitmap;
                    if (bitmap != null) {
                        // Any index other than 0 or 1 updates no view.
                        switch (index) {
                            case 0:
                                activity.binding.imageFront.setImageBitmap(bitmap);
                                break;
                            case 1:
                                activity.binding.imageBack.setImageBitmap(bitmap);
                                break;
                            default:
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void execute() {
        Bitmap bitmap = ImageUtils.loadBitmapFromFile(activity, new File(path));
        PhotoFilter filter = activity.filters.get(index);
        // If the side has no entry, the loaded bitmap is dropped and run shows nothing new.
        if (filter != null) {
            Bitmap filteredBitmap = BitmapFilters.applyFilter(bitmap, filter.filterType);
            // The loaded image becomes the new editedBitmap, so later filter changes start from
            // it, and the signature is reset to an empty string.
            filter.editedBitmap = bitmap; filter.filteredBitmap = filteredBitmap; filter.signature = "";
            activity.filters.put(index, filter);
        }
    }

}
