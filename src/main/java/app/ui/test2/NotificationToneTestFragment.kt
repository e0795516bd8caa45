/*
 * Runs the notification tone test. Creating the view plays the notification sound through the
 * activity-scoped SensorsViewModel and wires the pass and fail buttons to
 * NotificationTestClickListener. Activity and PreferenceStore lookups are deferred through
 * NotificationProvider. On resume, a banner ad is requested, and ObserverCallback branch 0 places
 * the ad once it loads.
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
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import ui.binding.FragmentNotificationBinding

class NotificationToneTestFragment : Fragment() {
    /**
     * Public so NotificationTestClickListener can read it. It is assigned in onCreateView, before
     * any click can arrive.
     */
    lateinit var listener: TimerListener
    /**
     * Public because ObserverCallback branch 0 adds the loaded ad through it. The first access
     * inflates the layout.
     */
    val bindingLazy = lazy { FragmentNotificationBinding.inflate(layoutInflater) }
    /**
     * Shares the host activity's SensorsViewModel. NONE mode relies on every access being on the
     * main thread.
     */
    private val soundViewModelLazy: Lazy<SensorsViewModel> = NotificationProvider(this, 0).let { activityProvider ->
        lazy(LazyThreadSafetyMode.NONE) {
            getActivityViewModel<SensorsViewModel>(ownerProducer = { activityProvider() as ViewModelStoreOwner })
        }
    }
    /**
     * The Koin lookup waits until onResume first reads this value. SYNCHRONIZED guards that
     * one-time resolution.
     */
    private val premiumCheckerLazy: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, NotificationProvider(this, 1))
    val testType = GuideTestType.NOTIFICATION_TONE_TEST

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        listener = (requireActivity() as TimerListener)
        soundViewModelLazy.value.soundPlayer.audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION)
        // The playback coroutine is cancelled with the fragment's lifecycleScope.
        lifecycleScope.launch {
            soundViewModelLazy.value.playNotificationTone()
        }
        bindingLazy.value.apply {
            failButton.setOnClickListener(NotificationTestClickListener(this@NotificationToneTestFragment, 0))
            passButton.setOnClickListener(NotificationTestClickListener(this@NotificationToneTestFragment, 1))
        }
        return bindingLazy.value.root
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
                // Only WIFI or CELLULAR transports qualify. No network, or null capabilities,
                // skips the ad.
                if (activeNetwork != null && (activeNetwork.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI
                    ) || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                ) {
                    bindingLazy.value.adContainer.visibility = View.VISIBLE
                    // isPremium is always false here, because the outer check requires it.
                    BigBannerAdManager.loadAd(
                        requireActivity(), (premiumCheckerLazy.value as PreferenceStore).isPremium()
                    )
                    BigBannerAdManager.setOnLoadedListener(ObserverCallback(this, 0))
                }
            }
        }
    }
}
