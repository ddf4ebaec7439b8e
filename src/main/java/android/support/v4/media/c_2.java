package android.support.v4.media;

/**
 * Shared helper: k starts a StringBuilder with the given text, for callers that append to it.
 */
public final class c_2 {
    public static StringBuilder k(String text) {
        return new StringBuilder(text);
    }
}
