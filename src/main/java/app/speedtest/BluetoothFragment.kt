/*
 * Runs the bluetooth test screen. Each time the fragment resumes, a main-thread coroutine runs
 * three BluetoothCheckTask checks one after another on the IO dispatcher. The test passes only if
 * all three succeed, and the result goes to the host activity unless the paused flag, shared with
 * onPause and onResume, shows the fragment paused meanwhile. The view model, binding and
 * preference store are created lazily on first read. Separately, onResume loads a banner ad for
 * non-premium users on Wi-Fi or cellular.
 */
package app.speedtest

import app.tests.GuideTestType
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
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
import app.billing.SensorsViewModel
import app.jobs.BluetoothCoroutine
import app.viewmodel.DispatchingLambda
import com.velronex.calvovia.ui.activities.TestActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.binding.BluetoothBinding

class BluetoothFragment : Fragment() {
    /**
     * Initialized without locking on first read; its value is cast to SensorsViewModel and supplies
     * the bluetoothRepository for every check.
     */
    private val wifiLazy = lazy(LazyThreadSafetyMode.NONE, DispatchingLambda(this, LazyProvider(this, 0), 6))

    val binding = lazy(ViewBindingLambda(this, 14))

    /**
     * Synchronized lazy yielding the PreferenceStore through LazyProvider kind 1; it is read twice
     * in onResume for the premium check.
     */
    private val networkState = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyProvider(this, 1))

    private var paused = false

    private var checkJob: Job? = null

    private lateinit var listener: TimerListener

    private val testType: GuideTestType = GuideTestType.BLUE_TOOTH_TEST

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The host activity must implement TimerListener or this cast throws; results are later
        // sent through a further cast to TestActivity.
        listener = requireActivity() as TimerListener
        return (binding.value as BluetoothBinding).rootLayout

    }

    override fun onPause() {
        super.onPause()
        paused = true
        checkJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        paused = false
        // Launched on every resume, so returning from a pause restarts all three checks;
        // lifecycleScope cancels the coroutine when the fragment is destroyed.
        checkJob = lifecycleScope.launch(Dispatchers.Main) {
            val test = testType
            // Three bluetooth checks run one after another; all must pass
            val isSuccess1 = withContext(Dispatchers.IO) {
                // Each check suspends the coroutine until it returns, so the modes run strictly in
                // order 0, 2, 1.
                BluetoothCoroutine((wifiLazy.value as SensorsViewModel).bluetoothRepository, 0)(this) as Boolean
            }
            val isSuccess2 = withContext(Dispatchers.IO) {
                BluetoothCoroutine((wifiLazy.value as SensorsViewModel).bluetoothRepository, 2)(this) as Boolean
            }
            val isSuccess3 = withContext(Dispatchers.IO) {
                BluetoothCoroutine((wifiLazy.value as SensorsViewModel).bluetoothRepository, 1)(this) as Boolean
            }
            // A result is dropped if the fragment paused during the checks. For example, results
            // true, true, false report showTestResult(false, BLUE_TOOTH_TEST).
            if (!paused) {
                if (isSuccess1 && isSuccess2 && isSuccess3) {
                    (listener as TestActivity).showTestResult(true, test)
                } else {
                    (listener as TestActivity).showTestResult(false, test)
                }
            }
        }

        // Runs immediately after launch returns, not after the checks finish.
        if ((networkState.value as PreferenceStore).isPremium()) return
        if (!AppRemoteConfig.realtimeEnabled) return
        val cm: ConnectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val nw: Network = cm.activeNetwork ?: return
        val caps: NetworkCapabilities = cm.getNetworkCapabilities(nw) ?: return
        val isOnWifi = caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        val isOnMobile = caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        // Other transports, such as Ethernet, leave the ad frame untouched.
        if (isOnWifi || isOnMobile) {
            (binding.value as BluetoothBinding).frameLayout.visibility = View.VISIBLE
            BigBannerAdManager.loadAd(requireActivity(), (networkState.value as PreferenceStore).isPremium())
            BigBannerAdManager.setOnLoadedListener(ChatActionListener(this, 14))
        }
    }
}
