/*
 * Resolves one dependency from the onboarding activity's Koin scope on each call: an
 * InterstitialAdManager for kind 0, a PreferenceStore for kind 1 and a TestRegistry for any other
 * kind.
 */
package app.report

import app.ads.InterstitialAdManager
import app.support.PreferenceStore
import app.support.TestRegistry
import com.velronex.calvovia.ui.activities.OnBoardingActivity
import org.koin.android.ext.android.get

class OnBoardingProvider(val activity: OnBoardingActivity, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> activity.get<InterstitialAdManager>()
            1 -> activity.get<PreferenceStore>()
            else -> activity.get<TestRegistry>()
        }
    }
}
