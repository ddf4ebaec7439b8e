/*
 * Loads the first two photos of the activity as the card's front and back and shows them. execute
 * fills frontBitmap and backBitmap and creates a filter entry for each loaded side under keys 0
 * and 1, which the other card tasks later read. run displays the bitmaps, hides the back layout
 * when there is no back image, and attaches the filter adapter if one already exists.
 */
package app.callback;

import android.graphics.Bitmap;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.CardIdActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PhotoFilter;

import app.background.TaskQueue;
import app.image.ImageUtils;
import image.filter.BitmapFilters;

/**
 * Normal load photo async
 */
public final class CardIdLoadPhotosTask extends TaskQueue.Task {

    public final CardIdActivity activity;

    public CardIdLoadPhotosTask(CardIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            activity.progressBar.setVisibility(View.GONE);

            if (activity.frontBitmap != null) {
                activity.binding.imageFront.setImageBitmap(activity.frontBitmap);
            }

            if (activity.backBitmap != null) {
                activity.binding.imageBack.setImageBitmap(activity.backBitmap);
            } else {
                activity.binding.layoutBack.setVisibility(View.GONE);
            }

            if (activity.adapter != null) {
                activity.recyclerView.setAdapter(null);
                activity.recyclerView.setAdapter(activity.adapter);
                activity.recyclerView.smoothScrollToPosition(activity.adapter.selectedPosition);
            }
        }
    }

    @Override
    public final void execute() {
        if (activity.photos.size() > 0) {
            // The scaled load is tried first, and the bitmap is loaded straight from the uri only
            // if that returns null. If both fail, the side gets no filter entry.
            activity.frontBitmap = ImageUtils.loadScaledBitmap(activity, activity.photos.get(0).uri);
            if (activity.frontBitmap == null) {
                activity.frontBitmap = ImageUtils.loadBitmapFromUri(activity, activity.photos.get(0).uri);
            }
            if (activity.frontBitmap != null) {
                Bitmap bmp = activity.frontBitmap;
                // Each new entry starts with filter type GRAY_2 and the same bitmap passed as both
                // bitmap arguments.
                PhotoFilter filter = new PhotoFilter(BitmapFilters.FilterType.GRAY_2, bmp, bmp, 0);
                activity.filters.put(0, filter);
            }
        }

        // With a single photo this block is skipped and backBitmap stays as it was; photos after
        // the second are never read.
        if (activity.photos.size() > 1) {
            activity.backBitmap = ImageUtils.loadScaledBitmap(activity, activity.photos.get(1).uri);
            if (activity.backBitmap == null) {
                activity.backBitmap = ImageUtils.loadBitmapFromUri(activity, activity.photos.get(1).uri);
            }
            if (activity.backBitmap != null) {
                Bitmap bmp = activity.backBitmap;
                PhotoFilter filter = new PhotoFilter(BitmapFilters.FilterType.GRAY_2, bmp, bmp, 0);
                activity.filters.put(1, filter);
            }
        }

    }
}
