/*
 * Dispatches a click on the value of kind, and casts target to the type that kind's branch
 * expects. The actions are a document's gallery import, its add-page camera tile, and clearing a
 * drawing pad. The constructor fixes both fields, so each listener keeps one action for its whole
 * life. Kinds 3 and 4 both end by adding pages to the open document: kind 3 through the picker
 * callback, kind 4 through the result the camera screen returns. Every other kind falls through to
 * the clear action.
 */
package app.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.core.content.ContextCompat;

import app.dialog.picker.EasyPhotosLauncher;
import app.settings.PickerSettings;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.camera.CameraActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocDetailActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.PageAdapter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.draw.DrawActivity;

import doc.detail.handlers.PhotoPickCallback;
import engine.PickerImageEngine;
import photos.PhotoPicker;

import java.util.ArrayList;

/**
 * Click listener shared by a few screens; kind selects the action and the type target is cast to.
 */
public final class ClickListener implements View.OnClickListener {
    /** 3: DocDetailActivity's gallery button, 4: its add-page tile, 5: DrawActivity's clear. */
    public final int kind;
    /**
     * Must be the type that kind's branch casts to. A mismatch is not caught when the listener is
     * built; it throws ClassCastException on the first click.
     */
    public final Object target;

    /** Request code of the camera permission asked for by the add-page tile. */
    public static final int REQUEST_CAMERA = 1200000;

    public ClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 3: {
                // The picked photos become new pages of this document through PhotoActivity, as
                // the gallery import of the home screen does for a new one. Up to 100 photos.
                DocDetailActivity activity = (DocDetailActivity) target;
                EasyPhotosLauncher launcher = PhotoPicker.createAlbum(activity, false, PickerImageEngine.getInstance());
                // maxCount is a static setting, so this cap of 100 also holds for any picker
                // opened later, until other code sets it again. It is set after createAlbum and
                // before start.
                PickerSettings.maxCount = 100;
                launcher.start(new PhotoPickCallback(activity));
                break;
            }
            case 4: {
                // The camera gets the document, so it hands its shots back instead of starting a
                // new one; they then go through PhotoActivity as new pages.
                PageAdapter.AddPageViewHolder holder = (PageAdapter.AddPageViewHolder) target;
                // The tile's adapter context is cast to DocDetailActivity, so this kind works only
                // for tiles shown inside that activity.
                DocDetailActivity activity = (DocDetailActivity) holder.adapter.context;
                // Without the camera permission, the click only asks for the required permissions
                // and ends. Nothing in this branch opens the camera once the answer arrives.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    activity.checkAndRequestPermissions(activity.getRequiredPermissions(), REQUEST_CAMERA);
                    break;
                }
                Intent intent = new Intent(activity, CameraActivity.class);
                intent.putExtra("DOC_DETAIL", activity.doc);
                activity.activityLauncher.launch(intent, result -> {
                    ActivityResult activityResult = (ActivityResult) result;
                    // A cancelled result, a result with no data, or a missing or empty PHOTO list
                    // adds no pages and opens nothing.
                    if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
                        ArrayList<Photo> photos = activityResult.getData().getParcelableArrayListExtra("PHOTO");
                        if (photos != null && !photos.isEmpty()) {
                            activity.openPhotoActivity(photos);
                        }
                    }
                });
                break;
            }
            // Every kind other than 3 and 4 reaches this branch, not only 5, and target is then
            // cast to DrawActivity.
            default: {
                DrawActivity activity = (DrawActivity) target;
                activity.signaturePad.clear();
                break;
            }
        }
    }
}
