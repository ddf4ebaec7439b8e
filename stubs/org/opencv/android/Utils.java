package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * Stand-in for the OpenCV Android SDK's Utils (not in Debian's desktop OpenCV): copies a Bitmap
 * into an RGBA Mat and back through the Bitmap's pixels, as the SDK does natively.
 */
public class Utils {
    static {
        OpenCVLoader.initDebug();
    }

    /** Fills mat with the bitmap as CV_8UC4 RGBA, reallocating it to the bitmap's size. */
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] pixels = new int[width * height];
        // getPixels returns unpremultiplied colors for any bitmap config. The SDK's two-argument
        // bitmapToMat instead copies the stored premultiplied bytes and accepts only ARGB_8888 or
        // RGB_565.
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] data = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            data[i * 4] = (byte) (color >> 16);
            data[i * 4 + 1] = (byte) (color >> 8);
            data[i * 4 + 2] = (byte) color;
            data[i * 4 + 3] = (byte) (color >>> 24);
        }
        mat.create(height, width, CvType.CV_8UC4);
        mat.put(0, 0, data);
    }

    /**
     * Writes a CV_8UC1 (gray), CV_8UC3 (RGB) or CV_8UC4 (RGBA) mat into the bitmap, which must have
     * the mat's size.
     */
    public static void matToBitmap(Mat mat, Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        if (mat.cols() != width || mat.rows() != height) {
            throw new IllegalArgumentException("Mat " + mat.cols() + "x" + mat.rows()
                    + " does not match Bitmap " + width + "x" + height);
        }
        int type = mat.type();
        if (type != CvType.CV_8UC1 && type != CvType.CV_8UC3 && type != CvType.CV_8UC4) {
            throw new IllegalArgumentException("Unsupported Mat type " + CvType.typeToString(type));
        }
        int channels = mat.channels();
        byte[] data = new byte[width * height * channels];
        Mat source = mat.isContinuous() ? mat : mat.clone();
        source.get(0, 0, data);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int offset = i * channels;
            int r = data[offset] & 0xFF;
            int g = channels == 1 ? r : data[offset + 1] & 0xFF;
            int b = channels == 1 ? r : data[offset + 2] & 0xFF;
            int a = channels == 4 ? data[offset + 3] & 0xFF : 0xFF;
            pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        // setPixels takes these values as unpremultiplied colors, while the SDK copies the bytes
        // as stored.
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
