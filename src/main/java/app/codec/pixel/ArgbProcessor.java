/*
 * Packs the first three samples of a pixel as red, green and blue into an opaque 0xAARRGGBB value
 * and writes it to the sink at (x, y).
 */
package app.codec.pixel;

import app.codec.factory.PixelSink;

import decode.DecodeException;

import java.io.IOException;

public final class ArgbProcessor extends PixelProcessor{
   public ArgbProcessor(int bitCount, int[] spec, int samples, int bitsPerSample, int bytesPerSample) {
      super(spec);
   }

   @Override
   public final void process(PixelSink sink, int[] pixelData, int x, int y) throws DecodeException, IOException {
      int r = pixelData[0];
      int g = pixelData[1];
      int b = pixelData[2];

      // Nothing masks the samples, so each must already be in 0..255; for example, r=0x12, g=0x34,
      // b=0x56 gives 0xFF123456.
      sink.setPixel(x, y, b << 0 | (r << 16 |
         0xFF000000 |
         g << 8));
   }
}
