/*
 * Runs the light sensor test screen. It registers the shared sensor tracker's listener for the
 * default light sensor and hands this fragment to that tracker. The first reading is kept; once a
 * reading differs from it by at least 10 lux (the sensor was covered, or a light shone on it),
 * TestActivity shows a passing light sensor result. Each onResume clears isPaused, launches, when
 * none is running, a
 * CountdownCoroutine (which fails the test when the time runs out) and, when ads apply and a
 * network is up, loads a banner.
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
import ui.binding.LightSensorBinding
import kotlin.math.abs

class LightSensorFragment : Fragment() {
    lateinit var listener: TimerListener
    var finished = false
    var isPaused = false
    private var countdownJob: Job? = null
    var count = 15

    /** The first reading in lux, the level the later ones are compared with. */
    private var firstReading: Float? = null

    val testType = GuideTestType.LIGHT_SENSOR
    val binding: Lazy<LightSensorBinding> = lazy { ViewBindingLambda(this, 28)() as LightSensorBinding }

    private val viewModel: SensorsViewModel by activityViewModel()
    private val preferenceStore: PreferenceStore by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        listener = requireActivity() as TimerListener

        val tracker = viewModel.sensorTracker
        val sensorManager = tracker.sensorManager
        val defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT)
        sensorManager.registerListener(tracker.sensorListener, defaultSensor, SensorManager.SENSOR_DELAY_GAME)
        tracker.lightSensorTracker = this

        return binding.value.rootLayout
    }

    /** One light reading, in lux. */
    fun onLight(lux: Float) {
        val first = firstReading
        if (first == null) {
            firstReading = lux
        } else if (!finished && !isPaused && abs(lux - first) >= 10f) {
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
            countdownJob = lifecycleScope.launch { CountdownCoroutine(this@LightSensorFragment, 13)(this) }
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
                BannerAdManager.setOnLoadedListener(ChatActionListener(this, 26))
            }
        }
    }
}
