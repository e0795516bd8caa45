/*
 * Holds a saved list, reference, iterator and index for a suspended computeHealthScore call. On
 * resume it sets the top bit of flags and re-enters computeHealthScore with null as its first
 * argument.
 */
package app.jobs

import app.jobs.ReportRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

private class ResumeContinuationG(
    private val outer: ReportRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var list: List<*>? = null
    var ref: Ref.ObjectRef<*>? = null
    var iterator: Iterator<*>? = null
    var index: Int = 0

    var result: Any? = null
    var flags: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        flags = flags or Int.MIN_VALUE
        return outer.computeHealthScore(null, this)
    }
}
