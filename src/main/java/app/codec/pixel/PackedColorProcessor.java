/*
 * Passes the first sample, and the next two read as signed bytes, to
 * ColorUtils.convertCieLabToArgb, then writes the result to the sink at (x, y).
 */
package app.codec.pixel;

import app.codec.factory.PixelSink;

import color.ColorUtils;

import decode.DecodeException;

import java.io.IOException;

public final class PackedColorProcessor extends PixelProcessor{
   public PackedColorProcessor(int bitCount, int[] spec, int samples, int bitsPerSample, int bytesPerSample) {
      super(spec);
   }

   @Override
   public final void process(PixelSink sink, int[] pixelData, int x, int y) throws DecodeException, IOException {
      sink.setPixel(x, y, ColorUtils.convertCieLabToArgb(pixelData[0], (byte) pixelData[1], (byte) pixelData[2]));
   }
}
