/*
 * Callback for SingleToolsActivity, chosen by mode. Mode 0 moves a loaded AdView into the banner
 * container and hides the shimmer placeholder; any other mode (the back press) ignores its
 * argument and finishes the screen, showing the interstitial first when one is loaded.
 */
package app.report

import android.view.View
import android.view.ViewGroup
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdView
import com.velronex.calvovia.ui.activities.SingleToolsActivity
import android.widget.FrameLayout
import app.ads.InterstitialAdManager

class AdViewAttacher(private val activity: SingleToolsActivity, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val adView = value as AdView?
                if (adView != null) {
                    val parent = adView.parent
                    // A view can have only one parent, so it is detached first. Otherwise addView
                    // would throw, for example when the same AdView is delivered again.
                    if (parent != null) {
                        (parent as ViewGroup).removeView(adView)
                    }
                    val shimmer = activity.binding.adLayout.shimmerLayout
                    (shimmer as ShimmerFrameLayout).visibility = View.GONE
                    (activity.binding.adLayout.adContainer as FrameLayout).addView(adView)
                }
            }
            else -> {
                val manager = activity.adManagerLazy.value as InterstitialAdManager
                manager.showAdOrFinish(activity)
            }
        }
    }
}
