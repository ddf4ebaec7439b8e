/*
 * Deletes the pages checked on the page editing screen: their image files, their database rows and
 * their entries in the activity's page list, while keeping the parent document's timestamp
 * current. When the last page is removed, the document row is deleted as well. run refreshes the
 * list and the toolbar, and either returns the result through the activity or shows a completion
 * toast.
 */
package app.modify;

import android.view.View;

import app.background.TaskQueue;
import app.database.DatabaseHelper;
import app.image.ActivityHelper;
import app.image.FileUtils;
import app.util.Throwables;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.modify.ModifyPageActivity;

import java.io.File;
import java.util.Date;
import java.util.Locale;

public final class ModifyPageDeleteAction extends TaskQueue.Task {
    public final ModifyPageActivity activity;

    public ModifyPageDeleteAction(ModifyPageActivity modifyPageActivity) {
        this.activity = modifyPageActivity;
    }

    @Override
    public void execute() {
        // Walk backwards since checked pages are removed from the list.
        for (int i = activity.listPages.size() - 1; i >= 0; i--) {
            Page page = activity.listPages.get(i);
            if (page.checked) {
                DatabaseHelper databaseHelper = DatabaseHelper.getInstance(activity);
                String imagePath = page.imageName;
                String originalPath = page.originalImage;

                // Both names are relative to the app's files directory.
                File imageFile = new File(BaseApplication.getAppContext().getFilesDir(), imagePath);
                File originalFile = new File(BaseApplication.getAppContext().getFilesDir(), originalPath);
                activity.logger.log(new StringBuilder("").append(imageFile.getPath()).toString());
                activity.logger.log(new StringBuilder("").append(originalFile.getPath()).toString());

                try {
                    FileUtils.deleteRecursively(imageFile);
                    FileUtils.deleteRecursively(originalFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.logger.log(Throwables.describe(e, new StringBuilder("")));
                }

                // The database row is deleted even if deleting a file threw.
                databaseHelper.deletePage(page);
                activity.listPages.remove(page);

                // Each removal stamps the document with the current time and saves it, so deleting
                // three pages writes the document three times.
                Date date = new Date();
                activity.doc.date = date.getTime();
                databaseHelper.updateDoc(activity.doc);
                // This check comes after the update, so when the final page goes the document is
                // first saved and then deleted.
                if(activity.listPages.size() == 0){
                    databaseHelper.deleteDoc(activity.doc);
                }

                // Set once any checked page is removed; nothing here resets it.
                activity.result = true;
            }
        }
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.hideProgress();
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }

            if (activity.listPages.isEmpty()) {
                activity.toolbar.setTitle(String.format(
                        Locale.getDefault(), "%d %s",
                        0, activity.getString(R.string.string_modify_selected)
                ));
                ActivityHelper.showInterstitialAd(activity);
                // In the empty case an interstitial ad is shown before the result is returned
                // through the activity.
                activity.returnResult();
            } else {
                activity.toolbar.setTitle(String.format(
                        Locale.getDefault(), "%d %s",
                        activity.countSelected(), activity.getString(R.string.string_modify_selected)
                ));
                // The list is non-empty here, so the bar is always set to GONE.
                activity.bottomLayout.setVisibility(!activity.listPages.isEmpty() ? View.GONE : View.VISIBLE);
                activity.showToast(activity.getString(R.string.string_crop_done));
            }
        }

    }
}
