/*
 * When the user confirms deletion, queues a DeletePageTask for the page the pager shows at that
 * moment. The file and database work then runs through the activity's task queue.
 */
package app.pagedetail;

import app.dialog.ConfirmDialog;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page.PageDetailActivity;

public final class DeletePageConfirmListener implements ConfirmDialog.ConfirmCallback {

    public final PageDetailActivity activity;

 public DeletePageConfirmListener(PageDetailActivity activity) {
     this.activity = activity;
 }

    @Override
    public void onConfirm() {
        int currentItem = this.activity.viewPager.getCurrentItem();
        this.activity.taskQueue.enqueue(new DeletePageTask(this.activity, currentItem));
    }
}
