/*
 * Runs a ringtone check. When the view is created, it starts ringtone playback through the
 * activity-scoped SensorsViewModel. The user then judges the sound with the pass and fail buttons,
 * which report through the host TestActivity with testType. Playback stops only in onDestroy, so
 * the ringtone keeps sounding across pause and resume until the fragment is destroyed. On resume,
 * non-premium users with remote realtime enabled and a usable network get a banner ad placed into
 * adContainer.
 */
package app.ui.test2

import android.content.Context
import android.media.AudioManager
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
import com.google.android.gms.ads.AdView
import com.velronex.calvovia.interfaces.TestResultInterface
import com.velronex.calvovia.ui.activities.TestActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.binding.FragmentRingToneBinding

class RingToneTestFragment : Fragment {
    constructor()

    /**
     * Set from the host activity in onCreateView, so the host must implement TestResultInterface.
     * The button handlers further cast it to TestActivity, so the host must also be that class.
     */
    lateinit var listener: TestResultInterface
    val testType: GuideTestType = GuideTestType.RING_TONE_TEST
    /**
     * Inflated lazily from the fragment's layoutInflater on first access. Every later use of
     * binding returns that same view tree, including the root returned from onCreateView.
     */
    val binding: FragmentRingToneBinding by lazy { FragmentRingToneBinding.inflate(layoutInflater) }
    val testViewModel: SensorsViewModel by activityViewModel()
    val premiumState: PreferenceStore by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        listener = requireActivity() as TestResultInterface
        testViewModel.hardwareTester.audioManager.getStreamMaxVolume(AudioManager.STREAM_RING)
        // Launched in the fragment's lifecycleScope, so this coroutine is cancelled when the
        // fragment's lifecycle is destroyed.
        lifecycleScope.launch { testViewModel.playRingtone() }
        val bindingInstance: FragmentRingToneBinding = binding
        bindingInstance.passButton.setOnClickListener {
            (listener as TestActivity).showTestResult(true, testType)
        }
        bindingInstance.failButton.setOnClickListener {
            (listener as TestActivity).showTestResult(false, testType)
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        testViewModel.stopRingtone()
    }

    override fun onResume() {
        super.onResume()
        if (!premiumState.isPremium() && AppRemoteConfig.realtimeEnabled) {
            val context = requireContext()
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
            // Ads are requested only when the active network reports transport type 1 or 0. With
            // no active network, capabilities is null and nothing is loaded.
            if (capabilities != null && (capabilities.hasTransport(1) || capabilities.hasTransport(0))) {
                binding.adContainer.setVisibility(0)
                val isPremium = premiumState.isPremium()
                BigBannerAdManager.loadAd(requireActivity(), isPremium)
                // The listener detaches the AdView from any earlier parent before adding it,
                // because a view that already has a parent cannot be added to another ViewGroup.
                BigBannerAdManager.setOnLoadedListener { adView: AdView? ->
                    if (adView != null) {
                        adView.parent?.let {
                            (it as ViewGroup).removeView(adView)
                        }
                        binding.adContainer.addView(adView)
                    }
                }
            }
        }
    }
}
