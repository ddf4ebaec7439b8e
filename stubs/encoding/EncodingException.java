package encoding;

/**
 * Stand-in for the encoder exception (BouncyCastle, not served): an unchecked exception that keeps
 * its cause. kind tells which encoder raised it.
 */
public class EncodingException extends IllegalStateException {
    public final int kind;

    public EncodingException(String message, Throwable cause, int kind) {
        super(message, cause);
        this.kind = kind;
    }
}
