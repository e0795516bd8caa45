/*
 * Runs the volume-down test without a broadcast receiver. It watches volumeDownState in the
 * activity-scoped SensorsViewModel and reports a pass to the hosting activity when that value
 * becomes 1. onResume drives a 15-second countdown through the activity. For free users with the
 * remote flag on and a Wi-Fi or cellular network, onResume also loads a banner ad into
 * frameLayout. Both need listener, which onCreateView sets first.
 */
package ui.test

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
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
import ui.binding.VolumeDownBinding
import app.tests.GuideTestType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.support.AppRemoteConfig
import app.support.PreferenceStore
import app.billing.SensorsViewModel

class VolumeDownFragment : Fragment() {

    /**
     * Makes the countdown skip ticks while the fragment is paused.
     */
    var paused = false
    var resultPending = false
    val binding by lazy {
        val binding = VolumeDownBinding.inflate(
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
    val testType = GuideTestType.VOLUME_DOWN_BUTTON_TEST
    val premium: PreferenceStore by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // the hosting activity receives the test results
        listener = requireActivity() as TestResultInterface

        // The ViewModel is shared through the activity, and LiveData hands its current value to a
        // new observer. A 1 left over from an earlier run would therefore pass the test at once,
        // so the value is reset to -1 first.
        viewModel.volumeDownState.value = -1
        viewModel.volumeDownState.observe(viewLifecycleOwner) {
            // Only 1 counts as a press. -1 and any other value are ignored.
            if (it == 1) {
                resultPending = true
                (listener as TestActivity).showTestResult(true, testType)
            }
        }

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        paused = true
        timerJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        paused = false
        timerJob = lifecycleScope.launch {
            // Counts from the field's current value down to 0, once per unpaused second. Starting
            // at 15, that is 16 messages before the loop stops at -1.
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
        // This block sits in onResume, so the connectivity check and ad load repeat every time the
        // screen returns, not once per view.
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
                BigBannerAdManager.setOnLoadedListener { view ->
                    if (view != null) {
                        // A View can have only one parent, so the banner is detached from any
                        // earlier container before it is added here.
                        if (view.parent != null) {
                            (view.parent as ViewGroup).removeView(view)
                        }
                        binding.frameLayout.addView(view)
                    }
                }
            }
        }
    }
}
