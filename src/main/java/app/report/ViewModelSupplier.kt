/*
 * Supplies one dependency per id from Koin, resolved in the activity's context: 0
 * ConnectivityMonitor, 1 PreferenceStore, 2 InterstitialAdManager, otherwise the activity-scoped
 * SettingsViewModel. The result is typed Any?, so callers must cast it.
 */
package app.report

import app.ads.InterstitialAdManager
import com.velronex.calvovia.ui.activities.MainActivity
import com.velronex.calvovia.ui.viewmodels.SettingsViewModel
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.support.ConnectivityMonitor
import app.support.PreferenceStore

class ViewModelSupplier(
    private val activity: MainActivity,
    private val id: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return activity.run {
            when (id) {
                0 -> get<ConnectivityMonitor>()
                1 -> get<PreferenceStore>()
                2 -> get<InterstitialAdManager>()
                else -> getViewModel<SettingsViewModel>()
            }
        }
    }

}
