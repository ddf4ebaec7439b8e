package qd;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the metadata result of the copied metadata reader (Apache Commons Imaging, not on
 * the class path): the JPEG's segments in file order, the size from its frame header and the
 * compressed image data that follows the scan header.
 */
public class ImageMetadata {
    public final List<Segment> segments = new ArrayList<>();
    public int width;
    public int height;
    public int components;
    public byte[] imageData;

    public static final class Segment {
        public final int marker;
        public final byte[] data;

        public Segment(int marker, byte[] data) {
            this.marker = marker;
            this.data = data;
        }
    }
}
