/*
 * Handles results passed back to the all-tests screen, and kind decides how the single argument is
 * read: as a loaded banner ad, a changed test entity or a back-press callback. Each branch casts
 * the argument to the type it expects, and every call returns Unit.
 */
package app.report

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import app.ads.InterstitialAdManager
import app.model.TestEntity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdView
import com.velronex.calvovia.ui.activities.AllTestActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AllTestCallback(val activity: AllTestActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        when (kind) {
            0 -> {
                // A view can have only one parent, so the ad is detached from any earlier
                // container before it is added to the frame. The shimmer placeholder is hidden
                // once a real ad is present.
                val adView = v as AdView?
                if (adView != null) {
                    (adView.parent as? ViewGroup)?.removeView(adView)
                    (activity.binding.bannerAd.shimmerLayout as ShimmerFrameLayout).visibility = View.GONE
                    (activity.binding.bannerAd.adContainer as FrameLayout).addView(adView)
                }
            }

            1 -> {
                // Null once all results were reset.
                val it = v as TestEntity?
                // The three launches run independently, so the remaining-tests text, the test list
                // and the counters may refresh in any order. Kind 3 takes the counter branch of
                // runAllTestCoroutine.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    activity.showRemainingTests()
                }
                activity.lifecycleScope.launch {
                    activity.showTestCategories()
                }
                activity.lifecycleScope.launch {
                    activity.runAllTestCoroutine(3)
                }
            }

            else -> {
                val it = v as OnBackPressedCallback
                (activity.navigator as InterstitialAdManager).showAdOrFinish(activity)
            }
        }
        return Unit
    }
}
