package app.convert.registry;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.collection.LookupMap;
import app.key.DataKey;
import app.load.MailIntents;
import app.load.ResourcePath;
import app.settings.IdentityDecoder;

public final class TransformerCache {
    /**
     * Shared chain typed on Object at every position, holding a single path with an identity
     * decoder; the one static instance is handed to every caller.
     */
    public static final MailIntents<?, ?, ?> EMPTY_CHAIN = new MailIntents<>(
            Object.class,
            Object.class,
            Object.class,
            Collections.singletonList(
                    new ResourcePath<>(
                            Object.class,
                            Object.class,
                            Object.class,
                            Collections.emptyList(),
                            new IdentityDecoder(),
                            null
                    )
            ),
            null
    );

    public final LookupMap<DataKey, MailIntents<?, ?, ?>> registry
            = new LookupMap<>();

    /**
     * Atomic so the current key can be read and swapped across threads without locking the
     * registry.
     */
    public final AtomicReference<DataKey> currentKey
            = new AtomicReference<>();


}
