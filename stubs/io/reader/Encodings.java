package io.reader;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the charset constant of Glide's disk cache helpers (package-private there): the
 * one encoding the copied line reader accepts.
 */
public final class Encodings {
    public static final Charset SUPPORTED = StandardCharsets.US_ASCII;
}
