/*
 * Opens the file list for a tapped category on the all-files screen. It passes the category's name
 * and a copy of its files as intent extras.
 */
package app.listener;

import android.content.Intent;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.FileCategory;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.allfile.AllFileActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.list.ListFileActivity;

import java.util.ArrayList;

import app.base.BaseRecyclerAdapter;
import app.image.ActivityHelper;

/**
 * A tap on a category of the all-files screen opens ListFileActivity with that category's files.
 */
public final class CategoryClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    public final AllFileActivity activity;

    public CategoryClickListener(AllFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        // Out-of-range positions, such as -1 for a row no longer in the layout, are ignored, so
        // get cannot throw.
        if (position < 0 || position >= activity.categories.size()) {
            return;
        }
        FileCategory category = (FileCategory) activity.categories.get(position);
        // The interstitial hook runs before the new screen starts.
        ActivityHelper.showInterstitialAd(activity);
        Intent intent = new Intent(activity, ListFileActivity.class);
        intent.putExtra("CATEGORY_NAME", category.name);
        // putParcelableArrayListExtra takes an ArrayList, so the category's files are copied into
        // a new one.
        intent.putParcelableArrayListExtra("PDF_DETAIL", new ArrayList<PDF>(category.files));
        activity.startActivity(intent);
    }
}
