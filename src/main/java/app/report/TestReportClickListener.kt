/*
 * Handles clicks on the test report screen, picking the action from the id it was built with: 0
 * opens premium subscription, 1 shows an interstitial or finishes, and any other id logs a share
 * event and then opens the share popup. It keeps no state of its own; everything reads and writes
 * the activity's members through run.
 */
package app.report

import analytics.AnalyticsHolder
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.velronex.calvovia.ui.activities.PremiumSubscriptionActivity
import com.velronex.calvovia.ui.activities.TestReportActivity
import kotlinx.coroutines.launch

class TestReportClickListener(
    private val activity: TestReportActivity,
    private val id: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.run {
            when (id) {
                0 -> startActivity(Intent(this, PremiumSubscriptionActivity::class.java))

                1 -> adManagerLazy.value.showAdOrFinish(this)

                else -> {
                    val item = "lulu"
                    val bundle = bundleOf("item" to item)
                    // A single FirebaseAnalytics instance is created on first use and reused afterwards
                    if (AnalyticsHolder.firebaseAnalytics == null) {
                        AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
                    }
                    val analytics = AnalyticsHolder.firebaseAnalytics
                    analytics!!.logEvent("share_test_report", bundle)
                    // A loaded ad is shown first and the share popup waits for its dismissal;
                    // without one, the internetConnected flag lets the popup open once, and
                    // further clicks do nothing while the flag stays true.
                    if (adManagerLazy.value.isAdLoaded()) {
                        adManagerLazy.value.showAd(this)
                        adManagerLazy.value.onDismissed =
                            { showSharePopup() }
                    } else if (!internetConnected) {
                        internetConnected = true
                        lifecycleScope.launch {
                            showSharePopup()
                        }
                    }
                }
            }
        }
    }
}
