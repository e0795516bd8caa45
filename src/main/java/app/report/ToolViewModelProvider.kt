/*
 * Supplies SingleToolsActivity's dependencies from Koin, chosen by mode: 0 returns
 * PreferenceStore, 1 returns InterstitialAdManager, and any other value resolves a
 * DeviceInfoViewModel in the activity's view-model store.
 */
package app.report

import com.velronex.calvovia.ui.activities.SingleToolsActivity
import app.support.PreferenceStore
import app.billing.DeviceInfoViewModel
import app.ads.InterstitialAdManager
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ToolViewModelProvider(private val activity: SingleToolsActivity, private val mode: Int) : () -> Any? {
    override fun invoke(): Any? = when (mode) {
        0 -> activity.get<PreferenceStore>()
        1 -> activity.get<InterstitialAdManager>()
        // Any mode other than 0 or 1 lands here; the activity's store keeps one instance, which
        // the tool fragments share through activityViewModel.
        else -> activity.getViewModel<DeviceInfoViewModel>()
    }
}
