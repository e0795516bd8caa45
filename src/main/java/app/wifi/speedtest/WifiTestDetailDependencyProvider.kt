/*
 * Supplies one dependency per instance, chosen by componentIndex. Index 0 gives the host activity,
 * 1 a PreferenceStore from the fragment's Koin scope, and any other index an
 * InterstitialAdManager. Callers receive Any? and must cast to the type their index implies;
 * requireActivity throws when the fragment is detached.
 */
package app.wifi.speedtest

import com.velronex.calvovia.ui.fragments.wifiSpeedTestFragment.WifiTestDetailFragment
import app.support.PreferenceStore
import app.ads.InterstitialAdManager
import org.koin.android.ext.android.get

class WifiTestDetailDependencyProvider(private val fragment: WifiTestDetailFragment,
                                       private val componentIndex: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (componentIndex) {
            0 -> {
                fragment.requireActivity()
            }
            1 -> fragment.get<PreferenceStore>()
            else -> fragment.get<InterstitialAdManager>()
        }
    }

}
