/*
 * The shared network watcher (one per app): screens register its networkCallback with the
 * connectivity manager (isRegistered guards against doing so twice) and observe networkState, true
 * while a network with internet is up and false once it is lost. connectionState tells whether the
 * network is Wi-Fi or cellular.
 */
package app.support

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class ConnectivityMonitor(context: Context) {

    enum class ConnectionType { DISCONNECTED, WIFI, CELLULAR }

    val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val networkRequest: NetworkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .build()

    var isRegistered = false

    private val _networkState = MutableLiveData<Boolean>()
    val networkState: LiveData<Boolean> get() = _networkState

    val connectionState = MutableLiveData<ConnectionType>()

    // Called on the connectivity thread, so values are posted to the main thread.
    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            _networkState.postValue(true)
        }

        override fun onLost(network: Network) {
            // DISCONNECTED is published before the state turns false.
            connectionState.postValue(ConnectionType.DISCONNECTED)
            _networkState.postValue(false)
        }

        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, capabilities)
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                connectionState.postValue(ConnectionType.WIFI)
            }
            // Checked separately from Wi-Fi: a network with both transports ends on CELLULAR, one
            // with neither publishes nothing.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                connectionState.postValue(ConnectionType.CELLULAR)
            }
        }
    }
}
