package encoding;

/**
 * Stand-in for the encoder exception (BouncyCastle's EncoderException, whose constructor is
 * package-private): an unchecked exception that keeps its cause.
 */
public class EncodingException extends IllegalStateException {
    public EncodingException(String message, Throwable cause, int kind) {
        super(message, cause);
    }
}
