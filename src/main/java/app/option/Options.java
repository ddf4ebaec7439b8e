package app.option;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import androidx.collection.SimpleArrayMap;

public final class Options implements Key {

    public final CachedHashCodeArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(Option<T> option) {
        // containsKey is checked first so an explicitly stored null comes back as null rather than
        // the default.
        return values.containsKey(option) ? (T) values.getOrDefault(option, null) :
                option.defaultValue;
    }

    @Override
    public String toString() {
        return "Options{" +
                "values=" + values +
                '}';
    }

    /**
     * Serializes all the values into the given digest.
     */

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void updateDiskCacheKey(
            MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            Option option = (Option) values.keyAt(i);
            Object value = values.valueAt(i);
            Option.CacheKeyUpdater updater = option.updater;
            // Key bytes are encoded once per Option and then reused. Two threads racing here both
            // produce the same bytes.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(Key.CHARSET);
            }
            // Each option's updater decides how its key and value reach the digest; EMPTY_UPDATER
            // contributes nothing.
            updater.update(option.keyBytes, value, messageDigest);
        }
    }

    public void putAll(Options other) {
        values.putAll((SimpleArrayMap<Option<?>, Object>) other.values);
    }


    @Override public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
