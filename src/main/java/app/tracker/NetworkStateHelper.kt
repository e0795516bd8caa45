/*
 * Reads the active network from a ConnectivityManager into one d_2 built from four flags, logging
 * under a prefixed tag.
 */
package app.tracker

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Logger
import m7.d_2
import r7.g_2
import r7.h_2

object NetworkStateHelper {
    @JvmField
    val TAG = Logger.tagWithPrefix("NetworkStateTracker")

    /**
     * connected and notRoaming are false when there is no active network info. validated stays
     * false if capabilities are null or a SecurityException is thrown, which is logged rather than
     * rethrown.
     */
    @JvmStatic
    fun getActiveNetworkState(manager: ConnectivityManager): d_2 {
        val activeNetworkInfo = manager.activeNetworkInfo
        val connected = activeNetworkInfo != null && activeNetworkInfo.isConnected
        var validated = false
        try {
            val connectivityManager = manager
            val network = h_2.a(connectivityManager)
            val capabilities = g_2.a(connectivityManager, network)
            validated =
                capabilities != null && g_2.b(capabilities, NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } catch (e: SecurityException) {
            Logger.get().c(TAG, "Unable to validate active network", e)
        }
        val metered = manager.isActiveNetworkMetered
        val notRoaming = (activeNetworkInfo != null
                && !activeNetworkInfo.isRoaming)
        return d_2(connected, validated, metered, notRoaming)
    }
}
