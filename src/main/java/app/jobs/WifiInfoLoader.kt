/*
 * The Wi-Fi side of DeviceInfoViewModel: holds the WifiManager's current connection info
 * (refreshed by updateConnectionInfo), the signal poll interval, and a scope of its own for the
 * refreshes, which the view model cancels when it is cleared.
 */
package app.jobs

import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class WifiInfoLoader(val wifiManager: WifiManager) {
    /** Milliseconds between two signal readings. */
    val pollInterval: Long = 1000L

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    @Suppress("DEPRECATION")
    var connectionInfo: WifiInfo = wifiManager.connectionInfo

    @Suppress("DEPRECATION")
    fun updateConnectionInfo() {
        connectionInfo = wifiManager.connectionInfo
    }
}
