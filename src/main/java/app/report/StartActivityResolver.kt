/*
 * Resolves StartActivity's dependencies from its ViewFinder scope: mode 0 gives PreferenceStore
 * and every other mode gives InterstitialAdManager, returned as Any? for the caller to cast.
 */
package app.report

import com.velronex.calvovia.ui.activities.StartActivity
import app.support.PreferenceStore
import app.ads.InterstitialAdManager
import org.koin.android.ext.android.get

class StartActivityResolver(private val activity: StartActivity, private val mode: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when(mode) {
            0 -> activity.get<PreferenceStore>()
            else -> activity.get<InterstitialAdManager>()
        }
    }
}
