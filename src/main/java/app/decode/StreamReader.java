package app.decode;

import java.io.IOException;
import java.io.InputStream;

import color.RgbColor;
import app.io.StreamUtils;

public final class StreamReader {
    public InputStream input;
    public int position;

    public StreamReader(InputStream input) {
        this.input = input;
    }

    public final int readUnsignedByte() throws IOException {
        // Position advances even at end of stream, where the masked -1 comes back as 255.
        ++position;
        return input.read() & 0xFF;
    }

    /**
     * Each entry uses four bytes in red, green, blue order.
     */
    public final RgbColor readColor() throws IOException {
        int r = readUnsignedByte();
        int g = readUnsignedByte();
        int b = readUnsignedByte();

        // The fourth byte of the entry is read and ignored

        readUnsignedByte();

        return new RgbColor(r, g, b);
    }

    /** Returns a 32-bit integer stored in little-endian byte order. */
    public final int readInt() throws IOException {
        position += 4;

        // For example, bytes 0x01 0x02 0x00 0x00 give 0x0201, which is 513.
        int number;

        // End of stream before the first byte yields 0.
        if ((number = input.read()) < 0) {
            return 0;
        }

        // It's little-endian, not big-endian

        // A byte past the end of stream reads as 0xFF, as in readUnsignedByte.
        number += (input.read() & 0xFF) << 8;
        number += (input.read() & 0xFF) << 16;
        number += (input.read() & 0xFF) << 24;

        return number;
    }

    /** Returns a signed 16-bit integer stored in little-endian byte order. */
    public final int readSignedShort() throws IOException {
        int number = readUnsignedShort();

        if (number > Short.MAX_VALUE) {
            // Values above 32767 wrap to negative, so 0xFFFE becomes 65534 - 65536 = -2.
            number -= 1 << Short.SIZE;
        }

        return number;
    }

    /** Returns an unsigned 16-bit integer stored in little-endian byte order. */
    public final int readUnsignedShort() throws IOException {
        position += 2;

        int number;

        if ((number = input.read()) < 0) {
            return 0;
        }

        number += input.read() << 8;
        // Keeps the result within 0 to 65535 even if the second read hits end of stream.
        number &= 0xFFFF;

        return number;
    }

    public final void skip(int n) throws IOException {
        position += n;
        StreamUtils.skip(input, n);
    }
}
