/*
 * Starts the signature flow for the current page. execute loads the page image and stores a copy
 * through ImageUtils.saveModifiedImage. run hides progress and launches SignatureActivity with the
 * copy's path under PHOTO. The result goes to a ScreenCallback created with this task and 7.
 */
package app.pagedetail;

import android.content.Intent;
import android.text.TextUtils;

import app.image.ImageUtils;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page.PageDetailActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureActivity;

import java.io.File;

import app.background.TaskQueue;

public final class SignatureTask extends TaskQueue.Task {

    public final PageDetailActivity activity;
    public File signatureFile;

    public SignatureTask(PageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        int currentItem = this.activity.viewPager.getCurrentItem();
        Page page = this.activity.pages.get(currentItem);
        // A null page or an empty image name leaves signatureFile null, so run only hides
        // progress.
        if (page != null && !TextUtils.isEmpty(page.imageName)) {
            File imgFile = new File(BaseApplication.getAppContext().getFilesDir(), page.imageName);
            this.signatureFile = ImageUtils.saveModifiedImage(ImageUtils.loadBitmapFromFile(this.activity, imgFile));
        }
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing()) {
            this.activity.hideProgress();
            // If the saved copy does not exist, the launch is skipped.
            if (this.signatureFile != null && this.signatureFile.exists()) {
                Intent intent = new Intent(this.activity, SignatureActivity.class);
                intent.putExtra("PHOTO", this.signatureFile.getPath());
                this.activity.activityLauncher.launch(intent, new com.google.firebase.crashlytics.internal.common.ScreenCallback(this, 7));
            }
        }
    }
}
