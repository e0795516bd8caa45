/*
 * Click listener for the discount subscription screen, with the button chosen by type. Types 0 and
 * 1 dismiss the screen and log an analytics event; type 0 dismisses before logging and type 1
 * after. Type 2 starts a purchase of the selected product, type 3 calls ScreenLauncher, and types
 * 4 and above each open a fixed web page.
 */
package app.subscription

import analytics.AnalyticsHolder
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import com.velronex.calvovia.ui.fragments.subscription.DiscountSubscriptionFragment
import launcher.ScreenLauncher

class DiscountClickListener(
    private val fragment: DiscountSubscriptionFragment,
    private val type: Int
) :
    View.OnClickListener {

    override fun onClick(it: View?) {
        when (type) {
            0 -> {
                fragment.dismissScreen()
                val context = fragment.requireContext()
                // Both dismiss types log the same one-entry bundle, so their events differ only by
                // name.
                val bundle = Bundle()
                bundle.putString("item", "lulu")
                // Creates the shared analytics instance on first use, so the !! call below finds
                // it set.
                if (AnalyticsHolder.firebaseAnalytics == null) {
                    AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                }
                AnalyticsHolder.firebaseAnalytics!!.logEvent("let_the_expire_discount_sub_btn", bundle)
            }
            1 -> {
                val context = fragment.requireContext()
                val bundle = Bundle()
                bundle.putString("item", "lulu")
                if (AnalyticsHolder.firebaseAnalytics == null) {
                    AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                }
                AnalyticsHolder.firebaseAnalytics!!.logEvent("close_discount_sub_screen_btn", bundle)
                fragment.dismissScreen()
            }
            2 -> {
                val product = fragment.selectedProduct
                // Without a selected product the click does nothing.
                if (product != null) {
                    val purchaseViewModel = fragment.viewModel.value
                    val requireActivity = fragment.requireActivity()
                    purchaseViewModel.startPurchaseFlow(requireActivity, product)
                }
            }
            3 -> ScreenLauncher.launch(fragment.requireContext())
            // Both remaining types open a fixed page through any activity that handles
            // ACTION_VIEW; if none can, startActivity throws ActivityNotFoundException.
            4 -> fragment.requireContext().startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://payments.google.com/payments/apis-secure/u/0/get_legal_document?ldl=en_GB&ldo=0&ldt=buyertos")
                )
            )
            else -> fragment.requireContext().startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/account/subscriptions")
                )
            )
        }
    }

}
