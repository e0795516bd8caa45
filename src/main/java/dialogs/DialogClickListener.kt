/*
 * One click handler shared by the three buttons of RewardedAdDialogFragment, where action chooses
 * the behaviour. Action 0 closes the dialog, 1 tries to show a rewarded ad, and any other value
 * opens the premium subscription screen. The ad path needs a cellular or Wi-Fi connection and an
 * AllTestActivity host. It shows a loading dialog, starts a RewardedAd.load only when no ad is
 * cached or loading, and shows the ad through RewardAdResultHandler once one is ready. Every path
 * ends by closing the offer dialog, even while an ad is still loading.
 */
package dialogs

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.view.View
import android.widget.Toast
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.PremiumSubscriptionActivity
import app.ads.RewardedAdManager
import app.report.RewardAdResultHandler
import app.support.AppRemoteConfig
import app.support.ConsentManager
import ads.scar.RewardedLoadCallback
import kotlin.jvm.internal.Ref

/**
 * The dialog uses 0 for cancel, 1 for watch ad and 2 for buy premium, and any value other than 0
 * or 1 behaves like 2.
 */
class DialogClickListener(
    val dialog: RewardedAdDialogFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                dialog.dismissAllowingStateLoss()
            }
            1 -> {
                // Skipped when the dialog is no longer attached, because requireContext would
                // throw. The dialog is still dismissed below.
                if (dialog.isAdded) {
                    val manager =
                        (dialog.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                    val network = manager.activeNetwork
                    // Null when there is no active network, which sends the tap to the offline
                    // toast.
                    val networkCapabilities = network?.let {
                        manager.getNetworkCapabilities(it)
                    }


                    if (networkCapabilities != null &&
                        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                    ) {
                        dialog.activityHolder?.apply {
                            val ld = LoadingDialogFragment()
                            if(!ld.isVisible)
                                ld.show(supportFragmentManager, "rewarded_ad_loading")
                            val isPremium = preferences.isPremium()
                            // Called with true when an ad is ready, which shows it and opens the
                            // report once the ad is closed, or with false, which asks to try again.
                            // Both close the loading dialog.
                            val onAdLoaded = RewardAdResultHandler(this, RewardedAdManager, ld, Ref.BooleanRef(), this)
                            Log.d("MyRewardedAdABC", "loadRewardedInterstitialAd:level 1")
                            // Three conditions must all hold: consent allows ad requests,
                            // rewarded ads are enabled remotely, and the user is not premium.
                            // Otherwise no load or show is attempted.
                            if (ConsentManager.getInstance(this).consentInformation.canRequestAds() &&
                                AppRemoteConfig.showRewardedAd && !isPremium
                            ) {
                                Log.d("MyRewardedAdABC", "loadRewardedInterstitialAd:leve 2")
                                // Start a new load only when none is running and no ad is cached
                                if (!RewardedAdManager.isLoading && RewardedAdManager.rewardedAd == null) {
                                    RewardedAdManager.isLoading = true
                                    Log.d("MyRewardedAdABC", "loadRewardedInterstitialAd: start AdLoading")
                                    val request = AdRequest.Builder().build()
                                    val adUnitId = getString(R.string.rewarded_ad_id)
                                    RewardedAd.load(this, adUnitId, request, RewardedLoadCallback(onAdLoaded, 2))
                                } else {
                                    // Reached when a load is already running or an ad is
                                    // cached, and it goes straight to the show step.
                                    onAdLoaded(true)
                                }
                            } else {
                                ld.dismissAllowingStateLoss()
                            }
                        }
                    } else {
                        Toast.makeText(dialog.requireContext(), dialog.getString(R.string.your_offline), Toast.LENGTH_SHORT).show()
                    }
                }
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                // The holder is the AllTestActivity, which starts the subscription screen.
                dialog.activityHolder?.let {
                    it.startActivity(Intent(it, PremiumSubscriptionActivity::class.java))
                }
                dialog.dismissAllowingStateLoss()
            }
        }

    }
}
