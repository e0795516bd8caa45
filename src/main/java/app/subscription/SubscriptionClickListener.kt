/*
 * Click listener for the main subscription screen, with the button chosen by type. Types 0 and 1
 * both put a new DiscountSubscriptionFragment into the host activity's frameLayout and log an
 * analytics event; only the event name differs. Type 2 starts a purchase of the selected product,
 * type 3 calls ScreenLauncher, and types 4 and above open fixed web pages.
 */
package app.subscription

import analytics.AnalyticsHolder
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.PremiumSubscriptionActivity
import com.velronex.calvovia.ui.fragments.subscription.DiscountSubscriptionFragment
import com.velronex.calvovia.ui.fragments.subscription.SubscriptionFragment
import launcher.ScreenLauncher

class SubscriptionClickListener(
    private val fragment: SubscriptionFragment,
    private val type: Int
) :
    View.OnClickListener {

    override fun onClick(it: View?) {
        when (type) {
            0 -> {
                // The cast throws if the fragment is hosted by a different activity type or has no
                // activity at all.
                val premiumSubscriptionActivity = fragment.activity as PremiumSubscriptionActivity
                // put the discount offer into the frame layout
                premiumSubscriptionActivity.supportFragmentManager.beginTransaction().apply {
                    replace(
                        R.id.frameLayout,
                        DiscountSubscriptionFragment()
                    )
                    // commit only schedules the replacement, so this fragment is still attached
                    // when requireContext runs below. Committing after the activity has saved its
                    // state throws IllegalStateException.
                    commit()
                }
                val context = fragment.requireContext()
                val bundle = Bundle()
                bundle.putString("item", "lulu")
                // Creates the shared analytics instance on first use, so the !! call below finds
                // it set.
                if (AnalyticsHolder.firebaseAnalytics == null) {
                    AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                }
                AnalyticsHolder.firebaseAnalytics!!.logEvent("do_not_want_to_upgrade_sub_screen_btn", bundle)
            }
            1 -> {
                val premiumSubscriptionActivity2 = fragment.activity as PremiumSubscriptionActivity
                premiumSubscriptionActivity2.supportFragmentManager.beginTransaction().apply {
                    replace(
                        R.id.frameLayout,
                        DiscountSubscriptionFragment()
                    )
                    commit()
                }
                val context = fragment.requireContext()
                val bundle = Bundle()
                bundle.putString("item", "lulu")
                if (AnalyticsHolder.firebaseAnalytics == null) {
                    AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                }
                AnalyticsHolder.firebaseAnalytics!!.logEvent("close_sub_screen_btn", bundle)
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
            // Opens a fixed page through any activity that handles ACTION_VIEW; if none can,
            // startActivity throws ActivityNotFoundException.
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
