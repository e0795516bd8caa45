/*
 * Adapts four TestReportActivity events to one Function1 callback: the actionId given at
 * construction decides whether the argument is treated as an edited test, a loaded top or bottom
 * banner, or a back press, and casts it to that type. An argument of any other type throws
 * ClassCastException, and every call returns Unit.
 */
package app.report

import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdView
import com.velronex.calvovia.ui.activities.TestReportActivity
import app.model.TestEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TestReportCallback(
    private val activity: TestReportActivity,
    private val actionId: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (actionId) {
            0 -> onEdit(p1 as TestEntity?)
            1 -> onTopBannerLoaded(p1 as AdView?)
            2 -> onBottomBannerLoaded(p1 as AdView?)
            else -> onBackPressed(p1 as OnBackPressedCallback)
        }
        return Unit
    }

    private fun onBackPressed(callback: OnBackPressedCallback) {
        activity.adManagerLazy.value.showAdOrFinish(activity)
    }

    /**
     * The edited item is never read (it is null while no result is saved); the test list and the
     * summary are refreshed in separate lifecycleScope coroutines, which are cancelled if the
     * activity is destroyed, and neither waits for the other, so their order is not fixed.
     */
    private fun onEdit(item: TestEntity?) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.updateTestList()
        }
        activity.lifecycleScope.launch {
            activity.updateReportSummary()
        }
    }

    private fun onTopBannerLoaded(ad: AdView?) {
        // A null ad is ignored and the shimmer placeholder stays visible.
        if (ad != null) {
            // Detach the ad from any previous container before re-adding it
            val parent = ad.parent
            if (parent is ViewGroup) {
                parent.removeView(ad)
            }
            activity.binding.bannerAd.shimmerLayout.visibility = View.GONE
            activity.binding.bannerAd.adContainer.addView(ad)
        }
    }

    private fun onBottomBannerLoaded(ad: AdView?) {
        if (ad != null) {
            if (ad.parent != null) {
                val parent = ad.parent as ViewGroup
                parent.removeView(ad)
            }
            activity.binding.adView.addView(ad)
        }
    }
}
