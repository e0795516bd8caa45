/*
 * Base for detectors tied to a shared, reference-counted resource and closed at most once. The
 * constructor counts itself on the resource and starts it on the given executor with a callable
 * that does nothing; ModelPreloader logs any start failure. close() also runs on the lifecycle
 * ON_DESTROY event. It cancels the start token and queues a dispatch runnable on the resource's
 * scheduler, bound to this detector's executor.
 */
package vision.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.concurrent.DispatchRunnable;

import detector.DetectorClient;

import java.io.Closeable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import resource.ResourceHolder;

public abstract class VisionDetector
        implements Closeable, LifecycleObserver {

    public static final GmsLogger LOGGER = new GmsLogger("MobileVisionBase", "");
    /**
     * Flips to true on the first close(), which makes every later close() skip its body.
     */
    public final AtomicBoolean closed = new AtomicBoolean(false);
    public final ResourceHolder resource;
    public final CancellationTokenSource cancellationSource;
    public final Executor executor;

    public VisionDetector(DetectorClient detectorClient, Executor executor) {
        this.resource = detectorClient;
        this.cancellationSource = new CancellationTokenSource();
        this.executor = executor;
        // The count goes up before start() is called; close() later requires it to be above zero.
        detectorClient.refCount.incrementAndGet();
        Task task = detectorClient.start(executor, EmptyCallable.INSTANCE,
                cancellationSource.getToken());
        task.addOnFailureListener(ModelPreloader.INSTANCE);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @KeepForSdk
    public synchronized void close() {
        // getAndSet turns every close() after the first into a no-op, even though the method is
        // already synchronized.
        if (!closed.getAndSet(true)) {
            cancellationSource.cancel();
            ResourceHolder resource = this.resource;
            Executor executor = this.executor;
            // Throws IllegalStateException when the resource holds no references.
            Preconditions.checkState(resource.refCount.get() > 0);
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            // The runnable gets the resource and a fresh completion source, and the scheduler runs
            // it on this detector's executor.
            resource.scheduler.execute(new DispatchRunnable(15, resource, taskCompletionSource), executor);
            taskCompletionSource.getTask();
        }
    }
}
