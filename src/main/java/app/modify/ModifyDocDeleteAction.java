/*
 * Deletes the documents marked selected on the document editing screen, together with each page's
 * image and original image on disk and their database rows. execute changes the activity's
 * document list in place and sets resultModified. run reads that same list to refresh the adapter
 * and retitle the toolbar. It then either closes the screen with a result once nothing is left, or
 * reports success.
 */
package app.modify;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.background.TaskQueue;
import app.database.DatabaseHelper;
import app.image.ActivityHelper;
import app.image.FileUtils;
import app.util.Throwables;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.modify.ModifyDocActivity;

import java.io.File;
import java.util.Locale;

public final class ModifyDocDeleteAction extends TaskQueue.Task {
    public final ModifyDocActivity activity;

    public ModifyDocDeleteAction(ModifyDocActivity modifyDocActivity) {
        this.activity = modifyDocActivity;
    }

    @Override
    public void execute() {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(activity);
        // Walk backwards since selected documents are removed from the list.
        for (int i = activity.docs.size() - 1; i >= 0; i--) {
            Doc doc = activity.docs.get(i);
            if (doc.selected) {
                // Each page of a selected document is removed in three steps: its edited image
                // file, its original image file, then its database row, so the files go before the
                // record that names them.
                for (int j = 0; j < doc.pages.size(); j++) {
                    Page page = doc.pages.get(j);
                    String imagePath = page.imageName;
                    String originalPath = page.originalImage;
                    File imageFile = new File(BaseApplication.getAppContext().getFilesDir(), imagePath);
                    File originalFile = new File(BaseApplication.getAppContext().getFilesDir(), originalPath);
                    activity.logger.log(new StringBuilder("").append(imageFile.getPath()).toString());
                    activity.logger.log(new StringBuilder("").append(originalFile.getPath()).toString());

                    // A failed file delete is only logged; the page row is still deleted below.
                    try {
                        FileUtils.deleteRecursively(imageFile);
                        FileUtils.deleteRecursively(originalFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.logger.log(Throwables.describe(e, new StringBuilder("")));
                    }

                    databaseHelper.deletePage(page);
                }

                // The document row is removed after all of its page rows.
                databaseHelper.deleteDoc(doc);
                // Removing by object shrinks the list, but only indexes above i shift, and those
                // were already visited.
                activity.docs.remove(doc);
                activity.resultModified = true;
            }
        }
    }

    @Override
    public void run() {
        // Nothing is touched once the activity is finishing.
        if (!activity.isFinishing()) {
            activity.hideProgress();
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }

            if (activity.docs.isEmpty()) {
                activity.toolbar.setTitle(String.format(
                        Locale.getDefault(), "%d %s",
                        0, activity.getString(R.string.string_modify_selected)
                ));
                ActivityHelper.showInterstitialAd(activity);
                Intent data = activity.getIntent();
                // The launching intent is returned as the result data. The code is RESULT_OK if
                // resultModified was set, for example by execute removing a selected document, and
                // RESULT_CANCELED otherwise.
                activity.setResult(activity.resultModified ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
                activity.finish();
            } else {
                activity.toolbar.setTitle(String.format(
                        Locale.getDefault(), "%d %s",
                        activity.countSelected(), activity.getString(R.string.string_modify_selected)
                ));
                // The list is non-empty in this branch, so the expression always yields GONE.
                activity.bottomLayout.setVisibility(!activity.docs.isEmpty() ? View.GONE : View.VISIBLE);
                activity.showToast(activity.getString(R.string.string_crop_done));
            }
        }

    }
}
