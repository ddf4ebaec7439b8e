/*
 * Deletes the PDFs selected on the PDF editing screen: each file on disk, its database row and its
 * list entry. It also records that a change was made. run refreshes the screen from the updated
 * list and returns the result through the activity once the list is empty.
 */
package app.modify;

import android.view.View;

import app.background.TaskQueue;
import app.database.DatabaseHelper;
import app.image.FileUtils;
import app.util.Throwables;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.modify.ModifyPDFActivity;

import java.io.File;
import java.util.Locale;

public final class ModifyPdfDeleteAction extends TaskQueue.Task {
    public final ModifyPDFActivity activity;

    public ModifyPdfDeleteAction(ModifyPDFActivity modifyPDFActivity) {
        this.activity = modifyPDFActivity;
    }

    @Override
    public void execute() {
        // Walk backwards since selected files are removed from the list.
        for (int i = activity.pdfs.size() - 1; i >= 0; i--) {
            PDF pdf = activity.pdfs.get(i);
            if (pdf.selected) {
                try {
                    // pdf.path is used as given, not resolved under the files directory as page
                    // images are.
                    FileUtils.deleteRecursively(new File(pdf.path));
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.logger.log(Throwables.describe(e, new StringBuilder("")));
                }

                // The row is deleted whether or not the file delete threw.
                DatabaseHelper databaseHelper = DatabaseHelper.getInstance(activity);
                databaseHelper.deletePdf(pdf);

                activity.pdfs.remove(pdf);
                activity.resultModified = true;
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

            if (activity.pdfs.isEmpty()) {
                activity.toolbar.setTitle(String.format(
                        Locale.getDefault(), "%d %s",
                        0, activity.getString(R.string.string_modify_selected)
                ));
                // Unlike the document and page deletions, no interstitial ad is shown before
                // returning.
                activity.returnResult();
            } else {
                activity.toolbar.setTitle(String.format(
                        Locale.getDefault(), "%d %s",
                        activity.countSelected(), activity.getString(R.string.string_modify_selected)
                ));
                // Only reached with a non-empty list, so the bar is always hidden.
                activity.bottomLayout.setVisibility(!activity.pdfs.isEmpty() ? View.GONE : View.VISIBLE);
                activity.showToast(activity.getString(R.string.string_crop_done));
            }
        }

    }
}
