/*
 * Serves two buttons, chosen by type: 0 moves the pager back one page. Any other value opens
 * CameraNormalActivity through the activity's launcher, with a ScreenCallback built from the
 * activity and 6.
 */
package app.pagedetail;

import android.content.Intent;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.normal.CameraNormalActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page.PageDetailActivity;

public final class PageNavPrevClickListener implements View.OnClickListener {
    public final int type;
    public final PageDetailActivity activity;

    public PageNavPrevClickListener(PageDetailActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (this.type) {
            case 0: {
                int position = this.activity.viewPager.getCurrentItem();
                // Item 0 is the first page, so a press there is ignored. The jump back is not
                // animated.
                if (position > 0) {
                    this.activity.viewPager.setCurrentItem(position - 1, false);
                }
                return;
            }
            default: {
                Intent intent = new Intent(this.activity, CameraNormalActivity.class);
                this.activity.activityLauncher.launch(intent, new com.google.firebase.crashlytics.internal.common.ScreenCallback(this.activity, 6));
                return;
            }
        }
    }
}
