/*
 * Callback for VibrationTestFragment whose mode decides the value's type. Mode 0 treats the value
 * as a nullable AdView and moves it into adContainer. Any other mode treats the value as an Int
 * and writes it to counterText.
 */
package app.ui.test2

import android.view.ViewGroup
import com.google.android.gms.ads.AdView

class AdAndCounterCallback(
    private val owner: VibrationTestFragment,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                (value as AdView?)?.let { adView ->
                    adView.parent?.let {
                        (it as ViewGroup).removeView(adView)
                    }
                    owner.binding.adContainer.addView(adView)
                }
            }

            else -> {
                // The cast requires an Int in non-zero modes; any other value fails here.
                val intCount = value as Int
                owner.binding.counterText.text = intCount.toString()
            }
        }
    }
}
