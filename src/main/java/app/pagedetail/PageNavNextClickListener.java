/*
 * Serves two buttons, chosen by type: 0 advances the pager one page, and any other value queues a
 * rotation of the current page. The progress layout acts as a lock, so only one rotation is queued
 * until RotatePageTask hides the layout again.
 */
package app.pagedetail;

import android.view.View;

import app.binding.PageDetailBinding;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page.PageDetailActivity;

public final class PageNavNextClickListener implements View.OnClickListener {
    public final int type;
    public final PageDetailActivity activity;

    public PageNavNextClickListener(PageDetailActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (this.type) {
            case 0: {
                int position = this.activity.viewPager.getCurrentItem();
                // Example: with 5 pages the last index is 4, so a press on item 4 does nothing.
                // The page change is not animated.
                if (position < this.activity.pages.size() - 1) {
                    this.activity.viewPager.setCurrentItem(position + 1, false);
                }
                return;
            }
            default: {
                // Rotates the current page unless the progress layout is already showing
                if (((PageDetailBinding) this.activity.binding).progressLayout.getVisibility() != View.VISIBLE) {
                    ((PageDetailBinding) this.activity.binding).progressLayout.setVisibility(View.VISIBLE);
                    int position = this.activity.viewPager.getCurrentItem();
                    this.activity.taskQueue.enqueue(new RotatePageTask(this.activity, position));
                }
                return;
            }
        }
    }
}
