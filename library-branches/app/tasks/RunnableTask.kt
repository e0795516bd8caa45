/*
 * Packs many small deferred jobs into one Runnable type. The constructor pairs a target object
 * with a case number, and run() casts the object to the type that case expects and performs one
 * step on it. Several cases keep themselves going by re-posting this same instance, such as the
 * carousel advance, the playback poll and the auto-scroll frame, or by handing it to another
 * executor after a failure, as the task-runner loop does. So one instance can run many times.
 * drainQueue() is reached only through case 22, which wraps it so that an Error still resets the
 * executor's worker state.
 */
package app.tasks

import android.os.Handler
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.SearchView.SearchAutoComplete
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2

import app.util.formatDuration
import app.util.logFormatted

import oblanex.internal.AssetPackServiceClient
import oblanex.internal.AssetPackStorage
import oblanex.internal.PackLocation
import oblanex.internal.PackVersionSync

import ads.interstitial.ScarInterstitialLoader
import ads.scar.BannerAdLoader

import app.adapters.PlayerConstants

import autoscroll.ListAutoScroller

import cache.ReferenceCleaner

import callbacks.TaskCallback

import com.bumptech.glide.n_2
import com.bytedance.sdk.openadsdk.core.ue.ka.ggv
import com.facebook.ads.MediaView
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.perf.metrics.AppStartTrace
import com.mbridge.msdk.nativex.view.RollingBCView
import com.velronex.calvovia.ui.fragments.subscription.DiscountSubscriptionFragment
import com.velronex.calvovia.ui.fragments.subscription.SubscriptionFragment

import completion.CompletionHandler

import continuations.TaskContinuation

import delegates.ProviderDelegate

import drag.ViewDragger

import drawer.DrawerDragCallback
import drawer.DrawerLayoutParams

import executor.HandlerCallback
import executor.SerialExecutor

import futures.CancellableFuture

import handlers.CallbackCanceller

import holder.CallbackHolder

import installations.InstallationsClient

import logging.LogUtil

import media.extractor.Extractor
import media.source.SampleMediaPeriod

import playback.PlaybackMonitor

import popup.DropDownList

import realtime.RealtimeConnection

import references.ResourceReference

import sheet.SettlingTracker

import java.io.File
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

/**
 * Only what chooses the branch. object must be an instance of the type that branch casts to, or
 * the cast throws ClassCastException when run() is called. Values 0 through 25 have their own
 * branches, and any other value falls to the ViewDragger branch.
 */
class RunnableTask(val `object`: Any, val `what`: Int) : Runnable
{
    override fun run()
    {
        when (what)
        {
            0 ->
            {
                // Runs queued tasks until none is ready; reschedules itself if a task throws.
                while (true) {
                    // object never changes, so every pass of the loop works on the same runner.
                    val runner = `object` as TaskRunner
                    // awaitTaskToRun() is called while holding the runner's monitor, so picking a
                    // task is serialized with other threads using that runner. A null result ends
                    // this worker's loop.
                    val task = synchronized(runner) {
                        runner.awaitTaskToRun()
                    }
                    if (task == null) {
                        return
                    }
                    val queue = task.queue!!
                    // The log level is sampled once per task, so the start, failure and finish
                    // lines for that task are either all written or all skipped. startNanos stays
                    // -1 only when it is never read.
                    val loggable = TaskRunner.logger.isLoggable(Level.FINE)
                    val startNanos: Long
                    if (loggable) {
                        startNanos = System.nanoTime()
                        logFormatted(task, queue, "starting")
                    } else {
                        startNanos = -1L
                    }
                    try {
                        TaskRunner.runTask(runner, task)
                    } catch (e: Throwable) {
                        try {
                            (runner.backend.executor as ThreadPoolExecutor).execute(this)
                            throw e
                        } finally {
                            if (loggable) {
                                logFormatted(task, queue, "failed a run in " + formatDuration(System.nanoTime() - startNanos))
                            }
                        }
                    }
                    if (loggable) {
                        logFormatted(task, queue, "finished run in " + formatDuration(System.nanoTime() - startNanos))
                    }
                }
            }
            1 ->
            {
                val pager = `object` as RollingBCView
                pager.setScrollState(0)
                pager.populate()
            }
            2 ->
            {
                // Lets a drawer peek out from its edge.
                val callback = `object` as DrawerDragCallback
                val drawerLayout = callback.drawerLayout
                val edgeSize = callback.dragHelper.edgeSize
                val gravity = callback.gravity
                // Gravity 3 and 5 are the Android LEFT and RIGHT values; the target is the drawer
                // on the edge being dragged.
                val leftEdge = gravity == 3
                val toCapture: View?
                val childLeft: Int
                if (leftEdge) {
                    toCapture = drawerLayout.findDrawerWithGravity(3)
                    // A left drawer stops with only edgeSize pixels showing. For example, a 300 px
                    // drawer with a 20 px edge ends at left = -280. With no drawer found, the
                    // value is just edgeSize and is not used.
                    childLeft = (if (toCapture != null) -toCapture.width else 0) + edgeSize
                } else {
                    toCapture = drawerLayout.findDrawerWithGravity(5)
                    // A right drawer's peek position is the parent width minus edgeSize, for
                    // example 1080 - 20 = 1060.
                    childLeft = drawerLayout.width - edgeSize
                }
                // Peeking happens only when the drawer is still further out than the peek position
                // and its lock mode is 0. A drawer already at or past that position is left alone.
                if (toCapture != null && (leftEdge && toCapture.left < childLeft || !leftEdge && toCapture.left > childLeft)
                        && drawerLayout.getDrawerLockMode(toCapture) == 0) {
                    val layoutParams = toCapture.layoutParams as DrawerLayoutParams
                    callback.dragHelper.smoothSlideViewTo(toCapture, childLeft, toCapture.top)
                    layoutParams.isPeeking = true
                    // invalidate() requests a redraw so the drag helper's slide keeps being driven
                    // after smoothSlideViewTo starts it.
                    drawerLayout.invalidate()
                    // Peeking one side closes the drawer with the opposite gravity, if there is
                    // one.
                    val otherDrawer = drawerLayout.findDrawerWithGravity(if (gravity == 3) 5 else 3)
                    if (otherDrawer != null) {
                        drawerLayout.closeDrawer(otherDrawer, true)
                    }
                    // Children get at most one synthetic cancel, because the flag is set after the
                    // cancel is sent and blocks repeats.
                    if (!drawerLayout.mChildrenCanceledTouch) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        // Action 3 is MotionEvent.ACTION_CANCEL. The one event is sent to every
                        // child, then recycled.
                        val cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0)
                        val childCount = drawerLayout.childCount
                        for (index in 0 until childCount) {
                            drawerLayout.getChildAt(index).dispatchTouchEvent(cancelEvent)
                        }
                        cancelEvent.recycle()
                        drawerLayout.mChildrenCanceledTouch = true
                    }
                }
            }
            3 ->
            {
                val bannerAdLoader = `object` as BannerAdLoader
                bannerAdLoader.loadAd(null)
            }
            4 ->
            {
                val requestManager = `object` as n_2
                requestManager.c.a(requestManager)
            }
            5 ->
            {
                val mediaView = `object` as MediaView
                // Old child views and the component API are dropped first. A new media view API is
                // then built from the stored constructor context, attached, and initialized with
                // the same constructor params and this view.
                mediaView.removeAllViews()
                mediaView.mAdComponentViewApi = null
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.context)
                        .createMediaViewApi()
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi)
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView)
            }
            6 ->
            {
                val playerConstants = `object` as PlayerConstants
                // The flag is cleared before refresh(), so it is already false while refresh()
                // runs.
                playerConstants.scheduled = false
                playerConstants.refresh()
            }
            7 ->
            {
                val scarInterstitialLoader = `object` as ScarInterstitialLoader
                scarInterstitialLoader.loadAd(null)
            }
            8 ->
            {
                // Releases the sample queues and the extractor once loading has stopped.
                val mediaPeriod = `object` as SampleMediaPeriod
                for (sampleQueue in mediaPeriod.sampleQueues) {
                    // Each queue is reset with true. Any DRM session it holds is released through
                    // the queue's own event dispatcher, then the session and downstream format are
                    // nulled, so a later run finds nothing to release.
                    sampleQueue.reset(true)
                    val drmSession = sampleQueue.drmSession
                    if (drmSession != null) {
                        drmSession.release(sampleQueue.drmEventDispatcher)
                        sampleQueue.drmSession = null
                        sampleQueue.downstreamFormat = null
                    }
                }
                val extractorHolder = mediaPeriod.extractorHolder
                // The extractor is released only if present, while the holder's input reference is
                // cleared in every case.
                val extractor = extractorHolder.extractor as Extractor?
                if (extractor != null) {
                    extractor.release()
                    extractorHolder.extractor = null
                }
                extractorHolder.extractorInput = null
            }
            9 ->
            {
                val appStartTrace = `object` as AppStartTrace
                if (appStartTrace.i == null) {
                    appStartTrace.r = true
                }
            }
            10 ->
            {
                val dropDownList = `object` as DropDownList
                // The hover runnable reference is cleared before the drawable state is recomputed,
                // so it is no longer set during that update.
                dropDownList.resolveHoverRunnable = null
                dropDownList.drawableStateChanged()
            }
            11 ->
            {
                val searchAutoComplete = `object` as SearchAutoComplete
                // The keyboard is requested only while a show request is pending. The flag is
                // cleared afterwards, so running this again does nothing.
                if (searchAutoComplete.mHasPendingShowSoftInputRequest) {
                    (searchAutoComplete.context.getSystemService("input_method") as InputMethodManager)
                            .showSoftInput(searchAutoComplete, 0)
                    searchAutoComplete.mHasPendingShowSoftInputRequest = false
                }
            }
            12 ->
            {
                // Either the menu view or its presenter may be null, and then no overflow menu is
                // shown.
                val menuView = (`object` as Toolbar).mMenuView
                if (menuView != null) {
                    val presenter = menuView.mPresenter
                    if (presenter != null) {
                        presenter.showOverflowMenu()
                    }
                }
            }
            13 ->
            {
                val endIconView = (`object` as TextInputLayout).endLayout.endIconView
                // Calling jumpDrawablesToCurrentState() right after the click makes the icon's
                // drawables skip to their final state instead of animating.
                endIconView.performClick()
                endIconView.jumpDrawablesToCurrentState()
            }
            14 ->
            {
                // Polls playback progress and reports buffering start and end.
                val player = `object` as ggv
                // With no callback registered for this player, nothing runs and the poll is not
                // re-posted.
                if (PlaybackMonitor.callback(player) != null) {
                    val position = player.ub()
                    // Stall detection needs a positive position, ok() returning true and a
                    // previously stored position; Long.MIN_VALUE means none has been stored yet.
                    if (position > 0L && player.ok() && PlaybackMonitor.lastPosition(player) != Long.MIN_VALUE) {
                        try {
                            // An unchanged position adds one checkInterval to the stall time. Once
                            // the stall time is at least 400 and buffering is not flagged, info
                            // 701 is sent and the flag is set. For example, with a 200 ms interval
                            // the notice fires on the third unchanged poll, when the stall time
                            // reaches 400.
                            if (PlaybackMonitor.lastPosition(player) == position) {
                                if (!PlaybackMonitor.isBuffering(player) && PlaybackMonitor.stallTime(player) >= 400L) {
                                    PlaybackMonitor.notifyInfo(player, 701, 800)
                                    PlaybackMonitor.setBuffering(player, true)
                                }
                                PlaybackMonitor.setStallTime(player, PlaybackMonitor.stallTime(player) + PlaybackMonitor.checkInterval(player))
                            } else {
                                // When the position moves after a flagged stall, the stall time is
                                // added to the buffering total, 702 is sent and the end is
                                // reported. Any moving position then resets the stall counter and
                                // flag.
                                if (PlaybackMonitor.isBuffering(player)) {
                                    PlaybackMonitor.setBufferingTime(player, PlaybackMonitor.bufferingTime(player) + PlaybackMonitor.stallTime(player))
                                    PlaybackMonitor.notifyInfo(player, 702, 800)
                                    PlaybackMonitor.bufferingTime(player)
                                    PlaybackMonitor.reportBufferingEnd(player)
                                }
                                PlaybackMonitor.setStallTime(player, 0L)
                                PlaybackMonitor.setBuffering(player, false)
                            }
                        } catch (e: Throwable) {
                            // Exceptions in the stall bookkeeping are swallowed, so the progress
                            // report and the re-post below still happen.
                            e.message
                        }
                    }
                    // Progress is reported only when xg() is positive and the position changed
                    // since the last poll. The new position is stored whether or not it changed.
                    if (player.xg() > 0L) {
                        if (PlaybackMonitor.lastPosition(player) != position) {
                            PlaybackMonitor.notifyProgress(player, position, player.xg())
                        }
                        PlaybackMonitor.setLastPosition(player, position)
                    }
                    // While rox() is false and a handler exists, this runnable is posted again
                    // after checkInterval, which forms the poll loop. Otherwise one last progress
                    // call passes xg() as both values, and polling stops.
                    if (!player.rox()) {
                        if (PlaybackMonitor.handler(player) != null) {
                            PlaybackMonitor.handler(player).postDelayed(this, PlaybackMonitor.checkInterval(player))
                        }
                    } else {
                        PlaybackMonitor.notifyProgress(player, player.xg(), player.xg())
                    }
                }
            }
            15 -> {
                val fragment = `object` as DiscountSubscriptionFragment
                // An empty adapter stops the carousel, because nothing is re-posted. Otherwise the
                // index wraps: with 3 items, page 2 advances to (2 + 1) % 3 = 0, and the next step
                // is posted 2000 ms later.
                if (fragment.adapter.itemCount != 0) {
                    fragment.currentPage = (fragment.currentPage + 1) % fragment.adapter.itemCount
                    fragment.binding.viewPager.setCurrentItem(fragment.currentPage, true)
                    fragment.handler.postDelayed(this, 2000L)
                }
            }
            16 -> {
                val fragment = `object` as SubscriptionFragment
                // This uses the same wrap-around as case 15. With 4 items the pages go 1, 2, 3, 0,
                // one step every 2000 ms, and posting stops once the adapter has no items.
                if (fragment.adapter.itemCount != 0) {
                    fragment.currentPage = (fragment.currentPage + 1) % fragment.adapter.itemCount
                    (fragment.binding.viewPager as ViewPager2).setCurrentItem(fragment.currentPage, true)
                    fragment.handler.postDelayed(this, 2000L)
                }
            }
            17 -> {
                val cleaner = `object` as ReferenceCleaner
                // Blocks on the reference queue; an interrupt resets the flag and ends the loop,
                // so the thread stops when it is interrupted.
                while (true) {
                    try {
                        while (true) {
                            // ReferenceQueue.remove() blocks until a reference is enqueued. Each
                            // one is cast to ResourceReference and passed to cleanup().
                            cleaner.cleanup((cleaner.referenceQueue as ReferenceQueue<*>).remove() as ResourceReference)
                        }
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            18 ->
            {
                val tracker = `object` as SettlingTracker
                // posted is cleared at the start of every run, before any further settling step is
                // requested.
                tracker.posted = false
                val behavior = tracker.behavior as BottomSheetBehavior<*>
                val dragHelper = behavior.viewDragHelper
                // While the drag helper still reports settling, the tracker keeps moving toward
                // targetState. When settling has ended and the sheet state is still 2 (settling),
                // J() is called with the target state.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.continueSettlingToState(tracker.targetState)
                } else if (behavior.state == 2) {
                    behavior.J(tracker.targetState)
                }
            }
            19 ->
            {
                // Collects the installed version of each asset pack and sends it to the service.
                val versionSync = `object` as PackVersionSync
                val serviceProvider = versionSync.serviceProvider
                val executorProvider = versionSync.executorProvider
                val service = serviceProvider.get() as AssetPackServiceClient
                val storage = versionSync.storage
                val versions = HashMap<String, Long>()
                val logger = AssetPackStorage.logger
                val locations = HashMap<String, PackLocation>()
                // An IOException from listing the directories or from canonicalPath ends the scan
                // early. The locations already collected are still reported below.
                try {
                    val packDirectories = storage.listPackDirectories()
                    val size = packDirectories.size
                    var index = 0
                    while (index < size) {
                        val packDirectory = packDirectories[index] as File
                        index++
                        val packPath = storage.packPath(packDirectory.name)
                        val location: PackLocation?
                        if (packPath != null) {
                            val assetsDirectory = File(packPath, "assets")
                            if (assetsDirectory.isDirectory) {
                                val canonicalPath = assetsDirectory.canonicalPath
                                location = PackLocation(packPath, canonicalPath)
                            } else {
                                logger.warn("Failed to find assets directory: %s", assetsDirectory)
                                location = null
                            }
                        } else {
                            location = null
                        }
                        if (location != null) {
                            locations[packDirectory.name] = location
                        }
                    }
                } catch (e: IOException) {
                    logger.warn("Could not process directory while scanning installed packs: %s", e)
                }
                for (packName in locations.keys) {
                    // The value is found in two steps. latestVersion on the pack directory,
                    // truncated to Int, names a subdirectory, and latestVersion on that
                    // subdirectory becomes the reported value. For example, a result of 7 leads to
                    // a lookup inside the pack's "7" directory.
                    val versionCode = AssetPackStorage.latestVersion(File(storage.packsDirectory(), packName)).toInt()
                    versions[packName] = AssetPackStorage.latestVersion(File(File(storage.packsDirectory(), packName), versionCode.toString()))
                }
                // The map is sent even when it is empty. Success and failure are each handled on
                // an executor taken from executorProvider, with a separate get() call for each
                // listener.
                service.syncPackVersions(versions)
                        .addOnSuccessListener(executorProvider.get() as Executor, ProviderDelegate(storage, 25))
                        .addOnFailureListener(executorProvider.get() as Executor, TaskCallback(27))
            }
            20 ->
            {
                // One frame of auto-scrolling the list while a touch rests near its edge.
                val autoScroller = `object` as ListAutoScroller
                val target = autoScroller.target
                val scroller = autoScroller.scroller
                if (autoScroller.animating) {
                    // needsReset restarts the ramp timing. Start time and delta time both become
                    // now, stopTime -1 means no stop has been requested, and stopValue is set to
                    // 0.5.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false
                        val startTime = AnimationUtils.currentAnimationTimeMillis()
                        scroller.startTime = startTime
                        scroller.stopTime = -1L
                        scroller.deltaTime = startTime
                        scroller.stopValue = 0.5f
                    }
                    // Animation ends once a stop was requested and its ramp-down period has
                    // passed, or when shouldAnimate() turns false. In both cases no new frame is
                    // posted.
                    if (scroller.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration
                            || !autoScroller.shouldAnimate()) {
                        autoScroller.animating = false
                    } else {
                        // The target gets a single ACTION_CANCEL before scrolling, so its own
                        // touch handling ends. Clearing needsCancel prevents repeats.
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0)
                            target.onTouchEvent(cancelEvent)
                            cancelEvent.recycle()
                        }
                        // A deltaTime of 0 means timing was never started, and that is reported as
                        // an error before any delta is computed.
                        if (scroller.deltaTime == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentAnimationTimeMillis: Long = AnimationUtils.currentAnimationTimeMillis()
                        val value: Float = scroller.valueAt(currentAnimationTimeMillis)
                        val elapsed = currentAnimationTimeMillis - scroller.deltaTime
                        scroller.deltaTime = currentAnimationTimeMillis
                        // The step multiplies the ramp value v through 4v - 4v², then by elapsed
                        // ms and by deltaY. v = 0.5 gives a factor of 1, so 16 ms with deltaY 10
                        // scrolls 160 px. v = 0.25 gives 0.75 and v = 1 gives 0. toInt() truncates
                        // toward zero.
                        val dy: Int = (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.deltaY).toInt()
                        autoScroller.listView.scrollListBy(dy)
                        // Posting on the next animation frame keeps the loop going until one of
                        // the stop conditions above clears animating.
                        target.postOnAnimation(this)
                    }
                }
            }
            21 ->
            {
                val canceller = `object` as CallbackCanceller
                // getAndSet(null) lets only the first run that finds a pending value remove the
                // callback, so repeated cancels do nothing.
                if ((canceller.callback as HandlerCallback).pending.getAndSet(null) != null) {
                    (canceller.handler as Handler).removeCallbacks(canceller.callback as HandlerCallback)
                }
            }
            22 ->
            {
                try {
                    // drainQueue handles RuntimeExceptions itself, so only an Error reaches this
                    // catch. The worker state is then put back to 1 under the queue lock before
                    // the Error continues, so the executor is not left marked as running.
                    drainQueue()
                } catch (e: Error) {
                    val serialExecutor = `object` as SerialExecutor
                    synchronized(serialExecutor.queue) {
                        serialExecutor.workerRunningState = 1
                    }
                    throw e
                }
            }
            23 ->
            {
                (`object` as CancellableFuture).cancel(true)
            }
            24 ->
            {
                val item = `object` as CallbackHolder
                // Both references are cleared, so the holder no longer keeps the callback or its
                // owner reachable.
                item.callback = null
                item.owner = null
            }
            25 ->
            {
                // Opens the realtime connection unless still backing off.
                val connection = `object` as RealtimeConnection
                // canConnect() and setting connectionRunning happen under one lock, so two runs
                // cannot both start a connection. The inner synchronized re-enters the same
                // monitor.
                val canConnect = synchronized(connection) {
                    val allowed = connection.canConnect()
                    if (allowed) {
                        synchronized(connection) {
                            connection.connectionRunning = true
                        }
                    }
                    allowed
                }
                if (canConnect) {
                    val backoffMetadata = connection.metadata.backoffMetadata()
                    // If the backoff end time is still ahead, the attempt is deferred through
                    // retryAfterBackoff() and nothing else is started.
                    if (Date(connection.clock.currentTimeMillis()).before(backoffMetadata.backoffEndTime)) {
                        connection.retryAfterBackoff()
                    } else {
                        val installations = connection.installations as InstallationsClient
                        // Both the installation ID and the token are requested. The connect step
                        // runs on the connection executor only after both tasks finish, whether
                        // they succeeded or failed, and a final handler is chained after that step
                        // completes either way.
                        val idTask = installations.fetchId()
                        val tokenTask = installations.fetchToken()
                        val connectTask = Tasks.whenAllComplete(idTask, tokenTask)
                                .continueWithTask(connection.executor, TaskContinuation(connection, idTask, tokenTask, 15))
                        Tasks.whenAllComplete(connectTask).continueWith(connection.executor, CompletionHandler(24, connection, connectTask))
                    }
                }
            }
            else -> {
                (`object` as ViewDragger).setDragState(0)
            }
        }
    }

    // Runs the executor's queued tasks on the current thread, one at a time, until the queue is
    // empty. State 4 marks a worker as running: the first pass returns at once if the state is
    // already 4, otherwise it counts a new run and claims the state. An empty poll sets the state
    // back to 1 and returns. Both happen under the queue lock, so submitters see a consistent
    // state.
    fun drainQueue() {
        var hasSetRunning = false
        var interruptedDuringTask = false
        try {
            while (true) {
                val serialExecutor = `object` as SerialExecutor
                val task = synchronized(serialExecutor.queue) {
                    // Atomically choose to run a task or terminate the thread.
                    if (!hasSetRunning) {
                        if (serialExecutor.workerRunningState == 4) {
                            return
                        }
                        serialExecutor.workerRunCount += 1L
                        serialExecutor.workerRunningState = 4
                        hasSetRunning = true
                    }
                    val polled = serialExecutor.queue.poll() as Runnable?
                    if (polled == null) {
                        serialExecutor.workerRunningState = 1
                        return
                    }
                    polled
                }

                // Always clear the interrupt flag before running the next task; it must be in
                // a well-defined state while running tasks submitted to this executor.
                interruptedDuringTask = interruptedDuringTask or Thread.interrupted()
                try {
                    // Tasks run outside the lock, so new tasks can be queued meanwhile and are
                    // picked up by this same loop. A RuntimeException is logged, and the loop
                    // moves on to the next task.
                    task.run()
                } catch (t: RuntimeException) {
                    LogUtil.error("SequentialExecutor",
                            "Exception while executing runnable " + task, t)
                }
            }
        } finally {
            // An interrupt cleared before any task ran is restored on exit, so the caller still
            // sees it.
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt()
            }
        }
    }
}
