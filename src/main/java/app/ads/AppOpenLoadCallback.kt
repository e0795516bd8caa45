/*
 * Receives the outcome of a request started by AppOpenAdManager.loadAd and records it in that
 * manager. When the request came from StartActivity, a loaded ad is shown at once on its lifecycle
 * scope, and a failed load sends the activity on to the main screen.
 */
package app.ads

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.velronex.calvovia.ui.activities.StartActivity
import kotlinx.coroutines.launch
import java.util.Date

class AppOpenLoadCallback(
    val manager: AppOpenAdManager, val activity: StartCallback?
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        Log.d("MyAppOpenAdTEST", "onAdFailedToLoad : adMob ${error.message}")
        manager.isLoading = false
        manager.isLoaded = false
        manager.appOpenAd = null
        if (activity != null) {
            (activity as StartActivity).countDownTimer?.cancel()
            activity.continueToMain()
        }
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        super.onAdLoaded(ad)
        Log.d("MyAppOpenAdTEST", "onAdLoaded : adMob ")
        manager.appOpenAd = ad
        manager.isLoading = false
        manager.isLoaded = true
        // showAd measures the four-hour age limit from this time.
        manager.loadTime = Date().time
        if (activity != null) {
            val startActivity = activity as StartActivity
            startActivity.lifecycleScope.launch { startActivity.showAppOpenAd() }
        }
    }
}
