/*
 * Dispatches by kind to one of six branches, each casting the argument, first and second to the
 * types that branch needs.
 */
package app.net.internal

import java.io.IOException
import java.util.concurrent.CancellationException

class CompositeLambda(
      val kind: Int,
      val first: Any?,
      val second: Any?,
) : Function1<Any?, Unit> {
  override fun invoke(p1: Any?) {
    when (kind) {
      0 -> {
        // Both header sources are copied into the builder through a kind-3 forwarder.
        val builder = p1 as nk.o_2
        (first as nk.p_2).b(HeaderEntryForwarder(builder, 3))
        (second as ok.f_2).c().b(HeaderEntryForwarder(builder, 3))
      }
      1 -> {
        val cause = p1 as Throwable?
        val sink = first as n1.i
        // Cancellation, other failures and success each lead to a different sink call.
        if (cause != null) {
          if (cause is CancellationException) sink.b() else sink.c(cause)
        } else {
          sink.a((second as em.j0_2).G())
        }
      }
      2 -> {
        val session = p1 as jk.d_2
        nk.c0_2.b(session.a, first as String)
        (second as (jk.d_2) -> Unit).invoke(session)
      }
      3 -> {
        val cause = p1 as Throwable?
        (first as (Throwable?) -> Unit).invoke(cause)
        val channel = (second as bf.v_2).c as gm.l_2
        channel.l(false, cause)

        // Fail every update that is still waiting in the queue
        while (true) {
          // Draining stops when the lookup returns null; a null cause falls back to a fixed
          // CancellationException.
          val message = gm.t_2.a(channel.m()) ?: break
          (message as v2.n0_2).b.m0(cause ?: CancellationException(
              "DataStore scope was cancelled before updateData could complete"))
        }
      }
      4 -> {
        // A null first is skipped; second always runs afterwards with the same argument.
        val firstAction = first as Function1<Any?, Unit>?
        firstAction?.invoke(p1)
        (second as Function1<Any?, Unit>).invoke(p1)
      }
      else -> {
        val cause = p1 as IOException
        val lock = first as zm.f_2
        val action = second as bf.o_2
        // The action runs while holding first as a monitor.
        synchronized(lock) {
          action.d()
        }
      }
    }
  }
}
