/*
 * Supplies a lazily created dependency for the test report activity, picked by the which index.
 * Index 0 resolves PreferenceStore and 1 resolves InterstitialAdManager from the activity's scope.
 * Every other value builds a ReportRepository view model.
 */
package app.report

import app.ads.InterstitialAdManager
import app.billing.ReportRepository
import app.support.PreferenceStore
import com.velronex.calvovia.ui.activities.TestReportActivity
import inject.viewFinder
import viewmodel.viewModel

class TestReportLazyProvider(
    @JvmField val activity: TestReportActivity,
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
                    ReportRepository::class, viewModelStore,
                    defaultViewModelCreationExtras, null, scope, null
                )
            }
        }
    }
}
