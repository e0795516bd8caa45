/*
 * Handles clicks on the test detail screen, with the behaviour fixed by componentIndex. Index 0
 * opens the premium subscription screen, 1 shows the host activity's interstitial ad or finishes
 * it, and 2 goes back up to the speed test page. Any other index starts a new SDK speed test and
 * then goes back up the same way. Indexes 0 and 1 are the reverse of modes 0 and 1 in
 * WifiSpeedTestClickListener.
 */
package app.wifi.speedtest

import android.content.Intent
import android.view.View
import com.velronex.calvovia.ui.activities.InternetSpeedTestActivity
import com.velronex.calvovia.ui.activities.PremiumSubscriptionActivity
import com.velronex.calvovia.ui.fragments.wifiSpeedTestFragment.WifiTestDetailFragment
import com.bradania.android.sdk.BradaniaSDK
import androidx.navigation.fragment.findNavController

class WifiTestDetailClickListener(private val fragment: WifiTestDetailFragment,
                                  private val componentIndex: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (componentIndex) {
            0 -> {
                val activity1 = fragment.requireActivity()
                fragment.startActivity(
                    Intent(
                        activity1,
                        PremiumSubscriptionActivity::class.java
                    )
                )
            }
            1 -> {
                // Requires the host to be an InternetSpeedTestActivity; any other host makes this
                // cast throw.
                val activity = fragment.activity as InternetSpeedTestActivity
                activity.interstitialAdManager.value.showAdOrFinish(activity)
            }
            2 -> fragment.findNavController().navigateUp()
            else -> {
                // Starts the test directly, without the location, permission and connectivity
                // checks that the main screen's start path performs.
                BradaniaSDK.SpeedTest.startTest(fragment.requireContext())
                val detailFragment = fragment
                detailFragment.findNavController().navigateUp()
            }
        }
    }

}
