/*
 * Handles the photo picker result on the signature screen by passing the first picked item as the
 * "IMG_EDIT" extra to the smart-crop screen, launched through the activity's launcher. Cancelling
 * does nothing.
 */
package app.signature;

import android.content.Intent;
import android.os.Parcelable;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.crop.SmartCropActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureActivity;

import java.util.ArrayList;

import app.callback.PickCallback;

public final class CropSelectCallback extends PickCallback {

    public final SignatureActivity activity;

    @Override
    public final void onCancel() {

    }
    @Override
    public final void onResult(ArrayList list) {
        Intent intent = new Intent(this.activity, SmartCropActivity.class);
        // Only the first entry is read; the list must hold at least one Parcelable item.
        intent.putExtra("IMG_EDIT", (Parcelable) list.get(0));
        this.activity.activityLauncher.launch(
                intent, new com.google.firebase.crashlytics.internal.common.ScreenCallback(this, 8));
    }

    public CropSelectCallback(SignatureActivity activity) {
        super(1);
        this.activity = activity;
    }
}
