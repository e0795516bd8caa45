/*
 * Zero-argument function that uses three untyped slots for four jobs chosen by kind: two Kl.a
 * parsing overloads, e_2.a, or building a configuration through y.j_2.a. The last job reads four
 * .value holders from t.d0_2. Holder e gives availability, f gives a b2_2 config, and c and d give
 * maps passed straight to the builder.
 */
package app.ui.dispatch

import android.util.Log
import com.inmobi.media.Hg
import com.inmobi.media.Kl
import com.inmobi.media.M0
import kotlin.jvm.internal.x_2
import app.dispatch3.a2_2
import app.dispatch3.b2_2
import org.xmlpull.v1.XmlPullParser

class ModeConfigTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> Kl.a(first as XmlPullParser, second as Kl, third as x_2)
        1 -> Kl.a(first as XmlPullParser, second as Kl, third as ArrayList<*>)
        2 -> com.inmobi.media.e_2.a(first as Function0<*>, second as M0, third as Hg)
        else -> {
            val source = first as t.d0_2
            val builder = second as y.j_2
            val state = third as t.v_2

            // config stays null unless availability.c() is true, and in that case mode stays 0.
            var config: b2_2? = null
            val availability = source.e.value as a2_2
            if (availability.c()) config = source.f.value as b2_2
            var mode = 0
            if (config != null) {
                // An h of 0 gives mode 0 and an h of 1 gives mode 1. Any other h is used as the
                // mode as is; for example, h = 5 gives mode 5.
                when (config.h) {
                    0 -> {}
                    1 -> mode = 1
                    else -> {
                        // Custom operating modes are passed through unchanged
                        mode = config.h
                        if (mode == 0 || mode == 1) {
                            Log.e("CXCP", "Custom operating mode $mode conflicts with standard modes")
                            throw IllegalArgumentException("kotlin.Unit")
                        }
                    }
                }
            }

            // The false and null arguments are fixed, so only mode, config, state and the two maps
            // vary between calls.
            builder.a(
                mode,
                config,
                false,
                state,
                null,
                source.c.value as Map<*, *>,
                source.d.value as Map<*, *>,
            )
        }
    }
}
