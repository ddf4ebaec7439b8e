/*
 * Writes a signed image over the current page. execute loads the bitmap at signaturePath and saves
 * it under the page's image name, replacing the old file. run hides progress and, on success,
 * refreshes the pager and shows a toast. pageIndex and bitmap carry state from execute to run.
 */
package app.pagedetail;

import app.util.Throwables;

import android.graphics.Bitmap;
import android.view.View;

import app.background.TaskQueue;
import app.image.FileUtils;
import app.image.ImageUtils;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page.PageDetailActivity;
import app.binding.PageDetailBinding;

import java.io.File;

public final class SignatureSaveTask extends TaskQueue.Task {

    public final PageDetailActivity activity;
    public final String signaturePath;
    public int pageIndex;
    public Bitmap bitmap;

    public SignatureSaveTask(PageDetailActivity activity, String signaturePath) {
        this.activity = activity;
        this.signaturePath = signaturePath;
    }

    @Override
    public void execute() {
        // The page index is read when the task executes, so the signed image goes to the page the
        // pager shows at that moment.
        this.pageIndex = this.activity.viewPager.getCurrentItem();
        String imageName = this.activity.pages.get(this.pageIndex).imageName;
        File imgFile = new File(BaseApplication.getAppContext().getFilesDir(), imageName);
        this.bitmap = ImageUtils.loadBitmapFromFile(this.activity, new File(this.signaturePath));
        // If the signature image cannot be loaded, the page file is left untouched and run changes
        // nothing but the progress layout.
        if (this.bitmap != null) {
            try {
                // A failed delete is only logged; saveBitmap is still called with the same name.
                FileUtils.deleteRecursively(imgFile);
            } catch (Exception e) {
                e.printStackTrace();
                this.activity.logger.log(Throwables.describe(e, new StringBuilder("")));
            }
            ImageUtils.saveBitmap(imageName, this.bitmap);
        }
    }

    @Override
    public void run() {
        // The progress layout is hidden either way; only a successful load marks the doc modified
        // and shows the toast.
        ((PageDetailBinding) this.activity.binding).progressLayout.setVisibility(View.GONE);
        if (!this.activity.isFinishing() && this.bitmap != null) {
            this.activity.modified = true;
            this.activity.pageAdapter.notifyDataSetChanged();
            this.activity.viewPager.setCurrentItem(this.pageIndex);
            this.activity.showToast(this.activity.getString(R.string.string_signature_update));
        }
    }
}
