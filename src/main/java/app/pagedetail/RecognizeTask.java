/*
 * Prepares the current page for text recognition. execute decodes the page's image file and saves
 * the bitmap as a new picture through ImageUtils. run then opens RecognizeResultActivity with that
 * file's path. photoFile carries the result from execute to run and stays null when the page has
 * no image or reading fails.
 */
package app.pagedetail;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.background.TaskQueue;
import app.image.ImageUtils;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page.PageDetailActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.recognize.RecognizeResultActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class RecognizeTask extends TaskQueue.Task {

    public final PageDetailActivity activity;
    public File photoFile;

    public RecognizeTask(PageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // The page is the one the pager shows when the task executes, not when it was queued.
        Page page = this.activity.pages.get(this.activity.viewPager.getCurrentItem());
        if (page != null && !TextUtils.isEmpty(page.imageName)) {
            try {
                File imgFile = new File(BaseApplication.getAppContext().getFilesDir(), page.imageName);
                // try-with-resources closes the stream even when decoding fails.
                try (FileInputStream in = new FileInputStream(imgFile)) {
                    this.photoFile = ImageUtils.saveTakenPicture(BitmapFactory.decodeStream(in));
                }
            } catch (IOException e) {
                e.printStackTrace();
                String tag = this.activity.tag;
                e.toString();
            }
        }
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing()) {
            this.activity.hideProgress();
            // Progress is hidden before the file check, so a failed save just returns to the page
            // without opening anything.
            if (this.photoFile != null && this.photoFile.exists()) {
                Intent intent = new Intent(this.activity, RecognizeResultActivity.class);
                intent.putExtra("IMG_EDIT", this.photoFile.getPath());
                this.activity.startActivity(intent);
            }
        }
    }
}
