/*
 * Runs the power-button test. It registers the shared device state receiver for screen-off
 * broadcasts and makes this fragment its screen-off listener. It shows a 15-second countdown
 * through the hosting activity. For free users with the remote flag on and a Wi-Fi or cellular
 * network, it loads a banner ad into frameLayout. A pass is reported to the activity in onResume
 * whenever resultPending is set. onCreateView has to run first because it assigns listener, and
 * onDestroy releases the receiver.
 */
package ui.test

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ads.BigBannerAdManager
import com.velronex.calvovia.R
import com.velronex.calvovia.interfaces.TestResultInterface
import com.velronex.calvovia.ui.activities.TestActivity
import ui.binding.PowerButtonBinding
import app.tests.GuideTestType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.support.AppRemoteConfig
import app.support.PreferenceStore
import app.billing.SensorsViewModel

class PowerButtonFragment : Fragment() {

    /**
     * While true, the timer loop keeps waking but skips its tick and decrement.
     */
    var paused = false
    /**
     * Checked in onResume. When true, a passed result is sent to the activity as soon as the
     * screen comes back to the foreground.
     */
    var resultPending = false

    val binding by lazy {
        val binding = PowerButtonBinding.inflate(
            LayoutInflater.from(requireContext()),
            null,
            false
        )
        binding
    }

    val viewModel: SensorsViewModel by activityViewModel()

    lateinit var listener: TestResultInterface

    var timeoutSeconds = 15

    private var timerJob: Job? = null

    val testType = GuideTestType.POWER_BUTTON_TEST
    val premium: PreferenceStore by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // the hosting activity receives the test results
        listener = requireActivity() as TestResultInterface

        viewModel.deviceState.let { deviceState ->
            val context = deviceState.context
            // RECEIVER_EXPORTED exists only from TIRAMISU on, so older versions register with the
            // filter alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(
                    deviceState,
                    IntentFilter(Intent.ACTION_SCREEN_OFF),
                    Context.RECEIVER_EXPORTED
                )

            } else {
                context.registerReceiver(
                    deviceState,
                    IntentFilter(Intent.ACTION_SCREEN_OFF)
                )
            }
            // Screen-off events received by deviceState are routed to this fragment.
            deviceState.screenOfListener = this
        }

        // The ad path runs only for non-premium users, only while AppRemoteConfig.realtimeEnabled
        // is true, and only on a Wi-Fi or cellular network. Otherwise frameLayout keeps its layout
        // visibility.
        if (!premium.isPremium() && AppRemoteConfig.realtimeEnabled) {
            val connectivityManager =
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            var isConnected = false
            connectivityManager.activeNetwork?.let { network ->
                connectivityManager.getNetworkCapabilities(network)?.let { capabilities ->
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    ) {
                        isConnected = true
                    }
                }
            }
            if (isConnected) {
                binding.frameLayout.visibility = View.VISIBLE
                BigBannerAdManager.loadAd(
                    requireActivity(),
                    premium.isPremium()
                )
                // The loaded banner may still sit in another screen's container. It is removed
                // there first, since addView throws for a view that already has a parent.
                BigBannerAdManager.setOnLoadedListener { view ->
                    if (view != null) {
                        if (view.parent != null) {
                            (view.parent as ViewGroup).removeView(view)
                        }
                        binding.frameLayout.addView(view)
                    }
                }
            }
        }
        return binding.root
    }



    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        if (resultPending) {
            (listener as TestActivity).showTestResult(
                true,
                testType
            )
        }
        paused = false
        timerJob?.cancel()
        timerJob = lifecycleScope.launch {
            // With timeoutSeconds at 15, one message goes out per unpaused second for 15 down to
            // 0, and the loop ends at -1. Since the counter is a field, resuming again continues
            // from where it stood.
            while (timeoutSeconds >= 0) {
                delay(1000)
                if (!paused) {
                    val message = getString(R.string.timeout_message)
                        .replace("%d", timeoutSeconds.toString())
                    listener.onTimerTick(message)
                    timeoutSeconds--
                }
            }
        }
    }

    /**
     * Pairs with the registration in onCreateView and releases the receiver through deviceState
     * once the base teardown has run.
     */
    override fun onDestroy() {
        super.onDestroy()
        // unregister broadcast receiver
        viewModel.deviceState.unregister()

    }
}
