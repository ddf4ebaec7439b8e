package app.codec.factory;

import imaging.ImageFormat;

public final class DefaultImageModeFactory implements ImageModeFactory {
   @Override
   public final ImageFormat createColorFormat(int width, int height, boolean retainBitmapReference) {
      // Keeping the bitmap reference selects format 2; otherwise color uses format 10.
      return retainBitmapReference ? new ImageFormat(width, height, 2) : new ImageFormat(width, height, 10);
   }

   @Override
   public final ImageFormat createGrayFormat(int width, int height, boolean retainBitmap) {
      // Format 2 is shared with the color path when the bitmap is kept.
      return retainBitmap ? new ImageFormat(width, height, 2) : new ImageFormat(width, height, 1);
   }
}
