/*
 * A callback on an optional throwable, where kind picks which single job call runs.
 */
package app.net.internal

import em.k1_2
import java.util.concurrent.CancellationException

class CompletionHandler(val job: k1_2, val kind: Int) :
    Function1<Throwable?, Unit> {
  override fun invoke(p1: Throwable?) {
    when (kind) {
      0 -> {
        // Kind 0 does nothing on null; otherwise only the message is kept, and the original
        // throwable is not attached as the cause.
        if (p1 != null) {
          val cause = CancellationException(p1.message)
          job.z(cause)
        }
      }
      1 -> {
        job.m0()
      }
      else -> {
        job.a(null)
      }
    }
  }
}
