package oe;

/** Stand-in for the string check PremiumHelper's configuration uses (not served). */
public final class StringUtils {
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }
}
