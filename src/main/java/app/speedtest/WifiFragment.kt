/*
 * Runs the Wi-Fi test screen. On every resume it first shows, after a second, the network the
 * phone is connected to (when Wi-Fi is switched on), then after three more seconds reports the
 * test as passed when the active network runs over Wi-Fi, failed otherwise (WifiStatusJob kinds 0
 * and 1). Like the Bluetooth test, non-premium users on Wi-Fi or cellular get a big banner.
 */
package app.speedtest

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ads.BigBannerAdManager
import app.callback.TimerListener
import app.report.ChatActionListener
import app.report.ViewBindingLambda
import app.support.AppRemoteConfig
import app.support.PreferenceStore
import app.tests.GuideTestType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.binding.WifiBinding

class WifiFragment : Fragment() {
    val binding: Lazy<WifiBinding> = lazy { ViewBindingLambda(this, 15)() as WifiBinding }

    val wifiManager: Lazy<WifiManager> = lazy { ServiceProvider(this, 0)() as WifiManager }

    private val preferenceStore: Lazy<PreferenceStore> = lazy { ServiceProvider(this, 1)() as PreferenceStore }

    var paused = false

    private var checkJob: Job? = null

    lateinit var listener: TimerListener

    val testType: GuideTestType = GuideTestType.WIFI_TEST

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        listener = requireActivity() as TimerListener
        return binding.value.rootLayout
    }

    override fun onPause() {
        super.onPause()
        paused = true
        checkJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        paused = false
        checkJob = lifecycleScope.launch {
            if (wifiManager.value.isWifiEnabled) {
                WifiStatusJob(this@WifiFragment, 0).run()
            }
            WifiStatusJob(this@WifiFragment, 1).run()
        }

        if (preferenceStore.value.isPremium()) return
        if (!AppRemoteConfig.showBigBanner) return
        val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.activeNetwork?.let { cm.getNetworkCapabilities(it) } ?: return
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            binding.value.frameLayout.visibility = View.VISIBLE
            BigBannerAdManager.loadAd(requireActivity(), preferenceStore.value.isPremium())
            BigBannerAdManager.setOnLoadedListener(ChatActionListener(this, 16))
        }
    }
}
