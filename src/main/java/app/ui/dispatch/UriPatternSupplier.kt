/*
 * Zero-argument function that passes the stored string to gi_2.l for kind 0 and otherwise builds a
 * y5.p_2 from it.
 */
package app.ui.dispatch

import com.inmobi.media.gi_2

class UriPatternSupplier(
    val pattern: String,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> gi_2.l(pattern)
        else -> y5.p_2(pattern, null, null)
    }
}
