package d;

import java.nio.ByteOrder;

/**
 * Stand-in for the byte helper of the copied metadata reader (Apache Commons Imaging, not on the
 * class path): an unsigned 16-bit value from two bytes in the given order.
 */
public final class ByteUtils {
    public static int toUInt16(byte[] bytes, int offset, ByteOrder order) {
        int first = bytes[offset] & 0xff;
        int second = bytes[offset + 1] & 0xff;
        return order == ByteOrder.BIG_ENDIAN ? (first << 8) | second : (second << 8) | first;
    }
}
