/*
 * Zero-argument function that runs one of two Kl parsing calls with the stored parser, Kl and v_2.
 * Kind 0 picks Kl.b and any other kind picks Kl.a.
 */
package app.ui.dispatch

import com.inmobi.media.Kl
import kotlin.jvm.internal.v_2
import org.xmlpull.v1.XmlPullParser

class ParserCallable(
    val parser: XmlPullParser,
    val config: Kl,
    val state: v_2,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> Kl.b(parser, config, state)
        else -> Kl.a(parser, config, state)
    }
}
