package app.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * Stand-in for EasyPhotos' selection callback (not served): told the photos the user picked, or
 * that the picker was closed without a pick.
 */
public abstract class PickCallback {
    /** The screens construct it with 1, which the picker does not need. */
    public PickCallback(int kind) {
    }

    public abstract void onResult(ArrayList<Photo> photos);

    public abstract void onCancel();
}
