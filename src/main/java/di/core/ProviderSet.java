/*
 * On the first get(), gathers the values of all pending providers into one concurrent set, then
 * returns a read-only view of that set.
 */
package di.core;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import di.api.Provider;

@SuppressWarnings("unchecked")
public final class ProviderSet
        implements Provider {

    // Providers whose values have not been collected yet; cleared once they are resolved.
    public volatile Set pendingProviders;

    // The resolved values, created on the first call to get().
    public volatile Set providerSet;

    @Override
    public final Object get() {
        if (providerSet == null) {
            synchronized (this) {
                if (providerSet == null) {
                    Set set = Collections.newSetFromMap(new ConcurrentHashMap<>());
                    synchronized (this) {
                        // Each pending provider's get() runs exactly once here; equal values
                        // collapse into one entry, so two providers returning equal objects give a
                        // set of size 1.
                        for (Provider provider : (Set<Provider>) pendingProviders) {
                            set.add(provider.get());
                        }
                        providerSet = set;
                        pendingProviders = null;
                    }
                }
            }
        }
        // Each call wraps the same backing set in a new unmodifiable view, so callers can't add or
        // remove values.
        return Collections.unmodifiableSet(providerSet);
    }
}
