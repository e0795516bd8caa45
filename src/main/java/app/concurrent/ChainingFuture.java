/*
 * Future whose value comes from two steps: wait for inputFuture, apply function to its value, then
 * wait for the future that function returns. FutureUtils.chain registers an instance as a listener
 * on the input, so run executes once the input completes. run stores resultFuture, registers a
 * listener on it, then clears its references and opens doneLatch. The get methods wait in the same
 * order (input, latch, result) before reading the delegate. cancel hands its interrupt flag to run
 * through the one-slot queue.
 */
package app.concurrent;

import completion.Completer;
import futures.EventTag;
import futures.ListenableFuture;
import util.TlsVersionParser;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ChainingFuture extends ForwardingFuture implements Runnable {
    /**
     * Opened only at the end of run, on every path run takes, so get never reads resultFuture
     * before run has decided it.
     */
    public final CountDownLatch doneLatch = new CountDownLatch(1);
    public Transformer function;
    public ListenableFuture inputFuture;
    /**
     * Capacity 1: it carries the flag of the one successful cancel to run, which needs that flag
     * when the cancel came before resultFuture existed.
     */
    public final LinkedBlockingQueue queue = new LinkedBlockingQueue(1);
    public volatile ListenableFuture resultFuture;

    public ChainingFuture(Transformer transformer, ListenableFuture listenableFuture) {
        this.function = transformer;
        listenableFuture.getClass();
        this.inputFuture = listenableFuture;
    }

    /**
     * Retries take after each interrupt instead of giving up, then sets the thread's interrupt
     * flag again so the interruption is not lost.
     */
    public static Object takeUninterruptibly(LinkedBlockingQueue linkedBlockingQueue) {
        boolean z = false;
        while (true) {
            Object obj;
            try {
                obj = linkedBlockingQueue.take();
            } catch (InterruptedException unused) {
                z = true;
                continue;
            } catch (Throwable th) {
                if (z) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
            if (z) {
                Thread.currentThread().interrupt();
            }
            return obj;
        }
    }

    @Override // app.concurrent.ForwardingFuture, java.util.concurrent.Future
    public final boolean cancel(boolean z) {
        // Only the call that actually cancels the delegate does the follow-up work; any later call
        // returns false.
        if (super.cancel(z)) {
            Boolean valueOf = Boolean.valueOf(z);
            LinkedBlockingQueue linkedBlockingQueue = this.queue;
            boolean z2 = false;
            while (true) {
                try {
                    // Interrupts during put are remembered and restored afterwards instead of
                    // abandoning the hand-off to run.
                    linkedBlockingQueue.put(valueOf);
                    break;
                } catch (InterruptedException unused) {
                    z2 = true;
                } catch (Throwable th) {
                    if (z2) {
                        Thread.currentThread().interrupt();
                    }
                    throw th;
                }
            }
            if (z2) {
                Thread.currentThread().interrupt();
            }
            // Each field is read once into a local, because run may clear inputFuture or set
            // resultFuture at the same time.
            ListenableFuture input = this.inputFuture;
            if (input != null) {
                input.cancel(z);
            }
            ListenableFuture result = this.resultFuture;
            if (result != null) {
                result.cancel(z);
            }
            return true;
        }
        return false;
    }

    @Override // app.concurrent.ForwardingFuture, java.util.concurrent.Future
    public final Object get() throws InterruptedException, ExecutionException {
        if (!super.isDone()) {
            // Waiting on the input first means an input failure surfaces here as the input's own
            // ExecutionException.
            ListenableFuture input = this.inputFuture;
            if (input != null) {
                input.get();
            }
            // After the latch, run has finished, so resultFuture holds its final value: null if
            // run failed or saw a cancel.
            this.doneLatch.await();
            ListenableFuture result = this.resultFuture;
            if (result != null) {
                result.get();
            }
        }
        return super.get();
    }

    @Override // app.concurrent.ForwardingFuture, java.util.concurrent.Future
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!super.isDone()) {
            // Everything is converted to nanoseconds so the budget can shrink step by step. For
            // example, a 1 s timeout is 1,000,000,000 ns; if the input takes 300 ms, the latch
            // gets 700,000,000 ns. Math.max keeps a backwards clock step from enlarging the
            // budget.
            if (timeUnit != TimeUnit.NANOSECONDS) {
                j = TimeUnit.NANOSECONDS.convert(j, timeUnit);
                timeUnit = TimeUnit.NANOSECONDS;
            }
            ListenableFuture input = this.inputFuture;
            if (input != null) {
                long nanoTime2 = System.nanoTime();
                input.get(j, timeUnit);
                j -= Math.max(0L, System.nanoTime() - nanoTime2);
            }
            long nanoTime3 = System.nanoTime();
            if (this.doneLatch.await(j, timeUnit)) {
                j -= Math.max(0L, System.nanoTime() - nanoTime3);
                ListenableFuture result = this.resultFuture;
                if (result != null) {
                    long nanoTime4 = System.nanoTime();
                    result.get(j, timeUnit);
                    j -= Math.max(0L, System.nanoTime() - nanoTime4);
                }
            } else {
                throw new TimeoutException();
            }
        }
        // waits only for what is left of the timeout
        return super.get(j, timeUnit);
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            Object uninterruptibly;
            try {
                // Cancellation of the input cancels this future without interrupting; an input
                // failure is passed on as its cause, not as the wrapping ExecutionException.
                uninterruptibly = FutureUtils.getUninterruptibly(this.inputFuture);
            } catch (CancellationException unused) {
                cancel(false);
                return;
            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                Completer completer = this.listener;
                if (completer != null) {
                    completer.setException(cause);
                }
                return;
            }
            ListenableFuture result = this.function.apply(uninterruptibly);
            this.resultFuture = result;
            // If cancel won before resultFuture was set, it could not reach the new future, so
            // that future is cancelled here with the flag cancel left in the queue.
            if (super.isCancelled()) {
                result.cancel(((Boolean) takeUninterruptibly(this.queue)).booleanValue());
                this.resultFuture = null;
            } else {
                result.addListener(new EventTag(this, false, result, 17), TlsVersionParser.executor());
            }
        } catch (UndeclaredThrowableException e2) {
            // Failures from apply or the calls above go to the completer when one is set; an
            // UndeclaredThrowableException is first unwrapped to its cause.
            Throwable cause = e2.getCause();
            Completer completer = this.listener;
            if (completer != null) {
                completer.setException(cause);
            }
        } catch (Exception e4) {
            Completer completer = this.listener;
            if (completer != null) {
                completer.setException(e4);
            }
        } catch (Error e3) {
            Completer completer = this.listener;
            if (completer != null) {
                completer.setException(e3);
            }
        } finally {
            // Dropping function and inputFuture releases objects no longer needed. Counting down
            // last frees waiting getters on every path, including the early returns.
            this.function = null;
            this.inputFuture = null;
            this.doneLatch.countDown();
        }
    }
}
