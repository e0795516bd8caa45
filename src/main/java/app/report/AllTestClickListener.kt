/*
 * Routes clicks on the all-tests screen to one action, picked by the kind given at construction,
 * so one class can serve several buttons. Kind 0 opens the test report, gated by premium status,
 * remote-config flags and connectivity. Kind 1 opens the subscription screen, and kind 2 shows an
 * ad or finishes. Kinds 3 and 4 re-run pending or failed tests in the activity's lifecycle scope.
 * Any other kind logs a reset event and asks for confirmation in a dialog.
 */
package app.report

import analytics.AnalyticsHolder
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.ads.InterstitialAdManager
import app.support.AppRemoteConfig
import com.google.firebase.analytics.FirebaseAnalytics
import com.velronex.calvovia.ui.activities.AllTestActivity
import com.velronex.calvovia.ui.activities.PremiumSubscriptionActivity
import com.velronex.calvovia.ui.activities.TestReportActivity
import dialogs.ResetAllTestDialogFragment
import dialogs.RewardedAdDialogFragment
import kotlinx.coroutines.launch

class AllTestClickListener(val activity: AllTestActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Premium users always reach the report directly and skip every ad path below.
                if (activity.preferences.isPremium()) {
                    activity.startActivity(
                        Intent(
                            activity,
                            TestReportActivity::class.java
                        )
                    )
                } else {
                    // The interstitial path needs three things at once: interstitials enabled, a
                    // usable network and showInterstitialOverRewarded. If any is missing, control
                    // falls through to the rewarded-dialog check.
                    if (AppRemoteConfig.showInterstitial) {
                        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val owner = activity
                        val manager = cm
                        val network = manager.activeNetwork
                        // Online means a Wi-Fi (1) or cellular (0) transport is available
                        val online = if (network != null) {
                            val capabilities = manager.getNetworkCapabilities(network)
                            capabilities != null && (capabilities.hasTransport(1) || capabilities.hasTransport(0))
                        } else {
                            // With no active network the device counts as offline, so the
                            // interstitial is skipped.
                            false
                        }
                        if (online && AppRemoteConfig.showInterstitialOverRewarded) {
                            val intent = Intent(
                                owner,
                                TestReportActivity::class.java
                            )
                            (owner.navigator as InterstitialAdManager).startActivityWithAd(owner, intent)
                            // Returning here stops the code below from opening the report a second
                            // time after the ad flow has started it.
                            return
                        }
                    }
                    // Only this flag combination shows the rewarded-ad dialog instead of the
                    // report. When showInterstitialOverRewarded is true this branch is never taken.
                    if (AppRemoteConfig.consentRequired && AppRemoteConfig.feedbackEnabled && !AppRemoteConfig.showInterstitialOverRewarded) {
                        val rewardedAdDialogFragment = RewardedAdDialogFragment()
                        rewardedAdDialogFragment.activityHolder = activity
                        rewardedAdDialogFragment.show(
                            activity.supportFragmentManager,
                            "RewardedAdDialog_Experiment_Letter_Template_Preview_show"
                        )
                    } else {
                        activity.startActivity(
                            Intent(
                                activity,
                                TestReportActivity::class.java
                            )
                        )
                    }
                }
            }

            1 -> activity.startActivity(
                Intent(
                    activity,
                    PremiumSubscriptionActivity::class.java
                )
            )
            2 -> {
                (activity.navigator as InterstitialAdManager).showAdOrFinish(activity)
            }
            3 -> {
                activity.lifecycleScope.launch {
                    // Kinds 3 and 4 pass 0 and 1 to runAllTestCoroutine, which select the pending
                    // and the failed retest. Launching in lifecycleScope ties that work to the
                    // activity's lifecycle.
                    activity.runAllTestCoroutine(0)
                }
            }
            4 -> {
                activity.lifecycleScope.launch {
                    activity.runAllTestCoroutine(1)
                }
            }
            else -> {
                bundleOf("item" to "lulu").let {
                    (AnalyticsHolder.firebaseAnalytics ?: FirebaseAnalytics.getInstance(activity).also {
                        AnalyticsHolder.firebaseAnalytics = it
                    }).logEvent("reset_all_test_btn", it)
                }

                ResetAllTestDialogFragment().apply {
                    listener = AllTestBinder(this@AllTestClickListener.activity, 1)
                }.show(activity.supportFragmentManager, "show")
            }
        }
    }
}
