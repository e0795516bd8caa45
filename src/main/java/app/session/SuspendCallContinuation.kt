/*
 * Holds the state of a suspended acquireWithTimeout call on TimedConnectionPool across suspension;
 * invokeSuspend saves the result it was resumed with and passes this continuation back into that
 * call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.session

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class SuspendCallContinuation(
    val owner: TimedConnectionPool,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var timeout: Long = 0L
    var action: (() -> Any?)? = null
    var resultRef: Ref.ObjectRef<Any?>? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit of label flags this continuation as resumed before it is handed
        // back.
        label = label or Int.MIN_VALUE
        return owner.acquireWithTimeout(0L, null, this)
    }
}
