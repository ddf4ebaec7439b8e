package app.selection;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * Stand-in for EasyPhotos' selection result (not served): the photos selected in the open picker.
 */
public final class SelectedPhotos {
    public static final ArrayList<Photo> photos = new ArrayList<>();
}
