/*
 * Holds three saved references, an iterator and an index for a suspended countResults call on a
 * ReportRepository. On resume it sets the top bit of flags and re-enters countResults with itself.
 */
package app.jobs

import app.jobs.ReportRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

private class ResumeContinuationD(
    private val outer: ReportRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var firstRef: Ref.ObjectRef<*>? = null
    var secondRef: Ref.ObjectRef<*>? = null
    var thirdRef: Ref.ObjectRef<*>? = null
    var iterator: Iterator<*>? = null
    var index: Int = 0

    var result: Any? = null
    var flags: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        flags = flags or Int.MIN_VALUE
        return outer.countResults(this)
    }
}
