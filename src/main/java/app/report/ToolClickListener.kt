/*
 * Click handler for SingleToolsActivity. Mode 0 logs a pro-button analytics event and opens
 * PremiumSubscriptionActivity; any other mode (the back button) finishes the screen, showing an
 * interstitial ad first through the activity's lazily created manager when one is loaded.
 */
package app.report

import android.content.Intent
import android.view.View
import analytics.AnalyticsHolder
import com.google.firebase.analytics.FirebaseAnalytics
import com.velronex.calvovia.ui.activities.PremiumSubscriptionActivity
import com.velronex.calvovia.ui.activities.SingleToolsActivity
import app.ads.InterstitialAdManager
import androidx.core.os.bundleOf

class ToolClickListener(private val activity: SingleToolsActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val bundle = bundleOf("item" to "lulu")
                // The shared FirebaseAnalytics instance is created on first use, so the !! below
                // never sees null.
                if (AnalyticsHolder.firebaseAnalytics == null) {
                    AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                }
                val analytics = AnalyticsHolder.firebaseAnalytics!!
                analytics.logEvent("btn_pro_tool_activity", bundle)
                val intent = Intent(activity, PremiumSubscriptionActivity::class.java)
                activity.startActivity(intent)
            }
            else -> {
                // Reading adManagerLazy.value creates the manager on the first click if nothing
                // has accessed it before.
                val manager = activity.adManagerLazy.value as InterstitialAdManager
                manager.showAdOrFinish(activity)
            }
        }
    }
}
