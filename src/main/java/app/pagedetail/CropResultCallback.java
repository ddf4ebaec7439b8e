/*
 * Receives the result of SmartCropActivity, which the toolbar's crop action launches. On success
 * it hands the edited image path back to the activity so the page at the current pager position
 * can be replaced. The page and photo captured at launch time travel with the callback, so they
 * match the page that was cropped.
 */
package app.pagedetail;

import android.app.Activity;

import androidx.activity.result.ActivityResult;

import app.base.ActivityResultHelper;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.page.PageDetailActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

public final class CropResultCallback implements ActivityResultHelper.ResultCallback {
    public final int type;
    public final PageDetailActivity activity;
    public final Page page;
    public final Photo photo;

    public CropResultCallback(PageDetailActivity activity, Page page, Photo photo, int type) {
        this.type = type;
        this.activity = activity;
        this.page = page;
        this.photo = photo;
    }

    @Override
    public void onResult(Object result) {
        switch (this.type) {
            case 0: {
                ActivityResult activityResult = (ActivityResult) result;
                // A cancelled crop, or a result with no data intent, does nothing. The edited path
                // is read from the IMG_EDIT extra, and getStringExtra gives null when that extra
                // is absent.
                if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
                    // The pager position is read when the result arrives, not when the crop was
                    // launched.
                    this.activity.launchEditPage(this.activity.viewPager.getCurrentItem(), this.page, this.photo, activityResult.getData().getStringExtra("IMG_EDIT"));
                }
                return;
            }
            default: {
                ActivityResult activityResult = (ActivityResult) result;
                if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
                    this.activity.launchEditPage(this.activity.viewPager.getCurrentItem(), this.page, this.photo, activityResult.getData().getStringExtra("IMG_EDIT"));
                }
                return;
            }
        }
    }
}
