/*
 * Each subclass turns one pixel's sample array into an ARGB value and writes it to a PixelSink.
 */
package app.codec.pixel;

import app.codec.factory.PixelSink;

import decode.DecodeException;

import java.io.IOException;

public abstract class PixelProcessor {
   public PixelProcessor(int[] spec) {
   }
   public abstract void process(PixelSink sink, int[] pixelData, int x, int y) throws DecodeException, IOException;
}
