/*
 * Loads and shows one interstitial ad at a time for a given Context. loadAd passes this manager to
 * InterstitialLoadCallback. The manager is also a FullScreenContentCallback: a dismissal or failed
 * show drops the ad and calls onDismissed, while AdState.isShowing, which AppOpenAdManager reads,
 * tracks when the ad is on screen. The three show methods differ only in what happens around the
 * show: nothing, finishing the activity, or starting an intent.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.velronex.calvovia.R
import ads.scar.InterstitialLoadCallback
import adsupport.AdState
import app.support.ConsentManager
import app.support.AppRemoteConfig
import app.support.PreferenceStore

class InterstitialAdManager(
    val context: Context,
    val premiumChecker: PreferenceStore
) : FullScreenContentCallback() {
    var interstitialAd: InterstitialAd? = null
    var isLoading = false
    val adsHelper = ConsentManager.getInstance(context)
    var onDismissed: (() -> Unit)? = null

    /**
     * Returns true when the remote flag is off or the user is premium.
     */
    fun shouldSkipAds(): Boolean {
        return !AppRemoteConfig.showInterstitial || premiumChecker.isPremium()
    }

    fun loadAd() {
        Log.d("MyInterstitialAdAAFAS", ": 1")
        // isAdLoaded stops a new request while an unshown ad is held.
        if (!adsHelper.consentInformation.canRequestAds() || shouldSkipAds() || isLoading || isAdLoaded()) {
            return
        }
        // With no usable network, nothing is requested and isLoading stays false, so a later call
        // can try again.
        if (isInternetAvailable(context)) {
            Log.d("MyInterstitialAdAAFAS", ": Loading start")
            AdRequest.Builder().build().let {
                val loadCallback = InterstitialLoadCallback(this, 2)
                isLoading = true
                InterstitialAd.load(
                    context,
                    context.getString(R.string.interstitial_ad_id),
                    it,
                    loadCallback
                )
            }
        }
    }

    private fun isInternetAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork ?: return false
        val capabilities = cm.getNetworkCapabilities(network) ?: return false
        // Only Wi-Fi or cellular counts. A network with neither transport, such as Ethernet alone,
        // returns false.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        Log.d("MyInterstitialAdAAFAS", "onAdImpression: ")
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        // Clearing this flag lets AppOpenAdManager.showAd proceed again.
        AdState.isShowing = false
        // An interstitial is shown once, so it is dropped and loadAd may request another.
        interstitialAd = null
        onDismissed?.invoke()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        AdState.isShowing = false
        interstitialAd = null
        onDismissed?.invoke()
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        AdState.isShowing = true
    }

    fun isAdLoaded(): Boolean {
        return interstitialAd != null
    }

    /**
     * The activity finishes in every case, right after the show call when an ad is held.
     */
    fun showAdOrFinish(activity: Activity) {
        if (shouldSkipAds() || !isAdLoaded()) {
            activity.finish()
            return
        }
        interstitialAd?.show(activity)
        activity.finish()
    }

    fun showAd(activity: Activity) {
        if (shouldSkipAds()){
            return
        }
        if (!isAdLoaded()) {
            return
        }
        interstitialAd?.show(activity)
    }

    fun startActivityWithAd(activity: Activity, intent: Intent) {
        if (shouldSkipAds() || !isAdLoaded()) {
            activity.startActivity(intent)
            return
        }
        // The intent is started before the ad is shown from the calling activity.
        activity.startActivity(intent)
        interstitialAd?.show(activity)
    }
}
