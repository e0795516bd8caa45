package app.subscription

import app.ads.InterstitialAdManager
import com.velronex.calvovia.ui.fragments.subscription.DiscountSubscriptionFragment
import app.support.PreferenceStore
import org.koin.android.ext.android.get

class DiscountFragmentProvider(private val fragment: DiscountSubscriptionFragment, private val type: Int) :
    Function0<Any> {

    override fun invoke(): Any {
        // Type 0 returns the host activity; 1 resolves PreferenceStore and any other type
        // InterstitialAdManager through the fragment's Koin scope.
        return when (type) {
            0 -> fragment.requireActivity()
            1 -> fragment.get<PreferenceStore>()
            else -> fragment.get<InterstitialAdManager>()
        }
    }

}
