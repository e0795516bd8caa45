/*
 * Handles the result of loading a rewarded ad. On success it shows the ad and sets the dismiss and
 * fail callbacks; otherwise it asks the user to try again. The loading dialog is closed in both
 * cases.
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
            // flagRef is shared with the TestReportNavigator set as onFailed below, which reads it
            // when invoked.
            RewardedAdManager.rewardedAd?.show(ctx, RewardEarnedListener(flagRef, 18))
            RewardedAdManager.onDismissed = DismissListener(df, 0)
            RewardedAdManager.onFailed = TestReportNavigator(flagRef, ctx, testActivity)
        } else {
            Toast.makeText(ctx, ctx.getString(R.string.try_again), Toast.LENGTH_SHORT).show()
        }
        // dismissAllowingStateLoss avoids an exception if the activity state has already been
        // saved.
        df.dismissAllowingStateLoss()
    }
}
