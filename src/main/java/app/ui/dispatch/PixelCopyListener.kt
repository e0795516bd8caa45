/*
 * PixelCopy completion listener that forwards the copy result code, with two stored objects, to
 * tg_2.a when kind is 0 and to b_2.a otherwise.
 */
package app.ui.dispatch

import android.graphics.Bitmap
import android.view.PixelCopy
import com.inmobi.media.tg_2
import com.vungle.ads.internal.util.b_2
import kotlin.jvm.internal.v_2

class PixelCopyListener(
    val kind: Int,
    val target: Any?,
    val arg: Any?,
) : PixelCopy.OnPixelCopyFinishedListener {

    override fun onPixelCopyFinished(i: Int) {
        when (kind) {
            0 -> tg_2.a(target as v_2, arg as tg_2, i)

            else -> b_2.a(target as Function1<*, *>, arg as Bitmap, i)
        }
    }
}
