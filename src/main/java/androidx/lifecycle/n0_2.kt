/*
 * Holds the bodies of several coroutine blocks in one suspend-lambda class, and `_caseId` picks
 * which body runs. A launcher calls invoke(argument, continuation). That calls create, which builds
 * a fresh instance carrying `capture` and `spill`, and then invokeSuspend runs that instance from
 * label 0. Each body is a state machine over `label`. Before a suspending call it stores the next
 * label and returns COROUTINE_SUSPENDED, and resuming re-enters invokeSuspend with that call's
 * result. `capture` is the object the block closes over. `spill` is the block's argument or a
 * value that must outlive a suspension, because locals are lost when the method returns. The app
 * bodies are the media preview's delete (18) and the paywall's purchase-state collection (19);
 * the others run a captured block.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package androidx.lifecycle

import com.velronex.calvovia.ui.activities.MediaPreviewActivity
import com.velronex.calvovia.ui.activities.PremiumSubscriptionActivity
import app.tasks2.ItemFlowCollector
import app.tasks2.SuspendTaskRunner
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.shared.SharedState
import media.MediaFiles
import app.billing.ProductsHost
import app.billing.PurchaseViewModel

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
        // Example: case 19 created with a scope yields a copy whose `spill` is that scope. Case 18
        // ignores `value` and keeps the activity already held in `spill`.
        return when (_caseId) {
            // This case reads a second captured object from `spill`, so it is carried over
            // unchanged.
            18 -> n0_2(spill, capture, next, _caseId)
            // Same carry-over, built through the Boolean-flagged constructor.
            28 -> n0_2(capture, spill, next, _caseId, false)
            // Here the lambda argument (the coroutine scope) becomes `spill` on the new instance.
            0, 19 -> {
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
            // Deletes the previewed media at the captured path through MediaFiles.save (the
            // permanent-delete sheet's confirmation), then reacts to the Pair it returns.
            18 -> {
                val helper18 = spill as MediaPreviewActivity
                val vmLazy = helper18.viewModelDelegate
                val saved: Any?
                when (label) {
                    0 -> {
                        // The activity's view model delegate is read before saving, which creates
                        // the view model if it was not created yet.
                        result.getOrThrow()
                        (vmLazy as Lazy<*>).value as ProductsHost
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
                    val vm = (vmLazy as Lazy<*>).value as ProductsHost
                    // Starts background work mode 11 for the view model on IO, in the view model's
                    // scope, without waiting for it.
                    vm.viewModelScope.launch(Dispatchers.IO) { SuspendTaskRunner(vm, null, 11)(this) }
                    // A process-wide flag set after a successful delete, so the lists reload.
                    SharedState.refreshPending = true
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
                        throw KotlinNothingValueException()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Read after the label switch, since a resume never reaches this code.
                val helper19 = capture as PremiumSubscriptionActivity
                val scope = spill as CoroutineScope
                // If the scope is already inactive, nothing is collected and Unit is returned.
                if (scope.isActive) {
                    val state = ((helper19.viewModelDelegate as Lazy<*>).value as PurchaseViewModel).purchaseState
                    val target = ItemFlowCollector(helper19, 2)
                    // The scope is not needed during collection, so `spill` is cleared.
                    spill = null
                    label = 1
                    // Its return value is ignored, and the case always reports COROUTINE_SUSPENDED
                    // after starting collection.
                    suspend { state.collect(target) }.startCoroutineUninterceptedOrReturn(this)
                    return COROUTINE_SUSPENDED
                }
                // Only the inactive-scope path returns Unit.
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
