/*
 * Holds the saved locals of a suspended computePassRates call on a ReportRepository, and re-enters
 * that method with itself when resumed.
 */
package app.jobs

import app.jobs.ReportRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

private class ResumeContinuationA(
    private val outer: ReportRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var list: List<*>? = null
    var iterator: Iterator<*>? = null
    var ref: Ref.ObjectRef<*>? = null
    var iterator2: Iterator<*>? = null
    var index: Int = 0
    var total: Int = 0
    var count: Int = 0
    var passed: Int = 0
    var flags: Int = 0

    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the top bit of flags on each resume while keeping the lower bits already stored
        // there.
        flags = flags or Int.MIN_VALUE
        return outer.computePassRates(this)
    }
}
