package color;

/**
 * Stand-in for the colour value of the copied metafile reader: red, green and blue, 0..255 each.
 * DEFAULT is black.
 */
public final class RgbColor {
    public static final RgbColor DEFAULT = new RgbColor(0, 0, 0);

    public final int r;
    public final int g;
    public final int b;

    public RgbColor(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }
}
