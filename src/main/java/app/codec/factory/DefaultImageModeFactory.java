/*
 * Both methods choose an Image type code from the retain flag: code 2 when the bitmap is retained,
 * otherwise 10 for color and 1 for gray.
 */
package app.codec.factory;

import imaging.Image;

public final class DefaultImageModeFactory implements ImageModeFactory {
   @Override
   public final Image createColorImage(int width, int height, boolean retainBitmapReference) {
      return retainBitmapReference ? new Image(width, height, 2) : new Image(width, height, 10);
   }

   @Override
   public final Image createGrayImage(int width, int height, boolean retainBitmap) {
      return retainBitmap ? new Image(width, height, 2) : new Image(width, height, 1);
   }
}
