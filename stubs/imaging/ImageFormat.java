package imaging;

/**
 * Missing piece of the copied image-codec classes in app/codec (the BufferedImage they build, not
 * on Android): an image of width x height ARGB pixels of the given type.
 */
public class ImageFormat {
    public final int width;
    public final int height;
    public final int type;
    public final int[] pixels;

    public ImageFormat(int width, int height, int type) {
        this.width = width;
        this.height = height;
        this.type = type;
        this.pixels = new int[width * height];
    }
}
