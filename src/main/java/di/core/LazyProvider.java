/*
 * Wraps a delegate Provider so that its get() runs at most once, using double-checked locking, and
 * caches that result for every later call.
 */
package di.core;

import di.api.Provider;

public final class LazyProvider implements Provider {

    /**
     * A unique object marks the empty cache rather than null, so a null returned by the delegate
     * is cached like any other value.
     */
    public static final Object UNINITIALIZED = new Object();

    /** A cache for the memoized value. */
    public volatile Object value = UNINITIALIZED;

    public volatile Provider delegate;

    public LazyProvider(Provider delegate) {
        this.delegate = delegate;
    }

    /**
     * On first call, gets an instance from the delegate, caches it, and returns that value.
     * Subsequent calls will return the cached value.
     */
    @Override
    public final Object get() {
        Object result = value;
        // The fast path reads the volatile field once with no lock, and only a miss takes the
        // lock.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // This re-read under the lock stops a second delegate call when another thread
                // filled the cache while this one waited.
                result = value;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    value = result;
                    // Clear the delegate so we can be GC'd.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
