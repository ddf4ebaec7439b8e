package androidx.appcompat.app;

/**
 * Shared helper: h joins two strings, for callers that log a prefix and a value.
 */
public final class v_2 {
    public static String h(String prefix, String value) {
        return prefix + value;
    }
}
