/*
 * A Glide model loader for MediaStore video URIs that fetches the system thumbnail through
 * ThumbFetcher.buildVideoFetcher. It serves a request only when the size is not original, is at
 * most 512 by 384, and the requested frame is VideoDecoder.DEFAULT_FRAME; otherwise buildLoadData
 * returns null. Each loader keeps the application context of the Context its Factory was given.
 */
package stream.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import com.bumptech.glide.load.data.mediastore.ThumbFetcher;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

public final class VideoUriLoader implements ModelLoader<Uri, InputStream> {
    private static final int MAXIMUM_THUMBNAIL_WIDTH = 512;
    /**
     * The same caps as ImageUriLoader: at most 512 wide and 384 high.
     */
    private static final int MAXIMUM_THUMBNAIL_SIZE = 384;
    public final Context context;

    public static final class Factory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new VideoUriLoader(this.context);
        }

        @Override
        public final void teardown() {
            // Nothing to release.
        }
    }

    public VideoUriLoader(Context context) {
        // Keeping the application context stops the loader from holding an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Uri model, int width, int height, Options options) {
        // Only thumbnail-sized requests are served
        boolean isValidDimensions = false;
        // This is ImageUriLoader's size rule written positively. 512 by 384 passes, while 513 by
        // 100 or Integer.MIN_VALUE (SIZE_ORIGINAL) fails.
        if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= MAXIMUM_THUMBNAIL_WIDTH && height <= MAXIMUM_THUMBNAIL_SIZE) {
            isValidDimensions = true;
        }
        if (!isValidDimensions) {
            return null;
        }
        Long targetFrame = options.get(VideoDecoder.TARGET_FRAME);
        boolean isDefaultFrame = false;
        // Served only when TARGET_FRAME is present and exactly DEFAULT_FRAME. A null or any other
        // frame value returns null, so this loader makes no load.
        if (targetFrame != null && targetFrame.longValue() == VideoDecoder.DEFAULT_FRAME) {
            isDefaultFrame = true;
        }
        if (!isDefaultFrame) {
            return null;
        }
        // ObjectKey wraps the URI as the cache key of the fetched thumbnail.
        return new ModelLoader.LoadData<>(new ObjectKey(model), ThumbFetcher.buildVideoFetcher(this.context, model));
    }

    @Override
    public final boolean handles(Uri uri) {
        // The counterpart of ImageUriLoader.handles: a MediaStore URI is taken only when one of
        // its path segments equals "video".
        return MediaStoreUtil.isMediaStoreUri(uri) && uri.getPathSegments().contains("video");
    }
}
