package app.codec.factory;

import imaging.ImageFormat;

/**
 * Missing piece of the copied image-codec classes in app/codec (commons-imaging's
 * BufferedImageFactory, not served): makes the colour or gray image a decoder fills.
 */
public interface ImageModeFactory {
    ImageFormat createColorFormat(int width, int height, boolean retainBitmapReference);

    ImageFormat createGrayFormat(int width, int height, boolean retainBitmap);
}
