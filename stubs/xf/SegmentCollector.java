package xf;

import java.io.IOException;

import decode.DecodeException;

import qd.ImageMetadata;

/**
 * Stand-in for the segment visitor of the copied metadata reader (Apache Commons Imaging, not on
 * the class path): collects the segments into result and reads the size from the frame header
 * (SOF0..SOF15 but DHT, JPG and DAC). A short frame header is kept as decodeError for the reader
 * to throw once the stream is closed.
 */
public class SegmentCollector {
    public final ImageMetadata result = new ImageMetadata();
    public DecodeException decodeError;
    public IOException ioError;

    public void onSegment(int marker, byte[] data) {
        result.segments.add(new ImageMetadata.Segment(marker, data));
        boolean frameHeader = marker >= 0xFFC0 && marker <= 0xFFCF
                && marker != 0xFFC4 && marker != 0xFFC8 && marker != 0xFFCC;
        if (frameHeader) {
            // precision (1), height (2), width (2), component count (1)
            if (data.length < 6) {
                decodeError = new DecodeException("Invalid frame header: " + data.length + " bytes");
                return;
            }
            result.height = ((data[1] & 0xff) << 8) | (data[2] & 0xff);
            result.width = ((data[3] & 0xff) << 8) | (data[4] & 0xff);
            result.components = data[5] & 0xff;
        }
    }

    public void onImageData(int marker, byte[] data) {
        result.segments.add(new ImageMetadata.Segment(marker, new byte[0]));
        result.imageData = data;
    }
}
