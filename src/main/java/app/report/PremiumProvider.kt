/*
 * Supplies the subscription activity's dependencies on each call. Kind 0 resolves an
 * InterstitialAdManager from the activity's ViewFinder scope. Any other kind resolves a
 * PurchaseViewModel through the activity's own ViewModelStore and default creation extras.
 */
package app.report

import app.ads.InterstitialAdManager
import app.billing.PurchaseViewModel
import com.velronex.calvovia.ui.activities.PremiumSubscriptionActivity
import injection.ViewFinder
import viewmodel.ViewModelResolver

class PremiumProvider(val activity: PremiumSubscriptionActivity, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> ViewFinder.scopeOf(activity).resolve(null, null, InterstitialAdManager::class)
            else -> ViewModelResolver.resolve(PurchaseViewModel::class, activity.viewModelStore, activity.defaultViewModelCreationExtras, null, ViewFinder.scopeOf(activity), null)
        }
    }
}
