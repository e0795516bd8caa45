/*
 * Lazily supplies InternetSpeedTestActivity with a dependency from the activity's Koin scope: the
 * interstitial ad manager when mode is 0, and the preference store for any other mode.
 */
package app.report

import app.ads.InterstitialAdManager
import app.support.PreferenceStore
import com.velronex.calvovia.ui.activities.InternetSpeedTestActivity
import org.koin.android.ext.android.get

/**
 * Provides instances for InternetSpeedTestActivity: the [InterstitialAdManager] for [mode] 0,
 * the [PreferenceStore] otherwise.
 */
class InternetSpeedTestProvider(val activity: InternetSpeedTestActivity, val mode: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (mode) {
            0 -> activity.get<InterstitialAdManager>()
            else -> activity.get<PreferenceStore>()
        }
    }
}
