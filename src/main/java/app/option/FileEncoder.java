package app.option;

import java.io.File;

/**
 * Encodes a value of type T into a file, configured by Options.
 */
public interface FileEncoder<T> {

    boolean encode(T data, File file, Options options);
}
