/*
 * Runs a vibration-counting test. resetState has the shared SensorsViewModel vibrate a random
 * number of times, stores that count in clickCounter, and then swaps the vibrating view for the
 * answer buttons. Each button from 1 to 9 reports a pass through the host TestActivity only when
 * its label matches the stored count. Retry starts a new round, and fail reports a failure.
 * onResume loads a banner ad for non-premium users on a usable network when remote realtime is
 * enabled, using AdAndCounterCallback in mode 0 to place it.
 */
package app.ui.test2

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ads.BigBannerAdManager
import app.billing.SensorsViewModel
import app.tests.GuideTestType
import app.support.AppRemoteConfig
import app.support.PreferenceStore
import com.velronex.calvovia.interfaces.TestResultInterface
import com.velronex.calvovia.ui.activities.TestActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.binding.FragmentVibrationBinding

class VibrationTestFragment : Fragment {
    constructor()

    lateinit var listener: TestResultInterface
    val testType: GuideTestType = GuideTestType.VIBRATION_TEST
    val binding: FragmentVibrationBinding by lazy { FragmentVibrationBinding.inflate(layoutInflater) }
    val testViewModel: SensorsViewModel by activityViewModel()
    val premiumState: PreferenceStore by inject()
    /**
     * Holds the count returned by the last vibration round. It stays 0 until the first round
     * finishes.
     */
    var clickCounter = 0

    // Shows the vibrating state and starts a new vibration round.
    private fun resetState() {
        binding.vibratingView.setVisibility(View.VISIBLE)
        binding.answerLayout.setVisibility(View.GONE)
        // The views switch back only after vibrateRandomTimes returns, so the answer buttons stay
        // hidden while the device vibrates.
        lifecycleScope.launch {
            clickCounter = testViewModel.vibrateRandomTimes()
            binding.vibratingView.setVisibility(View.GONE)
            binding.answerLayout.setVisibility(View.VISIBLE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        listener = requireActivity() as TestResultInterface

        // Labels are compared with clickCounter.toString() as strings, so a count outside 1 to 9
        // matches no button.
        val buttonPairs = listOf(
            Pair(binding.button1, "1"),
            Pair(binding.button2, "2"),
            Pair(binding.button3, "3"),
            Pair(binding.button4, "4"),
            Pair(binding.button5, "5"),
            Pair(binding.button6, "6"),
            Pair(binding.button7, "7"),
            Pair(binding.button8, "8"),
            Pair(binding.button9, "9")
        )

        resetState()

        for ((buttonView, buttonLabel) in buttonPairs) {
            // For example, if the last round returned 4, only button4 reports true and every other
            // button reports false.
            buttonView.setOnClickListener {
                (listener as TestActivity).showTestResult(buttonLabel == clickCounter.toString(), testType)
            }
        }

        // Retry re-runs resetState, which overwrites clickCounter with the new round's count once
        // that round finishes.
        binding.retryButton.setOnClickListener { resetState() }
        binding.failButton.setOnClickListener {
            (listener as TestActivity).showTestResult(false, testType)
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (!premiumState.isPremium() && AppRemoteConfig.realtimeEnabled) {
            val context = requireContext()
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
            if (capabilities != null && (capabilities.hasTransport(1) || capabilities.hasTransport(0))) {
                binding.adContainer.setVisibility(0)
                val isPremium = premiumState.isPremium()
                BigBannerAdManager.loadAd(requireActivity(), isPremium)
                // Mode 0 makes the callback treat the loaded value as an AdView and add it to
                // adContainer.
                BigBannerAdManager.setOnLoadedListener(AdAndCounterCallback(this, 0))
            }
        }
    }
}
