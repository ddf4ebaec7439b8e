package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import k4.ByteBufferCloser;
import s3.ArrayPool;
import y3.RecyclableBufferedInputStream;

/**
 * Each method tries the parsers in list order and returns the first definite answer, so list order
 * is priority. An empty list yields -1 or UNKNOWN.
 */
public final class ImageHeaderParserUtils {

    /**
     * Returns -1 for a null stream, or when every parser returns -1. If a parser throws, the
     * stream is still reset, the exception propagates, and later parsers are not tried.
     */
    public static int getOrientation(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool arrayPool) throws IOException {
        int orientation = -1;
        if (inputStream == null) {
            return -1;
        }
        // Each parser needs mark/reset to replay the header, so streams without mark support are
        // wrapped in a pooled buffered stream. The mark limit is 5242880 = 5 × 1024 × 1024 bytes,
        // and parsers must stay within it for reset to return to the start.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // 5 MB read limit so each parser can read the header and rewind
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            int parsed;
            try {
                parsed = imageHeaderParser.getOrientation(inputStream, arrayPool);
            } finally {
                // Because reset is in finally, the next parser starts at the mark even after a
                // parser throws.
                inputStream.reset();
            }
            if (parsed != -1) {
                orientation = parsed;
                break;
            }
        }
        return orientation;
    }

    /**
     * Same contract as getOrientation, with UNKNOWN in place of -1.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // 5 MB read limit so each parser can read the header and rewind
        inputStream.mark(5242880);
        int size = list.size();
        ImageHeaderParser.ImageType imageType;
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                imageType = imageHeaderParser.getType(inputStream);
            } finally {
                inputStream.reset();
            }
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }
        imageType = ImageHeaderParser.ImageType.UNKNOWN;
        return imageType;
    }

    /**
     * ByteBuffer variant, so no mark is needed. The buffer is rewound after every parser, success
     * or failure. A null buffer returns UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        ImageHeaderParser.ImageType imageType;
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                imageType = imageHeaderParser.getType(byteBuffer);
            } finally {
                ByteBufferCloser.rewind(byteBuffer);
            }
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }
        imageType = ImageHeaderParser.ImageType.UNKNOWN;
        return imageType;
    }

    /**
     * Only ParcelFileOrientationReader is accepted; any other OrientationReader fails with
     * ClassCastException. The reader repositions the descriptor itself, so nothing is marked here.
     */
    public static int getOrientation(List<ImageHeaderParser> list, OrientationReader orientationReader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int orientation = ((ParcelFileOrientationReader) orientationReader).getOrientation(list.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Only ParcelFileImageTypeReader is accepted; any other TypeReader fails with
     * ClassCastException.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, TypeReader typeReader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = ((ParcelFileImageTypeReader) typeReader).getType(list.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Marker interfaces with no methods. All work goes through the concrete casts above.
     */
    public interface TypeReader {}

    public interface OrientationReader {}
}
