/*
 * Reward listener of the report's rewarded ad: records in the shared flag that the user earned the
 * reward, which TestReportNavigator reads when the ad is closed.
 */
package listeners

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import kotlin.jvm.internal.Ref

class RewardEarnedListener(private val earned: Ref.BooleanRef) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(reward: RewardItem) {
        earned.element = true
    }
}
