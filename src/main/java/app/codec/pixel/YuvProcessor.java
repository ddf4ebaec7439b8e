/*
 * Converts a pixel's samples to opaque ARGB according to mode. Mode 0 passes four samples to
 * ColorUtils.convertCmykToArgb. Any other mode applies a YCbCr conversion with chroma centred at
 * 128.
 */
package app.codec.pixel;

import app.codec.factory.PixelSink;

import color.ColorUtils;

public final class YuvProcessor extends PixelProcessor{
   public final int mode;

   public YuvProcessor(int bitCount, int[] spec, int samples, int bitsPerSample, int bytesPerSample, int mode) {
      super(spec);
      this.mode = mode;
   }

   @Override
   public final void process(PixelSink sink, int[] pixelData, int x, int y) {
      switch (mode) {
         case 0: {
            sink.setPixel(x, y, ColorUtils.convertCmykToArgb(pixelData[0], pixelData[1], pixelData[2], pixelData[3]));
            break;
         }

         default: {
            // YCbCr to RGB
            int yVal = pixelData[0];
            int uVal = pixelData[1];
            int vVal = pixelData[2];

            // For example, Y=128, Cb=128 and Cr=255 give r≈306 (clamped to 255), g≈37 and b=128.
            double r = yVal + 1.402 * (vVal - 128);
            double g = yVal - 0.34414 * (uVal - 128) - 0.71414 * (vVal - 128);
            double b = yVal + 1.772 * (uVal - 128);

            sink.setPixel(x, y, clamp((int) r) << 16 | 0xFF000000 |
               clamp((int) g) << 8 |
               clamp((int) b) << 0);
            break;
         }
      }
   }

   /**
    * The int cast truncates toward zero before this clamp, so -0.9 ends as 0 and 255.9 as 255, and
    * no channel spills into its neighbour's bits.
    */
   public static int clamp(int val) {
      return Math.min(255, Math.max(0, val));
   }
}
