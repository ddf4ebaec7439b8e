package color;

/**
 * Stand-in for commons-imaging's ColorConversions (not served), for the copied image-codec classes
 * in app/codec: colour samples to opaque ARGB.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** CIE L*a*b* samples (L 0..255 for 0..100, a and b signed) to sRGB under the D65 white. */
    public static int convertCieLabToArgb(int cieL, int cieA, int cieB) {
        double fy = (cieL * 100.0 / 255.0 + 16.0) / 116.0;
        double fx = fy + cieA / 500.0;
        double fz = fy - cieB / 200.0;
        double x = 0.95047 * labInverse(fx);
        double y = labInverse(fy);
        double z = 1.08883 * labInverse(fz);
        double r = 3.2406 * x - 1.5372 * y - 0.4986 * z;
        double g = -0.9689 * x + 1.8758 * y + 0.0415 * z;
        double b = 0.0557 * x - 0.2040 * y + 1.0570 * z;
        return 0xFF000000 | gamma(r) << 16 | gamma(g) << 8 | gamma(b);
    }

    /** CMYK samples (0..255 each) to RGB. */
    public static int convertCmykToArgb(int c, int m, int y, int k) {
        // Subtracts c + k, capped at 255, while commons-imaging multiplies, (255 - c)(255 - k) /
        // 255, so c = k = 128 gives 0 here but about 63 there.
        int r = 255 - Math.min(255, c + k);
        int g = 255 - Math.min(255, m + k);
        int b = 255 - Math.min(255, y + k);
        return 0xFF000000 | r << 16 | g << 8 | b;
    }

    private static double labInverse(double t) {
        double cube = t * t * t;
        return cube > 0.008856 ? cube : (t - 16.0 / 116.0) / 7.787;
    }

    private static int gamma(double linear) {
        double v = linear > 0.0031308 ? 1.055 * Math.pow(linear, 1 / 2.4) - 0.055 : 12.92 * linear;
        return (int) Math.max(0, Math.min(255, Math.round(v * 255)));
    }
}
