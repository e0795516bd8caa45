/*
 * Runs the volume-up test by observing volumeUpState in the SensorsViewModel shared with the
 * activity. A value of 1 is reported to the hosting activity as a pass. On each resume, it
 * restarts the countdown loop and reports each second to the activity. It also checks for a Wi-Fi
 * or cellular network and, for non-premium users with the remote flag set, loads a big banner into
 * frameLayout. listener is assigned in onCreateView, so that must precede onResume.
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
import ui.binding.VolumeUpBinding
import app.tests.GuideTestType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.support.AppRemoteConfig
import app.support.PreferenceStore
import app.billing.SensorsViewModel

class VolumeUpFragment : Fragment() {

    /**
     * Cleared on resume and set on pause. The timer only ticks and decrements while this is false.
     */
    var paused = false
    var resultPending = false
    private var timerJob: Job? = null

    val binding by lazy {
        val binding = VolumeUpBinding.inflate(
            LayoutInflater.from(requireContext()),
            null,
            false
        )
        binding
    }

    val viewModel: SensorsViewModel by activityViewModel()

    lateinit var listener: TestResultInterface

    /**
     * Shared by every timer loop started in onResume, so the count carries over across pauses
     * rather than resetting.
     */
    var timeoutSeconds = 15
    val testType = GuideTestType.VOLUME_UP_BUTTON_TEST
    val premium: PreferenceStore by inject()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // the hosting activity receives the test results
        listener = requireActivity() as TestResultInterface

        // Clears any 1 remaining in the shared ViewModel from an earlier attempt. Without this,
        // the observer would receive that stale value immediately and report a pass before any
        // press.
        viewModel.volumeUpState.value = -1
        viewModel.volumeUpState.observe(viewLifecycleOwner) {
            // Only 1 means the key was seen. The -1 reset value and any other value produce no
            // result.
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
    }

    override fun onResume() {
        super.onResume()
        paused = false
        timerJob?.cancel()
        timerJob = lifecycleScope.launch {
            // Example: from 15, the messages read 15 through 0, sixteen in all, and the loop exits
            // when timeoutSeconds becomes -1.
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
        // Checked again on every resume. Without an active Wi-Fi or cellular network, or for
        // premium users, frameLayout is left untouched.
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
                        // addView throws for a view that already has a parent, so the banner is
                        // first removed from wherever it was shown before.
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
