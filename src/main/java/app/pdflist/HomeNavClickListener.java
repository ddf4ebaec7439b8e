/*
 * Click handler for a home navigation control. Index 0 asks the activity to start a scan through
 * its permission path, and any other index moves the view pager to page 1.
 */
package app.pdflist;

import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.home.HomeActivity;

public final class HomeNavClickListener implements View.OnClickListener {
    public final int index;
    public final HomeActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.activity.startScanWithPermission();
                return;
            default:
                this.activity.viewPager.setCurrentItem(1);
                return;
        }
    }

    public HomeNavClickListener(HomeActivity homeActivity, int index) {
        this.index = index;
        this.activity = homeActivity;
    }
}
