package mf;

/**
 * Stand-in for the image-reading exception of the copied metadata reader (Apache Commons Imaging,
 * not on the class path): the file is not the format it claims to be.
 */
public class DecodeException extends Exception {
    public DecodeException(String message) {
        super(message);
    }
}
