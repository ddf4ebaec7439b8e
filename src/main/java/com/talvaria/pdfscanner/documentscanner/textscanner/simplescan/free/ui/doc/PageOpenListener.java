/*
 * Opens the page viewer when a page tile is tapped. It passes the current document and the tapped
 * position, and an ActionCallback built with code 5 receives the result.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc;

import android.content.Intent;

import app.callback.ActionCallback;
import app.image.ActivityHelper;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page.PageDetailActivity;

public final class PageOpenListener implements PageAdapter.PageClickListener {

    public final DocDetailActivity activity;

    public PageOpenListener(DocDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        // Hides the keyboard before leaving, as the activity's own back handling does.
        ActivityHelper.hideKeyboard(this.activity);
        Intent intent = new Intent(activity, PageDetailActivity.class);
        intent.putExtra("DOC_DETAIL", activity.doc);
        // The position is passed on exactly as onItemClick received it.
        intent.putExtra("PAGE_CURRENT", position);
        activity.activityLauncher.launch(intent, new ActionCallback(activity, 5));
    }
}
