package of;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the byte source of the copied metadata reader (Apache Commons Imaging, not on the
 * class path): a file, opened afresh for each read.
 */
public class FileSource {
    public final File file;

    public FileSource(File file) {
        this.file = file;
    }

    public InputStream getInputStream() throws IOException {
        return new FileInputStream(file);
    }
}
