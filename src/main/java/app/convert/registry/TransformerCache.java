/*
 * Holds a map from Glide MultiClassKey to LoadPath, a shared LoadPath constant, and a single
 * MultiClassKey held in an atomic reference.
 */
package app.convert.registry;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import androidx.collection.ArrayMap;
import com.bumptech.glide.util.MultiClassKey;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

public final class TransformerCache {
    /**
     * A LoadPath over Object types whose single DecodePath has an empty decoder list and a
     * pass-through UnitTranscoder; one shared instance serves every use.
     */
    public static final LoadPath<?, ?, ?> EMPTY_CHAIN = new LoadPath<>(
            Object.class,
            Object.class,
            Object.class,
            Collections.singletonList(
                    new DecodePath<>(
                            Object.class,
                            Object.class,
                            Object.class,
                            Collections.emptyList(),
                            new UnitTranscoder<>(),
                            null
                    )
            ),
            null
    );

    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> registry
            = new ArrayMap<>();

    /**
     * Holds one MultiClassKey that can be read or swapped atomically without a lock.
     */
    public final AtomicReference<MultiClassKey> currentKey
            = new AtomicReference<>();


}
