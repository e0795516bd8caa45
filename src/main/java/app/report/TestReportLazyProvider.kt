/*
 * Supplies a lazily created dependency for the test report activity, picked by the which index.
 * Index 0 resolves PreferenceStore and 1 resolves InterstitialAdManager from Koin.
 * Every other value builds a ReportRepository view model.
 */
package app.report

import app.ads.InterstitialAdManager
import app.billing.ReportRepository
import app.support.PreferenceStore
import com.velronex.calvovia.ui.activities.TestReportActivity
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

class TestReportLazyProvider(
    @JvmField val activity: TestReportActivity,
    @JvmField val which: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (which) {
            0 -> activity.get<PreferenceStore>()
            1 -> activity.get<InterstitialAdManager>()

            // Any which other than 0 or 1, negatives included, reaches this branch and uses the
            // activity's own view model store and extras.
            else -> activity.getViewModel<ReportRepository>()
        }
    }
}
