package ads.scar

import android.util.Log

import app.ads.InterstitialAdManager

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import scar.ScarRewardedHolder

/**
 * [InterstitialAdLoadCallback] whose behaviour is selected by [kind].
 */

class InterstitialLoadCallback(@JvmField val owner: Any, @JvmField val kind: Int) : InterstitialAdLoadCallback() {
	/**
	 * Kinds 0 and 1 notify the handler, attach the content callback, and store the ad before the
	 * optional listener hears of it. The listener can therefore already read loadedAd.
	 */
	override fun onAdLoaded(ad: InterstitialAd) {
	    when (kind) {
	        0 -> {
                super.onAdLoaded(ad)
                val holder = owner as InterstitialAdHolder
                holder.handler.onAdLoaded()
                ad.fullScreenContentCallback = holder.contentCallback
                holder.loader.loadedAd = ad
                val adLoadListener = holder.adLoadListener
                adLoadListener?.onAdLoaded()
            }
                    
	        1 -> {
                super.onAdLoaded(ad)
                val holder = (owner as ScarRewardedHolder)
                holder.handler.onAdLoaded()
                ad.fullScreenContentCallback = holder.contentCallback
                holder.loader.loadedAd = ad
                val adLoadListener = holder.adLoadListener
                if (adLoadListener != null) {
                    adLoadListener.onAdLoaded()
                }
            }

	        else -> {
                // For other kinds the manager becomes the ad's full-screen callback and isLoading
                // is cleared.
                val manager = owner as InterstitialAdManager
                manager.interstitialAd = ad
                manager.isLoading = false
                ad.fullScreenContentCallback = manager
                Log.d("MyInterstitialAdAAFAS", "onAdLoaded: ")
	        }
	    }
	}

	/**
	 * Kinds 0 and 1 forward the error code and the error's string form to the handler. Other kinds
	 * clear isLoading and drop any previously held ad.
	 */
	override fun onAdFailedToLoad(e: LoadAdError) {
	    when (kind) {
	        0 -> {
                    super.onAdFailedToLoad(e)
                    val holder = owner as InterstitialAdHolder
                    holder.handler.onAdFailedToLoad(
                        e.code, 
                        e.toString())
                }
	        
	        1 -> {
	            super.onAdFailedToLoad(e)
                val holder = (owner as ScarRewardedHolder)
                holder.handler.onAdFailedToLoad(
                    e.code, 
                    e.toString()
                )
	        }

	        else -> {
                Log.d("MyInterstitialAdAAFAS", "onAdFailedToLoad: " + e.message)
                val manager = owner as InterstitialAdManager
                manager.isLoading = false
                manager.interstitialAd = null
	        }
	    }
	}
}
