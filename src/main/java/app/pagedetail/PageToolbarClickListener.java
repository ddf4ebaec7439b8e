/*
 * Dispatches three toolbar actions on the page the pager shows, chosen by type. 0 opens
 * SmartCropActivity on the page's original image, and CropResultCallback receives the result. 1
 * asks for confirmation, then deletes through DeletePageConfirmListener and DeletePageTask. Any
 * other value shows progress and queues a SignatureTask.
 */
package app.pagedetail;

import app.util.Throwables;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.dialog.ConfirmDialog;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Confirm;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.crop.SmartCropActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page.PageDetailActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;

public final class PageToolbarClickListener implements View.OnClickListener {
    public final int type;
    public final PageDetailActivity activity;

    public PageToolbarClickListener(PageDetailActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (this.type) {
            case 0: {
                // The empty check keeps get from throwing on a document with no pages. If the
                // original file does not exist, nothing happens.
                if (!this.activity.pages.isEmpty()) {
                    Page page = this.activity.pages.get(this.activity.viewPager.getCurrentItem());
                    if (page != null) {
                        File photoFile = new File(BaseApplication.getAppContext().getFilesDir(), page.originalImage);
                        if (photoFile.exists()) {
                            // getUriForFile throws unless this authority matches a FileProvider
                            // declared in the manifest that covers the files directory.
                            Uri uri = FileProvider.getUriForFile(BaseApplication.getAppContext(), "com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.fileprovider", photoFile);
                            // Only the Uri and the path are filled in; the other Photo fields get
                            // null or zero.
                            Photo capturedPhoto = new Photo(null, uri, photoFile.getPath(), 0, 0, 0, 0, 0, 0, null);
                            Intent cropIntent = new Intent(activity, SmartCropActivity.class);
                            cropIntent.putExtra("IMG_EDIT", capturedPhoto);
                            this.activity.activityLauncher.launch(cropIntent, new CropResultCallback(activity, page, capturedPhoto, 0));
                        }
                    }
                }
                return;
            }
            case 1: {
                Confirm confirm = new Confirm();
                confirm.title = this.activity.getString(R.string.string_crop_delete);
                confirm.message = this.activity.getString(R.string.string_crop_confirm_delete);
                confirm.positiveText = this.activity.getString(R.string.string_crop_delete);
                Dialog dialog = new ConfirmDialog(this.activity, confirm, new DeletePageConfirmListener(this.activity));
                // Showing a dialog from a finishing activity can fail, so it is skipped then. Any
                // exception from show is logged rather than allowed to crash the app.
                if (!this.activity.isFinishing()) {
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        this.activity.logger.log(Throwables.describe(e, new StringBuilder("")));
                    }
                }
                return;
            }
            default: {
                this.activity.showProgress();
                this.activity.taskQueue.enqueue(new SignatureTask(this.activity));
                return;
            }
        }
    }
}
