/*
 * One click listener serves two buttons, chosen by type: type 0 opens the crop flow for the
 * current page, and any other type saves. When the page holds a non-empty signature, cropping
 * first asks the user to confirm removing it, and PhotoEditResultListener opens the crop once that
 * is confirmed.
 */
package app.settings;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PhotoFilter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.photo.PhotoActivity;

import androidx.core.content.ContextCompat;

public final class PhotoImportClickListener implements View.OnClickListener {

    public final PhotoActivity activity;
    public final int type;
    public PhotoImportClickListener(PhotoActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                PhotoFilter photoFilter = activity.filters.get(activity.currentPosition);
                // A page with no loaded entry ignores the click.
                if (photoFilter != null){
                    String signature = photoFilter.signature;
                    if (signature != null && !TextUtils.isEmpty(signature)) {
                        activity.showRemoveSignatureConfirm(new PhotoEditResultListener(activity));
                    }else {
                        activity.openCrop();
                    }
                }
                break;
            }
            default: {
                // Android 13 (TIRAMISU) and later check READ_MEDIA_IMAGES; older versions check
                // READ_EXTERNAL_STORAGE.
                boolean hasStorage = ContextCompat.checkSelfPermission(activity, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                if (hasStorage) {
                    activity.startSaveTask();
                } else {
                    // Without the permission, no save starts here; the activity requests the
                    // permissions it lists instead.
                    activity.checkAndRequestPermissions(activity.getRequiredPermissions(), 1100000);
                }
                break;
            }
        }
    }
}
