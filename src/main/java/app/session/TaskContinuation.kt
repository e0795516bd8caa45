/*
 * Packs many unrelated suspend tasks into one function object, where the kind fixed at
 * construction picks the task that invoke runs. The receiver and input from construction supply
 * the objects the task works on. Some kinds also read their scope or state from the invocation
 * argument. The secondary constructors fix the kind for common shapes, and kind 14 ends up in the
 * else branch. Kind 7 drains a message queue by calling another TaskContinuation as its consumer.
 */
package app.session

import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import android.view.View

import actors.MessageActor
import androidx.lifecycle.r_2
import androidx.room.RoomDatabase
import androidx.work.Logger
import camera.CameraSession
import camera.FeatureRequest
import camerainterop.CameraAdapter
import cleanup.CleanupAction
import com.bumptech.glide.f_2
import com.velronex.calvovia.ui.fragments.wifiSpeedTestFragment.WifiSpeedTestFragment
import components.CameraComponents
import constraints.ConstraintController
import constraints.ControllerListener
import counters.CounterBox
import datastore.StoreCore
import datastore.StoreData
import datastore.StoreInitializer
import datastore.StoreState
import dbconnection.TransactionBlock
import dbtask.DatabaseTask
import features.FeatureChecker
import features.FormatNames
import features.OutputSpec
import features.QueryResult
import features.StreamSpec
import logging.DebugLog
import prefs.EditTransform
import query.FeatureQuery
import scanning.ScanController
import scantasks.ScanPrecheck
import sessionclient.LifecycleClient
import sessions.MessageOrder
import app.session.SessionRepository
import speedtest.SpeedCollector
import subscribers.SubscriberRegistry
import subscription.SubscriberEntry
import tests.TestAction
import tests.TestCallback
import tests.TestScreen
import trackers.TrackerLog
import viewmodels.SpeedTestViewModel
import viewmodels.TestViewModel

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive

import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

class TaskContinuation(
    private val receiver: Any?,
    private val input: Any?,
    private val kind: Int,
) : suspend (Any?) -> Any? {

    /**
     * Leaves receiver null, for kinds whose work needs only input and the invocation argument.
     */
    constructor(input: Any?, kind: Int) : this(null, input, kind)

    /**
     * Kind 14 has no branch of its own, so invoke sends it to the else branch, which runs block
     * and then passes its result with deferred to f_2.t.
     */
    constructor(block: suspend () -> Any?, deferred: CompletableDeferred<*>) : this(block, deferred, 14)

    constructor(block: suspend (Any?) -> Any?, data: StoreData) : this(block, data, 5)

    constructor(session: CameraSession, streams: List<*>) : this(session, streams, 12)

    // Kinds 1, 4, 6, 8 and 9 take their receiver from the invocation argument;
    // the others use the one given at construction.
    override suspend fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 is what LazyDatabaseRunner builds: it runs the caller's block on the
                // PooledConnection that was stored as input.
                return (receiver as suspend (PooledConnection) -> Any?).invoke(input as PooledConnection)
            }
            1 -> {
                val scope = argument as ProducerScope<*>
                val controller = input as ConstraintController
                val listener = ControllerListener(controller, scope)
                val tracker = controller.tracker
                // Under the tracker lock, only the listener that brings the set to size 1 reads
                // the initial state and starts tracking. A second subscriber (size 2) just
                // receives the state already stored. If add returns false, nothing is delivered.
                synchronized(tracker.lock) {
                    if (tracker.listeners.add(listener)) {
                        if (tracker.listeners.size == 1) {
                            tracker.currentState = tracker.readState()
                            Logger.get().debug(
                                TrackerLog.TAG,
                                tracker.javaClass.simpleName + ": initial state = " + tracker.currentState
                            )
                            tracker.startTracking()
                        }
                        listener.onStateChanged(tracker.currentState)
                    }
                }
                // Suspends until the producer scope closes, then hands this controller and
                // listener to CleanupAction, so the subscription lasts exactly as long as the
                // flow's collector.
                scope.awaitClose(CleanupAction(1, input as ConstraintController, listener))
                return Unit
            }
            2 -> {
                val db = receiver as RoomDatabase
                // A new transaction is requested unless the database is in compatibility mode and
                // already inside a transaction. Only when both calls return true does
                // newTransaction become false.
                val newTransaction = !db.inCompatibilityMode() || !db.inTransaction()
                val task = input as DatabaseTask
                return db.useConnection(false, TransactionBlock(newTransaction, db, null, task))
            }
            3 -> {
                val screen = input as TestScreen
                val viewModel = (screen.viewModelLazy as Lazy<*>).value as TestViewModel
                val action = TestAction(screen, 1)
                // The loading view is hidden only after load has returned a count and itemCount
                // has been set, so the content appears with its count in place.
                val count = viewModel.repository.load(TestCallback(action, 17))
                screen.itemCount = (count as Number).toInt()
                screen.requireBinding().loadingView.visibility = View.GONE
                screen.requireBinding().contentView.visibility = View.VISIBLE
                return Unit
            }
            4 -> {
                f_2.c(input as List<*>, argument as StoreInitializer)
                return Unit
            }
            5 -> {
                return (receiver as suspend (Any?) -> Any?).invoke((input as StoreData).value)
            }
            6 -> {
                StoreCore.runTransform(input as StoreCore, argument as StoreState)
                return Unit
            }
            7 -> {
                val actor = input as MessageActor
                // Draining needs at least one pending message; check throws IllegalStateException
                // when the counter is zero or below.
                check(((actor.pendingCount as CounterBox).value as AtomicInteger).get() > 0)
                do {
                    (actor.scope as CoroutineScope).coroutineContext.ensureActive()
                    val consumer = actor.consumer as TaskContinuation
                    val queue = actor.queue as Channel<*>
                    val message = queue.receive()
                    consumer.invoke(message)
                } while (((actor.pendingCount as CounterBox).value as AtomicInteger).decrementAndGet() != 0)
                return Unit
            }
            8 -> {
                val fragment = input as WifiSpeedTestFragment
                val scope = argument as CoroutineScope
                // Collection starts only while the scope is still active. collect then suspends
                // for as long as speedState keeps emitting into SpeedCollector.
                if (scope.isActive) {
                    val speedState = ((fragment.viewModelLazy as Lazy<*>).value as SpeedTestViewModel).speedState
                    speedState.collect(SpeedCollector(fragment))
                }
                return Unit
            }
            9 -> {
                val controller = input as ScanController
                val scope = argument as CoroutineScope
                // The precheck runs as a child of the scope, and the scan starts only when it
                // returns true.
                val precheck = scope.async(block = ScanPrecheck(controller, null, 2))
                if (precheck.await() as Boolean) {
                    ScanController.performScan(controller, TestCallback(controller, 12))
                }
                return Unit
            }
            10 -> {
                // Only an IOException from the update is caught and logged; any other exception
                // propagates to the caller.
                try {
                    val dataStore = (receiver as SessionRepository).dataStore
                    val transform = r_2(input as String, null, 14)
                    dataStore.update(EditTransform(transform, null, 1))
                } catch (e: IOException) {
                    Log.w("FirebaseSessionsRepo", "Failed to update session Id: $e")
                }
                return Unit
            }
            11 -> {
                val messages = input as ArrayList<*>
                val client = receiver as LifecycleClient
                val subscribers = SubscriberRegistry.shared.getSubscribers() as Map<*, *>
                // With no registered subscribers, nothing is sent. Otherwise one subscriber with
                // data collection enabled is enough to send the messages.
                if (subscribers.isEmpty()) {
                    Log.d(
                        "SessionLifecycleClient",
                        "Sessions SDK did not have any dependent SDKs register as dependencies. Events will not be sent."
                    )
                } else {
                    val collectionEnabled = subscribers.values.any {
                        (it as SubscriberEntry).subscriber.isDataCollectionEnabled()
                    }
                    if (collectionEnabled) {
                        // At most two messages are picked, for types 2 and 1. Missing ones are
                        // dropped, and the rest are sent in MessageOrder order.
                        val latest = listOfNotNull(
                            LifecycleClient.latestMessage(client, messages, 2),
                            LifecycleClient.latestMessage(client, messages, 1)
                        )
                        for (message in latest.sortedWith(MessageOrder())) {
                            // When there is no messenger, or send throws RemoteException, the
                            // message goes to queueMessage instead of being lost.
                            if (client.messenger as Messenger? != null) {
                                try {
                                    Log.d("SessionLifecycleClient", "Sending lifecycle " + message.what + " to service")
                                    val messenger = client.messenger as Messenger?
                                    messenger?.send(message)
                                } catch (e: RemoteException) {
                                    Log.w("SessionLifecycleClient", "Unable to deliver message: " + message.what, e)
                                    client.queueMessage(message)
                                }
                            } else {
                                client.queueMessage(message)
                            }
                        }
                        return Unit
                    }
                    Log.d(
                        "SessionLifecycleClient",
                        "Data Collection is disabled for all subscribers. Skipping this Event"
                    )
                }
                return Unit
            }
            12 -> {
                val controller = CameraSession.controllerOf(receiver as CameraSession)
                val configured = controller.configure(input as List<*>)
                // Suspends until the configuration started by configure completes, and returns its
                // value.
                return configured.await()
            }
            13 -> {
                val checker = (receiver as CameraAdapter).featureChecker as FeatureChecker
                val spec = (input as FeatureRequest).config
                // The lock covers only the closed check and the lookup of featureQuery; the query
                // itself runs after the lock is released. check throws if the checker is closed,
                // and checkNotNull throws if no query is available.
                val featureQuery: FeatureQuery? = synchronized(checker.lock) {
                    check(!checker.closed)
                    (checker.cameraInfo.components.get() as CameraComponents).featureQuery
                }
                val result = checkNotNull(featureQuery).isSupported(spec) as QueryResult
                val request = input as FeatureRequest
                val code = result.code
                // Building the per-stream descriptions is skipped unless the CXCP tag is enabled.
                // The code maps 1 to SUPPORTED, 2 to UNSUPPORTED and anything else to UNKNOWN.
                if (DebugLog.isEnabled("CXCP")) {
                    val streams = (request.config.streams as Iterable<StreamSpec>).map { stream ->
                        (stream.outputs as Iterable<OutputSpec>).map { output ->
                            "size=" + output.size + ", format=" + FormatNames.nameOf(output.format) +
                                ", dynamicRangeProfile" + output.dynamicRange
                        }
                    }
                    Log.d(
                        "CXCP",
                        "FeatureCombinationQueryImpl#isSupported: result = " +
                            (if (code == 1) "SUPPORTED" else if (code == 2) "UNSUPPORTED" else "UNKNOWN") +
                            " for sessionParameters = " + request.config.sessionParameters +
                            " and streams = " + streams
                    )
                }
                // Only code 1 yields true, so UNSUPPORTED and UNKNOWN both report false. Code 2,
                // for example, logs UNSUPPORTED and returns false.
                return result.code == 1
            }
            else -> {
                // Handles kind 14 and any kind number not matched above.
                val result = (receiver as suspend () -> Any?).invoke()
                f_2.t(result as Deferred<*>, input as CompletableDeferred<*>)
                return Unit
            }
        }
    }
}
