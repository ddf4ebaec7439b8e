/*
 * Deletes one page of the open document. execute removes the page's image files and database row,
 * drops it from the activity's page list, stamps the document with the current time and deletes
 * the document once no pages remain. run reacts to the list as execute left it: it either returns
 * the updated document as the activity's result and finishes, or refreshes the pager.
 */
package app.pagedetail;

import app.util.Throwables;

import android.app.Activity;
import android.content.Intent;

import app.background.TaskQueue;
import app.image.ActivityHelper;
import app.image.FileUtils;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page.PageDetailActivity;

import java.io.File;
import java.util.Date;

import app.database.DatabaseHelper;

public final class DeletePageTask extends TaskQueue.Task {

    public final PageDetailActivity activity;
    public final int position;

    public DeletePageTask(PageDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void execute() {
        DatabaseHelper db = DatabaseHelper.getInstance(this.activity);
        // The position was captured when the dialog was confirmed. If the list has since shrunk
        // below it, nothing is deleted and run only refreshes the view.
        if (this.position < this.activity.pages.size()) {
            Page page = this.activity.pages.get(this.position);
            String originalName = page.originalImage;
            String imageName = page.imageName;
            File originalFile = new File(BaseApplication.getAppContext().getFilesDir(), originalName);
            File imgFile = new File(BaseApplication.getAppContext().getFilesDir(), imageName);
            this.activity.logger.log(new StringBuilder("").append(originalFile.getPath()).toString());
            this.activity.logger.log(new StringBuilder("").append(imgFile.getPath()).toString());
            // A failed file delete is only logged, so the database row and the list entry are
            // still removed.
            try {
                FileUtils.deleteRecursively(originalFile);
                FileUtils.deleteRecursively(imgFile);
            } catch (Exception e) {
                e.printStackTrace();
                this.activity.logger.log(Throwables.describe(e, new StringBuilder("")));
            }
            db.deletePage(page);
            // The int argument selects List.remove(int), which shifts every later page down one
            // index.
            this.activity.pages.remove(this.position);
            // The date is saved before the empty-document check, so the doc is updated even when
            // it is deleted right after.
            Date now = new Date();
            this.activity.doc.date = now.getTime();
            db.updateDoc(this.activity.doc);
            if (this.activity.pages.size() == 0) {
                db.deleteDoc(this.activity.doc);
            }
            this.activity.modified = true;
        }
    }

    @Override
    public void run() {
        // An empty list means execute also deleted the document. The activity returns it with
        // RESULT_OK under DOC_DETAIL in its launching intent, then finishes.
        if (this.activity.pages.size() == 0) {
            ActivityHelper.showInterstitialAd(this.activity);
            Intent intent = this.activity.getIntent();
            this.activity.doc.pages = this.activity.pages;
            intent.putExtra("DOC_DETAIL", this.activity.doc);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
            return;
        }
        this.activity.pageAdapter.notifyDataSetChanged();
        // Example: deleting position 3 moves to 2. Deleting position 0 stays on 0, which now holds
        // the former second page.
        int nextPosition = 0;
        if (this.position != 0) {
            nextPosition = this.position - 1;
        }
        this.activity.viewPager.setCurrentItem(nextPosition, false);
        this.activity.updatePageCounter(this.activity.viewPager.getCurrentItem());
    }
}
