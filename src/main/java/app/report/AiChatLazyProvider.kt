/*
 * Supplies a lazily created dependency for the AI chat activity, picked by the which index. Index
 * 0 resolves PreferenceStore and 1 resolves InterstitialAdManager from the activity's scope. Every
 * other value builds a TestListObserver view model.
 */
package app.report

import app.ads.InterstitialAdManager
import app.billing.TestListObserver
import app.support.PreferenceStore
import com.velronex.calvovia.ui.activities.AiChatActivity
import inject.viewFinder
import viewmodel.viewModel

class AiChatLazyProvider(
    @JvmField val activity: AiChatActivity,
    @JvmField val which: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (which) {
            0 -> activity.viewFinder().get(null, null, PreferenceStore::class)
            1 -> activity.viewFinder().get(null, null, InterstitialAdManager::class)

            else -> {
                // Any which other than 0 or 1, negatives included, reaches this branch and uses
                // the activity's own view model store and extras.
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = activity.viewFinder()
                viewModel(
                    TestListObserver::class, viewModelStore,
                    defaultViewModelCreationExtras, null, scope, null
                )
            }
        }
    }
}
