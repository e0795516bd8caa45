/*
 * Future that forwards every Future and ListenableFuture call to delegate. isDone, isCancelled and
 * addListener are final, so subclasses can change only cancel and the two get methods.
 */
package app.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import binding.CompleterBinder;
import completion.Completer;
import futures.ListenableFuture;
import throwables.ThrowableUtils;

public class ForwardingFuture implements ListenableFuture {
    public final ListenableFuture delegate;
    /**
     * Completer that subclasses hand failures to through setException; ChainingFuture checks it
     * for null before each use.
     */
    public Completer listener;

    public ForwardingFuture() {
        // The no-argument constructor builds the delegate from a CompleterBinder bound to this
        // instance.
        this.delegate = ThrowableUtils.getFuture(new CompleterBinder(this));
    }

    @Override // java.util.concurrent.Future
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override // futures.ListenableFuture
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override // java.util.concurrent.Future
    public boolean cancel(boolean z) {
        return this.delegate.cancel(z);
    }

    @Override // java.util.concurrent.Future
    public Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override // java.util.concurrent.Future
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override // java.util.concurrent.Future
    public Object get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(j, timeUnit);
    }

    public ForwardingFuture(ListenableFuture listenableFuture) {
        // getClass() serves as a null check: a null delegate throws NullPointerException before it
        // can be stored.
        listenableFuture.getClass();
        this.delegate = listenableFuture;
    }
}
