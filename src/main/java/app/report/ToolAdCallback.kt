/*
 * Callback for ToolActivity whose action is chosen by which. Case 0 hides the shimmer placeholder
 * and puts a loaded AdView into the ad layout frame. Case 1 puts it into the banner frame. Any
 * other value ignores its argument and handles the back press: the screen finishes, with the
 * interstitial shown first when one is loaded. A null ad in cases 0 and 1 changes nothing.
 */
package app.report

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdView
import com.velronex.calvovia.ui.activities.ToolActivity
import app.ads.InterstitialAdManager

class ToolAdCallback(
    @JvmField val activity: ToolActivity,
    @JvmField val which: Int,
) : (Any?) -> Unit {
    override fun invoke(ad: Any?) {
        when (which) {
            0 -> {
                val view = ad as AdView?
                if (view != null) {
                    // Detach the ad from any previous parent before showing it
                    val group = view.parent as? ViewGroup
                    group?.removeView(view)
                    (activity.binding.bannerAdLayout.shimmerLayout as ShimmerFrameLayout).visibility = View.GONE
                    (activity.binding.bannerAdLayout.adContainer as FrameLayout).addView(view)
                }
            }

            1 -> {
                val view = ad as AdView?
                if (view != null) {
                    // An Android view can have only one parent, and addView throws
                    // IllegalStateException if it already has one.
                    if (view.parent != null) {
                        (view.parent as ViewGroup).removeView(view)
                    }
                    activity.binding.bannerFrame.addView(view)
                }
            }

            else -> {
                (activity.adManagerLazy.value as InterstitialAdManager).showAdOrFinish(activity)
            }
        }
    }
}
