/*
 * Runs one of two timed steps for WifiFragment. Kind 0 waits one second and shows the connected
 * state with the current SSID. Any other kind waits three seconds and reports the Wi-Fi test as
 * passed only if the active network has Wi-Fi transport.
 */
package app.speedtest

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.TestActivity
import kotlinx.coroutines.delay

class WifiStatusJob(private val owner: WifiFragment, private val kind: Int) {
    suspend fun run() {
        when (kind) {
            0 -> {
                delay(1000)
                val binding = owner.binding.value
                binding.progressBar.visibility = View.INVISIBLE
                binding.connectedIcon.visibility = View.VISIBLE
                // The SSID from connectionInfo may be wrapped in quotes, or be a placeholder when
                // location permission is missing.
                binding.statusText.text =
                    owner.getString(R.string.connected_to, owner.wifiManager.value.connectionInfo.ssid.toString())
            }
            else -> {
                val test = owner.testType
                delay(3000)
                // If the fragment is paused when the delay ends, nothing is reported and this step
                // does not retry.
                if (!owner.paused) {
                    val connectivityManager =
                        owner.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkCapabilities =
                        connectivityManager.activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
                    // A missing active network or missing capabilities yields false; for example,
                    // a cellular-only connection reports a failed test.
                    val isConnected =
                        networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false

                    if (isConnected) {
                        (owner.listener as TestActivity).showTestResult(true, test)
                    } else {
                        (owner.listener as TestActivity).showTestResult(false, test)
                    }
                }
            }
        }
    }
}
