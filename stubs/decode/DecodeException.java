package decode;

/**
 * Stand-in for commons-imaging's ImageReadException (not served), for the copied image readers in
 * app/codec and jpeg: image data that cannot be read, or a file that is not the format it claims.
 */
public class DecodeException extends Exception {
    public DecodeException(String message) {
        super(message);
    }
}
