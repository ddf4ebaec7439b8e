package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Stand-in for EasyPhotos' image engine interface (not served): how the picker loads a thumbnail.
 */
public interface ImageEngine {
    /**
     * Only loadPhoto; the real engine also loads GIFs.
     */
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
