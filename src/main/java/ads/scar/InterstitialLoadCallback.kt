package ads.scar

import android.util.Log

import app.ads.InterstitialAdManager

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * [InterstitialAdLoadCallback] of the app's [InterstitialAdManager] (the owner); [kind] is the one
 * the manager passes.
 */

class InterstitialLoadCallback(@JvmField val owner: Any, @JvmField val kind: Int) : InterstitialAdLoadCallback() {
    /**
     * The manager becomes the ad's full-screen callback and isLoading is cleared.
     */
    override fun onAdLoaded(ad: InterstitialAd) {
        val manager = owner as InterstitialAdManager
        manager.interstitialAd = ad
        manager.isLoading = false
        ad.fullScreenContentCallback = manager
        Log.d("MyInterstitialAdAAFAS", "onAdLoaded: ")
    }

    /**
     * Clears isLoading and drops any previously held ad.
     */
    override fun onAdFailedToLoad(e: LoadAdError) {
        Log.d("MyInterstitialAdAAFAS", "onAdFailedToLoad: " + e.message)
        val manager = owner as InterstitialAdManager
        manager.isLoading = false
        manager.interstitialAd = null
    }
}
