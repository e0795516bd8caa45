/*
 * Runs one deferred action chosen by an integer code, so a single Runnable type can stand in for
 * many unrelated callbacks across camera, playback, background work, upload and analytics code.
 * The code and two untyped slots are fixed at construction. run() casts both slots to whatever the
 * selected branch expects, so a wrong pairing of code and objects fails with a cast error only
 * when the task runs, never when it is built. Nothing is kept between runs: each branch acts on
 * the objects it was given or on shared singletons they reach. A code not matched by 0 to 28 falls
 * to the observer-removal branch.
 */
package app.dispatch2

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface

import androidx.camera.view.PreviewView
import androidx.lifecycle.i0_2

import pipeinit.PipeRuntime

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.protobuf.GeneratedMessageLite
import com.unity3d.services.store.core.api.Store

import coroutine.SurfaceJob

import source.PeriodId
import source.SourceEventHandler

import camera.CameraStateInfo
import camera.CameraObserver
import camera.SurfaceSink
import camera.SurfaceRequestHandle

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean

import loading.LoadEvent

import camerastate.CameraStateOwner
import camerastate.ObservableState

import pipe.PipeState

import perfproto.MetricBuilder
import perfproto.MetricRecord

import mediautil.PlatformInfo

import tasks.EventTask

/**
 * Runs one of several deferred actions, chosen by [kind], using [target] as the
 * receiver and [argument] as its input.
 */
class TaskRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    override fun run() {
        // Because kind never changes, an instance runs the same branch every time it is run.
        when (kind) {
            0 -> {
                // The spec may be null and is handed to compute unchanged, together with the
                // task's own settings; the returned value is stored in task.result.
                val task = target as PendingTask
                val spec = argument as shared.InputSpec?
                task.result.set(task.compute(spec, task.settings, 0))
            }
            1 -> {
                val entries = target as compat.CompatEntries?
                val stateInfo = argument as CameraStateInfo
                val set = HashSet<Any?>()
                if (entries != null) {
                    set.addAll(entries.entries)
                }
                stateInfo.cameraId as cameraid.CameraIdentifier
            }
            2 -> {
                com.mbridge.msdk.config.component.common.util.c_2.c(target as String?, argument as String?)
            }
            3 -> {
                // The holder's view must really be a PreviewView, otherwise the cast throws before
                // the request is forwarded.
                val holder = target as preview.PreviewHolder
                val request = argument as SurfaceRequestHandle?
                (holder.previewView as PreviewView).l.f(request)
            }
            4 -> {
                val state = target as previewimpl.SurfaceProviderState
                val request = argument as SurfaceRequestHandle?
                val activeRequest = state.activeRequest
                // Compared by identity: the active request and output are cleared only if this
                // exact request object is still the current one, so a late callback for an older
                // request leaves a newer request untouched.
                if (activeRequest != null && activeRequest === request) {
                    state.activeRequest = null
                    state.activeOutput = null
                }
                // Any pending task is cancelled and dropped whether or not the request matched.
                val pendingTask = state.pendingTask
                if (pendingTask != null) {
                    pendingTask.cancel()
                    state.pendingTask = null
                }
            }
            5 -> {
                (target as mediautil.ValueConsumer).accept(argument)
            }
            6 -> {
                (target as SourceEventHandler).handleEvent(argument as LoadEvent?)
            }
            7 -> {
                val service: JobService = target as JobInfoSchedulerService
                val params = argument as JobParameters?
                val a = JobInfoSchedulerService.a
                // Passing false as the reschedule flag tells the system the job is done and should
                // not be retried.
                service.jobFinished(params, false)
            }
            8 -> {
                val cache = target as perfcache.DeviceCache
                val context = argument as Context?
                if (cache.sharedPreferences == null && context != null) {
                    cache.sharedPreferences = context.getSharedPreferences(
                        "FirebasePerfSharedPrefs",
                        0
                    )
                }
            }
            9 -> {
                (target as coroutine.ResumeTarget).deliver(argument as flows.Signal?)
            }
            10 -> {
                val pipeline = target as com.mbridge.msdk.config.component.pipeline.a_2?
                val component = argument as com.mbridge.msdk.config.component.base.b_2?
                com.mbridge.msdk.config.component.pipeline.a_2.c(pipeline, component)
            }
            11 -> {
                val queue = target as serial.TaskQueue
                val action = argument as Runnable
                // The finally block makes the queue move on to its next action even when this one
                // throws, so one failing action cannot stall the queue; the exception still
                // propagates after scheduleNext returns.
                try {
                    action.run()
                } finally {
                    queue.scheduleNext()
                }
            }
            12 -> {
                val scheduler = target as uploads.UploadScheduler
                val latch = argument as CountDownLatch
                try {
                    val handle = scheduler.transportHandle
                    val priority = transportapi.UploadPriority.HIGHEST
                    val uploadContext = handle.context.withPriority(priority)
                    transport.TransportCore.getInstance().uploader.upload(uploadContext, 1)
                } catch (e: Exception) {
                    // Upload failures are ignored; the latch is released regardless.
                }
                latch.countDown()
            }
            13 -> {
                val observer = target as observers.StateObserver
                val observable = argument as ObservableState
                observable.subscribe(observer)
            }
            14 -> {
                val runtime = target as camera.CameraRuntime
                val completer = argument as completion.Completer
                val state: PipeState = runtime.pipeState
                // getAndSet makes the teardown inside this block happen once: the first run flips
                // the flag and stops presence tracking, ID collection and the runtime, while later
                // runs skip straight to the thread shutdown below.
                if (!(state.stopped as AtomicBoolean).getAndSet(true)) {
                    val tracker = state.presenceTracker as camerastatus.PresenceTracker
                    tracker.active = false
                    // Clearing current, count and pending together under the tracker's lock keeps
                    // code that also holds that lock from seeing a half-reset tracker.
                    synchronized(tracker.lock) {
                        tracker.current = null
                        tracker.count = 0
                        tracker.pending.clear()
                    }
                    val collector = state.idCollector as camerastatus.CameraIdCollector
                    Log.i("PipePresenceSrc", "Stopping camera ID flow collection.")
                    // compareAndSet lets only the caller that still sees collecting as true cancel
                    // and clear the job, so the job is cancelled at most once.
                    if (collector.collecting.compareAndSet(true, false)) {
                        val job: SurfaceJob? = collector.job
                        job?.cancel(null)
                        collector.job = null
                    }
                    // Testing isInitialized first avoids creating the runtime only to close it.
                    if ((state.runtimeLazy as lazyimpl.LazyValue).isInitialized()) {
                        val value = (state.runtimeLazy as lazyimpl.LazyValue).value as PipeRuntime
                        synchronized(value.lock) {
                            // check throws IllegalStateException if the runtime is already closed;
                            // otherwise the controller is closed and the flag set under the same
                            // lock.
                            check(!value.closed)
                            (value.graph.controllerRef.get() as pipecore.PipeController).close()
                            value.closed = true
                        }
                    }
                }
                // This part runs on every call, including repeat calls where the stop flag was
                // already set.
                val thread = runtime.handlerThread
                if (thread != null) {
                    val executor: Executor = runtime.executor
                    if (executor is camera.CameraExecutor) {
                        synchronized(executor.lock) {
                            // Shutdown is requested only while the delegate is still running, and
                            // the test and the call share the executor's lock.
                            if (!executor.delegate.isShutdown) {
                                executor.delegate.shutdown()
                            }
                        }
                    }
                    // HandlerThread.quit drops messages that have not yet been delivered.
                    thread.quit()
                }
                // The completer is set with null only after every step above has finished without
                // throwing.
                completer.set(null)
            }
            15 -> {
                val first = target as source.Releasable
                val second = argument as source.Releasable?
                first.release()
                second?.release()
            }
            16 -> {
                val observer = target as CameraObserver
                val observable = argument as ObservableState
                observable.subscribe(observer)
            }
            17 -> {
                (target as SurfaceSink).provideSurface(argument as SurfaceRequestHandle?)
            }
            18 -> {
                val processor = target as workimpl.WorkProcessor
                val workId = argument as shared.WorkId?
                synchronized(processor.lock) {
                    val listeners = processor.listeners
                    // The size is read once before the loop; every listener present then gets the
                    // work id with false while the processor's lock is held.
                    val size = listeners.size
                    var index = 0
                    while (index < size) {
                        val listener = listeners[index]
                        index++
                        (listener as workimpl.ExecutionCallback).onExecuted(workId, false)
                    }
                }
            }
            19 -> {
                val runner = target as workimpl.WorkRunner
                val future: Future<*> = argument as futures.TrackedFuture<*>
                // If the runner's result already holds the cancelled state, the tracked future is
                // cancelled too, interrupting it if it is running.
                if (runner.resultFuture.value is futureimpl.CancelledState) {
                    future.cancel(true)
                }
            }
            20 -> {
                val handler = target as worklaunch.TimeoutHandler
                val token = argument as workimpl.StartToken
                val launcher = handler.launcher as shared.CallbackHolder
                launcher.stop(token, 3)
            }
            21 -> {
                val trace = target as AppStartTrace
                val builder: GeneratedMessageLite.Builder<*, *> = argument as MetricBuilder
                trace.b.c(builder.build() as MetricRecord, perfproto.AppProcessState.FOREGROUND_BACKGROUND)
            }
            22 -> {
                val holder = target as shared.ListenerHolder
                val videoSize = argument as videoformat.VideoDimensions?
                (holder.owner as video.VideoRenderer).eventListener.onVideoSizeChanged(videoSize)
            }
            23 -> {
                val holder = target as shared.CallbackHolder
                val event = argument as player.PlayerEvent?
                val listener = holder.owner as player.PlayerComponentListener
                val platformSummary: String? = PlatformInfo.summary
                helpers.EventDispatch.post(listener.player.eventQueue, event)
            }
            24 -> {
                val holder = target as shared.CallbackHolder
                val videoSize = argument as videoformat.VideoDimensions?
                val listener = holder.owner as player.PlayerComponentListener
                val platformSummary: String? = PlatformInfo.summary
                val playerImpl = listener.player
                // The new size is stored on the player before the listener event is sent, so a
                // listener reading it during the event sees the new value.
                playerImpl.videoSize = videoSize
                playerImpl.listeners.sendEvent(25, player.VideoSizeEvent(videoSize))
            }
            25 -> {
                val holder = target as shared.CallbackHolder
                val stats = argument as player.RenderStats
                // Takes the monitor once so that earlier updates to the stats are visible here.
                synchronized(stats) {}
                val listener = holder.owner as player.PlayerComponentListener
                val platformSummary: String? = PlatformInfo.summary
                val collector = listener.player.analyticsCollector
                // The event time is built for the period the tracker reports as being read, which
                // may be null.
                val eventTime = collector.eventTimeFor(collector.periodTracker.readingPeriod as PeriodId?)
                collector.sendEvent(eventTime, 1020, EventTask(eventTime, stats, 19))
            }
            26 -> {
                val owner = target as surfaces.TextureSurfaceOwner
                val texture = argument as SurfaceTexture
                // The previous texture and surface are kept so they can be released after the
                // switch.
                val oldTexture = owner.surfaceTexture
                val oldSurface = owner.surface
                val newSurface = Surface(texture)
                owner.surfaceTexture = texture
                owner.surface = newSurface
                for (listener in owner.listeners as CopyOnWriteArrayList<player.PlayerComponentListener>) {
                    val playerImpl = listener.player
                    val marker = player.PlayerImpl.initMarker
                    // Every listener's player is pointed at the new surface before anything old is
                    // released.
                    playerImpl.setVideoOutput(newSurface)
                }
                // Either may be null on the first switch; they are released only after all players
                // have moved to the new surface.
                oldTexture?.release()
                oldSurface?.release()
            }
            27 -> {
                Store.a(target as Int?, argument as String?)
            }
            28 -> {
                val cleaner = target as camerastate.StateCleaner
                val keys = argument as Set<camera.CameraKey>
                val cameraRegistry = cleaner.registry
                shared.ThreadChecks.checkMainThread()
                // The registry's lock is held across all keys, so other users of that lock see
                // either none or all of the removals.
                synchronized(cameraRegistry.lock) {
                    for (key in keys) {
                        // Keys are matched by id rather than by whole-key equality, so every map
                        // entry sharing an id with any key in the set is removed.
                        val iterable = (cameraRegistry.cameraStates as HashMap<Any?, Any?>).keys
                        // Matches are gathered first and removed after the scan, because removing
                        // from a HashMap while iterating its key set would throw
                        // ConcurrentModificationException.
                        val matching = ArrayList<Any?>()
                        for (candidate in iterable) {
                            if ((candidate as camera.CameraKey).id.equals(key.id)) {
                                matching.add(candidate)
                            }
                        }
                        val size = matching.size
                        var index = 0
                        while (index < size) {
                            val match = matching[index]
                            index++
                            (cameraRegistry.cameraStates as HashMap<Any?, Any?>).remove(match as camera.CameraKey)
                        }
                    }
                }
            }
            else -> {
                // Any code outside 0 to 28 lands here and detaches the given observer from the
                // camera's state data.
                val owner = target as CameraStateOwner
                val observer = argument as i0_2?
                owner.getCameraInfo().getStateData().removeObserver(observer)
            }
        }
    }
}
