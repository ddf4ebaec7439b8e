package app.gif;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the header model of Glide's gifdecoder (its fields are package-private there):
 * what GifHeaderParser reads from a GIF. status is 0 while parsing goes well, 1 after an error.
 */
public class GifHeader {
    public int status;
    public int width;
    public int height;
    public boolean hasGlobalColorTable;
    public int globalColorTableSize;
    public int backgroundIndex;
    public int[] globalColorTable;
    public int backgroundColor;
    public int frameCount;
    public GifFrame currentFrame;
    public final List<GifFrame> frames = new ArrayList<>();
}
