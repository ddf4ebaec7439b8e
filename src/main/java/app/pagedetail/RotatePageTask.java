/*
 * Rotates one page's image by 90 degrees and writes it back under the same file name. execute
 * replaces the file, and run hides the progress layout, marks the document modified and redraws
 * the pages. PageNavNextClickListener queues this task after showing the progress layout.
 */
package app.pagedetail;

import app.util.Throwables;

import android.graphics.Bitmap;
import android.view.View;

import app.background.TaskQueue;
import app.image.FileUtils;
import app.image.ImageUtils;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page.PageDetailActivity;
import app.binding.PageDetailBinding;

import java.io.File;

import common.CommonUtils;

public final class RotatePageTask extends TaskQueue.Task {

    public final PageDetailActivity activity;
    public final int position;

    public RotatePageTask(PageDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void execute() {
        // The position was captured at click time, so the rotated page is the one shown then, even
        // if the pager has moved since.
        String imagePath = this.activity.pages.get(this.position).imageName;
        File imageFile = new File(BaseApplication.getAppContext().getFilesDir(), imagePath);
        Bitmap rotateBitmap = CommonUtils.rotateBitmap(ImageUtils.loadBitmapFromFile(this.activity, imageFile), 90);
        // An image that cannot be loaded is left as it is.
        if (rotateBitmap == null) return;
        try {
            // The old file is deleted before the rotated bitmap is saved under the same name. A
            // failure in either step is only logged.
            FileUtils.deleteRecursively(imageFile);
            ImageUtils.saveBitmap(imagePath, rotateBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.logger.log(Throwables.describe(e, new StringBuilder("")));
        }
    }

    @Override
    public void run() {
        // Hiding the progress layout allows the rotate button to queue another rotation.
        if (!this.activity.isFinishing()) {
            ((PageDetailBinding) this.activity.binding).progressLayout.setVisibility(View.GONE);
            this.activity.modified = true;
            this.activity.pageAdapter.notifyDataSetChanged();
            this.activity.viewPager.setCurrentItem(this.position);
        }
    }
}
