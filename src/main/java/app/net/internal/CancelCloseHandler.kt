/*
 * A callback that ignores its optional throwable and calls job.c() for every kind.
 */
package app.net.internal

import em.r0_2

class CancelCloseHandler(val job: r0_2, val kind: Int) :
    Function1<Throwable?, Unit> {
  override fun invoke(p1: Throwable?) {
    when (kind) {
      0 -> {
        job.c()
      }
      else -> {
        job.c()
      }
    }
  }
}
