/*
 * A two-argument callback for header name and value pairs, where kind picks how each pair is
 * passed on; kind 0 feeds another forwarder.
 */
package app.net.internal

import b8.h_2
import app.net.internal.m_2
import nk.b0_2
import xm.e0_2

class HeaderEntryForwarder(
      val target: Any?,
      val kind: Int,
) : Function2<Any?, Any?, Unit> {
  override fun invoke(p1: Any?, p2: Any?) {
    when (kind) {
      0 -> {
        val name = p1 as String
        val values = p2 as List<String>
        val forwarder = target as HeaderEntryForwarder
        // Content-Length and Content-Type are dropped; names in m_2.a get one call per value, and
        // other names get one comma-joined call, e.g. [a, b] becomes "a,b".
        if (name != "Content-Length" && name != "Content-Type") {
          if (name in m_2.a) {
            for (v in values) forwarder.invoke(name, v)
          } else {
            forwarder.invoke(name, values.joinToString(","))
          }
        }
      }
      1 -> {
        val name = p1 as String
        val value = p2 as String
        // Only Content-Length is skipped here; every other single value goes to the target.
        if (name != "Content-Length") {
          (target as e0_2).a(name, value)
        }
      }
      2 -> {
        val name = p1 as String
        val values = p2 as List<String>
        (target as b0_2).i.k(values, name)
      }
      else -> {
        val name = p1 as String
        val values = p2 as List<String>
        (target as h_2).k(values, name)
      }
    }
  }
}
