/*
 * Zero-argument function that calls one of two Kl.a overloads with a stored XML parser, a Kl and a
 * list. The constructor chosen fixes the kind and what first and second hold: kind 0 keeps two v_2
 * references, while kind 1 keeps a z_2 and an extra ArrayList. invoke() casts both fields back
 * from Serializable.
 */
package app.ui.dispatch

import com.inmobi.media.Kl
import java.io.Serializable
import kotlin.jvm.internal.v_2
import kotlin.jvm.internal.z_2
import org.xmlpull.v1.XmlPullParser

class ResultParseTask : () -> Any? {
    val kind: Int
    val parser: XmlPullParser
    val config: Kl
    val first: Serializable
    val second: Serializable
    val list: ArrayList<*>

    constructor(
        xmlParser: XmlPullParser,
        kl: Kl,
        items: ArrayList<*>,
        ref: z_2,
        extra: ArrayList<*>,
    ) {
        kind = 1
        parser = xmlParser; config = kl; list = items; first = ref; second = extra
    }

    constructor(
        xmlParser: XmlPullParser,
        kl: Kl,
        firstRef: v_2,
        secondRef: v_2,
        items: ArrayList<*>,
    ) {
        kind = 0
        parser = xmlParser; config = kl; first = firstRef; second = secondRef; list = items
    }

    /**
     * Kind 0 passes the list last, while kind 1 passes it before first and second.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> Kl.a(parser, config, first as v_2, second as v_2, list)
        else -> Kl.a(parser, config, list, first as z_2, second as ArrayList<*>)
    }
}
