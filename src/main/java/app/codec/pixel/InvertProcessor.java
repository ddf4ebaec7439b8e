/*
 * Turns the first sample into an opaque gray ARGB pixel, optionally inverting it, and writes it to
 * the sink.
 */
package app.codec.pixel;

import app.codec.factory.PixelSink;

import decode.DecodeException;

import java.io.IOException;

public final class InvertProcessor extends PixelProcessor{
   public final boolean invert;

   public InvertProcessor(int bitCount, int[] spec, int samples, int bitsPerSample, int bytesPerSample, boolean invert) {
      super(spec);
      this.invert = invert;
   }

   @Override
   public final void process(PixelSink sink, int[] pixelData, int x, int y) throws DecodeException, IOException {
      int level = pixelData[0];
      if (invert) {
         // Levels are taken as 8-bit values in 0..255, so 40 becomes 215.
         level = 255 - level;
      }
      // The one level fills red, green and blue, so 215 gives 0xFFD7D7D7.
      sink.setPixel(x, y, level << 0 | (0xFF000000 | level << 16 | level << 8));
   }
}
