/*
 * Keeps one anchored adaptive banner AdView shared across the app. The object is its own
 * AdListener, so load results update the shared flags and go to the single onLoaded listener, with
 * null meaning failure. loadAd passes an existing loaded view straight to the listener instead of
 * requesting again. destroyBannerAd removes and destroys the view so that the next loadAd builds a
 * new one.
 */
package app.ads

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.velronex.calvovia.R
import app.support.AppRemoteConfig
import app.support.ConsentManager

object BannerAdManager: AdListener() {
    var adView: AdView? = null
    var isLoading = false
    var isLoaded = false
    var onLoaded: ((AdView?) -> Any?)? = null

    fun loadAd(skipLoad: Boolean, context: Activity) {
        Log.d("BannerAdTEST", "load: 1")
        if (!ConsentManager.getInstance(context).consentInformation.canRequestAds() || skipLoad || !AppRemoteConfig.adsEnabled) {
            return
        }

        if (isLoading) return

        // isLoading is checked first and a failure nulls adView, so a view that reaches this point
        // has loaded.
        if (adView != null) {
            onLoaded?.invoke(adView)
            return
        }
        Log.d("BannerAdTEST", "load: adMob loading start")
        isLoading = true
        val view = AdView(context)

        val displayMetrics = context.resources.displayMetrics
        // This is the screen width in dp: 1080 px at density 2.75 gives 392.
        val adWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt()
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
        view.setAdSize(adSize)
        view.adUnitId = context.getString(R.string.small_banner_ad_id)
        view.adListener = this
        val adRequest = AdRequest.Builder().build()
        view.loadAd(adRequest)
        adView = view
    }

    fun setOnLoadedListener(listener: (AdView?) -> Any?) {
        onLoaded = listener
        // Only one listener is kept. A listener set after the banner has loaded is called at once.
        if (adView != null && isLoaded) {
            onLoaded?.invoke(adView)
        }
    }

    /** Same listener as [setOnLoadedListener], told only whether a banner loaded. */
    fun setOnAdLoadedListener(listener: (Boolean) -> Unit) {
        setOnLoadedListener { view -> listener(view != null) }
    }

    /** Drops the shared banner so that the next loadAd() builds a fresh one. */
    fun destroyBannerAd() {
        val view = adView
        (view?.parent as? ViewGroup)?.removeView(view)
        // The old view is detached from this object first so its callbacks can no longer change
        // the shared state.
        view?.adListener = object : AdListener() {}
        view?.destroy()
        adView = null
        isLoaded = false
        isLoading = false
    }

    override fun onAdImpression() {
        super.onAdImpression()
        Log.d("BannerAdTEST", "onAdImpression: ")
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        isLoaded = false
        isLoading = false
        adView = null
        onLoaded?.invoke(null)
        Log.d("BannerAdTEST", "onAdFailedToLoad:  ${error.message}")
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.d("BannerAdTEST", "onAdLoaded: ")
        isLoaded = true
        isLoading = false
        onLoaded?.invoke(adView)
    }
}
