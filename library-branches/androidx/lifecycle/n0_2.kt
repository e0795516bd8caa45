/*
 * Holds the bodies of many coroutine blocks in one suspend-lambda class, and `_caseId` picks which
 * body runs. A launcher calls invoke(argument, continuation). That calls create, which builds a
 * fresh instance carrying `capture` and `spill`, and then invokeSuspend runs that instance from
 * label 0. Each body is a state machine over `label`. Before a suspending call it stores the next
 * label and returns COROUTINE_SUSPENDED, and resuming re-enters invokeSuspend with that call's
 * result. `capture` is the object the block closes over. `spill` is the block's argument or a
 * value that must outlive a suspension, because locals are lost when the method returns. The
 * bodies cover camera availability flows, product loading, Wi-Fi polling, text generation,
 * activity screen loads, flow forwarding and a WebSocket send loop.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.lifecycle

import app.adapters.HomeSectionAdapter
import app.vertexai.ContentTextBuilder
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.TextView
import auth.TokenHolder
import billing.BillingQueue
import callbacks.CallbackRemover
import channels.ReceiveClosedException
import channels.SendClosedException
import com.google.firebase.vertexai.type.Content
import com.google.firebase.vertexai.type.GenerateContentResponse
import com.google.firebase.vertexai.type.content
import com.velronex.calvovia.customViews.VerticalBarChartView
import com.velronex.calvovia.model.ProductModel
import com.velronex.calvovia.ui.activities.AllTestActivity
import com.velronex.calvovia.ui.activities.MediaPreviewActivity
import com.velronex.calvovia.ui.activities.PremiumSubscriptionActivity
import com.velronex.calvovia.ui.activities.TestActivity
import com.velronex.calvovia.ui.activities.TestReportActivity
import core.AvailabilityForwarder
import app.tasks2.CameraAvailabilityHolder
import core.CameraCallbackHolder
import app.tasks2.CameraSessionState
import core.ForwardingCollector
import app.tasks2.ItemFlowCollector
import core.ItemStateHolder
import app.tasks2.StateEvent
import app.tasks2.StateEventA
import app.tasks2.StateEventB
import app.tasks2.StateEventC
import app.tasks2.StateEventD
import app.tasks2.StateEventHandler
import app.tasks2.SuspendTaskRunner
import coroutines.CoroutineLaunchers
import coroutines.DeferredGroup
import engine.CollectableSource
import errors.ClientClosedException
import flow.CollectableFlow
import flow.CollectableFlowSink
import flow.FlowSinkHelper
import flowimpl.ProducerFlow
import flowimpl.ReportRepository
import flowimpl.SharedFlowCollector
import frames.CloseFrames
import info.CpuInfo2
import inject.InstanceProvider
import io.ktor.websocket.CloseReason
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import app.report.TestEventLogger
import loader.RemoteLoader
import media.MediaFiles
import monitor.AuthHost
import app.ads3.RemoteConfigValue
import app.jobs.BillingManager
import repository.LoadSectionsTask
import repository.OwnedProductsTask
import repository.ProductQueryTask
import app.jobs.WifiInfoLoader
import requests.RequestData
import app.scope.CloseableCoroutineScope
import state.AppState
import tests.GuideTestType
import threading.CameraThreads
import threading.DeviceInfoSources
import tokens.TokenRequest
import util.CollectionUtils
import util.ListUtils
import viewmodels.MediaPreviewViewModel
import app.billing.ProductsHost
import app.billing.PurchaseViewModel
import app.billing.SensorsViewModel

/**
 * Suspend lambda bodies of several call sites in one class; the case id selects the body.
 */
class n0_2 : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Resume point of the state machine: 0 on a fresh instance, and set just before each
     * suspending call so the next invokeSuspend continues after that call. A label a case does not
     * handle throws IllegalStateException.
     */
    @JvmField
    var label = 0

    /**
     * Fixed at construction and copied by create. create rebuilds any id it does not list as 29,
     * and invokeSuspend's final branch handles 29.
     */
    @JvmField
    val _caseId: Int

    /**
     * The object the block closes over; each case casts it to its own type, so a wrong type fails
     * with ClassCastException when the body starts.
     */
    @JvmField
    val capture: Any?

    @JvmField
    var spill: Any? = null

    /**
     * Leaves `spill` null. create uses this for cases whose `spill` is set later, either from the
     * lambda argument or during the body.
     */
    constructor(capture: Any?, completion: Continuation<Any?>?, caseId: Int) : super(2, completion) {
        _caseId = caseId
        this.capture = capture
    }

    /**
     * Copies an existing `spill` into the new instance, for cases whose second captured value was
     * fixed when the lambda was built.
     */
    constructor(spill: Any?, capture: Any?, completion: Continuation<Any?>?, caseId: Int) : super(2, completion) {
        _caseId = caseId
        this.spill = spill
        this.capture = capture
    }

    /**
     * Sets the same fields as the previous constructor. The Boolean exists only so the two
     * signatures differ, since both otherwise take (Any?, Any?, Continuation, Int).
     */
    constructor(capture: Any?, spill: Any?, completion: Continuation<Any?>?, caseId: Int, captureFirst: Boolean) : super(2, completion) {
        _caseId = caseId
        this.capture = capture
        this.spill = spill
    }

    /**
     * Makes a new instance for every run, so each run has its own `label` starting at 0 and
     * concurrent runs never share state. `value` is the lambda's first argument; only the last
     * group of cases keeps it.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val next = completion as Continuation<Any?>
        // Example: case 25 created with value 7 yields a copy whose `spill` is 7, which case 25
        // then emits. Case 13 ignores `value` and keeps the loader already held in `spill`.
        return when (_caseId) {
            // These cases read a second captured object from `spill`, so it is carried over
            // unchanged.
            2, 8, 11, 13, 14, 15, 18, 20 -> n0_2(spill, capture, next, _caseId)
            // These cases set `spill` themselves during the body, or never read it, so it starts
            // null.
            3, 16, 21, 27 -> n0_2(capture, next, _caseId)
            // Same carry-over as the first group, built through the Boolean-flagged constructor.
            12, 28 -> n0_2(capture, spill, next, _caseId, false)
            // Here the lambda argument (a scope, producer scope, event, flow, sink or value)
            // becomes `spill` on the new instance.
            0, 1, 4, 5, 6, 7, 9, 10, 17, 19, 22, 23, 24, 25, 26 -> {
                val copy = n0_2(capture, next, _caseId)
                copy.spill = value
                copy
            }
            else -> n0_2(capture, spill, next, 29, false)
        }
    }

    /**
     * p2 must be the caller's Continuation; p1 becomes the create value. Work starts at once with
     * a success Unit result, as if the coroutine had just been resumed.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val next = create(p1, p2 as Continuation<*>) as n0_2
        // For case 22 the first run's return value is dropped and COROUTINE_SUSPENDED is reported,
        // so the caller only continues through the continuation.
        if (_caseId == 22) {
            next.invokeSuspend(Result.success(Unit))
            return COROUTINE_SUSPENDED
        }
        return next.invokeSuspend(Result.success(Unit))
    }

    /**
     * Dispatches first on `_caseId`, then on `label`. At label 0, `result.getOrThrow()` rethrows
     * if the coroutine was started with a failure.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (_caseId) {
            // Runs the captured block (scope, continuation) with the scope from `spill`. The
            // block's return value is dropped and Unit is returned.
            0 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = spill as CoroutineScope
                        @Suppress("UNCHECKED_CAST")
                        val block = capture as Function2<CoroutineScope, Continuation<Any?>?, Any?>
                        label = 1
                        // If the block completes without suspending, control falls through to
                        // return Unit. Otherwise the resume comes back at label 1.
                        if (block.invoke(scope, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // Resume after the block: a failure in the block is rethrown here, and any
                    // success value is ignored.
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Unlike case 0, returns whatever the captured one-argument block produces, on both
            // the direct path and the resumed path.
            1 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = spill as CoroutineScope
                        // The scope's context must hold the element looked up with the key
                        // androidx.room.a1_2.b. Without it the block is never run.
                        if (scope.coroutineContext[androidx.room.a1_2.b] == null) {
                            throw IllegalStateException("Expected a TransactionElement in the CoroutineContext but none was found.")
                        }
                        @Suppress("UNCHECKED_CAST")
                        val block = capture as Function1<Continuation<Any?>, Any?>
                        label = 1
                        // A direct result and COROUTINE_SUSPENDED are both passed through to the
                        // caller as they are.
                        return block.invoke(this).let { res ->
                            if (res !== COROUTINE_SUSPENDED) res else COROUTINE_SUSPENDED
                        }
                    }
                    // Resumed after the block suspended: its value becomes this coroutine's
                    // result, or its failure is rethrown.
                    1 -> {
                        return result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // `capture` is a no-argument callback that runs once however the suspending call ends,
            // like a finally block. It runs before a failure is rethrown and after a success.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val block = capture as Function0<Unit>
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            label = 1
                            // Label 1 is stored before the call, so a suspended call resumes at
                            // the branch that still guards the callback.
                            if (androidx.room.l1_2.b(spill as androidx.room.l1_2, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (t: Throwable) {
                            // Covers a failure thrown synchronously before the call suspends.
                            block.invoke()
                            throw t
                        }
                    }
                    // Covers a failure delivered on resume. Both paths must run the callback, or a
                    // late failure would skip it.
                    1 -> {
                        try {
                            result.getOrThrow()
                        } catch (t: Throwable) {
                            block.invoke()
                            throw t
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached only on success, on either the direct path or the resumed one.
                block.invoke()
                return Unit
            }
            // Reads the first value from the data store's flow, then hands a new CpuInfo2 built
            // from its map, with flag true, to BillingQueue.applyPreferences for the same queue.
            3 -> {
                val awaited: Any?
                val box: BillingQueue<*>
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val source = capture as BillingQueue<*>
                        val data = source.dataStore.data
                        // The queue is kept in `spill` because the local `source` does not survive
                        // a suspension in `first`. Label 1 reads it back.
                        spill = source
                        label = 1
                        // FlowSinkHelper.first suspends until the flow yields a value. A failure
                        // from the flow is rethrown at label 1 through getOrThrow.
                        awaited = FlowSinkHelper.first(data, this)
                        if (awaited === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        box = source
                    }
                    1 -> {
                        box = spill as BillingQueue<*>
                        awaited = result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val cpuInfo = awaited as CpuInfo2
                // `box` is the same queue on both paths: the local on the direct path, `spill`
                // after a resume.
                BillingQueue.applyPreferences(box, CpuInfo2(CollectionUtils.copyToMutableMap(cpuInfo.asMap()), true))
                return Unit
            }
            // Producer body that forwards camera availability changes into the producer scope. It
            // registers a callback holding the scope and stays open until
            // DeviceInfoSources.awaitClose returns.
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val src = capture as AuthHost<CameraManager>
                val ctl = src.cameraThreads as CameraThreads
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = spill as ProducerScope<*>
                        val cb = CameraCallbackHolder(scope)
                        // The CameraManager is fetched from the host's provider on each run rather
                        // than stored on this object.
                        val mgr = (src.managerProvider as InstanceProvider).get() as CameraManager
                        // CameraManager.registerAvailabilityCallback has an Executor overload only
                        // from API 28. Older devices use the Handler overload with the host
                        // thread's handler.
                        if (Build.VERSION.SDK_INT >= 28) {
                            mgr.registerAvailabilityCallback(ctl.lazyExecutor.value as Executor, cb)
                        } else {
                            mgr.registerAvailabilityCallback(cb, ctl.handler())
                        }
                        // Built after registration and passed to awaitClose, holding the same
                        // manager and callback; awaitClose is the call that ends this body.
                        val unregister = CallbackRemover(7, mgr, cb)
                        label = 1
                        // While awaitClose is suspended the callback stays registered and can keep
                        // sending into the scope.
                        if (DeviceInfoSources.awaitClose(scope, unregister, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Same pattern as case 4, but the manager and threads come straight from the holder.
            // The callback and the remover both hold the holder rather than the manager.
            5 -> {
                val helper5 = capture as CameraAvailabilityHolder
                val ctl = helper5.threads
                val mgr = helper5.manager
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = spill as ProducerScope<*>
                        // The forwarder gets both the scope and the holder, so callbacks can reach
                        // the holder's state as well as the channel.
                        val cb = AvailabilityForwarder(scope, helper5)
                        // Same API 28 split between the Executor and Handler registration
                        // overloads as case 4.
                        if (Build.VERSION.SDK_INT >= 28) {
                            mgr.registerAvailabilityCallback(ctl.executor, cb)
                        } else {
                            mgr.registerAvailabilityCallback(cb, ctl.handler())
                        }
                        // Holds the holder and callback, not the manager, unlike case 4.
                        val unregister = CallbackRemover(8, helper5, cb)
                        label = 1
                        if (DeviceInfoSources.awaitClose(scope, unregister, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Like cases 4 and 5, but it always uses the Handler overload, and it sends an initial
            // camera list into the scope before waiting for close.
            6 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = spill as ProducerScope<*>
                        val helper6 = capture as CameraSessionState
                        val cb = AvailabilityForwarder(helper6, scope)
                        val mgr = helper6.managerProvider.get() as CameraManager
                        // The callback is registered before the initial list is read, so changes
                        // after the read can still be delivered.
                        mgr.registerAvailabilityCallback(cb, helper6.threads.handler())
                        // The cached list is read under the shared lock so writers that hold the
                        // same lock are never observed mid-update.
                        val pending = synchronized(helper6.lock) {
                            helper6.cachedCameras
                        }
                        // A cached list wins. Otherwise the list is queried, and if both are null
                        // nothing is sent until the callback fires.
                        if (pending != null) {
                            CameraSessionState.sendCameras(scope, pending)
                        } else {
                            // queryCameras runs only when the cache is null.
                            val fromApi = helper6.queryCameras()
                            if (fromApi != null) {
                                CameraSessionState.sendCameras(scope, fromApi)
                            }
                        }
                        // Holds the manager and callback for the close step, as in case 4.
                        val unregister = CallbackRemover(9, mgr, cb)
                        label = 1
                        if (DeviceInfoSources.awaitClose(scope, unregister, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // `spill` is the event given as the lambda argument. It is sent to the handler
            // overload matching its runtime type.
            7 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val event = spill as StateEvent
                        val helper7 = capture as StateEventHandler
                        label = 1
                        // Each branch is a separate smart-cast, so each one calls a different
                        // handle overload. The order of the checks only matters if one event type
                        // is a subtype of another.
                        val routed = when (event) {
                            is StateEventD -> helper7.handle(event, this)
                            is StateEventA -> helper7.handle(event, this)
                            is StateEventC -> helper7.handle(event, this)
                            is StateEventB -> helper7.handle(event, this)
                            else -> throw androidx.fragment.app.i0_2()
                        }
                        // Label 1 was set before the dispatch, so any overload that suspends
                        // resumes in the same branch.
                        if (routed === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Collects the flow held in `spill` into an ItemFlowCollector built from the captured
            // holder and mode 1, and returns Unit only when collection ends.
            8 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        @Suppress("UNCHECKED_CAST")
                        val collector = spill as CollectableFlow<Any?>
                        // The collector is built at label 0, so a collection that suspends keeps
                        // using this one instance.
                        val sink = ItemFlowCollector(capture as ItemStateHolder, 1)
                        label = 1
                        if (collector.collect(sink, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Runs two product queries at once and merges them. The merged list is split by id
            // into primary and secondary lists, primary is published, and then the owned-products
            // task runs on IO and its list is published.
            9 -> {
                val helper9 = capture as BillingManager
                val products: Any?
                when (label) {
                    // Labels 0 and 1 share the code after the await, so the split runs whether
                    // awaitAll returned at once or resumed later.
                    0, 1 -> {
                        val lists: Any?
                        if (label == 0) {
                            result.getOrThrow()
                            val scope = spill as CoroutineScope
                            // Both queries are started before either is awaited, so they overlap.
                            // Modes 1 and 2 tell the two ProductQueryTask instances apart.
                            val deferreds = arrayOf(
                                CoroutineLaunchers.async(scope, null, ProductQueryTask(helper9, null, 1), 3),
                                CoroutineLaunchers.async(scope, null, ProductQueryTask(helper9, null, 2), 3)
                            )
                            // The scope is not needed after the launches, so `spill` is cleared
                            // before suspending.
                            spill = null
                            label = 1
                            // awaitAll yields a list in the order of `deferreds`, so index 0 is
                            // the mode-1 query and index 1 the mode-2 query.
                            lists = DeferredGroup(deferreds).awaitAll(this)
                            if (lists === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } else {
                            lists = result.getOrThrow()
                        }
                        // Works the same whether `lists` came from a direct return or from a
                        // resume.
                        val both = lists as List<*>
                        val first = both[0] as List<*>
                        val second = both[1] as List<*>
                        // Both query results are passed to ListUtils.merge, the second list first,
                        // and `combined` is its result.
                        val combined = ListUtils.merge(second as Iterable<*>, first as Collection<*>)
                        val primary = ArrayList<Any?>()
                        val size = combined.size
                        var index = 0
                        while (index < size) {
                            val item = combined[index]
                            index++
                            val model = item as ProductModel
                            // Example: primaryIds = {a}, secondaryIds = {b}, combined = [a, b, c]
                            // gives primary [a] and secondary [b], and c is dropped. An id in both
                            // sets lands in both lists.
                            if (helper9.primaryIds.contains(model.id)) {
                                primary.add(item)
                            }
                        }
                        // Primary products are published before the IO step, so observers see them
                        // without waiting for the owned-products lookup.
                        helper9.primaryProducts.i(primary)
                        val secondary = ArrayList<Any?>()
                        val size2 = combined.size
                        var index2 = 0
                        while (index2 < size2) {
                            val item = combined[index2]
                            index2++
                            val model = item as ProductModel
                            // Second pass over the same merged list, with the same rule as above.
                            if (helper9.secondaryIds.contains(model.id)) {
                                secondary.add(item)
                            }
                        }
                        // Cleared again so no stale value is held across the next suspension.
                        spill = null
                        label = 2
                        // The IO task receives both lists and the manager. Its result comes back
                        // either here or at label 2.
                        products = CoroutineLaunchers.withContext(
                            Dispatchers.IO,
                            OwnedProductsTask(primary, secondary, helper9, null, 0),
                            this
                        )
                        if (products === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    2 -> products = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Published last, after both the primary list and the IO result are ready.
                helper9.combinedProducts.i(products as List<*>)
                return Unit
            }
            // Polls the Wi-Fi connection every 100 ms while the scope is active, posting signal
            // percentage, signal strength and link speed text each time.
            10 -> {
                val helper10 = capture as WifiInfoLoader
                val scope = spill as CoroutineScope
                // Labels 0 and 1 both enter the loop. A resume after the delay just checks
                // isActive again.
                if (label != 0 && label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Rethrows a failed delay, such as cancellation, so the loop ends through the
                // exception.
                result.getOrThrow()
                // Stops with Unit once the scope is no longer active.
                while (CoroutineLaunchers.isActive(scope)) {
                    val wifi = helper10.wifiManager.connectionInfo
                    // A null connectionInfo skips this round of updates, and the loop still waits
                    // and repeats.
                    if (wifi != null) {
                        // Integer maths: rssi -70 gives 30*100/60 = 50, -71 gives 2900/60 = 48,
                        // -40 gives 100, and -30 gives 116. The result and 100 then go through
                        // com.bumptech.glide.c_2.m before being posted.
                        val normalized = (wifi.rssi + 100) * 100 / 60
                        helper10.signalPercent.i(com.bumptech.glide.c_2.m(normalized, 100))
                        helper10.signalStrength.i("${wifi.rssi} dBm")
                        helper10.linkSpeed.i("${wifi.linkSpeed} mbps")
                    }
                    // The scope is put back into `spill` because the case reads it from there at
                    // the top of every resume.
                    spill = scope
                    label = 1
                    // A 100 ms pause between polls, with the resume landing on label 1.
                    if (CoroutineLaunchers.delay(100L, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Executes a request on the client scope held in `spill` and returns its response. It
            // refuses first if the scope's Job is missing or no longer active.
            11 -> {
                val helper11 = spill as CloseableCoroutineScope
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // A scope with no Job in its context counts as closed, just like a
                        // cancelled or completed one.
                        val alive = helper11.coroutineContext[Job]
                        if (alive == null || !alive.isActive) {
                            // Thrown before label changes, so no request is started on a closed
                            // client.
                            throw ClientClosedException("Client already closed", 1)
                        }
                        // The captured request is passed as it stands, and the call's result or
                        // COROUTINE_SUSPENDED is returned directly.
                        val request = capture as RequestData
                        label = 1
                        @Suppress("UNCHECKED_CAST")
                        return (helper11 as CollectableSource<Any?>).execute(request, this).let { out ->
                            if (out === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else out
                        }
                    }
                    // Resumed after execute suspended: its result is returned, or its failure
                    // rethrown.
                    1 -> {
                        return result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Processes one payload from a queue: it logs the payload, then runs the holder's
            // processor with the payload as the argument.
            12 -> {
                val payload = spill
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The payload is put into the message through its toString.
                        Log.d("CXCP", "PruningProcessingQueue: Processing $payload")
                        @Suppress("UNCHECKED_CAST")
                        val helper12 = capture as RemoteConfigValue<Any?>
                        // The processor must itself be an instance of this class. Its invoke makes
                        // a fresh copy, so the processor object's own label is never advanced.
                        val block = helper12.processor as n0_2
                        label = 1
                        // The payload becomes the create value of the processor's copy.
                        if (block.invoke(payload, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Asks the loader's source to load the captured Uri and returns Unit once loading
            // ends.
            13 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val gallery = (spill as RemoteLoader).source
                        val uri = capture as Uri
                        label = 1
                        if (gallery.load(uri, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Returns the token generator's result for the captured request. The generated value
            // becomes this coroutine's own result.
            14 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        @Suppress("UNCHECKED_CAST")
                        val generator = (spill as TokenHolder<Any?>).generator
                        val request = capture as TokenRequest
                        label = 1
                        // A value that is ready at once is returned inside the let. Only
                        // COROUTINE_SUSPENDED falls through.
                        generator.generate(request, this).let { generated ->
                            if (generated !== COROUTINE_SUSPENDED) {
                                return generated
                            }
                        }
                    }
                    1 -> {
                        return result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached only when generate suspended. The result later arrives at label 1.
                return COROUTINE_SUSPENDED
            }
            // Generates text from the captured prompt with the model held by the products host.
            // Every Exception at send, resume or text read is turned into its message string, so
            // the caller always gets a String.
            15 -> {
                val response: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The catch covers only failures thrown before the call suspends. Failures
                        // on resume are caught at label 1.
                        response = try {
                            val generator = (spill as ProductsHost).model
                            val prompt = capture as String
                            label = 1
                            val content = content(init = ContentTextBuilder(prompt))
                            generator.generateContent(arrayOf<Content>(content), this)
                        } catch (e: Exception) {
                            // `e.message` may be null, and `toString()` then gives the string
                            // "null".
                            return e.message.toString()
                        }
                        if (response === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        // A failure delivered through the resume result is also returned as its
                        // message text rather than thrown.
                        response = try {
                            result.getOrThrow()
                        } catch (e: Exception) {
                            return e.message.toString()
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A null `text` also becomes "null" through toString.
                return try {
                    (response as GenerateContentResponse).text.toString()
                } catch (e: Exception) {
                    e.message.toString()
                }
            }
            // Loads progress text from the test repository and writes it to the status TextView.
            16 -> {
                val helper16 = capture as AllTestActivity
                val view: TextView
                val value: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        view = helper16.getBinding().statusText
                        val vm = helper16.getTestViewModel()
                        // The view is picked before suspending and kept in `spill`, so the same
                        // view is written after a resume.
                        spill = view
                        label = 1
                        // The view model is fetched from the activity on the direct path only.
                        value = vm.repository.loadProgressText(this)
                        if (value === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        // After a resume the view comes from `spill`, not from a new binding
                        // lookup.
                        view = spill as TextView
                        value = result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The loaded value must be a CharSequence, or the cast throws before the view
                // changes.
                view.text = value as CharSequence
                return Unit
            }
            // Loads the home sections on IO and installs an adapter built from them into the test
            // list.
            17 -> {
                val helper17 = capture as AllTestActivity
                val scope = spill as CoroutineScope
                val sections: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val vm = helper17.getTestViewModel()
                        // The scope is put back into `spill` for the adapter's logger, which is
                        // built after the IO load.
                        spill = scope
                        label = 1
                        val repository = vm.repository
                        // The repository is read on the calling thread and handed to the IO task.
                        sections = CoroutineLaunchers.withContext(Dispatchers.IO, LoadSectionsTask(repository, null), this)
                        if (sections === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> sections = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The adapter receives the loaded list and a TestEventLogger tied to this scope
                // and activity.
                @Suppress("UNCHECKED_CAST")
                val adapter = HomeSectionAdapter(sections as List<Nothing>, TestEventLogger(scope, helper17))
                // The adapter is set after the IO load completes, on the coroutine's own
                // dispatcher.
                helper17.getBinding().testList.adapter = adapter
                return Unit
            }
            // Saves the captured output path through MediaFiles.save, then reacts to the Pair it
            // returns.
            18 -> {
                val helper18 = spill as MediaPreviewActivity
                val vmLazy = helper18.viewModelDelegate
                val saved: Any?
                when (label) {
                    0 -> {
                        // The activity's view model delegate is read before saving, which creates
                        // the view model if it was not created yet.
                        result.getOrThrow()
                        (vmLazy as Lazy<*>).value as MediaPreviewViewModel
                        val outputPath = capture as String
                        label = 1
                        // The save is called with the activity and path and no continuation. Its
                        // return is still checked against COROUTINE_SUSPENDED like the other
                        // calls.
                        saved = MediaFiles.save(helper18, outputPath)
                        if (saved === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> saved = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Only the Pair's second element is read, as a Boolean success flag.
                val outcome = saved as Pair<*, *>
                // Example: (x, false) returns Unit with no follow-up. (x, true) runs the two steps
                // below.
                if (outcome.second as Boolean) {
                    helper18.getBinding()
                    val vm = (vmLazy as Lazy<*>).value as MediaPreviewViewModel
                    // Starts background work mode 11 for the view model on IO, in the scope from
                    // y0_2.g(vm), without waiting for it.
                    CoroutineLaunchers.launch(y0_2.g(vm), Dispatchers.IO, null, SuspendTaskRunner(vm, null, 11), 2)
                    // A process-wide flag set after a successful save.
                    AppState.mediaSaved = true
                }
                return Unit
            }
            // Collects the purchase state into an ItemFlowCollector for the activity, but only
            // while the scope is active.
            19 -> {
                when (label) {
                    // Label 0 just checks for an initial failure and goes on to the collection
                    // check.
                    0 -> result.getOrThrow()
                    1 -> {
                        result.getOrThrow()
                        // A resume after collection always throws here, so this case never returns
                        // normally once collection has started.
                        throw androidx.fragment.app.i0_2()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Read after the label switch, since a resume never reaches this code.
                val helper19 = capture as PremiumSubscriptionActivity
                val scope = spill as CoroutineScope
                // If the scope is already inactive, nothing is collected and Unit is returned.
                if (CoroutineLaunchers.isActive(scope)) {
                    val state = ((helper19.viewModelDelegate as Lazy<*>).value as PurchaseViewModel).purchaseState
                    val target = ItemFlowCollector(helper19, 2)
                    // The scope is not needed during collection, so `spill` is cleared.
                    spill = null
                    label = 1
                    // Its return value is ignored, and the case always reports COROUTINE_SUSPENDED
                    // after starting collection.
                    state.collect(target, this)
                    return COROUTINE_SUSPENDED
                }
                // Only the inactive-scope path returns Unit.
                return Unit
            }
            // Asks the sensors repository whether the test may start in the activity's mode, then
            // shows the result for the captured test type.
            20 -> {
                val helper20 = capture as GuideTestType
                val activity = spill as TestActivity
                val allowed: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val vm = (activity.volumeViewModel as Lazy<*>).value as SensorsViewModel
                        val mode = activity.pendingOrFailMode
                        label = 1
                        // The mode is read before suspending and read again from the activity
                        // after the result comes back.
                        allowed = vm.repository.canStartTest(helper20, mode, this)
                        if (allowed === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> allowed = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val booleanValue = allowed as Boolean
                // Example: mode "NORMAL" never calls finish. Any other mode calls finish only when
                // `allowed` is false.
                if (activity.pendingOrFailMode != "NORMAL" && !booleanValue) {
                    activity.finish()
                }
                // Runs on every path, including right after finish.
                activity.showTestResult(helper20)
                return Unit
            }
            // Loads bar data from the report repository and passes it to the report's bar chart.
            21 -> {
                val helper21 = capture as TestReportActivity
                val chart: VerticalBarChartView
                val series: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        chart = helper21.getBinding().barChart
                        val vm = helper21.getViewModel()
                        // The chart is held in `spill` so the data goes to the same view after a
                        // resume.
                        spill = chart
                        label = 1
                        series = vm.repository.loadBarData(this)
                        if (series === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        chart = spill as VerticalBarChartView
                        series = result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The loaded value is cast to a list; a different type fails at the cast.
                @Suppress("UNCHECKED_CAST")
                chart.setBarData(series as List<Nothing>)
                return Unit
            }
            // Forwards the repository's values into the sink from `spill` through a
            // ForwardingCollector built from mode 4, a new holder and the sink.
            22 -> {
                // Any resume at label 1 throws after checking its result, and a label above 1 is
                // an invalid resume.
                if (label != 0) {
                    if (label == 1) {
                        result.getOrThrow()
                        throw androidx.fragment.app.i0_2()
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                @Suppress("UNCHECKED_CAST")
                val sink = spill as CollectableFlowSink<Any?>
                // A new holder per run, so separate collections never share it.
                val holder = kotlin.jvm.internal.v_2()
                val repo = capture as ReportRepository
                // The holder and sink go to the collector, which receives everything the
                // repository emits.
                val forwarding = ForwardingCollector(4, holder, sink)
                label = 1
                repo.collect(forwarding, this)
                // Always reported as suspended, whether collect returned a value or not.
                return COROUTINE_SUSPENDED
            }
            // Lets the producer flow send its items into the producer scope given as the lambda
            // argument, and returns Unit when it finishes.
            23 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = spill as ProducerScope<*>
                        val helper23 = capture as ProducerFlow
                        label = 1
                        // Label 1 catches a failure from collectTo on resume.
                        if (helper23.collectTo(scope, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Runs the shared collector against the sink passed as the lambda argument, completing
            // when flowCollect returns.
            24 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        @Suppress("UNCHECKED_CAST")
                        val board = spill as CollectableFlowSink<Any?>
                        val helper24 = capture as SharedFlowCollector
                        label = 1
                        // A suspended call resumes at label 1, where a failure is rethrown.
                        if (helper24.flowCollect(board, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Emits the single value that create copied into `spill` to the captured sink.
            25 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val value = spill
                        @Suppress("UNCHECKED_CAST")
                        val helper25 = capture as CollectableFlowSink<Any?>
                        label = 1
                        // The emit may suspend; resuming at label 1 rethrows a failed emit.
                        if (helper25.emit(value, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Closes the captured session with the close reason passed as the argument and a new
            // IOException whose message is "Ping timeout".
            26 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val reason = spill as CloseReason
                        val helper26 = capture as io.ktor.websocket.h_2
                        // A new exception is built on every run.
                        val timeout = IOException("Ping timeout")
                        label = 1
                        if (helper26.d(reason, timeout, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Outcomes: the loop finishing normally ends at label 2. A SendClosedException ends at
            // 3 and a ReceiveClosedException at 4. A cancellation sends a NORMAL close through
            // helper27.d, ending at 6. Any other error cancels the runner and sends an
            // INTERNAL_ERROR close frame with the error's text, ending at 9. A failure while
            // closing is rethrown through label 10.
            27 -> {
                // Runs the outgoing frame loop; the raw outgoing channel is closed on every way out.
                val helper27 = capture as io.ktor.websocket.h_2
                val engine = helper27.a_5
                val runner = helper27.d
                // The label that a later resume should land on once closeChannel suspends. It is
                // set on every path before the channel is closed.
                var closeLabel: Int
                var failure: Throwable? = null
                when (label) {
                    0, 1 -> {
                        // Labels 0 and 1 share the try, so a failure from the loop on resume is
                        // sorted by the same catch clauses as one thrown at once.
                        var cancelled = false
                        var error: Throwable? = null
                        closeLabel = 2
                        if (label == 0) {
                            result.getOrThrow()
                        }
                        // Closed-channel exceptions only choose the end label, and neither is
                        // rethrown.
                        try {
                            if (label == 0) {
                                label = 1
                                if (io.ktor.websocket.h_2.b(helper27, this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            } else {
                                result.getOrThrow()
                            }
                        } catch (e: SendClosedException) {
                            // Reached when the send side was closed.
                            closeLabel = 3
                        } catch (e: ReceiveClosedException) {
                            closeLabel = 4
                        } catch (e: CancellationException) {
                            cancelled = true
                        } catch (e: Throwable) {
                            error = e
                        }
                        // Cancellation sends a NORMAL close with an empty reason before the
                        // channel is closed.
                        if (cancelled) {
                            try {
                                val closeFrame = CloseReason(CloseReason.Codes.NORMAL, "")
                                label = 5
                                // Label 5 is set first, so a suspended close resumes in the branch
                                // that sets end label 6.
                                if (helper27.d(closeFrame, null, this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                                closeLabel = 6
                            } catch (e: Throwable) {
                                failure = e
                                closeLabel = 10
                            }
                        } else if (error != null) {
                            try {
                                // The runner is closed with a cancellation exception that wraps
                                // the error before the close frame is sent.
                                runner.closeOrCancel(true, CoroutineLaunchers.cancellationException("Failed to send frame", error))
                                label = 8
                                val closeFrame = if (error is CancellationException) {
                                    CloseReason(CloseReason.Codes.NORMAL, "")
                                } else {
                                    CloseReason(CloseReason.Codes.INTERNAL_ERROR, error.toString())
                                }
                                // Label 8 was set before this call, so a suspended send resumes in
                                // the branch that sets end label 9.
                                if (CloseFrames.sendClose(engine, closeFrame, this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                                closeLabel = 9
                            } catch (e: Throwable) {
                                failure = e
                                closeLabel = 10
                            }
                        }
                    }
                    // These labels are only reached after closeChannel suspended on a path with no
                    // failure; they check the resume result and return Unit.
                    2, 3, 4, 6, 7, 9 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    // Resume after the cancellation close frame. A failure there becomes the
                    // failure to rethrow after closing.
                    5 -> {
                        closeLabel = 6
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            failure = e
                            closeLabel = 10
                        }
                    }
                    // Resume after the error close frame, handled the same way as label 5.
                    8 -> {
                        closeLabel = 9
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            failure = e
                            closeLabel = 10
                        }
                    }
                    // Resume after closeChannel on a path with a failure. The failure was stored
                    // in `spill`, and it is rethrown after the resume result is checked.
                    10 -> {
                        val error = spill as Throwable
                        result.getOrThrow()
                        throw error
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Runs on every path that reaches here, before the raw channel is closed.
                runner.cancel(null)
                if (failure != null) {
                    // The failure must survive a possible suspension in closeChannel, so it is put
                    // into `spill` for label 10.
                    spill = failure
                }
                // Setting the end label here makes a suspended closeChannel resume in the matching
                // branch.
                label = closeLabel
                if (CloseFrames.closeChannel(engine, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                // When closeChannel returns without suspending, a failure is rethrown right away.
                if (failure != null) {
                    throw failure
                }
                return Unit
            }
            // Calls the captured two-argument suspend function with `spill` and returns its result
            // as this coroutine's result.
            28 -> {
                val result2 = if (label == 0) {
                    result.getOrThrow()
                    @Suppress("UNCHECKED_CAST")
                    val call = capture as Function2<Any?, Continuation<Any?>?, Any?>
                    val sinkContent = spill
                    label = 1
                    // COROUTINE_SUSPENDED from the call is returned unchanged, and the real value
                    // arrives at label 1.
                    call.invoke(sinkContent, this)
                } else if (label == 1) {
                    result.getOrThrow()
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return result2
            }
            else -> {
                // Used for every id that create maps to 29. It reads the ObjectRef's current
                // element when the run starts, so the block gets the value at that moment and not
                // later changes.
                val result2 = if (label == 0) {
                    result.getOrThrow()
                    @Suppress("UNCHECKED_CAST")
                    val block = capture as Function2<Any?, Continuation<Any?>?, Any?>
                    @Suppress("UNCHECKED_CAST")
                    val current = (spill as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element
                    label = 1
                    block.invoke(current, this)
                } else if (label == 1) {
                    result.getOrThrow()
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return result2
            }
        }
    }
}
