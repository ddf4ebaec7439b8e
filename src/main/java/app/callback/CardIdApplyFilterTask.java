/*
 * Re-filters both sides of an ID card with one chosen filter type and then shows them. execute
 * reads the front (key 0) and back (key 1) entries of the activity's filters map. It filters each
 * side's edited bitmap, or the original if there is no edit, and stores the result both in the
 * entry and in frontBitmap or backBitmap. run then pushes those bitmaps to the two image views, so
 * it must come after execute.
 */
package app.callback;

import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.CardIdActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PhotoFilter;

import app.background.TaskQueue;
import image.filter.BitmapFilters;

/**
 * Apply filter for bitmap
 */
public final class CardIdApplyFilterTask extends TaskQueue.Task {
    public final CardIdActivity activity;
    public final BitmapFilters.FilterType filterType;

    public CardIdApplyFilterTask(CardIdActivity activity, BitmapFilters.FilterType filterType) {
        this.activity = activity;
        this.filterType = filterType;
    }

    @Override
    public final void run() {
        // View updates are skipped once the activity is finishing.
        if (!activity.isFinishing()) {
            activity.progressBar.setVisibility(View.GONE);
            if (activity.frontBitmap != null) {
                activity.binding.imageFront.setImageBitmap(activity.frontBitmap);
            }

            if (activity.backBitmap != null) {
                activity.binding.imageBack.setImageBitmap(activity.backBitmap);
            }
        }
    }

    @Override
    public final void execute() {
        // Filtering always starts from the unfiltered source, so a new type replaces the previous
        // look instead of stacking on top of it. A side with no entry keeps its current bitmap,
        // which run still displays.
        if (activity.filters.containsKey(0)) {
            PhotoFilter filterFront = activity.filters.get(0);
            if(filterFront != null) {
                activity.frontBitmap = BitmapFilters.applyFilter(filterFront.editedBitmap != null ? filterFront.editedBitmap
                        : filterFront.originalBitmap, filterType);
                filterFront.filteredBitmap = activity.frontBitmap;
                filterFront.filterType = filterType;
                activity.filters.put(0, filterFront);
            }

        }

        if (activity.filters.containsKey(1)) {
            PhotoFilter filterBack = activity.filters.get(1);
            if(filterBack != null) {
                activity.backBitmap = BitmapFilters.applyFilter(filterBack.editedBitmap != null ? filterBack.editedBitmap
                        : filterBack.originalBitmap, filterType);
                filterBack.filteredBitmap = activity.backBitmap;
                filterBack.filterType = filterType;
                activity.filters.put(1, filterBack);
            }
        }
    }
}
