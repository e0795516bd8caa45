/*
 * Callback whose behaviour is chosen by kind. Kind 0 writes a String into the count text. Any
 * other kind takes a nullable AdView and moves it into the ad container.
 */
package ui.test

import android.view.ViewGroup
import com.google.android.gms.ads.AdView

class UiUpdateAction(private val target: FlashLightFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?): Unit {
        when (kind) {
            0 -> {
                val it = arg as String
                target.getBinding().countText.text = it
            }

            else -> {
                val it = arg as AdView?
                if (it != null) {
                    // A view can have only one parent, and addView throws IllegalStateException if
                    // it is still attached elsewhere.
                    if (it.parent != null) {
                        (it.parent as ViewGroup).removeView(it)
                    }

                    target.getBinding().adContainer.addView(it)
                }
            }
        }

    }
}
