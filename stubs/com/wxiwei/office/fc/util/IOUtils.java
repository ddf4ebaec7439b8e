package com.wxiwei.office.fc.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the office engine's stream helper (not served): copies a stream to the end, handed
 * on to Apache POI's IOUtils.
 */
public final class IOUtils {
    /** Copies everything from in to out and returns the number of bytes; neither is closed. */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        return org.apache.poi.util.IOUtils.copy(in, out);
    }
}
