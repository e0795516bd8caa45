/*
 * Acts as a lazy factory for DeviceCleanerActivity, returning one of two objects chosen by the
 * mode given at construction. Mode 0 fetches the interstitial ad manager from the activity's Koin
 * scope. Any other mode resolves the billing view model against the activity's view-model store,
 * which ties it to that store.
 */
package app.report

import app.ads.InterstitialAdManager
import app.billing.BillingViewModel
import com.velronex.calvovia.ui.activities.DeviceCleanerActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

/**
 * Provides instances for DeviceCleanerActivity: the [InterstitialAdManager] for [mode] 0,
 * the [BillingViewModel] otherwise.
 */
@OptIn(KoinInternalApi::class)
class DeviceCleanerProvider(val activity: DeviceCleanerActivity, val mode: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (mode) {
            0 -> activity.getKoinScope().get<InterstitialAdManager>()
            else -> {
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = activity.getKoinScope()
                // No qualifier or parameters are passed, so the default BillingViewModel
                // definition is used, with its dependencies drawn from the activity's scope.
                resolveViewModel(
                    BillingViewModel::class,
                    viewModelStore,
                    extras = defaultViewModelCreationExtras,
                    qualifier = null,
                    scope = scope,
                    parameters = null
                )
            }
        }
    }

}
