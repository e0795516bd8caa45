/*
 * Routes Android network callbacks by kind: 0 posts a NetworkChangeTask to the main thread, 1
 * refreshes a NetworkStatusHolder from the active network, and 2 publishes a ConnectivityMonitor's
 * connection type and launches its jobs. Each branch casts target without checking, so target must
 * match its kind or a ClassCastException is thrown.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.work.Logger
import app.coroutines.CoroutineLaunchers
import app.model.ConnectionType
import app.support.ConnectivityMonitor
import app.support.ConnectivityMonitorJob
import app.tracker.NetworkStateHelper
import app.tracker.NetworkStatusHolder
import app.util.AppExecutors

// One callback shared by several owners; kind selects how target is handled.
class MultiNetworkCallback(@JvmField val target: Any, @JvmField val kind: Int) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        when (kind) {
            0 -> {
                // True marks a network coming up and false marks one lost. Posting to the main
                // thread's handler runs the task there.
                val task: Runnable = NetworkChangeTask(this@MultiNetworkCallback, true)
                AppExecutors.mainThreadHandler().post(task)
            }
            2 -> {
                with(target as ConnectivityMonitor) {
                    // Mode 0 is launched on availability and mode 1 on loss. Kind 1 has no branch
                    // here, so its holder is refreshed only on loss and capability changes.
                    CoroutineLaunchers.launch(scope, null, null, ConnectivityMonitorJob(this, null, 0), 3)
                }
            }
            else -> super.onAvailable(network)
        }
    }

    final override fun onLost(network: Network) {
        when (kind) {
            0 -> {
                val task: Runnable = NetworkChangeTask(this@MultiNetworkCallback, false)
                AppExecutors.mainThreadHandler().post(task)
            }
            1 -> {
                Logger.get().debug(NetworkStateHelper.TAG, "Network connection lost")
                with(target as NetworkStatusHolder) {
                    // State is re-read from connectivityManager rather than from the lost network,
                    // so a network that stays active is still reflected.
                    updateState(NetworkStateHelper.getActiveNetworkState(connectivityManager))
                }
            }
            else -> {
                // Any kind other than 0 or 1 lands here. DISCONNECTED is published before the mode
                // 1 job starts.
                with(target as ConnectivityMonitor) {
                    connectionState.publish(ConnectionType.DISCONNECTED)
                    CoroutineLaunchers.launch(scope, null, null, ConnectivityMonitorJob(this, null, 1), 3)
                }
            }
        }
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        when (kind) {
            1 -> {
                Logger.get().debug(NetworkStateHelper.TAG, "Network capabilities changed: $capabilities")
                with(target as NetworkStatusHolder) {
                    updateState(NetworkStateHelper.getActiveNetworkState(connectivityManager))
                }
            }
            2 -> {
                with(target as ConnectivityMonitor) {
                    super.onCapabilitiesChanged(network, capabilities)
                    // The checks are independent: a network with both transports publishes WIFI
                    // then CELLULAR, and one with neither publishes nothing.
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        connectionState.publish(ConnectionType.WIFI)
                    }
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        connectionState.publish(ConnectionType.CELLULAR)
                    }
                }
            }
            else -> super.onCapabilitiesChanged(network, capabilities)
        }
    }
}
