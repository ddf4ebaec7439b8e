/*
 * A Glide model loader for MediaStore image URIs that serves small requests from the system
 * thumbnail store through ThumbFetcher. Factory passes its Context to each loader it builds, and
 * each loader keeps that context's application context. buildLoadData returns null for requests of
 * original size or larger than 512 by 384.
 */
package stream.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import com.bumptech.glide.load.data.mediastore.ThumbFetcher;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

public final class ImageUriLoader implements ModelLoader<Uri, InputStream> {
    /**
     * Thumbnail size caps: at most 512 wide and 384 high.
     */
    private static final int MAXIMUM_THUMBNAIL_WIDTH = 512;
    private static final int MAXIMUM_THUMBNAIL_SIZE = 384;
    public final Context context;

    public static final class Factory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ImageUriLoader(this.context);
        }

        @Override
        public final void teardown() {
            // Nothing to release.
        }
    }

    public ImageUriLoader(Context context) {
        // Keeping the application context, not the one passed in, stops the loader from holding an
        // Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Uri model, int width, int height, Options options) {
        // Only thumbnail-sized requests are served
        boolean isValidDimensions = true;
        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL. With it, or with a size such as 600 by 300,
        // null is returned; 512 by 384 is served.
        if (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE || width > MAXIMUM_THUMBNAIL_WIDTH || height > MAXIMUM_THUMBNAIL_SIZE) {
            isValidDimensions = false;
        }
        if (!isValidDimensions) {
            return null;
        }
        // ObjectKey wraps the URI as the cache key of the fetched data.
        return new ModelLoader.LoadData<>(new ObjectKey(model), ThumbFetcher.buildImageFetcher(this.context, model));
    }

    @Override
    public final boolean handles(Uri uri) {
        // A MediaStore URI is rejected when one of its path segments equals "video";
        // VideoUriLoader accepts exactly those URIs.
        return MediaStoreUtil.isMediaStoreUri(uri) && !uri.getPathSegments().contains("video");
    }
}
