/*
 * Serves as a one-argument callback for InternetSpeedTestActivity whose behaviour is fixed by
 * mode. With mode 0, any call counts as a back press and lets the activity's ad manager show an ad
 * or finish, ignoring the argument. Other modes treat the argument as a loaded banner and place it
 * in the content's ad container.
 */
package app.report

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.gms.ads.AdView
import com.velronex.calvovia.ui.activities.InternetSpeedTestActivity

/**
 * Handles back presses ([mode] 0) and loaded banner ads for InternetSpeedTestActivity.
 */
class InternetSpeedAdHandler(val activity: InternetSpeedTestActivity, val mode: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> onBackButtonClicked()
            else -> onAdLoaded(p1 as AdView?)
        }
        // Always returns Unit, whichever branch ran.
        return Unit
    }

    private fun onBackButtonClicked() {
        activity.interstitialAdManager.value.showAdOrFinish(activity)
    }

    private fun onAdLoaded(adView: AdView?) {
        // A null banner leaves the shimmer placeholder showing and the container unchanged.
        adView ?: return

        // Detach the ad from any previous parent before adding it to the container
        (adView.parent as? ViewGroup)?.removeView(adView)

        // Hides the loading shimmer only once a real banner is available to replace it.
        activity.binding.contentBinding.shimmerLayout.isVisible = false

        activity.binding.contentBinding.adContainer.apply {
            addView(adView)
        }
    }
}
