/*
 * Supplies a WifiFragment's lazy values from Koin: kind 0 yields the WifiManager, and any other
 * kind yields the PreferenceStore.
 */
package app.speedtest

import android.net.wifi.WifiManager
import app.support.PreferenceStore
import org.koin.android.ext.android.getKoin

class ServiceProvider(private val owner: WifiFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> owner.getKoin().get<WifiManager>()
            else -> owner.getKoin().get<PreferenceStore>()
        }
}
