package app.codec.factory;

import imaging.Image;

/**
 * Stand-in for commons-imaging's BufferedImageFactory (not served), for the copied image-codec
 * classes in app/codec: makes the colour or gray image a decoder fills.
 */
public interface ImageModeFactory {
    Image createColorImage(int width, int height, boolean retainBitmapReference);

    Image createGrayImage(int width, int height, boolean retainBitmap);
}
