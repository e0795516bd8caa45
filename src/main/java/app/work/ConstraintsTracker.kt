/*
 * Defines a prefixed logger tag and an extension function that starts tracking on a new scope and
 * returns that scope's job.
 */
package app.work

import androidx.work.Logger

@JvmField
val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")

/** Starts tracking on a scope of [dispatcher] with its own job and returns that job. */
fun g7.j_2.startConstraintsTracking(
    spec: q7.q_2,
    dispatcher: em.y_2,
    listener: m7.e_2
): em.k1_2 {
    val job = em.f0_2.d()
    // The scope joins the dispatcher with the new job, so the launched r0_2 block is a child of
    // the returned job.
    em.f0_2.A(em.f0_2.c(dispatcher.plus(job)), null, null, androidx.lifecycle.r0_2(this, spec, listener, null, 18), 3)
    return job
}
