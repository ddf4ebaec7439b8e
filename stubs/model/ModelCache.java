package model;

import com.bumptech.glide.util.LruCache;

import java.util.ArrayDeque;

/**
 * Stand-in for the model cache of the copied Glide URL loader (Glide's own ModelCache keeps its
 * key class private): maps a model to the instance first seen for it, at most 500 entries, least
 * recently used out first. Lookup keys come from POOL and go back to it after a lookup.
 */
public class ModelCache<A, B> {
    public static final int SIZE = 500;

    public final LruCache<Entry, B> cache = new LruCache<>(SIZE);

    public static final class Entry {
        public static final ArrayDeque<Entry> POOL = new ArrayDeque<>();

        public Object model;

        public static Entry of(Object model) {
            Entry entry;
            synchronized (POOL) {
                entry = POOL.poll();
            }
            if (entry == null) {
                entry = new Entry();
            }
            entry.model = model;
            return entry;
        }

        @Override
        public boolean equals(Object o) {
            // Keys compare by model alone, unlike Glide's ModelCache, whose key also holds width
            // and height.
            return o instanceof Entry && model.equals(((Entry) o).model);
        }

        @Override
        public int hashCode() {
            return model.hashCode();
        }
    }
}
