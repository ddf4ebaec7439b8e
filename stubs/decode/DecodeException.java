package decode;

/**
 * Missing piece of the copied image-codec classes in app/codec (commons-imaging's
 * ImageReadException, not served): image data that cannot be read.
 */
public class DecodeException extends Exception {
    public DecodeException(String message) {
        super(message);
    }
}
