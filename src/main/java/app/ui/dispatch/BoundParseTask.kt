/*
 * Zero-argument function that runs one of two Kl.a overloads on a stored parser, a Kl and two v_2
 * references. The two constructors differ only in argument order, and that order picks the kind:
 * Kl before the first v_2 gives kind 1, after it gives kind 0.
 */
package app.ui.dispatch

import com.inmobi.media.Kl
import kotlin.jvm.internal.v_2
import org.xmlpull.v1.XmlPullParser

class BoundParseTask : () -> Any? {
    val kind: Int
    val parser: XmlPullParser
    val config: Kl
    val first: v_2
    val second: v_2

    constructor(xmlParser: XmlPullParser, kl: Kl, firstRef: v_2, secondRef: v_2) {
        kind = 1
        parser = xmlParser; config = kl; first = firstRef; second = secondRef
    }

    constructor(xmlParser: XmlPullParser, firstRef: v_2, kl: Kl, secondRef: v_2) {
        kind = 0
        parser = xmlParser; first = firstRef; config = kl; second = secondRef
    }

    override fun invoke(): Any? = when (kind) {
        // Kind 0 passes first before config, mirroring its constructor's order.
        0 -> Kl.a(parser, first, config, second)
        else -> Kl.a(parser, config, first, second)
    }
}
