package app.gif;

/**
 * Stand-in for the frame model of Glide's gifdecoder (package-private there): one image of a GIF,
 * its place, timing, disposal and colour table, and where its pixel data starts in the buffer.
 */
public class GifFrame {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean interlace;
    public boolean transparent;
    public int disposal;
    public int transparentIndex;
    // delay in milliseconds
    public int delay;
    public int bufferFrameStart;
    public int[] localColorTable;
}
