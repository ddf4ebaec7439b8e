package app.codec.factory;

/**
 * Stand-in for commons-imaging's ImageBuilder (not served), for the copied image-codec classes in
 * app/codec: the ARGB pixels an interpreter writes, row by row.
 */
public class PixelSink {
    public final int width;
    public final int height;
    public final int[] data;

    public PixelSink(int width, int height) {
        this.width = width;
        this.height = height;
        this.data = new int[width * height];
    }

    public void setPixel(int x, int y, int argb) {
        data[y * width + x] = argb;
    }
}
