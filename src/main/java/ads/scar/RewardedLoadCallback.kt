package ads.scar

import android.util.Log

import app.ads.RewardedAdManager

import report.TestResultMap

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import scar.ScarAppOpenHolder

/**
 * [RewardedAdLoadCallback] whose behaviour is selected by [kind].
 */

class RewardedLoadCallback(@JvmField val owner: Any, @JvmField val kind: Int) : RewardedAdLoadCallback() {
	/**
	 * Kinds 0 and 1 attach the content callback and store the ad before notifying the optional
	 * listener. Other kinds store the ad in RewardedAdManager, make it the callback, and pass true
	 * to the owner, which must be a TestResultMap.
	 */
	override fun onAdLoaded(ad: RewardedAd) {
	    when (kind) {
	        0 -> {
                super.onAdLoaded(ad)
                val holder = owner as RewardedAdHolder
                holder.handler.onAdLoaded()
                ad.fullScreenContentCallback = holder.contentCallback
                holder.loader.loadedAd = ad
                val adLoadListener = holder.adLoadListener
                adLoadListener?.onAdLoaded()
            }
	        
	        1 -> {
	            super.onAdLoaded(ad)
                val holder = owner as ScarAppOpenHolder
                holder.handler.onAdLoaded()
                ad.fullScreenContentCallback = holder.contentCallback
                holder.loader.loadedAd = ad
                val adLoadListener = holder.adLoadListener
                if (adLoadListener != null) {
                    adLoadListener.onAdLoaded()
                }
	        }
	        
	        else -> {
	            super.onAdLoaded(ad)
                Log.d("MyRewardedAdABC", "onAdLoaded: ")
                RewardedAdManager.rewardedAd = ad
                ad.fullScreenContentCallback = RewardedAdManager
                (owner as TestResultMap).invoke(true)
	        }
	    }
	}

	/**
	 * For other kinds the stored ad is dropped and isLoading cleared before the TestResultMap
	 * owner receives false. Kinds 0 and 1 only report the code and error text to the handler.
	 */
	override fun onAdFailedToLoad(e: LoadAdError) {
	    when (kind) {
	        0 -> {
                    super.onAdFailedToLoad(e)
                    val holder = owner as RewardedAdHolder
                    holder.handler.onAdFailedToLoad(
                        e.code, 
                        e.toString())
                }
	        
	        1 -> {
	            super.onAdFailedToLoad(e)
                val holder = (owner as ScarAppOpenHolder)
                holder.handler.onAdFailedToLoad(
                    e.code, 
                    e.toString())
                }
	        
	        else -> {
	            super.onAdFailedToLoad(e)
                Log.d("MyRewardedAdABC", "onAdFailedToLoad: ")
                RewardedAdManager.rewardedAd = null
                RewardedAdManager.isLoading = false
                (owner as TestResultMap).invoke(false)
	        }
	    }
	}
}
