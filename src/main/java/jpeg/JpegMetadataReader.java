/*
 * Reads a JPEG stream marker by marker. Each length-prefixed segment goes to a SegmentCollector,
 * and whatever follows start of scan or end of image goes to it as image data. The stream is
 * closed on success and on failure. Errors the collector recorded are rethrown only after closing,
 * and its result is returned otherwise.
 */
package jpeg;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;
import java.util.Map;

import d.ByteUtils;

import decode.DecodeException;

import mf.FileType;
import mf.FileTypes;
import mf.MetadataParser;

import app.io.StreamUtils;

import of.FileSource;

import qd.ImageMetadata;

import sg.Streams;

import xf.SegmentCollector;

public final class JpegMetadataReader extends MetadataParser {
    public static final String[] EXTENSIONS = {".jpg", ".jpeg"};

    @Override
    public final ImageMetadata readMetadata(FileSource source, Map<String, Object> params) throws DecodeException, IOException {
        SegmentCollector collector = new SegmentCollector();
        ByteOrder order = ByteOrder.BIG_ENDIAN;
        InputStream stream = null;
        try {
            stream = source.getInputStream();
            StreamUtils.verifyBytes(stream, JpegMarkers.SOI, "Not a Valid JPEG File: doesn't begin with 0xffd8");
            int segmentCount = 0;
            while (true) {
                // The array is a two-byte sliding window that starts as zeros on each pass, so a
                // 0xFF seen in an earlier segment cannot pair with a byte read now.
                byte[] marker = new byte[2];
                // Skip ahead until a 0xFF byte is followed by a non-0xFF byte.
                do {
                    marker[0] = marker[1];
                    marker[1] = StreamUtils.readByte(stream, "Could not read marker");
                } while ((marker[0] & 0xff) != 255 || (marker[1] & 0xff) == 255);
                // For example, the bytes FF E1 give 0xFFE1, which is 65505.
                int markerCode = ((marker[0] & 0xff) << 8) | (marker[1] & 0xff);
                // Anything other than end of image or start of scan is a length-prefixed segment.
                if (markerCode != 65497 && markerCode != 65498) {
                    // The big-endian length counts its own two bytes, so a length of 16 leaves 14
                    // payload bytes to read.
                    collector.onSegment(markerCode, StreamUtils.readBytes(stream,
                            ByteUtils.toUInt16(StreamUtils.readBytes(stream, 2, "segmentLengthBytes"), 0, order) - 2,
                            "Invalid Segment: insufficient data"));
                    segmentCount++;
                    continue;
                }
                // The rest of the stream is read whole, so no markers after this point are
                // examined.
                collector.onImageData(markerCode, StreamUtils.readAll(stream));
                Integer.toString(segmentCount);
                break;
            }
        } catch (Throwable e) {
            // On any failure the stream is closed with a false flag and the original throwable is
            // rethrown unchanged.
            Streams.closeStream(false, stream);
            throw e;
        }
        Streams.closeStream(true, stream);
        // A recorded DecodeException takes precedence over a recorded IOException.
        DecodeException decodeError = collector.decodeError;
        if (decodeError != null) {
            throw decodeError;
        }
        IOException ioError = collector.ioError;
        if (ioError != null) {
            throw ioError;
        }
        return collector.result;
    }

    public JpegMetadataReader() {
        byteOrder = ByteOrder.BIG_ENDIAN;
    }

    @Override
    public final String[] getFileExtensions() {
        return EXTENSIONS;
    }

    @Override
    public final FileType[] getSupportedFileTypes() {
        return new FileType[]{FileTypes.JPEG};
    }
}
