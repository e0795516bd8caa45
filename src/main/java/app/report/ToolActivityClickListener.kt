/*
 * Handles clicks on ToolActivity views, with type picking the action: 0 (the back button) finishes
 * the screen, showing the interstitial ad first when one is loaded, 1 opens
 * PremiumSubscriptionActivity, and any other value logs an analytics event before opening that same
 * screen.
 */
package app.report

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.velronex.calvovia.ui.activities.PremiumSubscriptionActivity
import com.velronex.calvovia.ui.activities.ToolActivity
import app.ads.InterstitialAdManager
import analytics.AnalyticsHolder

class ToolActivityClickListener (val activity: ToolActivity, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
      when (type) {
          0 -> {
              (activity.adManagerLazy.value as InterstitialAdManager).showAdOrFinish(activity)

          }
          1 -> {
              activity.startActivity(Intent(activity, PremiumSubscriptionActivity::class.java))
          }
          else -> {
              val bundle = bundleOf("item" to "lulu")
              // The FirebaseAnalytics instance is created on first use and kept in
              // AnalyticsHolder, so later clicks reuse it; the event is logged before the screen
              // starts.
              if (AnalyticsHolder.firebaseAnalytics == null) {
                  AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
              }
              val firebaseAnalytics = AnalyticsHolder.firebaseAnalytics!!
              firebaseAnalytics.logEvent("nav_upgrade_to_pro", bundle)
              activity.startActivity(Intent(activity, PremiumSubscriptionActivity::class.java))
          }
      }
    }


}
