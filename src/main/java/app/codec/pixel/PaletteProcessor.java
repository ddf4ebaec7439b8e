/*
 * Builds an opaque ARGB lookup table once in the constructor from planar palette data, then maps
 * each pixel's first sample through it.
 */
package app.codec.pixel;

import app.codec.factory.PixelSink;

import decode.DecodeException;

import java.io.IOException;

public final class PaletteProcessor extends PixelProcessor{
   public final int[] palette;

   public PaletteProcessor(int bitCount, int[] spec, int samples, int bitsPerSample, int bytesPerSample, int[] paletteData) {
      super(spec);
      // spec[0] is the index bit depth, so 8 gives 256 entries. paletteData must hold three
      // consecutive planes of that many values.
      int colorCount = 1 << spec[0];
      palette = new int[colorCount];

      for (int i = 0; i < colorCount; i++) {
         // Entries are 16-bit and only the high byte is kept, so 0xFF80 yields 0xFF.
         int r = (paletteData[i] >> 8) & 0xFF;
         int g = (paletteData[i + colorCount] >> 8) & 0xFF;
         int b = (paletteData[i + colorCount * 2] >> 8) & 0xFF;

         palette[i] = r << 16 | 0xFF000000 | g << 8 | b;
      }
   }

   @Override
   public final void process(PixelSink sink, int[] pixelData, int x, int y) throws DecodeException, IOException {
      // An index at or above the table size throws ArrayIndexOutOfBoundsException.
      int index = pixelData[0];
      sink.setPixel(x, y, palette[index]);
   }
}
