/*
 * Static helpers for futures: reading a result without losing interrupts, wrapping a value or a
 * pending future, forwarding one future's outcome to a Completer, and chaining a transformation
 * onto a future.
 */
package app.concurrent;

import app.callback2.DispatchCallback;
import checks.Checks;
import completion.Completer;
import components.ComponentContainer;
import futures.ListenableFuture;
import scheduling.QueuedEvent;
import app.tasks.RunnableTask;
import util.TlsVersionParser;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import throwables.ThrowableUtils;

public abstract class FutureUtils {
    /**
     * Confirms through Checks.checkState, with a message naming the future, that it is already
     * done before reading it.
     */
    public static Object getDone(Future future) throws ExecutionException {
        boolean z = future.isDone();
        Checks.checkState("Future was expected to be done, " + future, z);
        return getUninterruptibly(future);
    }

    /**
     * Keeps calling get after interrupts until a value arrives, then sets the interrupt flag
     * again; an ExecutionException or other throwable propagates once the flag is restored.
     */
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean z = false;
        while (true) {
            Object obj;
            try {
                obj = future.get();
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

    public static ChunkCallback immediateResult(Object obj) {
        // null maps to the shared ChunkCallback.EMPTY; any other value gets a new ChunkCallback.
        return obj == null ? ChunkCallback.EMPTY : new ChunkCallback(obj, 0);
    }

    public static ListenableFuture wrapIfNotDone(ListenableFuture listenableFuture) {
        listenableFuture.getClass();
        // A done future is returned as is; a pending one is wrapped through a DispatchCallback.
        return listenableFuture.isDone() ? listenableFuture : ThrowableUtils.getFuture(new DispatchCallback(listenableFuture, 28));
    }

    public static void propagateCompletion(boolean z, ListenableFuture listenableFuture, Completer completer, QueuedEvent queuedEvent) {
        listenableFuture.getClass();
        completer.getClass();
        queuedEvent.getClass();
        // A kind-0 DispatchRunnable running on queuedEvent passes the input's outcome to
        // completer. When z is true, a RunnableTask over the input is also attached to completer's
        // future, if it has one.
        ComponentContainer futureCallback = new ComponentContainer(completer, 8);
        listenableFuture.addListener(new DispatchRunnable(0, listenableFuture, futureCallback), queuedEvent);
        if (z) {
            RunnableTask runnableTask = new RunnableTask(listenableFuture, 23);
            QueuedEvent b = TlsVersionParser.executor();
            completion.ChunkCallback chunkCallback = completer.future;
            if (chunkCallback != null) {
                chunkCallback.addListener(runnableTask, b);
            }
        }
    }

    public static ChainingFuture chain(ListenableFuture listenableFuture, Transformer transformer, Executor executor) {
        // The ChainingFuture runs as the input's listener on executor, so the transformer is
        // applied on that executor once the input completes.
        ChainingFuture chainingFuture = new ChainingFuture(transformer, listenableFuture);
        listenableFuture.addListener(chainingFuture, executor);
        return chainingFuture;
    }
}
