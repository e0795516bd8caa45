/*
 * Single Runnable type that performs one of many actions chosen by kind at run time, reading its
 * operands from target and payload. The kinds cover delivering a finished future's outcome,
 * worker, UI, media, image-load, registry and coroutine steps, draining a SequentialExecutor queue
 * (kind 18), and releasing a shared face detector (kind 15). Any unmatched kind unregisters
 * lifecycle callbacks. The kind must match the argument types given, or run fails with
 * ClassCastException. toString gives readable forms for kinds 0 and 18.
 */
package app.concurrent;

import android.app.Activity;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.os.StrictMode;
import android.util.Log;

import androidx.room.b1_2;
import androidx.work.Worker;
import androidx.work.r_2;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_common.zzma;
import com.google.android.gms.internal.mlkit_vision_face.zzkr;
import com.google.android.gms.internal.mlkit_vision_face.zzkt;
import com.google.android.gms.internal.mlkit_vision_face.zzku;
import com.google.android.gms.internal.mlkit_vision_face.zzoc;
import com.google.android.gms.internal.mlkit_vision_face.zzof;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.assetpacks.bs;

import consumers.EventDispatcher;

import coroutines.CoroutineDispatchers;

import dispatch.DispatchHelpers;
import dispatch.TaskQueueDispatcher;

import display.ShowRequest;

import engine.CallbackEntry;
import engine.CallbackList;
import engine.IntegerCallback;

import executors.ExecutorHolder;

import facedetection.FaceDetectorResource;

import jobs.CompletionHandler;
import jobs.CompletionState;
import jobs.CoroutineLaunchers;

import app.report.UpdateStateListener;

import media.MediaPlayerProxy;

import mlshared.SharedResource;
import mlshared.TrackedReference;

import packdelivery.SliceEntry;
import packdelivery.SliceStore;
import packdelivery.SliceTask;
import packdelivery.StateListenerRegistry;
import packdelivery.UpdateListenerRegistry;

import requests.LoadRequest;

import sequential.SequentialExecutor;

import suspending.SuspendTask;

import threading.ErrorCode;

import workexec.WorkerRunner;

import workfutures.ResultFuture;

import workspec.ConnectionHandler;

import java.lang.ref.ReferenceQueue;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Level;

/** Runnable whose action is chosen by {@code kind}; {@code target} and {@code payload} are its operands. */
public final class DispatchRunnable implements Runnable {
    /**
     * Picks the branch in run and toString; 0 to 18 each have a branch, and every other value
     * unregisters lifecycle callbacks.
     */
    public final int kind;

    public final Object target;

    /**
     * Not final: kinds 6 and 18 overwrite it with the task being run, and kind 18 clears it after
     * each task.
     */
    public Object payload;

    /**
     * Argument order differs here: payload comes before target, while the four-argument
     * constructor takes target first.
     */
    public DispatchRunnable(int i, Object payload, Object target) {
        this.kind = i;
        this.payload = payload;
        this.target = target;
    }

    /**
     * The boolean is ignored; future becomes target and listener becomes payload.
     */
    public DispatchRunnable(Object future, boolean z, Object listener, int i) {
        this.kind = i;
        this.target = future;
        this.payload = listener;
    }

    /**
     * Worker for a SequentialExecutor; payload starts null and later holds the running task.
     */
    public DispatchRunnable(SequentialExecutor executor) {
        this.kind = 18;
        this.target = executor;
    }

    /**
     * Releases one reference to a shared detector and completes target's task. When the count
     * reaches zero, the detector is closed, a thick or thin close event is logged, and the
     * resource is marked inactive.
     */
    private final void completeTask() {
        TaskCompletionSource task = (TaskCompletionSource) this.target;
        SharedResource resource = (SharedResource) this.payload;
        int decrementAndGet = resource.refCount.decrementAndGet();
        // Releasing more times than acquired fails here with IllegalStateException before anything
        // is closed.
        Preconditions.checkState(decrementAndGet >= 0);
        if (decrementAndGet == 0) {
            FaceDetectorResource detectorResource = (FaceDetectorResource) resource;
            // The detector's own lock keeps closing and logging together; released is a static
            // flag shared by all instances.
            synchronized (detectorResource) {
                detectorResource.detector.zzb();
                FaceDetectorResource.released.set(true);
                zzoc logger = detectorResource.logger;
                zzku event = new zzku();
                event.zze(detectorResource.thick ? zzkr.TYPE_THICK : zzkr.TYPE_THIN);
                logger.zzd(zzof.zzf(event), zzkt.ON_DEVICE_FACE_CLOSE);
            }
            resource.active.set(false);
        }
        zzma.zza();
        // The task completes with null on every path past the count check, whether or not the
        // detector was closed.
        task.setResult(null);
    }

    /** Runs queued tasks until the queue is empty; restores the interrupt flag if a task cleared it. */
    public void drainQueue() {
        // z records that this worker has claimed the executor by setting state 4 (RUNNING); z2
        // collects interrupts seen between tasks.
        boolean z = false;
        boolean z2 = false;
        try {
            while (true) {
                synchronized (((SequentialExecutor) this.target).queue) {
                    if (!z) {
                        SequentialExecutor executor = (SequentialExecutor) this.target;
                        // Another worker already holds RUNNING, so this one exits without running
                        // anything.
                        if (executor.state == 4) {
                            break;
                        }
                        // The claim happens once per drain under the queue lock: runCount grows by
                        // one and the state becomes RUNNING.
                        executor.runCount++;
                        executor.state = 4;
                        z = true;
                    }
                    Runnable next = (Runnable) ((SequentialExecutor) this.target).queue.poll();
                    this.payload = next;
                    // An empty queue returns the executor to state 1 (IDLE) while still holding
                    // the lock, so a task added after this sees it idle.
                    if (next == null) {
                        ((SequentialExecutor) this.target).state = 1;
                        break;
                    }
                }
                // Clearing the interrupt before each task keeps one task's interrupt from reaching
                // the next; the flag is restored when the drain ends.
                z2 |= Thread.interrupted();
                try {
                    Runnable next2 = (Runnable) this.payload;
                    next2.run();
                } catch (RuntimeException e) {
                    // A RuntimeException is logged at SEVERE and the loop moves on; an Error
                    // escapes to runOrRethrow.
                    SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.payload, e);
                } finally {
                    this.payload = null;
                }
            }
        } finally {
            if (z2) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Runs target, then always runs payload's release step under its e lock, even when target
     * throws.
     */
    private final void runAndRelease() {
        try {
            Runnable runnable = (Runnable) this.target;
            runnable.run();
        } finally {
            synchronized (((b1_2) this.payload).e) {
                ((b1_2) this.payload).a();
            }
        }
    }

    private final void runOrRethrow() {
        try {
            drainQueue();
        } catch (Error e) {
            // An Error would leave the executor in RUNNING, so the state is reset to IDLE under
            // the queue lock before the Error is rethrown.
            synchronized (((SequentialExecutor) this.target).queue) {
                ((SequentialExecutor) this.target).state = 1;
            }
            throw e;
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj;
        // Kind 0 reads the finished future in payload and reports to the callback in target. An
        // ExecutionException is unwrapped to its cause, or passed whole when the cause is null.
        if (this.kind == 0) {
            FutureCallback listener = (FutureCallback) this.target;
            try {
                obj = FutureUtils.getDone((Future) this.payload);
            } catch (RuntimeException e) {
                listener.onFailure(e);
                return;
            } catch (Error e2) {
                listener.onFailure(e2);
                return;
            } catch (ExecutionException e3) {
                Throwable cause = e3.getCause();
                if (cause == null) {
                    listener.onFailure(e3);
                    return;
                } else {
                    listener.onFailure(cause);
                    return;
                }
            }
            listener.onSuccess(obj);
            return;
        }
        // Kind 1 completes payload's ResultFuture with the worker's foreground info, or with
        // whatever that call throws.
        if (this.kind == 1) {
            ResultFuture future = (ResultFuture) this.payload;
            try {
                future.set(((Worker) this.target).getForegroundInfo());
                return;
            } catch (Throwable e4) {
                future.setException(e4);
                return;
            }
        }
        // Kind 2 shows the request's content on the activity in payload.
        if (this.kind == 2) {
            ShowRequest showRequest = (ShowRequest) this.target;
            Activity activity = (Activity) this.payload;
            showRequest.content.show(activity);
            return;
        }
        // Kind 3 skips this block and reaches the last statement of run, which passes payload's
        // CompletionState to target's handle.
        if (this.kind != 3) {
            // Kind 4 records the worker's result and logs null results, cancellation and failures;
            // runner.finish() runs on every path because it sits in finally.
            if (this.kind == 4) {
                String description = (String) this.payload;
                WorkerRunner runner = (WorkerRunner) this.target;
                ConnectionHandler spec = runner.spec;
                try {
                    try {
                        r_2 result = (r_2) runner.resultFuture.get();
                        if (result == null) {
                            androidx.work.t_2.d().b(WorkerRunner.TAG, spec.workerName + " returned a null result. Treating it as a failure.");
                        } else {
                            androidx.work.t_2.d().a(WorkerRunner.TAG, spec.workerName + " returned a " + result + ".");
                            runner.result = result;
                        }
                    } catch (CancellationException e5) {
                        androidx.work.t_2 logger = androidx.work.t_2.d();
                        String str = WorkerRunner.TAG;
                        String str2 = description + " was cancelled";
                        // Cancellation goes to Log.i only when the logger's a field is at most 4.
                        if (logger.a <= 4) {
                            Log.i(str, str2, e5);
                        }
                    } catch (InterruptedException e6) {
                        androidx.work.t_2.d().c(WorkerRunner.TAG, description + " failed because it threw an exception/error", e6);
                    } catch (ExecutionException e7) {
                        androidx.work.t_2.d().c(WorkerRunner.TAG, description + " failed because it threw an exception/error", e7);
                    }
                    return;
                } finally {
                    runner.finish();
                }
            }
            // Kind 5 passes target to payload's EventDispatcher.
            if (this.kind == 5) {
                ((EventDispatcher) this.payload).accept(this.target);
                return;
            }
            // Kind 6 runs tasks in a loop, starting with payload and then taking nextTask(). A
            // throwing task goes to the coroutine exception handler and the loop continues. The
            // first 16 tasks run without a check; after that the loop goes on only while no
            // dispatch is needed. Example: after task 16, if a dispatch is needed, this runnable,
            // already holding task 17 in payload, is re-dispatched.
            if (this.kind == 6) {
                TaskQueueDispatcher queueDispatcher = (TaskQueueDispatcher) this.target;
                int count = 0;
                do {
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable th) {
                        CoroutineLaunchers.handleException(CoroutineDispatchers.EMPTY, th);
                    }
                    Runnable next = queueDispatcher.nextTask();
                    // With no next task, the batch ends without re-dispatching.
                    if (next == null) {
                        return;
                    }
                    this.payload = next;
                } while (++count < 16 || !DispatchHelpers.isDispatchNeeded(queueDispatcher.dispatcher, queueDispatcher));
                // after a batch of tasks, hand the rest back to the underlying dispatcher
                DispatchHelpers.dispatch(queueDispatcher.dispatcher, queueDispatcher, this);
            } else {
                // Kinds 7 and 8 prepare the proxy before looking up its handler; nothing is sent
                // when handlerOf returns null.
                if (this.kind == 7) {
                    MediaPlayerProxy proxy = (MediaPlayerProxy) this.target;
                    MediaPlayerProxy.prepare(proxy);
                    if (MediaPlayerProxy.handlerOf(proxy) != null) {
                        MediaPlayerProxy.handlerOf(proxy).obtainMessage(111, (SurfaceTexture) this.payload).sendToTarget();
                    }
                    return;
                }
                if (this.kind == 8) {
                    MediaPlayerProxy service = (MediaPlayerProxy) this.target;
                    MediaPlayerProxy.prepare(service);
                    if (MediaPlayerProxy.handlerOf(service) != null) {
                        MediaPlayerProxy.handlerOf(service).obtainMessage(107, (com.bykv.vk.openvk.sw.sw.sw.ggv.a_2) this.payload).sendToTarget();
                    }
                    return;
                }
                // Kind 9 takes the request's lock, then target's lock. It delivers target's
                // failure only if the request is still registered with the DIRECT executor, then
                // calls onCallbackDone. If delivery throws, the throwable is wrapped in
                // engine.EventTag and onCallbackDone is skipped.
                if (this.kind == 9) {
                    LoadRequest request = (LoadRequest) this.payload;
                    request.verifier.check();
                    synchronized (request.lock) {
                        synchronized ((IntegerCallback) this.target) {
                            CallbackList callbackList = ((IntegerCallback) this.target).callbacks;
                            LoadRequest it = (LoadRequest) this.payload;
                            // Membership is tested with a fresh CallbackEntry, so it depends on
                            // CallbackEntry equality with the stored entry.
                            if (callbackList.entries.contains(new CallbackEntry(it, ExecutorHolder.DIRECT))) {
                                IntegerCallback engineJobListener = (IntegerCallback) this.target;
                                LoadRequest callback = (LoadRequest) this.payload;
                                engineJobListener.getClass();
                                try {
                                    callback.deliver(engineJobListener.failure, 5);
                                } catch (Throwable e8) {
                                    throw new engine.EventTag(e8);
                                }
                            }
                            ((IntegerCallback) this.target).onCallbackDone();
                        }
                    }
                    return;
                }
                // Kinds 10 and 11 notify every listener in payload's registry with the state in
                // target. They iterate a HashSet copy taken under the registry lock, so listeners
                // added or removed during a callback do not disturb the loop; the order is
                // unspecified.
                if (this.kind == 10) {
                    UpdateListenerRegistry registry = (UpdateListenerRegistry) this.payload;
                    bs state = (bs) this.target;
                    synchronized (registry) {
                        Iterator it2 = new HashSet(registry.listeners).iterator();
                        while (it2.hasNext()) {
                            UpdateStateListener listener2 = (UpdateStateListener) it2.next();
                            listener2.onUpdateState(state);
                        }
                    }
                    return;
                }
                if (this.kind == 11) {
                    StateListenerRegistry registry2 = (StateListenerRegistry) this.payload;
                    bs state2 = (bs) this.target;
                    synchronized (registry2) {
                        Iterator it3 = new HashSet(registry2.listeners).iterator();
                        while (it3.hasNext()) {
                            UpdateStateListener listener3 = (UpdateStateListener) it3.next();
                            listener3.onUpdateState(state2);
                        }
                    }
                    return;
                }
                // Kind 12 stores the entry's key and value in the task's store under the entry's
                // label, which must be a String.
                if (this.kind == 12) {
                    SliceTask task = (SliceTask) this.payload;
                    SliceEntry entry = (SliceEntry) this.target;
                    SliceStore sliceStore = task.store;
                    String label = (String) entry.label;
                    sliceStore.put(entry.key, entry.value, label);
                    return;
                }
                if (this.kind == 13) {
                    runAndRelease();
                    return;
                }
                // Kind 14 loops while the monitor set is non-empty. It blocks on the reference
                // queue for each enqueued reference and clears the reference if it was still in
                // its references set. Interrupts are ignored, so it returns only once the set is
                // empty.
                if (this.kind == 14) {
                    ReferenceQueue referenceQueue = (ReferenceQueue) this.payload;
                    Set monitor = (Set) this.target;
                    while (!monitor.isEmpty()) {
                        try {
                            TrackedReference removed = (TrackedReference) referenceQueue.remove();
                            if (removed.references.remove(removed)) {
                                removed.clear();
                                removed.cleanup.getClass();
                            }
                        } catch (InterruptedException unused) {
                        }
                    }
                    return;
                }
                // Kind 15 skips this block and releases the shared resource through completeTask.
                if (this.kind != 15) {
                    // Kind 16 resumes the object e_2.y returns for the payload task, with a
                    // failure wrapping target's exception.
                    if (this.kind == 16) {
                        SuspendTask suspendTask = (SuspendTask) this.payload;
                        Exception exception = (Exception) this.target;
                        com.bumptech.glide.e_2.y(suspendTask).resumeWith(results.QueuedEvent.createFailure(exception));
                        return;
                    }
                    // Kind 17: when strictNetwork is set, the thread policy makes any network
                    // access on this thread kill the process. The payload task then runs; a
                    // throwable from it is logged under GlideExecutor at error level when
                    // loggable, and is not rethrown.
                    if (this.kind == 17) {
                        ErrorCode settable = (ErrorCode) this.target;
                        if (settable.strictNetwork) {
                            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                        }
                        try {
                            Runnable event = (Runnable) this.payload;
                            event.run();
                            return;
                        } catch (Throwable th2) {
                            settable.handler.getClass();
                            if (Log.isLoggable("GlideExecutor", 6)) {
                                Log.e("GlideExecutor", "Request threw uncaught throwable", th2);
                                return;
                            }
                            return;
                        }
                    }
                    if (this.kind == 18) {
                        runOrRethrow();
                        return;
                    }
                    // Any kind without a branch, that is 19 and above or negative, ends here and
                    // unregisters target's lifecycle callbacks from the Application in payload.
                    Application app = (Application) this.payload;
                    app.unregisterActivityLifecycleCallbacks((lifecycle.EventTag) this.target);
                    return;
                }
                completeTask();
                return;
            }
            return;
        }
        ((CompletionHandler) this.target).handle((CompletionState) this.payload);
    }

    public String toString() {
        // Kind 0 names the callback. Kind 18 shows the running task if there is one, else the
        // state: codes 1 to 4 map to IDLE, QUEUING, QUEUED and RUNNING, and anything else prints
        // as null.
        switch (this.kind) {
            case 0:
                return DispatchRunnable.class.getSimpleName() + "," + ((FutureCallback) this.target);
            case 18:
                Runnable running = (Runnable) this.payload;
                if (running != null) {
                    return "SequentialExecutorWorker{running=" + running + "}";
                }
                StringBuilder sb = new StringBuilder().append("SequentialExecutorWorker{state=");
                SequentialExecutor executor = (SequentialExecutor) this.target;
                int state = executor.state;
                StringBuilder append = sb.append(state == 1 ? "IDLE" : state == 2 ? "QUEUING" : state == 3 ? "QUEUED" : state == 4 ? "RUNNING" : "null").append("}");
                return append.toString();
            default:
                return super.toString();
        }
    }
}
