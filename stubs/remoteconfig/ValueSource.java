package remoteconfig;

/**
 * Stand-in for PremiumHelper's key-value source (not served): a store answering strings by key,
 * null when the key is absent.
 */
public interface ValueSource {
    String getString(String key);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** The stored value, or defaultValue when the key is absent. */
        public static String getString(ValueSource source, String key, String defaultValue) {
            String value = source.getString(key);
            return value != null ? value : defaultValue;
        }
    }
}
