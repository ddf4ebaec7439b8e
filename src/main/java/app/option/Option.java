package app.option;

import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * A typed option identified by its key alone. equals and hashCode ignore the default and the
 * updater, so two options with the same key are one map entry.
 */
public final class Option<T> {

    public final T defaultValue;

    public final String key;

    public final CacheKeyUpdater<T> updater;

    /**
     * Key encoded in Key.CHARSET, filled lazily by Options.updateDiskCacheKey; volatile so a value
     * set by one thread is seen by others.
     */
    public volatile byte[] keyBytes;

    public static <T> Option<T> forKey(
            String key) {
        return new Option<>(key, null, Option.<T>emptyUpdater());
    }

    public static <T> Option<T> forKeyWithDefault(
            String key,
            T defaultValue) {
        return new Option<T>(key, defaultValue, Option.<T>emptyUpdater());
    }

    public Option(
            String key,
            T defaultValue,
            CacheKeyUpdater<T> diskCacheUpdater) {
        // Null or empty keys are rejected because equality rests entirely on the key.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.defaultValue = defaultValue;
        this.updater = diskCacheUpdater;
    }


    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\''
                + '}';
    }


    public interface CacheKeyUpdater<T> {
        void update(
                byte[] keyBytes,
                T value,
                MessageDigest messageDigest);
    }


    @SuppressWarnings("unchecked")
    private static <T> CacheKeyUpdater<T> emptyUpdater() {
        return (CacheKeyUpdater<T>) EMPTY_UPDATER;
    }


    /**
     * Adds nothing to the digest, so options made by forKey or forKeyWithDefault never change the
     * disk cache key.
     */
    public static final CacheKeyUpdater<Object> EMPTY_UPDATER =
            new CacheKeyUpdater<Object>() {
                @Override
                public void update(
                        byte[] keyBytes,
                        Object value,
                        MessageDigest messageDigest) {
                }
            };
}
