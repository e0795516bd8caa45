/*
 * Hosts the speaker test. onCreateView starts a RingToneResultCollector in lifecycleScope, which
 * reads this fragment's binding, testViewModel, listener and testType and reports the verdict
 * through the host TestActivity. There are no pass or fail buttons; the result comes only from the
 * collector. onDestroy stops any ringtone, playing AudioTrack and vibration held by the shared
 * hardware tester. onResume shows a banner ad for non-premium users on a usable network when
 * remote realtime is enabled.
 */
package app.ui.test2

import android.content.Context
import android.media.AudioTrack
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.os.VibratorManager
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
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.binding.FragmentSpeakerBinding

class SpeakerTestFragment : Fragment {
    constructor()

    /**
     * This field and the ones below stay public because RingToneResultCollector reads them through
     * its owner.
     */
    lateinit var listener: TestResultInterface
    val binding: FragmentSpeakerBinding by lazy { FragmentSpeakerBinding.inflate(layoutInflater) }
    val testViewModel: SensorsViewModel by activityViewModel()
    val premiumState: PreferenceStore by inject()
    val testType: GuideTestType = GuideTestType.SPEAKER_TEST

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Assigned before the collector is launched, since the collector casts listener when it
        // reports the result.
        listener = requireActivity() as TestResultInterface
        lifecycleScope.launch { RingToneResultCollector(this@SpeakerTestFragment).collect() }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        val tester = testViewModel.hardwareTester
        val audioTrack = tester.audioTrack
        val vibrator = tester.vibratorService
        tester.ringtone?.stop()
        // The track is stopped only when it is null-checked and currently playing; a paused or
        // stopped track is left alone.
        if (audioTrack != null && audioTrack.playState == AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.stop()
        }
        // On API 31 and above, the vibrator service is treated as a VibratorManager and the method
        // returns right after cancelling it. On older versions, it is cancelled as a Vibrator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (vibrator as VibratorManager).cancel()
            return
        }
        (vibrator as Vibrator).cancel()
    }

    override fun onResume() {
        super.onResume()
        if (!premiumState.isPremium() && AppRemoteConfig.realtimeEnabled) {
            val context = requireContext()
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
            // Same gate as the other test screens: no capabilities, or neither transport type 1
            // nor 0, means no ad request.
            if (capabilities != null && (capabilities.hasTransport(1) || capabilities.hasTransport(0))) {
                binding.adContainer.setVisibility(0)
                val isPremium = premiumState.isPremium()
                BigBannerAdManager.loadAd(requireActivity(), isPremium)
                // Re-registered on every resume, and each registered callback adds the loaded
                // AdView to this fragment's adContainer.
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
