/*
 * Acts as the shared full-screen callback for a rewarded ad and keeps the flags that
 * AppOpenAdManager.showAd reads to hold back an app open ad. A dismissal clears the ad and both
 * flags, then calls onDismissed. A failed show only clears isShowing and calls onFailed.
 */
package app.ads

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardedAd

object RewardedAdManager : FullScreenContentCallback() {
    var rewardedAd: RewardedAd? = null
    var isLoading = false
    var isShowing = false
    var onDismissed: (() -> Unit)? = null
    var onFailed: (() -> Unit)? = null

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        Log.d("MyRewardedAdABC", "onAdDismissedFullScreenContent: ")

        isShowing = false
        isLoading = false
        rewardedAd = null
        onDismissed?.invoke()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        // Unlike on dismissal, rewardedAd is kept here.
        isShowing = false
        onFailed?.invoke()
        Log.d("MyRewardedAdABC", "onAdFailedToShowFullScreenContent:${adError.message} ")
    }

    override fun onAdImpression() {
        super.onAdImpression()
        Log.d("MyRewardedAdABC", "onAdImpression: ")
    }

    override fun onAdClicked() {
        super.onAdClicked()
        Log.d("MyRewardedAdABC", "onAdClicked: ")
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        isShowing = true
        Log.d("MyRewardedAdABC", "onAdShowedFullScreenContent: ")
    }
}
