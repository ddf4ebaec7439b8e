/*
 * Commits the edit of one page. execute writes filteredBitmap under the page's processed image
 * name, copies a retaken picture over the original file when the two differ, records filterMode,
 * and updates the page row. run then finishes with RESULT_OK. saved carries success from execute
 * to run, so a missing page or bitmap leaves the screen open with only the progress hidden.
 */
package app.edit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.edit.EditPageActivity;

import app.background.TaskQueue;
import app.database.DatabaseHelper;
import app.image.ImageUtils;
import app.image.ToolbarHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Saves the edited image as the page's processed image in the files folder, stores the page's new
 * filter, and returns the page to the caller under "PAGE_CURRENT". When the crop started from
 * another picture than the page's original ("PHOTO", a retake), that picture becomes the original.
 */
public final class EditSaveTask extends TaskQueue.Task {
    public final EditPageActivity activity;
    public boolean saved = false;

    public EditSaveTask(EditPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        Page page = activity.page;
        if (page != null && activity.filteredBitmap != null) {
            // The processed file keeps its name, so the page row and its lists stay valid.
            if (TextUtils.isEmpty(page.imageName)) {
                // Example: a page with docId 4, id 17 and no name gets 4_17_modified_image.jpeg.
                page.imageName = String.format(Locale.getDefault(), "%s_%s_modified_image.jpeg", page.docId, page.id);
            }
            ImageUtils.saveBitmap(page.imageName, activity.filteredBitmap);
            Photo photo = activity.getIntent().getParcelableExtra("PHOTO");
            // The copy needs an existing original file name. A page without originalImage keeps
            // its original untouched even after a retake.
            if (photo != null && photo.path != null && !TextUtils.isEmpty(page.originalImage)) {
                File source = new File(photo.path);
                File original = new File(BaseApplication.getAppContext().getFilesDir(), page.originalImage);
                // Comparing absolute paths prevents copying a file onto itself, which would
                // truncate it when the output stream opens and so destroy it.
                if (source.exists() && !source.getAbsolutePath().equals(original.getAbsolutePath())) {
                    try (FileInputStream in = new FileInputStream(source);
                         FileOutputStream out = new FileOutputStream(original)) {
                        ToolbarHelper.copyStream(in, out);
                    } catch (IOException e) {
                        // A failed copy is only printed. The processed image, the filter and the
                        // page row are still saved.
                        e.printStackTrace();
                    }
                }
            }
            // The enum constant's name is what gets stored, so renaming a FilterType constant
            // changes the stored value.
            page.filter = activity.filterMode.name();
            DatabaseHelper.getInstance(activity).updatePage(page);
            saved = true;
        }
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.hideProgress();
            if (saved) {
                // The result reuses the incoming intent, so extras such as PHOTO return to the
                // caller along with PAGE_CURRENT.
                Intent intent = activity.getIntent();
                intent.putExtra("PAGE_CURRENT", activity.page);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }
}
