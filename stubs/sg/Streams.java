package sg;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stand-in for the stream helper of the copied metadata reader (Apache Commons Imaging, not on the
 * class path): closes a stream that may be null; a failure to close is thrown only when mayThrow
 * is true, so it cannot hide an earlier exception.
 */
public final class Streams {
    public static void closeStream(boolean mayThrow, Closeable stream) throws IOException {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            if (mayThrow) {
                throw e;
            }
        }
    }
}
