/*
 * Supplies AllTestActivity's dependencies from Koin, chosen by mode: 0 returns PreferenceStore,
 * 1 returns InterstitialAdManager, and any other value resolves the TestViewModel against the
 * activity's view-model store.
 */
package app.report

import com.velronex.calvovia.ui.activities.AllTestActivity
import app.ads.InterstitialAdManager
import app.billing.TestViewModel
import app.support.PreferenceStore
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

class KoinResolver(private val activity: AllTestActivity, private val mode: Int) : () -> Any? {
    override fun invoke(): Any? = when (mode) {
        0 -> activity.get<PreferenceStore>()
        1 -> activity.get<InterstitialAdManager>()
        else -> {
            // Every mode other than 0 or 1 falls here, so an unexpected mode yields the view model
            // instead of failing.
            activity.getViewModel<TestViewModel>()
        }
    }
}
