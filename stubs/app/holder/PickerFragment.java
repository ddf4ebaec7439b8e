package app.holder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import java.util.ArrayList;

import app.callback.PickCallback;

/**
 * Stand-in for EasyPhotos' holder fragment (not served): a fragment without a view that starts the
 * picker for its result and hands the result to the callback.
 */
public class PickerFragment extends Fragment {
    public PickCallback callback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != EasyPhotosActivity.REQUEST_CODE || callback == null) {
            return;
        }
        ArrayList<Photo> photos = data == null ? null : data.<Photo>getParcelableArrayListExtra(EasyPhotosActivity.RESULT_PHOTOS);
        if (resultCode == Activity.RESULT_OK && photos != null && !photos.isEmpty()) {
            callback.onResult(photos);
        } else {
            callback.onCancel();
        }
    }
}
