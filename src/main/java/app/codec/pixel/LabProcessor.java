/*
 * Converts a CIE L*a*b* sample triple to an opaque sRGB ARGB pixel. L is scaled from 0..255 to
 * 0..100 and a and b are read as signed bytes. labToXyz and xyzToRgb then run in turn, and each
 * channel is clamped to 0..255 before packing.
 */
package app.codec.pixel;

import app.codec.factory.PixelSink;

import decode.DecodeException;

import java.io.IOException;

public final class LabProcessor extends PixelProcessor{
   public LabProcessor(int bitCount, int[] spec, int samples, int bitsPerSample, int bytesPerSample) {
      super(spec);
   }

   @Override
   public final void process(PixelSink sink, int[] pixelData, int x, int y) throws DecodeException, IOException {
      int lVal = pixelData[0];
      // The cast keeps only the low byte, read as signed, so 200 becomes -56.
      int aVal = (byte) pixelData[1];
      int bVal = (byte) pixelData[2];

      float[] xyz = new float[3];
      // L of 255 maps to 100, and 128 maps to about 50.2.
      labToXyz(lVal * 100f / 255, aVal, bVal, xyz);

      float[] rgb = new float[3];
      xyzToRgb(xyz[0], xyz[1], xyz[2], rgb);

      // Out-of-gamut colors give channels below 0 or above 1, so clamping keeps each packed byte
      // in range.
      int red = Math.min(255, Math.max(0, (int) (rgb[0] * 255)));
      int green = Math.min(255, Math.max(0, (int) (rgb[1] * 255)));
      int blue = Math.min(255, Math.max(0, (int) (rgb[2] * 255)));

      sink.setPixel(x, y, blue << 0 | (red << 16 | 0xFF000000 | green << 8));
   }

   // CIE L*a*b* to XYZ, D65 white point
   private static void labToXyz(float l, float a, float b, float[] xyz) {
      float fy = (l + 16) / 116;
      float fx = a / 500 + fy;
      float fz = fy - b / 200;

      float epsilon = 0.008856f;

      // 0.13793103 is 16/116. The cube is used only above epsilon; otherwise the linear segment of
      // the inverse curve applies.
      float xr = (fx * fx * fx > epsilon) ? fx * fx * fx : (fx - 0.13793103f) / 7.787f;
      float yr = (fy * fy * fy > epsilon) ? fy * fy * fy : (fy - 0.13793103f) / 7.787f;
      float zr = (fz * fz * fz > epsilon) ? fz * fz * fz : (fz - 0.13793103f) / 7.787f;

      float xn = 95.047f;
      float yn = 100f;
      float zn = 108.883f;

      // Dividing by 100 gives white (L=100, a=b=0) as X≈0.9505, Y=1 and Z≈1.0888.
      xyz[0] = xr * xn / 100;
      xyz[1] = yr * yn / 100;
      xyz[2] = zr * zn / 100;
   }

   // XYZ to gamma-corrected sRGB
   private static void xyzToRgb(float x, float y, float z, float[] rgb) {
      // These are the linear sRGB rows of the XYZ-to-RGB matrix, so white XYZ gives r, g and b
      // close to 1.
      float r = 3.2406f * x - 1.5372f * y - 0.4986f * z;
      float g = -0.9689f * x + 1.8758f * y + 0.0415f * z;
      float b = 0.0557f * x - 0.2040f * y + 1.0570f * z;

      // 0.41666… is 1/2.4. Values at or below 0.0031308, negatives included, take the 12.92 linear
      // segment, so pow never sees a negative base.
      r = (r > 0.0031308) ? (float) Math.pow(r, 0.4166666666666667) * 1.055f - 0.055f : 12.92f * r;
      g = (g > 0.0031308) ? (float) Math.pow(g, 0.4166666666666667) * 1.055f - 0.055f : 12.92f * g;
      b = (b > 0.0031308) ? (float) Math.pow(b, 0.4166666666666667) * 1.055f - 0.055f : 12.92f * b;

      rgb[0] = r;
      rgb[1] = g;
      rgb[2] = b;
   }
}
