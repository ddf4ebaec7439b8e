/*
 * When a filter option becomes checked, copies the current page's stored filter type into the
 * activity's selected filter.
 */
package app.settings;

import android.widget.CompoundButton;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PhotoFilter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;

public final class PhotoFilterCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final PhotoActivity activity;
    public PhotoFilterCheckListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking, or a page with no stored entry, leaves currentFilter unchanged; the null
        // check still matters because the key may map to null.
        if (isChecked && activity.filters.containsKey(activity.currentPosition)) {
            PhotoFilter photoFilter = activity.filters.get(activity.currentPosition);
            if (photoFilter != null) {
                activity.currentFilter = photoFilter.filterType;
            }
        }
    }
}
