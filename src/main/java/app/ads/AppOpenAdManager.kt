/*
 * Loads one app open ad through Google Mobile Ads and shows it, normally from StartActivity.
 * loadAd hands each request to AppOpenLoadCallback, which writes the result back into this
 * manager's public fields, and showAd reads those fields to choose between showing the ad and
 * moving on. Premium status, consent and the remote showAppOpen flag block both paths. Any
 * non-null callback is cast to StartActivity. Its timer is cancelled and continueToMain is called
 * once no ad will show or the ad closes.
 */
package app.ads

import android.app.Activity
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.velronex.calvovia.AppClass
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.StartActivity
import kotlinx.coroutines.launch
import java.util.Date
import adsupport.AdState
import app.support.ConsentManager
import app.support.AppRemoteConfig
import app.support.PreferenceStore

class AppOpenAdManager( val app: AppClass ) {

    /**
     * These fields are written both here and by AppOpenLoadCallback. isLoaded and appOpenAd are
     * always set and cleared together.
     */
    var appOpenAd: AppOpenAd? = null
    var isLoading = false
    var isLoaded = false
    var isShowing = false
    var loadTime: Long = 0
    val adUnitId = app.getString(R.string.app_open_id)

    val adsHelper = ConsentManager.getInstance(app)
    val premiumChecker = PreferenceStore(app)

    /** Loads an app open ad unless one is already loaded or being loaded. */
    fun loadAd(callback: StartCallback?) {
        Log.d("MyAppOpenAdTEST", "loadAd: 1 adMob ")
        // isLoading stops a second request while one is pending. Returning here gives a waiting
        // caller no callback.
        if (premiumChecker.isPremium() || !adsHelper.consentInformation.canRequestAds() || !AppRemoteConfig.showAppOpen || isLoading) {
            return
        }
        Log.d("MyAppOpenAdTEST", "loadAd: 3 adMob")
        if (appOpenAd != null && isLoaded) {
            if (callback != null) {
                // The callback must be the StartActivity, since any other type fails this cast.
                val activity = callback as StartActivity
                activity.lifecycleScope.launch { activity.showAppOpenAd() }
            }
            return
        } else {
            Log.d("MyAppOpenAdTEST", "loadAd: starting adMob")
            // This is set before the request so that calls made before AppOpenLoadCallback answers
            // return early above.
            isLoading = true
            val request = AdRequest.Builder().build()
            AppOpenAd.load(
                app,
                adUnitId,
                request,
                AppOpenLoadCallback(this, callback)
            )
        }
    }

    fun showAd(
        activity: Activity,
        callback: ShowCallback?,
    ) {
        if (premiumChecker.isPremium() || !AppRemoteConfig.showAppOpen) {
            if (callback != null) {
                val startActivity = callback as StartActivity
                startActivity.countDownTimer?.cancel()
                startActivity.continueToMain()
            }
            return
        }

        // While an interstitial, this ad or a rewarded ad is on screen, or a rewarded ad is
        // loading, this returns without continuing the caller.
        if (AdState.isShowing || isShowing || RewardedAdManager.isShowing || RewardedAdManager.isLoading) {
            return
        }

        // 4 * 3600000 ms is four hours. An ad loaded at time T and shown at T plus 4.5 hours is
        // dropped, the caller continues, and a fresh load starts with a null callback, so that ad
        // will not show itself.
        if (Date().time - loadTime >= (4 * 3600000) || appOpenAd == null) {
            if (callback != null) {
                val startActivity = callback as StartActivity
                startActivity.countDownTimer?.cancel()
                startActivity.continueToMain()
            }
            appOpenAd = null
            isLoaded = false
            loadAd(null)
            return
        }

        appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                isShowing = false
                appOpenAd = null
                isLoaded = false
                if (callback != null) {
                    val startActivity = callback as StartActivity
                    startActivity.countDownTimer?.cancel()
                    startActivity.continueToMain()
                }
            }

            // A show that fails goes on as a dismissed one.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) = onAdDismissedFullScreenContent()
        }

        // This is set before show so that repeated calls return at the check above until the
        // dismissal callback clears it.
        isShowing = true
        appOpenAd?.show(activity)
    }
}
