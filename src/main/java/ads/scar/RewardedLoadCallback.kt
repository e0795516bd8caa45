package ads.scar

import android.util.Log

import app.ads.RewardedAdManager

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * [RewardedAdLoadCallback] of the app's [RewardedAdManager]; the owner is the caller's
 * `(Boolean) -> Unit` result callback, and [kind] is the one the caller passes.
 */

class RewardedLoadCallback(@JvmField val owner: Any, @JvmField val kind: Int) : RewardedAdLoadCallback() {
    /**
     * Stores the ad in RewardedAdManager, makes it the callback, and passes true to the owner.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onAdLoaded(ad: RewardedAd) {
        super.onAdLoaded(ad)
        Log.d("MyRewardedAdABC", "onAdLoaded: ")
        RewardedAdManager.rewardedAd = ad
        ad.fullScreenContentCallback = RewardedAdManager
        (owner as (Boolean) -> Unit).invoke(true)
    }

    /**
     * The stored ad is dropped and isLoading cleared before the owner receives false.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onAdFailedToLoad(e: LoadAdError) {
        super.onAdFailedToLoad(e)
        Log.d("MyRewardedAdABC", "onAdFailedToLoad: ")
        RewardedAdManager.rewardedAd = null
        RewardedAdManager.isLoading = false
        (owner as (Boolean) -> Unit).invoke(false)
    }
}
