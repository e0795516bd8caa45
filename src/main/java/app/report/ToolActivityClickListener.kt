/*
 * Handles clicks on ToolActivity views, with type picking the action: 0 shows the interstitial ad,
 * 1 opens PremiumSubscriptionActivity, and any other value logs an analytics event before opening
 * that same screen.
 */
package app.report

import android.content.Intent
import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import com.velronex.calvovia.ui.activities.PremiumSubscriptionActivity
import com.velronex.calvovia.ui.activities.ToolActivity
import app.ads.InterstitialAdManager
import app.analytics.AnalyticsLogger

class ToolActivityClickListener (val activity: ToolActivity, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
      when (type) {
          0 -> {
              (activity.adManagerLazy.value as InterstitialAdManager).showAd(activity)

          }
          1 -> {
              activity.startActivity(Intent(activity, PremiumSubscriptionActivity::class.java))
          }
          else -> {
              val bundle = e.e_2.d("item", "lulu")
              // The FirebaseAnalytics instance is created on first use and kept in
              // AnalyticsLogger, so later clicks reuse it; the event is logged before the screen
              // starts.
              if (AnalyticsLogger.firebaseAnalytics == null) {
                  AnalyticsLogger.firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
              }
              val firebaseAnalytics = AnalyticsLogger.firebaseAnalytics!!
              firebaseAnalytics.a.zzh("nav_upgrade_to_pro", bundle)
              activity.startActivity(Intent(activity, PremiumSubscriptionActivity::class.java))
          }
      }
    }


}
