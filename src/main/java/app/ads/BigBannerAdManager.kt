/*
 * Follows the same pattern as BannerAdManager for a single shared medium rectangle AdView: one
 * listener, shared flags, reuse of a loaded view, and null passed to the listener on failure. It
 * accepts any Context, and the remote showBigBanner flag gates loading.
 */
package app.ads

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.velronex.calvovia.R
import app.support.AppRemoteConfig
import app.support.ConsentManager

object BigBannerAdManager: AdListener() {
    var adView: AdView? = null
    var isLoading = false
    var isLoaded = false
    var onLoaded: ((AdView?) -> Any?)? = null

    fun loadAd(context: Context, skipLoad: Boolean) {
        Log.d("MyBigBannerTest", "loadAd: 1 ")
        if (!ConsentManager.getInstance(context).consentInformation.canRequestAds() || skipLoad || !AppRemoteConfig.showBigBanner) {
            return
        }
        if (isLoading) return
        // This is reached only when no load is running and the last load did not fail, so the view
        // has loaded.
        if (adView != null) {
            onLoaded?.invoke(adView)
            return
        }
        Log.d("MyBigBannerTest", "loadAd: start ")
        isLoading = true
        val view = AdView(context)
        // The size is fixed at 300 by 250 dp, unlike the width-based size of the small banner.
        val adSize = AdSize.MEDIUM_RECTANGLE
        view.setAdSize(adSize)
        view.adUnitId = context.getString(R.string.large_banner_ad_id)
        view.adListener = this
        val adRequest = AdRequest.Builder().build()
        view.loadAd(adRequest)
        adView = view
    }

    fun setOnLoadedListener(listener: (AdView?) -> Any?) {
        onLoaded = listener
        if (adView != null && isLoaded) {
            onLoaded?.invoke(adView)
        }
    }

    // Other names under which callers load the banner and set its listener.
    fun load(context: Context, skipLoad: Boolean) = loadAd(context, skipLoad)

    fun setListener(listener: (AdView?) -> Any?) = setOnLoadedListener(listener)

    override fun onAdImpression() {
        super.onAdImpression()
        Log.d("MyBigBannerTest", "onAdImpression :  ")
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        isLoaded = false
        isLoading = false
        // Clearing the view lets the next loadAd start a new request.
        adView = null
        onLoaded?.invoke(null)
        Log.d("MyBigBannerTest", "onAdFailedToLoad :  ")
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        isLoaded = true
        isLoading = false
        onLoaded?.invoke(adView)
        Log.d("MyBigBannerTest", "onAdLoaded :")
    }
}
