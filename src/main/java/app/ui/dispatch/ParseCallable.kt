/*
 * Zero-argument function whose two constructors fill the same six untyped fields with different
 * objects, and invoke() casts them back according to kind. Kind 0 stores an XML parser, a v_2, a
 * Kl and two z_2 references for Kl.a. Kind 1 stores an h0_2 with a g0_2 request and four
 * collections, and calls h0_2.a.
 */
package app.ui.dispatch

import com.inmobi.media.Kl
import java.io.Serializable
import kotlin.jvm.internal.v_2
import kotlin.jvm.internal.z_2
import org.xmlpull.v1.XmlPullParser
import app.camera.g0_2
import app.camera.h0_2

class ParseCallable : () -> Any? {
    val kind: Int
    val parser: Any?
    val context: Any?
    val config: Any?
    val first: Any?
    val second: Serializable
    val list: ArrayList<*>

    constructor(
        xmlParser: XmlPullParser,
        stateRef: v_2,
        kl: Kl,
        firstRef: z_2,
        secondRef: z_2,
        items: ArrayList<*>,
    ) {
        kind = 0
        parser = xmlParser; context = stateRef; config = kl; first = firstRef; second = secondRef; list = items
    }

    constructor(
        resolver: h0_2,
        request: g0_2,
        items: ArrayList<*>,
        entries: LinkedHashMap<*, *>,
        sizes: List<*>,
        results: ArrayList<*>,
    ) {
        kind = 1
        // The field mapping differs from kind 0: entries go in config, sizes in first and results
        // in second, and invoke() relies on exactly this placement.
        parser = resolver; context = request; list = items; config = entries; first = sizes; second = results
    }

    override fun invoke(): Any? = when (kind) {
        0 -> Kl.a(parser as XmlPullParser, context as v_2, config as Kl, first as z_2, second as z_2, list)
        else -> (parser as h0_2).a(
            context as g0_2,
            list,
            config as LinkedHashMap<*, *>,
            first as List<*>,
            second as ArrayList<*>,
        )
    }
}
