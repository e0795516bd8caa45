/*
 * Supplies one dependency per instance, chosen by componentIndex. Index 0 gives the host activity,
 * and indexes 1 to 4 resolve a ConnectivityMonitor, LocationManager, PreferenceStore or
 * WifiManager from the fragment's Koin scope. Any other index resolves a TelephonyManager. The
 * return type is Any?, so callers must cast to the type their index implies.
 */
package app.wifi.speedtest

import android.location.LocationManager
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import com.velronex.calvovia.ui.fragments.wifiSpeedTestFragment.WifiSpeedTestFragment
import app.support.ConnectivityMonitor
import app.support.PreferenceStore
import org.koin.android.ext.android.get

class WifiSpeedTestDependencyProvider(private val fragment: WifiSpeedTestFragment,
                                      private val componentIndex: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (componentIndex) {
            0 -> {
                // requireActivity throws if the fragment is not attached when the provider is
                // invoked.
                return fragment.requireActivity()
            }
            1 -> return fragment.get<ConnectivityMonitor>()
            2 -> return fragment.get<LocationManager>()
            3 -> return fragment.get<PreferenceStore>()
            4 -> return fragment.get<WifiManager>()
            else -> return fragment.get<TelephonyManager>()
        }
    }

}
