/*
 * Suspending helpers for the main screen: one waits a second and then either queues a rating
 * prompt to appear after the next interstitial is dismissed or asks for notification permission,
 * and the other reloads the cleaning totals and shows them.
 */
package app.report

import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.MainActivity
import utils.formatSize
import kotlinx.coroutines.delay
import app.support.FeedbackData

suspend fun startupPrompts(activity: MainActivity) {
    activity.run {
        delay(1000L)
        if (FeedbackData.appInReview) {
            interstitialAds.onDismissed = { rateUs() }
        } else {
            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        }
    }
}

suspend fun refreshBillingTotals(activity: MainActivity) {
    activity.run {
        with(settingsHelper.value) {
            loadTotals()
            binding.totalSize.text = getString(R.string.totalClean, totalCleaned.formatSize())
            binding.totalQuantity.text = cleanCount.toString()
        }
    }
}
