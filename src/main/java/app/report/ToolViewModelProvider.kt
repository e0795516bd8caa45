/*
 * Supplies SingleToolsActivity's dependencies from its ViewFinder scope, chosen by mode: 0 returns
 * PreferenceStore, 1 returns InterstitialAdManager, and any other value resolves a
 * DeviceInfoViewModel against the activity's view-model store.
 */
package app.report

import com.velronex.calvovia.ui.activities.SingleToolsActivity
import app.support.PreferenceStore
import injection.ViewModelResolver
import app.billing.DeviceInfoViewModel
import app.ads.InterstitialAdManager
import views.ViewFinder

class ToolViewModelProvider(private val activity: SingleToolsActivity, private val mode: Int) : () -> Any? {
    override fun invoke(): Any? = when (mode) {
        0 -> ViewFinder.getScope(activity).resolve(null, null, PreferenceStore::class)
        1 -> ViewFinder.getScope(activity).resolve(null, null, InterstitialAdManager::class)
        else -> {
            // Any mode other than 0 or 1 lands here. The store and default extras are read again
            // on every call.
            val viewModelStore = activity.viewModelStore
            val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
            val scope = ViewFinder.getScope(activity)
            ViewModelResolver.resolveViewModel(
                DeviceInfoViewModel::class, viewModelStore,
                defaultViewModelCreationExtras, null, scope, null
            )
        }
    }
}
