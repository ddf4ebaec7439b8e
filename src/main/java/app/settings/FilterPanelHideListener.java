/*
 * Ends the filter panel's hide animation by setting the panel to GONE rather than leaving it
 * invisible, so it takes no layout space.
 */
package app.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;

import app.binding.ActivityPhotoBinding;

/**
 * Ends the filter panel's hide animation by taking the panel out of the layout, so it no longer
 * covers the bottom bar.
 */
public final class FilterPanelHideListener extends AnimatorListenerAdapter {

    public final PhotoActivity activity;

    public FilterPanelHideListener(PhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * A cancelled animator also reaches onAnimationEnd, so the panel is hidden then too.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        ((ActivityPhotoBinding) activity.binding).mViewFilter.setVisibility(View.GONE);
    }
}
