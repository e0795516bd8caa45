/*
 * Handles the result of loading a rewarded ad. On success it sets the dismiss and fail callbacks
 * and shows the ad: closing the ad opens the report, a failure to show only closes the loading
 * dialog. Otherwise it asks the user to try again. The loading dialog is closed in both cases.
 */
package app.report

import android.widget.Toast
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.AllTestActivity
import dialogs.LoadingDialogFragment
import app.ads.RewardedAdManager
import listeners.RewardEarnedListener
import kotlin.jvm.internal.Ref

class RewardAdResultHandler(
    private val activity: AllTestActivity,
    private val adManager: RewardedAdManager,
    private val dialogFragment: LoadingDialogFragment,
    private val flagRef: Ref.BooleanRef,
    private val testActivity: AllTestActivity
) : (Boolean) -> Unit {
    override fun invoke(adLoaded: Boolean) {
        val df = dialogFragment
        val ctx = activity
        if (adLoaded) {
            // flagRef is set by the reward listener and read by the TestReportNavigator that runs
            // when the ad is closed. The callbacks are set before show, which may call them at once.
            RewardedAdManager.onDismissed = TestReportNavigator(flagRef, ctx, testActivity)
            RewardedAdManager.onFailed = { df.dismissAllowingStateLoss() }
            RewardedAdManager.rewardedAd?.show(ctx, RewardEarnedListener(flagRef))
        } else {
            Toast.makeText(ctx, ctx.getString(R.string.try_again), Toast.LENGTH_SHORT).show()
        }
        // dismissAllowingStateLoss avoids an exception if the activity state has already been
        // saved.
        df.dismissAllowingStateLoss()
    }
}
