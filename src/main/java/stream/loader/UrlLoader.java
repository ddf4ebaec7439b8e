/*
 * Adapts java.net.URL models to Glide by wrapping each one in a GlideUrl. It passes the request,
 * with width, height and options unchanged, to whichever GlideUrl-to-InputStream loader the
 * MultiModelLoaderFactory supplies when Factory.build runs.
 */
package stream.loader;

import java.io.InputStream;
import java.net.URL;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.Options;

public final class UrlLoader implements ModelLoader<URL, InputStream> {
    public final ModelLoader<GlideUrl, InputStream> delegate;

    public static final class Factory implements ModelLoaderFactory<URL, InputStream> {
        @Override
        public final ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public final void teardown() {
            // Nothing to release.
        }
    }

    public UrlLoader(ModelLoader<GlideUrl, InputStream> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean handles(URL url) {
        // Every URL is accepted; whether a load is made depends on what the delegate returns for
        // the wrapped GlideUrl.
        return true;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(URL model, int width, int height, Options options) {
        return this.delegate.buildLoadData(new GlideUrl(model), width, height, options);
    }
}
