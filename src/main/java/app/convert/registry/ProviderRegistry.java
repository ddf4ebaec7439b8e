package app.convert.registry;

import java.util.ArrayList;

import app.option.OptionProvider;

public final class ProviderRegistry {

    public final ArrayList<ProviderEntry<?>> providers = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public final synchronized <Z> OptionProvider<Z> findProvider(Class<Z> resourceType) {
        for (int i = 0, size = providers.size(); i < size; i++) {
            ProviderEntry<?> entry = providers.get(i);
            if (entry.type.isAssignableFrom(resourceType)) {
                return (OptionProvider<Z>) entry.provider;
            }
        }
        return null;
    }

    public static final class ProviderEntry<T> {
        public final Class<T> type;
        public final OptionProvider<T> provider;

        public ProviderEntry(Class<T> type,
                             OptionProvider<T> provider) {
            this.type = type;
            this.provider = provider;
        }
    }
}
