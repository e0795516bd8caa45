/*
 * Supplies the subscription activity's dependencies on each call. Kind 0 resolves an
 * InterstitialAdManager from the activity's Koin scope. Any other kind resolves a
 * PurchaseViewModel through the activity's own ViewModelStore and default creation extras.
 */
package app.report

import app.ads.InterstitialAdManager
import app.billing.PurchaseViewModel
import com.velronex.calvovia.ui.activities.PremiumSubscriptionActivity
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PremiumProvider(val activity: PremiumSubscriptionActivity, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> activity.get<InterstitialAdManager>()
            else -> activity.getViewModel<PurchaseViewModel>()
        }
    }
}
