package photos;

import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.engine.ImageEngine;

import app.dialog.picker.EasyPhotosLauncher;
import app.settings.PickerSettings;

/**
 * Stand-in for EasyPhotos' entry point (not served): a picker over the device's images that loads
 * thumbnails with the given engine. The stand-in picker has no camera entry.
 */
public final class PhotoPicker {
    public static EasyPhotosLauncher createAlbum(FragmentActivity activity, boolean showCamera, ImageEngine imageEngine) {
        EasyPhotosLauncher launcher = EasyPhotosLauncher.create(activity,
                showCamera ? EasyPhotosLauncher.PickMode.ALBUM_CAMERA : EasyPhotosLauncher.PickMode.ALBUM);
        PickerSettings.imageEngine = imageEngine;
        return launcher;
    }
}
