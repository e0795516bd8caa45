/*
 * Supplies AllTestActivity's dependencies from its ViewFinder scope, chosen by mode: 0 returns
 * PreferenceStore, 1 returns InterstitialAdManager, and any other value resolves an
 * AllTestViewModel against the activity's view-model store.
 */
package app.report

import com.velronex.calvovia.ui.activities.AllTestActivity
import app.ads.InterstitialAdManager
import app.support.PreferenceStore
import injection.ViewModelResolver
import viewmodels.AllTestViewModel
import views.ViewFinder

class KoinResolver(private val activity: AllTestActivity, private val mode: Int) : () -> Any? {
    override fun invoke(): Any? = when (mode) {
        0 -> ViewFinder.getScope(activity).resolve(null, null, PreferenceStore::class)
        1 -> ViewFinder.getScope(activity).resolve(null, null, InterstitialAdManager::class)
        else -> {
            // Every mode other than 0 or 1 falls here, so an unexpected mode yields the view model
            // instead of failing.
            val viewModelStore = activity.viewModelStore
            val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
            val scope = ViewFinder.getScope(activity)
            ViewModelResolver.resolveViewModel(
                AllTestViewModel::class, viewModelStore,
                defaultViewModelCreationExtras, null, scope, null
            )
        }
    }
}
