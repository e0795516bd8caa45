/*
 * Callback for HeadSetFragment chosen by kind. Kind 0 moves a loaded AdView into contentFrame.
 * Other kinds take a Boolean and report a passed headset test.
 */
package ui.test

import android.view.ViewGroup
import com.google.android.gms.ads.AdView

class AdViewCallback(private val owner: HeadSetFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?): Unit {
        when (kind) {
            0 -> {
                val adView = arg as AdView?
                adView?.let {
                    if (it.parent != null) {
                        (it.parent as ViewGroup).removeView(it)
                    }
                    owner.binding.contentFrame.addView(adView)
                }
            }

            else -> {
                val success = arg as Boolean
                // Reports only when the fragment is not paused and the check succeeded, and
                // resultPending is set before the listener is called.
                if (!owner.paused && success) {
                    owner.resultPending = true
                    owner.listener.showTestResult(true, owner.testType)
                }
            }
        }

    }
}
