/*
 * Holds a provider that may start as the UNSET_MARKER sentinel and lets listeners wait for it.
 * addListener notifies a listener at once when a real provider is present; otherwise it chains the
 * listener onto pendingListener while holding this object's lock. get() forwards to whatever
 * provider the field currently holds.
 */
package di.core;

import callbacks.ConsentFormCallback;

import app.factory2.MultiHandler;

import di.api.Listener;
import di.api.Provider;

import markers.SentinelProvider;

/**
 * A provider whose delegate may be set later; listeners added before that are chained and
 * wait for it.
 */
public final class DeferredProvider
        implements Provider {

    public static final MultiHandler ABSENT_PROVIDER = new MultiHandler(27);
    public static final SentinelProvider UNSET_MARKER = new SentinelProvider(6);

    /**
     * Head of the chain of waiting listeners; it starts as the constructor's handler and is
     * replaced only under this object's lock.
     */
    public Listener pendingListener;
    public volatile Provider provider;

    public DeferredProvider(MultiHandler listener, Provider provider) {
        this.pendingListener = listener;
        this.provider = provider;
    }

    public final void addListener(final Listener listener) {
        // If a provider is already present the listener is notified at once,
        // otherwise it is chained onto the pending listeners.
        Provider outputProvider = null;
        Provider localProvider = this.provider;
        // The unlocked check on the volatile field skips locking when the provider is already set.
        if (localProvider != UNSET_MARKER) {
            listener.onEvent(localProvider);
            return;
        }
        synchronized (this) {
            localProvider = this.provider;
            // Checked again under the lock, because the provider may have changed between the two
            // reads.
            if (localProvider != UNSET_MARKER) {
                outputProvider = localProvider;
            } else {
                Listener currentListener = pendingListener;
                // The new link wraps the previous head and the new listener, so each call
                // lengthens the chain by one.
                pendingListener = new ConsentFormCallback(25, currentListener, listener);
            }
        }
        // This runs after the lock is released, so the callback never executes while this object's
        // monitor is held.
        if (outputProvider != null) {
            listener.onEvent(localProvider);
        }
    }

    @Override
    public final Object get() {
        return provider.get();
    }
}
