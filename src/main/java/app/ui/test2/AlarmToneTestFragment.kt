/*
 * Runs the alarm tone test. Creating the view plays the alarm sound through an activity-scoped
 * SensorsViewModel and wires the pass and fail buttons to TestButtonClickListener, which reports
 * the user's verdict to the host. The view model and the PreferenceStore are both fetched lazily
 * through FragmentProvider. On resume, a big banner ad is requested for non-premium users, and
 * destroying the fragment stops the tone.
 */
package app.ui.test2

import android.content.Context
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.ads.BigBannerAdManager
import app.billing.SensorsViewModel
import app.callback.TimerListener
import app.tests.GuideTestType
import app.support.AppRemoteConfig
import app.support.PreferenceStore
import com.google.android.gms.ads.AdView
import com.velronex.calvovia.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import ui.binding.FragmentAlarmToneBinding

class AlarmToneTestFragment : Fragment() {
    /**
     * Assigned in onCreateView, before any button can be clicked. TestButtonClickListener reads
     * it, so the host must implement both TimerListener and TestActivity.
     */
    lateinit var listener: TimerListener
    private val bindingLazy = lazy { FragmentAlarmToneBinding.inflate(layoutInflater) }
    // Public for ChatActionListener, whose last branch places the banner here.
    val binding by bindingLazy
    /**
     * The ownerProducer returns the host activity, so this SensorsViewModel is shared with the
     * activity and its other fragments. NONE mode skips locking, which holds because every access
     * here is on the main thread.
     */
    private val soundViewModelLazy: Lazy<SensorsViewModel> = FragmentProvider(this, 0).let { activityProvider ->
        lazy(LazyThreadSafetyMode.NONE) {
            getActivityViewModel<SensorsViewModel>(ownerProducer = { activityProvider() as ViewModelStoreOwner })
        }
    }
    private val premiumCheckerLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, FragmentProvider(this, 1))
    val testType = GuideTestType.ALARM_TONE_TEST

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        listener = (requireActivity() as TimerListener)
        soundViewModelLazy.value.soundPlayer.audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)
        binding.animationView.setAnimation(R.raw.alarm)
        // Playback runs in the fragment's lifecycleScope, so the coroutine is cancelled with the
        // fragment.
        lifecycleScope.launch {
            soundViewModelLazy.value.playAlarmTone()
        }
        binding.failButton.setOnClickListener(TestButtonClickListener(this, 0))
        binding.passButton.setOnClickListener(TestButtonClickListener(this, 1))
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model outlives this fragment, so the tone is stopped explicitly.
        soundViewModelLazy.value.stopSound()
    }

    override fun onResume() {
        super.onResume()
        // The banner is only shown to non-premium users with a Wi-Fi or cellular connection.
        if (!(premiumCheckerLazy.value as PreferenceStore).isPremium() && AppRemoteConfig.realtimeEnabled) {
            val cm = requireContext().getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
            val network = cm.activeNetwork
            if (network != null) {
                val activeNetwork = cm.getNetworkCapabilities(network)
                // No active network, or no capabilities for it, skips the ad. Only WIFI and
                // CELLULAR transports qualify, so an Ethernet-only connection shows no banner.
                if (activeNetwork != null && (activeNetwork.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI
                    ) || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                ) {
                    binding.adContainer.visibility = View.VISIBLE
                    BigBannerAdManager.loadAd(
                        requireActivity(), (premiumCheckerLazy.value as PreferenceStore).isPremium()
                    )
                    BigBannerAdManager.setOnLoadedListener {
                        val adView = it as AdView?
                        if (adView != null) {
                            // A View can have only one parent, so the shared ad view is detached
                            // from any earlier container before it is added here.
                            if (adView.parent != null) {
                                (adView.parent as ViewGroup).removeView(adView)
                            }
                            binding.adContainer.addView(adView)
                        }
                    }
                }
            }
        }
    }
}
