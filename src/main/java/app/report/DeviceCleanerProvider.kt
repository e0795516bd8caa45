/*
 * Acts as a lazy factory for DeviceCleanerActivity, returning one of two objects chosen by the
 * mode given at construction. Mode 0 fetches the interstitial ad manager from Koin. Any other mode
 * resolves the cleaner's view model against the activity's view-model store, which ties it to that
 * store.
 */
package app.report

import app.ads.InterstitialAdManager
import com.velronex.calvovia.ui.activities.DeviceCleanerActivity
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import viewmodels.DeviceCleanerViewModel

/**
 * Provides instances for DeviceCleanerActivity: the [InterstitialAdManager] for [mode] 0,
 * the [DeviceCleanerViewModel] otherwise.
 */
class DeviceCleanerProvider(val activity: DeviceCleanerActivity, val mode: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (mode) {
            0 -> activity.get<InterstitialAdManager>()
            // No qualifier or parameters are passed, so the default DeviceCleanerViewModel
            // definition is used.
            else -> activity.getViewModel<DeviceCleanerViewModel>()
        }
    }

}
