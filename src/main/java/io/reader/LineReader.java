/*
 * Returns successive lines from an InputStream, keeping the unread bytes in buffer between pos and
 * end and refilling it when that window is empty. A line that ends inside the window is decoded
 * directly. A line that runs past the window is copied into a growable byte stream across refills
 * until an LF appears. readLine and close both lock on the source stream, and close discards the
 * buffer so that later reads fail.
 */
package io.reader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Splits a byte stream on LF and drops a CR directly before it, reading through an 8192-byte
 * buffer. Only StandardCharsets.US_ASCII is accepted.
 */
public final class LineReader
        implements Closeable {
    public final InputStream source;
    public final Charset charset;
    /**
     * Null after close, which readLine takes as the closed state.
     */
    public byte[] buffer;
    public int pos;
    public int end;

    /**
     * Replaces the window with the next read and throws EOFException at end of stream, so a final
     * line with no LF is never returned.
     */
    public void fill() throws IOException {
        int bytesRead = this.source.read(this.buffer, 0, this.buffer.length);
        if (bytesRead == -1) {
            throw new EOFException();
        }
        this.pos = 0;
        this.end = bytesRead;
    }

    public String readLine() throws IOException {
        synchronized (this.source) {
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (this.pos >= this.end) {
                fill();
            }
            for (int i = this.pos; i != this.end; i++) {
                if (this.buffer[i] == 10) {
                    // Example: the bytes a, b, CR, LF with pos 0 give i 3, lineEnd 2 and the line
                    // "ab". An LF at pos itself is an empty line, with no earlier byte to test.
                    int lineEnd = (i != this.pos && this.buffer[i - 1] == 13) ? i - 1 : i;
                    String res = new String(this.buffer, this.pos, lineEnd - this.pos,
                            this.charset.name());
                    this.pos = (i + 1);
                    return res;
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream(this.end - this.pos + 80) {
                // Drops a trailing carriage return from the collected line.
                @Override
                public final String toString() {
                    int length = (count > 0 && buf[count - 1] == 13) ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, LineReader.this.charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                out.write(this.buffer, this.pos, this.end - this.pos);
                // Marking the window empty before fill means that if fill throws, the next
                // readLine refills instead of returning bytes already copied into out.
                this.end = -1;
                fill();
                for (int i2 = this.pos; i2 != this.end; i2++) {
                    if (this.buffer[i2] == 10) {
                        if (i2 != this.pos) {
                            out.write(this.buffer, this.pos, i2 - this.pos);
                        }
                        this.pos = (i2 + 1);
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (this.source) {
            if (this.buffer != null) {
                this.buffer = null;
                this.source.close();
            }
        }
    }


    public LineReader(InputStream inputStream, Charset charset) {
        if (charset == null) {
            throw null;
        }
        if (!charset.equals(StandardCharsets.US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.source = inputStream;
        this.charset = charset;
        this.buffer = new byte[8192];
    }
}
