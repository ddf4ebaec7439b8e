/*
 * Passes the all-files activity to the file scan task as that task's listener; the activity is the
 * only state held, final and set once.
 */
package app.listener;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.allfile.AllFileActivity;

import app.background.FileScanTask;

/**
 * Receives the file scan of the all-files screen: FileScanTask fills the screen's categories and
 * refreshes its adapter through this listener's activity.
 */
public final class CategoryFetchListener implements FileScanTask.Listener {
    public final AllFileActivity activity;

    public CategoryFetchListener(AllFileActivity activity) {
        this.activity = activity;
    }
}
