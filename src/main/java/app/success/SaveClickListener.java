/*
 * Routes success-screen clicks by a fixed type code. The gallery branch depends on the activity's
 * savedToGallery flag and saveToGalleryTask field: when already saved it shows a one-button
 * ConfirmDialog, otherwise it builds GalleryData from the current doc and starts a
 * SaveToGalleryTask whose result goes to a SuccessCallback.
 */
package app.success;

import android.app.Dialog;
import android.view.View;

import com.applovin.exoplayer2.NoticeCallback;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Confirm;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.GalleryData;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.success.SuccessActivity;

import app.util.Throwables;

import app.background.BackgroundTask;
import app.background.SaveToGalleryTask;
import app.dialog.ConfirmDialog;

/**
 * Type 0 opens the page detail; any other value saves the doc to the gallery, or only confirms
 * if that already happened.
 */
public final class SaveClickListener implements View.OnClickListener {
    public final int type;
    public final SuccessActivity activity;

    public SaveClickListener(SuccessActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(this.type) {
            case 0:
                activity.openPageDetail();
                break;
            default:
                if (activity.savedToGallery) {
                    // Already saved: only tell the user so.
                    Confirm confirm = new Confirm();
                    confirm.title = activity.getString(android.R.string.dialog_alert_title);
                    confirm.message = activity.getString(R.string.string_result_save_to_gallery_success);
                    confirm.positiveText = activity.getString(android.R.string.ok);
                    // Only a positive button text is set; NoticeCallback.SAVED_TO_GALLERY is
                    // passed as the dialog's callback.
                    Dialog dialog = new ConfirmDialog(activity, confirm, NoticeCallback.SAVED_TO_GALLERY);
                    // A finishing activity gets no dialog, and a failure in show is logged through
                    // the activity's logger instead of propagating.
                    if (!activity.isFinishing()) {
                        try {
                            dialog.show();
                        } catch (Exception e) {
                            activity.logger.log(Throwables.describe(e, new StringBuilder("")));
                        }
                    }
                } else {
                    GalleryData data = new GalleryData();
                    Doc doc = activity.doc;
                    data.name = doc.name;
                    // The page list is assigned by reference, so data.pages is the same object as
                    // the doc's list.
                    data.pages = doc.pages;
                    // A new task is started only while no earlier one is RUNNING.
                    if (activity.saveToGalleryTask == null || activity.saveToGalleryTask.status != BackgroundTask.FetchState.RUNNING) {
                        // A tap while a save is RUNNING does nothing; otherwise the field is
                        // replaced by the new task.
                        activity.saveToGalleryTask = new SaveToGalleryTask(activity, data, new SuccessCallback(activity));
                        activity.saveToGalleryTask.execute(new Void[0]);
                    }
                }
                break;
        }
    }
}
