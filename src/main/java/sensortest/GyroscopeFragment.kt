/*
 * Runs the gyroscope test screen. It registers the shared sensor tracker's listener for the
 * default gyroscope at game rate and hands this fragment to that tracker; the first turn of the
 * phone faster than one radian per second around any axis makes TestActivity show a passing
 * gyroscope result. Each onResume clears isPaused, launches, when none is running, a
 * CountdownCoroutine (which fails the
 * test when the time runs out) and, when ads apply and a network is up, loads a banner.
 */
package sensortest

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ads.BannerAdManager
import app.billing.SensorsViewModel
import app.callback.TimerListener
import app.countdown.CountdownCoroutine
import app.report.ChatActionListener
import app.report.ViewBindingLambda
import app.support.AppRemoteConfig
import app.support.PreferenceStore
import app.tests.GuideTestType
import com.velronex.calvovia.ui.activities.TestActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.binding.GyroscopeBinding
import kotlin.math.sqrt

class GyroscopeFragment : Fragment() {
    lateinit var listener: TimerListener
    var finished = false
    var isPaused = false
    private var countdownJob: Job? = null
    var count = 15

    val testType = GuideTestType.GYROSCOPE_TEST
    val binding: Lazy<GyroscopeBinding> = lazy { ViewBindingLambda(this, 27)() as GyroscopeBinding }

    private val viewModel: SensorsViewModel by activityViewModel()
    private val preferenceStore: PreferenceStore by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        listener = requireActivity() as TimerListener

        val tracker = viewModel.sensorTracker
        val sensorManager = tracker.sensorManager
        val defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        sensorManager.registerListener(tracker.sensorListener, defaultSensor, SensorManager.SENSOR_DELAY_GAME)
        tracker.gyroscopeTracker = this

        return binding.value.rootLayout
    }

    /** One gyroscope reading: the rates of turn around x, y and z in radians per second. */
    fun onRotation(x: Float, y: Float, z: Float) {
        if (!finished && !isPaused && sqrt(x * x + y * y + z * z) >= 1f) {
            finished = true
            (listener as TestActivity).showTestResult(true, testType)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val tracker = viewModel.sensorTracker
        tracker.sensorManager.unregisterListener(tracker.sensorListener)
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        if (countdownJob?.isActive != true) {
            countdownJob = lifecycleScope.launch { CountdownCoroutine(this@GyroscopeFragment, 12)(this) }
        }

        // Same banner rule as the compass test: not premium, ads on, and Wi-Fi or cellular up.
        if (!preferenceStore.isPremium() && AppRemoteConfig.adsEnabled) {
            val manager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = manager.activeNetwork?.let { manager.getNetworkCapabilities(it) } ?: return
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            ) {
                binding.value.contentBinding.rootLayout.visibility = View.VISIBLE
                BannerAdManager.loadAd(preferenceStore.isPremium(), requireActivity())
                BannerAdManager.setOnLoadedListener(ChatActionListener(this, 25))
            }
        }
    }
}
