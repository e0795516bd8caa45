/*
 * Routes many unrelated listener and callback interfaces through one class: every method casts
 * target to the type it needs and hands work to it, and where one method serves several roles,
 * kind picks the branch. Both values are fixed at construction, so a caller must pair each target
 * with a matching kind, or a cast throws ClassCastException. The branches cover camera shutdown
 * and repository deinit wired to future completers, buffering of settled camera frames,
 * event-store SQL run inside transactions, committing IME content to an edit text, and building
 * track candidates. Some branches build further DispatchCallback instances, as kind 11 does with
 * kind 19.
 */
package app.callback2

import adapters.FutureAdapter
import android.content.ClipData
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import camera.CameraImage
import camera.CameraRequest
import camera.CameraRequestListener
import camera.CameraRuntime
import camera.CountingImageReader
import camera.RotationTracker
import cameraimpl.CameraRepository
import cameraimpl.CaptureMetadata
import cameraimpl.ExposureState
import cameraimpl.FocusState
import cameraimpl.ImageAvailableListener
import cameraimpl.ImageSource
import cameraimpl.ReleaseRunnable
import cameraimpl.WhiteBalanceState
import collect.FixedCollection
import collect.FixedList
import collect.FixedListBuilder
import com.applovin.shadow.okhttp3.Call
import com.applovin.shadow.okhttp3.EventListener
import com.applovin.shadow.okhttp3.internal.Util
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.velronex.calvovia.ui.activities.MainActivity
import com.velronex.calvovia.ui.activities.TestReportActivity
import concurrent.FutureCompleter
import concurrent.FutureResolver
import container.SeiMessageConsumer
import coroutines.Launcher
import coroutines.TaskJob
import eventstore.SqlEventStore
import executors.ExecutorProvider
import extension.ExtensionCallback
import extractor.CaptionUtil
import extractor.RemovalListener
import extractor.StreamMetadata
import extractor.TimestampConverter
import futures.ObservableFuture
import futureutil.CompletedFutures
import futureutil.FuturePropagation
import handlers.HandlerFunction
import handlers.ResultFunction
import health.ClientMetrics
import health.DropReason
import imageinfo.CaptureFrameInfo
import input.ContentInfoHolder
import inputcontent.ContentInfoImpl
import logging.Logger
import mediautil.MediaUtil
import mediautil.ParsableBytes
import mediautil.ValueConsumer
import metrics.MetricsBuilder
import payload.PlatformPayloadBuilder
import pipe.ImageCollector
import pipe.PresenceFetcher
import progress.ProgressController
import queries.CursorFunction
import reader.CaptionSeiReader
import result.LaunchResult
import result.LaunchResultCallback
import ringbuffer.ImageRingBuffer
import app.dispatch2.TaskRunnable
import source.TrackGroupInfo
import subtitle.TimedCues
import support.RescheduleTask
import support.ThreadChecks
import synchronization.CriticalSection
import trackselection.SelectionParameters
import trackselection.TrackCandidate
import trackselection.TrackInfoFactory
import transport.DeliveryContext
import viewcontent.LegacyPayloadBuilder
import viewcontent.PayloadBuilder
import viewcontent.ViewContentHelper
import widget.ContentEditText
import work.WorkScheduler

/**
 * Shared callback object; [kind] selects which behaviour each callback method runs on [target].
 */
class DispatchCallback
(val target: Any, val kind: Int) :
    CriticalSection,
    com.mbridge.msdk.config.component.info.provider.listener.a_2,
    TrackInfoFactory,
    OnSuccessListener<Any?>,
    LaunchResultCallback,
    FutureResolver,
    CameraRequestListener,
    ImageAvailableListener,
    ValueConsumer,
    EventListener.Factory,
    ExtensionCallback,
    OnFailureListener,
    TimestampConverter,
    SeiMessageConsumer {
    // Passes the map unchanged, together with target, to the static helper; target must be an a_2
    // instance.
    override fun a(hash: Map<*, *>?) {
        com.mbridge.msdk.config.component.info.provider.a_2.a(
            target as com.mbridge.msdk.config.component.info.provider.a_2,
            hash
        )
    }

    // Hands the timestamp and bytes, with the reader's current outputs, to CaptionUtil.consume;
    // target must be a CaptionSeiReader.
    override fun consume(l: Long, r: ParsableBytes) {
        CaptionUtil.consume(l, r, (target as CaptionSeiReader).outputs)
    }

    // Appends each value to the builder; a null or non-TimedCues value makes the cast throw.
    override fun accept(o: Any?) {
        (target as FixedListBuilder).add(o as TimedCues)
    }

    // Returns a label naming the future being built, and wires the completer according to kind;
    // unknown kinds fall to the last branch.
    override fun attachCompleter(completer: FutureCompleter): Any? {
        when (kind) {
            // Shutdown sequence: stop the coordinator, reset the rotation tracker, start releasing
            // every camera, then run TaskRunnable kind 14 with the completer once the deinit
            // future finishes.
            11 -> {
                val runtime = target as CameraRuntime
                runtime.coordinator.shutdown()
                // Reading value is skipped unless the tracker is already initialized, so shutdown
                // does not build one.
                if (runtime.rotationTracker.isInitialized()) {
                    val value = runtime.rotationTracker.value as RotationTracker
                    // The listener, callbacks and rotation change together under the tracker's own
                    // lock, so other holders of that lock never see a half-reset tracker.
                    synchronized(value.lock) {
                        value.listener.disable()
                        value.callbacks.clear()
                        value.rotation = -1
                    }
                }
                val repository = runtime.repository
                val lock = repository.lock
                var future: ObservableFuture


                // Everything below runs under the repository lock, so cameras, releasingCameras
                // and deinitFuture are read and changed together.
                synchronized(lock) {
                    future = when {
                        // With no cameras left, an existing deinit future is reused; otherwise an
                        // already completed null future lets shutdown finish at once.
                        repository.cameras.isEmpty() -> repository.deinitFuture ?: CompletedFutures.NULL_FUTURE
                        else -> {
                            // The ?: creates the deinit future only once, so a second shutdown
                            // waits on the same future; the kind 19 branch records the completer
                            // it is given in repository.deinitCompleter.
                            val deinit: ObservableFuture = repository.deinitFuture
                                ?: FutureAdapter.getFuture(DispatchCallback(repository, 19)).also { repository.deinitFuture = it }
                            // Handles are copied to releasingCameras before cameras is cleared, so
                            // they stay tracked while their release runs.
                            repository.releasingCameras.addAll(repository.cameras.values)
                            for (handle in repository.cameras.values) {
                                handle.release().addListener(ReleaseRunnable(1, repository, handle), ExecutorProvider.direct())
                            }
                            repository.cameras.clear()
                            deinit
                        }
                    }
                }

                // The follow-up task runs on the runtime's executor, and only after the chosen
                // future is done.
                future.addListener(TaskRunnable(14, runtime, completer), runtime.executor)
                return "CameraX shutdownInternal"
            }
            19 -> {
                val repository = target as CameraRepository
                // The completer is stored under the same lock the shutdown branch uses, so both
                // see one consistent repository state.
                synchronized(repository.lock) { repository.deinitCompleter = completer }
                return "CameraRepository-deinit"
            }
            25 -> {
                (target as TaskJob).onCompletion(HandlerFunction(completer, 28))
                return "Job.asListenableFuture"
            }
            26 -> {
                val clas = target as PresenceFetcher
                // Starts a coroutine in the fetcher's scope, handing it both the fetcher and the
                // completer.
                Launcher.launch(clas.scope, null, null, androidx.lifecycle.r_2(clas, completer, null, 12), 3)
                return "FetchData for PipeCameraPresence0"
            }
            else -> {
                // Default case: the completer follows ahappathar's result, and the returned label
                // names this as the non-cancellation-propagating form.
                val ahappathar = target as ObservableFuture
                FuturePropagation.propagate(false, ahappathar, completer, ExecutorProvider.direct())
                return "nonCancellationPropagating[$ahappathar]"
            }
        }
    }


    // Builds one TrackCandidate per track in the group; for example, a group of length 3 yields
    // candidates for indices 0, 1 and 2 with ints[0], ints[1] and ints[2], so ints must hold at
    // least group.length entries.
    override fun createTrackInfos(i: Int, group: TrackGroupInfo, ints: IntArray): FixedCollection {
        val parameters = target as SelectionParameters

        val builder = FixedList.builder()
        for (index in 0 until group.length) {
            builder.add(TrackCandidate(i, group, index, parameters, ints[index]))
        }
        return builder.build()
    }

    // Forwards the request unchanged to the target listener.
    override fun onRequest(request: CameraRequest) {
        (target as CameraRequestListener).onRequest(request)
    }

    override fun create(call: Call): EventListener {
        return Util.a(target as EventListener, call)
    }

    // image must be non-null in kinds 18 and the default branch, because of the !! on it.
    override fun onImageAvailable(image: ImageSource?) {
        when (kind) {
            // In kind 18, any image that gets acquired is logged as unexpected and closed; an
            // IllegalStateException from acquiring is swallowed.
            18 -> {
                val r = target as WorkScheduler
                r.javaClass
                try {
                    val acquired: AutoCloseable? = image!!.acquireImage()
                    Logger.debug("CaptureNode", "OnImageAvailableListener: mCurrentRequest ID = null, image.isNull = " + (acquired == null))

                    if (acquired != null) {
                        // The main-thread check runs before the discard warning and the close.
                        ThreadChecks.checkMainThread()
                        Logger.warn("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: $acquired")
                        acquired.close()
                    }
                } catch (e1: IllegalStateException) {
                }
            }
            13 -> {
                // The count is raised under the lock before forwarding, so it already includes
                // this image when forwardImage runs.
                val f = target as CountingImageReader
                synchronized(f.lock) {
                    f.acquiredCount++
                }
                f.forwardImage(image)
            }
            else -> {
                // Default branch: keeps at most three recent frames whose focus, exposure and
                // white balance have settled, and closes every other frame.
                val l = target as ImageCollector
                try {
                    val acquired = image!!.acquireImage()


                    if (acquired != null) {
                        val buffer: ImageRingBuffer = l.ringBuffer
                        val info = acquired.getFrameInfo()
                        val metadata: CaptureMetadata? = if (info !is CaptureFrameInfo) null else info.metadata
                        // Only frames with settled focus, exposure and white balance are buffered
                        if (metadata != null && (metadata.getFocusState() === FocusState.LOCKED_FOCUSED || metadata.getFocusState() === FocusState.PASSIVE_FOCUSED) &&
                            (metadata.getExposureState() === ExposureState.CONVERGED) && (metadata.getWhiteBalanceState() === WhiteBalanceState.CONVERGED)
                        ) {
                            // Example: with 3 frames queued, one is dequeued and the new frame is
                            // put at the front, leaving 3; with 2 queued, nothing is dequeued and
                            // the count becomes 3.
                            val addFirst: CameraImage? = synchronized(buffer.lock) {
                                val addFirst: CameraImage? =
                                    if ((buffer.queue).size >= 3) buffer.dequeue() as CameraImage? else null
                                (buffer.queue).addFirst(acquired)
                                addFirst
                            }

                            // The dequeued frame is closed only when a removal listener is set;
                            // with none set, it is not closed here.
                            if (buffer.removalListener as RemovalListener? != null && addFirst != null) {
                                addFirst.close()
                            }
                        } else {
                            (buffer.removalListener as RemovalListener).javaClass
                            // Frames whose state has not settled, or that carry no
                            // CaptureFrameInfo metadata, are closed at once and never buffered.
                            acquired.close()
                        }
                    }
                } catch (e: IllegalStateException) {
                    // A failed acquisition drops that frame; it is logged only when error logging
                    // is enabled.
                    if (Logger.isErrorEnabled()) {
                        Log.e("CXCP", "Failed to acquire latest image")
                    }
                }

            }

        }
    }

    // Returns true only when the edit text consumes the whole payload; a failed permission request
    // returns false before anything is sent.
    fun commitContent(info: ContentInfoHolder, flags: Int, opts: Bundle?): Boolean {

        // The content info is attached only on API 25 or later when bit 1 of flags is set: flags=1
        // on API 30 takes this path, while flags=0 passes opts through unchanged, possibly null.
        val bundle: Bundle? =
            if (Build.VERSION.SDK_INT >= 25 && ((flags and 1) != 0)) {
                try {
                    (info.impl as ContentInfoImpl).requestPermission()
                } catch (e: Exception) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                    return false
                }
                val contentInfo: Parcelable = (info.impl as ContentInfoImpl).unwrap() as Parcelable
                // opts is copied, never changed, so the caller's bundle does not gain the extra
                // key.
                val bundle2 = if (opts == null) Bundle() else Bundle(opts)
                bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo)
                bundle2
            } else {
                opts
            }

        val impl = (info.impl as ContentInfoImpl)

        val clipData = ClipData(impl.getDescription(), ClipData.Item(impl.getContentUri()))
        // Both builders get the same clip and source 2; only the implementation differs between
        // API 31 and later and older versions.
        val builder: PayloadBuilder = if (Build.VERSION.SDK_INT >= 31) PlatformPayloadBuilder(clipData, 2) else LegacyPayloadBuilder().apply {
            clip = clipData
            source = 2
        }
        builder.setLinkUri(impl.getLinkUri())
        builder.setExtras(bundle)
        // A null result from performReceiveContent means nothing was left unconsumed.
        return ViewContentHelper.performReceiveContent(target as ContentEditText, builder.build()) == null
    }

    override fun execute(): Any? {


        when (kind) {
            // Kind 0 reads every dropped-event row and folds it into ClientMetrics through
            // CursorFunction kind 12, which receives the store, map and builder.
            0 -> {
                val store = target as SqlEventStore
                store.javaClass
                val defaultValue = ClientMetrics.defaultValue
                val builder = MetricsBuilder()
                builder.timeWindow = null
                builder.sources = ArrayList()
                builder.globals = null
                builder.namespace = ""
                val map = HashMap<Any?, Any?>()
                val database: SQLiteDatabase = store.getDatabase()
                // The transaction is marked successful only after the read finishes;
                // endTransaction in finally rolls it back if anything throws.
                database.beginTransaction()
                try {
                    val metrics = SqlEventStore.applyToCursor(
                        database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                        CursorFunction(store, map, builder, 12)
                    ) as ClientMetrics
                    database.setTransactionSuccessful()
                    return metrics
                } finally {
                    database.endTransaction()
                }
            }
            1 -> {
                val store = target as SqlEventStore
                // Example: a clock time of 100,000,000 with cleanUpAgeMs 86,400,000 gives a cutoff
                // of 13,600,000, and every event stamped earlier counts as too old.
                val cutoff = store.clock.getTime() - store.config.cleanUpAgeMs
                val database: SQLiteDatabase = store.getDatabase()
                database.beginTransaction()
                try {
                    val args = arrayOf(cutoff.toString())
                    // The count and the delete use the same args, so every deleted event is first
                    // recorded as dropped, grouped by transport.
                    val cursor: Cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordDroppedLog(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        // The cursor is closed before the delete runs, even if recording throws.
                        cursor.close()
                    }
                    // The returned value is the number of event rows deleted.
                    val deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    return deleted
                } finally {
                    database.endTransaction()
                }
            }
            // Kind 2 clears the dropped counts and stamps the upload time in one transaction, so
            // neither change persists without the other.
            2 -> {
                val store = (target as StoreOwner).store as SqlEventStore
                val database: SQLiteDatabase = store.getDatabase()
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                // Fallback kind: every delivery context the store loads is scheduled again, each
                // with the same arguments 1 and false.
                val task = target as RescheduleTask
                for (context: DeliveryContext in (task.eventStore as SqlEventStore).loadContexts(com.bradania.android.sdk.f.g_2(27))) {
                    val scheduler = task.scheduler as WorkScheduler
                    scheduler.schedule(context, 1, false)
                }
                return null
            }
        }
    }


    override fun toTargetTime(l: Long): Long {
        val metadata = target as StreamMetadata
        // Treats l as microseconds and turns it into a sample index, multiplying before dividing
        // to keep precision; for example, 500,000 at a sample rate of 44,100 gives 22,050, and any
        // result past the end clamps to totalSamples - 1.
        return MediaUtil.constrainValue((l * metadata.sampleRate) / 1000000, 0, metadata.totalSamples - 1)
    }

    override fun onActivityResult(o: Any?) {
        val activity = target as TestReportActivity
        val result = o as LaunchResult
        val screenId = TestReportActivity.screenId
        // Any result, whatever it holds, clears waitingForResult.
        activity.waitingForResult = false
    }

    override fun onFailure(e: Exception) {
        val controller = target as ProgressController
        controller.javaClass
        // A failure always turns the controller's loading state off.
        controller.setLoading(false)
    }

    override fun onSuccess(result: Any?) {
        when (kind) {

            // Kinds 6 to 9 expect a ResultFunction target and every other kind a HandlerFunction;
            // both receive the result unchanged.
            6, 7, 8, 9 -> {
                val function = target as ResultFunction
                val screenId = MainActivity.screenId
                function.invoke(result)
            }
            else -> {
                val f = target as HandlerFunction
                f.invoke(result)
            }

        }
    }
}
