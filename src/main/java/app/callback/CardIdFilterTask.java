/*
 * Builds the filter preview list from the front side of the card and attaches it to the activity's
 * RecyclerView. execute makes a FilterAdapter from the front entry's edited bitmap, or its
 * original, passed through ImageUtils.scaleTo720 and marked with the entry's current filter type.
 * run, called after it, installs the adapter, scrolls to its selected position and animates the
 * bottom bar in.
 */
package app.callback;

import android.graphics.Bitmap;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.CardIdActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PhotoFilter;

import app.adapter.FilterAdapter;
import app.background.TaskQueue;
import app.image.ImageUtils;

/**
 * Builds the filter adapter from the front photo
 */
public final class CardIdFilterTask extends TaskQueue.Task {
    public final CardIdActivity activity;

    public CardIdFilterTask(CardIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.progressBar.setVisibility(View.GONE);
        if (activity.adapter != null) {
            // Setting null first drops the current item views, so every row is rebound even when
            // the same adapter instance is set again.
            activity.recyclerView.setAdapter(null);
            activity.recyclerView.setAdapter(activity.adapter);
            activity.recyclerView.smoothScrollToPosition(activity.adapter.selectedPosition);
            activity.animateBottomBar(true);
        }
    }

    @Override
    public final void execute() {
        // Without a front entry the adapter field keeps its previous value, and run then shows
        // whatever adapter was there, or does nothing if it is null.
        if (activity.filters.containsKey(0)) {
            PhotoFilter filterFront = activity.filters.get(0);
             if(filterFront != null) {
                 Bitmap bitmapFront = ImageUtils.scaleTo720(filterFront.editedBitmap != null ? filterFront.editedBitmap : filterFront.originalBitmap);
                 activity.adapter = new FilterAdapter(activity, filterFront.filterType, bitmapFront, activity);
             }
        }
    }
}
