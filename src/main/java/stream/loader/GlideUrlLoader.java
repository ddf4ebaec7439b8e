/*
 * A Glide model loader that turns a GlideUrl into an HTTP InputStream fetch. A Factory owns one
 * ModelCache and hands it to every loader it builds, so those loaders map a model onto the
 * instance stored for its cache entry. buildLoadData then pairs that instance, as the key, with an
 * HttpUrlFetcher that uses the request's timeout.
 */
package stream.loader;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import java.io.InputStream;
import java.util.ArrayDeque;

import com.bumptech.glide.load.model.GlideUrl;
import model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

public final class GlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    /**
     * Option.memory keeps this value out of Glide's disk cache key. Requests that do not set their
     * own value use 2500 as the fetch timeout.
     */
    public static final Option<Integer> TIMEOUT = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    /**
     * It is null-checked in buildLoadData. With a null cache, each request uses its own model.
     */
    public final ModelCache<GlideUrl, GlideUrl> modelCache;

    public static final class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        public final ModelCache<GlideUrl, GlideUrl> cache = new ModelCache<>();

        @Override
        public final ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new GlideUrlLoader(this.cache);
        }

        @Override
        public final void teardown() {
            // Nothing to release.
        }
    }

    public GlideUrlLoader(ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final boolean handles(GlideUrl url) {
        // Accepts every GlideUrl, so Glide always offers this loader such models.
        return true;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(GlideUrl model, int width, int height, Options options) {
        GlideUrl resultModel = model;
        ModelCache<GlideUrl, GlideUrl> modelCache = this.modelCache;
        if (modelCache != null) {
            ModelCache.Entry entry = ModelCache.Entry.of(model);
            Object cached = modelCache.cache.get(entry);
            // Return the lookup key to the shared pool
            ArrayDeque pool = ModelCache.Entry.POOL;
            synchronized (pool) {
                pool.offer(entry);
            }
            GlideUrl result = (GlideUrl) cached;
            // On a miss, the model is stored under a new entry and used as is. On a hit, the
            // cached instance replaces it, so the key and the fetcher share one object.
            if (result == null) {
                ModelCache.Entry putEntry = ModelCache.Entry.of(model);
                modelCache.cache.put(putEntry, model);
            } else {
                resultModel = result;
            }
        }
        // options.get returns TIMEOUT's default of 2500 when the request did not set it, so
        // intValue is not called on null.
        int timeout = options.get(TIMEOUT).intValue();
        return new ModelLoader.LoadData<>(resultModel, new HttpUrlFetcher(resultModel, timeout));
    }
}
