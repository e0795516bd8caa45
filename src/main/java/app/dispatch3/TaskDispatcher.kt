/*
 * Runs one of many small deferred actions as a Runnable: the integer kind picks a branch in run(),
 * and target and argument are cast to whatever types that branch expects. Some branches forward to
 * the private helpers below, and kind 17 builds a second dispatcher of kind 18 to run on a new
 * thread. Branches write shared state of the cast objects, such as token storage, listener sets,
 * wake locks and futures, and take the locks those objects own. A wrong kind for the given target
 * or argument fails with a ClassCastException when run.
 */
package app.dispatch3

import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.hardware.camera2.CameraCaptureSession
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.os.StrictMode
import android.telephony.TelephonyManager
import android.util.Log

import androidx.media3.ui.PlayerView
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker

import com.google.android.gms.tasks.TaskCompletionSource

import appcheck.AppCheckToken
import appcheck.TokenManager
import appcheck.TokenStorage
import async.PendingResult
import capture.CaptureCallbacks
import components.DeferredSource
import components.SourceSet
import consumers.EventSink
import core.Event
import events.MapEventHandler
import executors.ServiceHolder
import executors.ServiceWrapper
import functions.Transformer
import futures.CancellationMarker
import futures.SettableResult
import inject.Source
import inject.SourceHandler
import jobs.ForegroundTask
import listeners.ListenerCallback
import logging.LogWriter
import messages.MessageHandler
import pipeline.Request
import pipeline.Stage
import playback.Callback
import playback.LooperHandler
import playback.NetworkTypeTracker
import playback.TelephonyListener
import playback.UpdateTask
import playback.WakeLockController
import power.WakeLockHolder
import progress.ProgressEvent
import progress.ProgressTracker
import prompt.Controller
import prompt.Entry
import prompt.Queue
import app.dispatch.DispatchReceiver
import state.AudioHolder
import state.Binding
import tasks.TaskHandle
import tracking.ListenerOwner

import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no state of its own beyond the three constructor values, so one instance performs the same
 * action each time it is run.
 */
class TaskDispatcher(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    /**
     * Always builds kind 10, so the code parameter is dropped and only the controller and text are
     * kept.
     */
    constructor(controller: Controller, code: Int, text: CharSequence) : this(10, controller, text)

    @Suppress("UNCHECKED_CAST")
    override fun run() {

        // Kinds 0 to 28 have their own branches, and any other value, negative ones included,
        // falls through to the Stage submission at the end.
        when (kind) {

            0 ->
                (target as RegistryHolder).registry().register(argument as Listener)

            1 -> {
                // The set's lock guards entries, completer and pendingResult together, so the
                // removal and the reset of the completion state happen as one step.
                val observers = target as ObserverSet
                val entry = argument as ObserverEntry

                synchronized(observers.lock) {
                    observers.entries.remove(entry)
                    // Only the removal of the last entry completes the completer with null and
                    // clears both fields, so completer must be set whenever entries is non-empty.
                    if (observers.entries.isEmpty()) {
                        observers.completer!!.complete(null)
                        observers.completer = null
                        observers.pendingResult = null
                    }
                }
            }

            2 -> {

                val surface = target as SurfaceTracker
                val stackTrace = argument as String

                try {
                    // get() blocks this thread until the termination future finishes, so the
                    // counts are logged only after termination.
                    surface.terminationFuture.get()
                    // The used count is decremented before it is read together with the total, so
                    // each terminated surface lowers the logged figure by one.
                    surface.logCounts(
                        SurfaceTracker.usedCount.decrementAndGet(),
                        SurfaceTracker.totalCount.get(),
                        "Surface terminated"
                    )
                } catch (e: Exception) {
                    LogWriter.log("DeferrableSurface", "Unexpected surface termination for $surface\nStack Trace:\n$stackTrace")
                    // closed and useCount are read under the surface's lock so the message shows
                    // one consistent snapshot, and the original exception is kept as the cause.
                    synchronized(surface.lock) {
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                surface,
                                surface.closed,
                                surface.useCount
                            ),
                            e
                        )
                    }
                }

            }

            3 -> {
                val binding = target as Binding
                val consumer = argument as StateConsumer
                // Nothing is delivered when the source has no current value yet.
                val current = (binding.source as androidx.lifecycle.h0_2).d() as StateValue?
                if (current != null) {
                    consumer.accept(current.value)
                }
            }

            4 -> {
                val entry = target as Map.Entry<*, *>
                val state = argument as StateValue
                val consumer = entry.key as StateConsumer
                consumer.accept(state.value)

            }

            5 ->
                for (listener in target as List<ListenerCallback>)
                    listener.onChanged((argument as ListenerOwner).currentState)

            6 -> {
                val manager = target as TokenManager
                val completion = argument as TaskCompletionSource<Void>

                // Both stored values are needed, and if either is missing no token is loaded.
                val tag = TokenStorage.logger.tag
                val preferences = manager.storage.preferences
                val type = (preferences.get() as SharedPreferences)
                    .getString("com.google.firebase.appcheck.TOKEN_TYPE", null)
                val token = (preferences.get() as SharedPreferences)
                    .getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null)

                val obtained: AppCheckToken? = if (type != null && token != null) {
                    try {
                        // Only the two known type strings map to 0 or 1, and any other stored
                        // string throws, so the catch below handles it.
                        val tokenType = when (type) {
                            "DEFAULT_APP_CHECK_TOKEN" -> 0
                            "UNKNOWN_APP_CHECK_TOKEN" -> 1
                            else -> throw IllegalArgumentException(
                                "No enum constant com.google.firebase.appcheck.internal.StorageHelper.TokenType.$type"
                            )
                        }
                        when (tokenType) {
                            0 -> AppCheckToken.fromJson(token)
                            1 -> AppCheckToken.fromRawToken(token)
                            else -> {
                                Log.e(tag, "Reached unreachable section in #retrieveAppCheckToken()", null)
                                null
                            }
                        }
                    } catch (e: IllegalArgumentException) {
                        // Clears both keys, so an unreadable type is not parsed again on the next
                        // load.
                        Log.e(
                            tag,
                            "Failed to parse TokenType of stored token  with type [$type] with exception: ${e.message}",
                            null
                        )
                        (preferences.get() as SharedPreferences).edit()
                            .remove("com.google.firebase.appcheck.APP_CHECK_TOKEN")
                            .remove("com.google.firebase.appcheck.TOKEN_TYPE")
                            .apply()
                        null
                    }
                } else null

                // The cached token is replaced only on success, so a missing or bad stored entry
                // leaves any earlier cached token in place.
                if (obtained != null) {
                    manager.cachedToken = obtained
                }

                // The completion is always set with null, whether or not a token was loaded, so
                // waiters must check the cached token themselves.
                completion.setResult(null)

            }

            7 -> {
                val manager = target as TokenManager
                val token = argument as AppCheckToken?
                val preferences = manager.storage.preferences
                // A non-null token is saved as JSON with its token, receivedAt and expiresIn
                // fields and tagged with the default type that the load branch parses with
                // fromJson.
                if (token is AppCheckToken) {
                    val editor = (preferences.get() as SharedPreferences).edit()
                    var serialized: String? = null
                    try {
                        val json = JSONObject()
                        json.put("token", token.token)
                        json.put("receivedAt", token.receivedAt)
                        json.put("expiresIn", token.expiresIn)
                        serialized = json.toString()
                    } catch (e: JSONException) {
                        // If serialization fails, serialized stays null, and putString with null
                        // acts as a removal of that key while the type key is still written.
                        Log.e("od.b", "Could not serialize token: " + e.message)
                    }
                    editor
                        .putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", serialized)
                        .putString("com.google.firebase.appcheck.TOKEN_TYPE", "DEFAULT_APP_CHECK_TOKEN")
                        .apply()
                } else {
                    (preferences.get() as SharedPreferences).edit()
                        .putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", token!!.token)
                        .putString("com.google.firebase.appcheck.TOKEN_TYPE", "UNKNOWN_APP_CHECK_TOKEN")
                        .apply()
                }
            }

            8 -> {
                val tracker = target as ProgressTracker
                val event = argument as ProgressEvent
                tracker.report(event.current, event.total)
            }

             9 -> {
                 val controller = target as Controller
                 val entry = argument as Entry

                 // The event queue is created lazily on first use, so entries and text can be
                 // added before any queue exists.
                 if (controller.model.events == null)
                     controller.model.events = Queue()
                 controller.model.events!!.addEntry(entry)
             }

             10 -> {
                 val controller = target as Controller
                 val text = argument as CharSequence

                 if (controller.model.events == null)
                     controller.model.events = Queue()
                 controller.model.events!!.addText(text)

             }

            11 -> {
                val context = target as Context
                val callback = argument as Callback
                // The cast allows null, so a missing audio service is stored as null, and the
                // callback is still notified.
                AudioHolder.audioManager = context.getSystemService("audio") as AudioManager?
                callback.notifyListener()
            }

            12 -> {
                val task = target as com.applovin.impl.sdk.w_2
                val latch = argument as CountDownLatch

                // The latch is counted down even if the task throws, so a thread waiting on it is
                // not blocked forever.
                try { task.run() }
                finally { latch.countDown() }

            }

            13 -> {
                val task = target as ForegroundTask
                val foregroundFuture = argument as SettableResult<ForegroundInfo>

                // If the task's own future already holds a cancellation marker, the foreground
                // future is cancelled instead of being linked to the worker.
                if (task.future.value is CancellationMarker) {
                     foregroundFuture.cancel(true)
                } else {
                     foregroundFuture.setFuture(task.worker.foregroundInfoAsync)
                }

            }

            14 -> {
                val owner = target as androidx.recyclerview.widget.b_2
                // The transformed value is stored on the owner before any update is posted, so the
                // owner keeps the new value even when nothing is posted.
                val updated = (argument as Transformer).apply(owner.f)
                owner.f = updated
                val update = UpdateTask(owner, updated, 1)
                val wrapper = owner.a as LooperHandler
                // The update is posted only while the handler's looper thread is alive, and once
                // that thread has ended the update is dropped.
                if (wrapper.handler.looper.thread.isAlive) {
                    wrapper.post(update)
                }
            }

            15 -> {
                val tracker = target as NetworkTypeTracker
                val context = argument as Context
                val intentFilter = IntentFilter().also { it.addAction("android.net.conn.CONNECTIVITY_CHANGE") }
                // The receiver is built with code 5, which is the kind the receiver is given for
                // its own dispatch, and it listens only for connectivity change broadcasts.
                context.registerReceiver(DispatchReceiver(tracker, 5), intentFilter)
            }

            16 -> {
                val receiver = target as DispatchReceiver
                val context = argument as Context

                val tracker = receiver.owner as NetworkTypeTracker

                val networkType = networkType(context)

                // For example, on API 31 or later a type code of 5 from networkType() leads to a
                // telephony callback, and any other code is passed straight to the tracker.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        val telephonyManager: TelephonyManager = context.getSystemService("phone") as TelephonyManager
                        val listener = TelephonyListener(tracker)
                        // The callback is registered on the tracker's executor and at once
                        // unregistered, and if either call throws a RuntimeException the tracker
                        // falls back to code 5.
                        telephonyManager.registerTelephonyCallback(tracker.executor, listener)
                        telephonyManager.unregisterTelephonyCallback(listener)
                    } catch (unused: RuntimeException) {
                        tracker.updateNetworkType(5)
                    }
                } else {
                    tracker.updateNetworkType(networkType)
                }
            }

            17 -> {
                val controller = target as WakeLockController
                val active = argument as AtomicBoolean
                val holder = controller.lockHolder as WakeLockHolder
                // The release is started on a new thread only while the flag is set, and kind 18
                // checks the flag again under the holder's lock.
                if (active.get()) {
                    val release = TaskDispatcher(18, holder, active)
                    Thread(release, "ExoPlayer:WakeLockManager").start()
                }
            }

            18 -> {
                val holder = target as WakeLockHolder
                val active = argument as AtomicBoolean

                // The flag is read again under the holder's monitor because it may have been
                // cleared after kind 17 checked it, and in that case the wake lock is left alone.
                synchronized(holder) {
                    if (active.get()) {
                        val wakeLock = holder.wakeLock as PowerManager.WakeLock?
                        wakeLock?.release()
                    }
                }
            }

            19 -> MapEventHandler.handle(target as MapEventHandler, (argument as HashMap<*, *>))

            20 -> (target as EventSink).accept(argument as Event)


            21 -> {
                val worker = target as ConstraintTrackingWorker
                val innerFuture = argument as PendingResult<ListenableWorker.Result>

                // Under the worker's lock, the field l decides whether m gets a fresh value or is
                // linked to the inner future.
                synchronized(worker.k) {
                    if (worker.l) {
                        worker.m.set(androidx.work.p_2())
                    } else {
                        worker.m.setFuture(innerFuture)
                    }
                }

            }

            22 ->
                completeProvide()

            23 -> {
                deliverPending()
            }

            24 -> MessageHandler.handle(target as MessageHandler, argument as String)

            25 -> {
                val holder = target as ServiceHolder
                val task = argument as Runnable

                // Priority and strict-mode policy are set on the current thread before the task
                // runs, and they stay in effect on that thread afterwards.
                Process.setThreadPriority(holder.threadPriority)
                // A null policy leaves the thread's current strict-mode policy unchanged.
                holder.threadPolicy?.let { StrictMode.setThreadPolicy(it) }
                task.run()
            }

            26 -> {
                val callable = target as Callable<*>
                val result = (argument as TaskHandle).future as ServiceWrapper

                try {
                    // Any exception from call() fails the result instead of escaping run(), so the
                    // result is always either completed or failed.
                    result.complete(callable.call())
                } catch (e: Exception) {
                    result.fail(e)
                }
            }

            27 ->
                PlayerView.a(target as PlayerView, argument as Bitmap)

            28 -> {
                val callbacks = target as CaptureCallbacks
                val session = argument as CameraCaptureSession
                // The sequence id passed to the callback is fixed at -1.
                callbacks.callback.onCaptureSequenceAborted(session, -1)
            }

            else ->
                (target as Stage).submit(argument as Request)
        }
    }

    /**
     * Swaps the empty placeholder for the given provider and hands the provider to the handler
     * that was waiting on it.
     */
    private fun completeProvide() {
        val source = target as DeferredSource
        val provider = argument as Source
        val handler: SourceHandler?
        if (source.delegate !== DeferredSource.EMPTY)
            throw IllegalStateException("provide() can be called only once.")
        // The handler is taken and cleared and the delegate set under the source's monitor, but
        // the handler runs after the lock is released.
        synchronized(source) {
            handler = source.handler
            source.handler = null
            source.delegate = provider
        }
        // A handler must have been stored before this call, and it runs exactly once because the
        // field is cleared above.
        handler!!.handle(provider)
    }

    /**
     * Adds a provider to the set: while values is null the provider is queued, and after that the
     * provider's value is read and added at once.
     */
    private fun deliverPending() {
        val sources = target as SourceSet
        val provider = argument as Source
        // values and pending are read and changed under the set's monitor, so a provider lands in
        // exactly one of the two lists.
        synchronized(sources) {
            if (sources.values == null) {
                sources.pending.add(provider)
            } else {
                sources.values!!.add(provider.get())
            }
        }
    }

    // Maps the active connection to a network type code
    private fun networkType(context: Context): Int {
        // Without a connectivity service the method returns 0.
        val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
        if (connectivityManager != null) {
            val activeNetworkInfo: NetworkInfo? = try {
                connectivityManager.activeNetworkInfo
            } catch (unused: SecurityException) {
                // A SecurityException when reading the active network also yields 0.
                return 0
            }

            // A network that is present but not connected, or no active network at all, gives 1.
            return if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                val type = activeNetworkInfo.type
                // Types 0, 4 and 5 fall through to the subtype mapping, while type 1 gives 2, type
                // 6 gives 5, type 9 gives 7 and any other type gives 8.
                if (type != 0) {
                    if (type == 1) {
                        return 2
                    }
                    if (type != 4 && type != 5) {
                        if (type == 6) {
                            return 5
                        }
                        return if (type != 9) {
                            8
                        } else 7
                    }
                }

                val subtype = activeNetworkInfo.subtype
                // Subtype 20 gives 9 only on API 29 or later, and below that the when gives 0.
                if (subtype == 20 && Build.VERSION.SDK_INT >= 29) {
                    return 9
                }

                // For example, type 0 with subtype 13 gives 5, subtype 2 gives 3, subtype 18 gives
                // 2, and a subtype not listed, such as 16, gives 6.
                when (subtype) {
                    1,
                    2 -> 3

                    3,
                    4,
                    5,
                    6,
                    7,
                    8,
                    9,
                    10,
                    11,
                    12,
                    14,
                    15,
                    17 -> 4

                    13 -> 5

                    18 -> 2

                    20 -> 0

                    else -> 6
                }

            } else 1
        }

        return 0

    }

}
