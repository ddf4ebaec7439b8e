/*
 * One instance, created on the first getInstance call and reused after that, is handed to the
 * EasyPhotos picker through its ImageEngine interface.
 */
package engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The photo picker's image loading, done by Glide.
 */
public final class PickerImageEngine implements ImageEngine {
    private static PickerImageEngine instance;

    public static PickerImageEngine getInstance() {
        if (instance == null) {
            instance = new PickerImageEngine();
        }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        // centerCrop fills the whole view and cuts off whatever extends past it.
        Glide.with(context).load(uri).centerCrop().into(imageView);
    }
}
