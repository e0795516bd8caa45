/*
 * Handles the onboarding buttons. Kind 0 steps the pager forward. Any other kind records that
 * onboarding ran, leaves through the interstitial manager and closes onboarding.
 */
package app.report

import android.content.Intent
import android.view.View
import app.ads.InterstitialAdManager
import app.support.AppRemoteConfig
import app.support.PreferenceStore
import com.velronex.calvovia.ui.activities.MainActivity
import com.velronex.calvovia.ui.activities.OnBoardingActivity
import com.velronex.calvovia.ui.activities.PremiumSubscriptionActivity

class OnBoardingClickListener(val activity: OnBoardingActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val item = activity.binding.viewPager.currentItem
                // Paging stops at index 2: from page 1 the pager moves to 2, and on page 2 the
                // click does nothing.
                if (item < 2) {
                    activity.binding.viewPager.currentItem = item + 1
                }
            }

            else -> {
                val owner = activity
                val store = owner.networkManager as PreferenceStore
                val it = store.sharedPreferences.edit()
                it.putBoolean("FIRST_INSTALL", true)
                it.apply()
                // The subscription screen, with its "key" extra set, opens only when remote config
                // shows it at start, the user is not premium and the premium offer is enabled.
                // Otherwise MainActivity opens.
                if (AppRemoteConfig.showIapScreenInStart && !store.isPremium() && AppRemoteConfig.consentRequired) {
                    Intent(owner, PremiumSubscriptionActivity::class.java).apply {
                        putExtra("key", true)
                    }
                } else {
                    Intent(owner, MainActivity::class.java)
                }.let {
                    (owner.networkState as InterstitialAdManager).startActivityWithAd(owner, it)
                }
                // Finishing means that pressing back on the next screen does not return here.
                owner.finish()
            }
        }
    }
}
