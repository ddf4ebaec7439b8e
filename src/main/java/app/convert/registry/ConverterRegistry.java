/*
 * Keeps Glide ResourceDecoder entries grouped in named buckets and reports which target types can
 * be produced from a source type. keys records bucket names in the order they were first
 * requested, and findConverters walks the buckets in that order, so results from earlier buckets
 * come first. Both methods lock on the registry, and getOrCreateBucket hands back the live bucket
 * list itself.
 */
package app.convert.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.load.ResourceDecoder;

public final class ConverterRegistry {

    public final ArrayList<String> keys = new ArrayList<>();
    public final HashMap<String, List<ConverterEntry<?, ?>>> entries = new HashMap<>();

    public final synchronized <T, R> List<Class<R>> findConverters(Class<T> sourceType,
                                                                   Class<R> targetType) {
        List<Class<R>> result = new ArrayList<>();
        for (String key : keys) {
            List<ConverterEntry<?, ?>> entries = this.entries.get(key);
            if (entries == null) {
                continue;
            }
            for (ConverterEntry<?, ?> entry : entries) {
                // An entry fits when it accepts the given source type or a supertype of it and
                // yields the requested target type or a subtype of it. For example, a decoder from
                // Object to Bitmap matches a request from InputStream to Object.
                boolean match = entry.sourceType.isAssignableFrom(sourceType)
                        && targetType.isAssignableFrom(entry.targetType);
                // A target class offered by several entries or buckets is listed once.
                if (match && !result.contains(entry.targetType)) {
                    result.add((Class<R>) entry.targetType);
                }
            }
        }
        return result;
    }

    public final synchronized List<ConverterEntry<?, ?>> getOrCreateBucket(String format) {
        // keys and entries are updated together, so each bucket name appears once in keys and
        // always maps to a list.
        if (!keys.contains(format)) {
            keys.add(format);
        }
        List<ConverterEntry<?, ?>> bucket = entries.get(format);
        if (bucket == null) {
            bucket = new ArrayList<>();
            entries.put(format, bucket);
        }
        return bucket;
    }

    public static final class ConverterEntry<T, R> {
        public final Class<T> sourceType;
        public final Class<R> targetType;
        public final ResourceDecoder<T, R> converter;

        public ConverterEntry(Class<T> sourceType,
                              Class<R> targetType,
                              ResourceDecoder<T, R> converter) {
            this.sourceType = sourceType;
            this.targetType = targetType;
            this.converter = converter;
        }
    }
}
