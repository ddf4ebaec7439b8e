/*
 * Finds a Glide ResourceEncoder for a resource class among entries kept in insertion order.
 */
package app.convert.registry;

import java.util.ArrayList;

import com.bumptech.glide.load.ResourceEncoder;

public final class ProviderRegistry {

    public final ArrayList<ProviderEntry<?>> providers = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public final synchronized <Z> ResourceEncoder<Z> findProvider(Class<Z> resourceType) {
        for (int i = 0, size = providers.size(); i < size; i++) {
            ProviderEntry<?> entry = providers.get(i);
            // The first entry whose type is the class or a supertype of it wins, so a general
            // entry added before a specific one shadows it; null means no entry matched.
            if (entry.type.isAssignableFrom(resourceType)) {
                return (ResourceEncoder<Z>) entry.provider;
            }
        }
        return null;
    }

    public static final class ProviderEntry<T> {
        public final Class<T> type;
        public final ResourceEncoder<T> provider;

        public ProviderEntry(Class<T> type,
                             ResourceEncoder<T> provider) {
            this.type = type;
            this.provider = provider;
        }
    }
}
