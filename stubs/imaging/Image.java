package imaging;

/**
 * Stand-in for the BufferedImage the copied image-codec classes in app/codec build (not on
 * Android): an image of width x height ARGB pixels of the given type.
 */
public class Image {
    public final int width;
    public final int height;
    public final int type;
    public final int[] pixels;

    public Image(int width, int height, int type) {
        this.width = width;
        this.height = height;
        this.type = type;
        this.pixels = new int[width * height];
    }
}
