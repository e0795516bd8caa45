package app.subscription

import app.ads.InterstitialAdManager
import com.velronex.calvovia.ui.fragments.subscription.DiscountSubscriptionFragment
import gn.d_2
import service.SubscriptionService

class DiscountFragmentProvider(private val fragment: DiscountSubscriptionFragment, private val type: Int) :
    Function0<Any> {

    override fun invoke(): Any {
        // Type 0 returns the host activity; 1 resolves SubscriptionService and any other type
        // InterstitialAdManager through d_2.k.
        return when (type) {
            0 -> fragment.requireActivity()
            1 -> d_2.k(fragment).d(
                null,
                null,
                SubscriptionService::class
            )
            else -> d_2.k(fragment)
                .d(null, null, InterstitialAdManager::class)
        }
    }

}
