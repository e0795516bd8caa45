/*
 * Runs the head-set test screen. It registers the activity-scoped device state receiver for
 * head-set plug broadcasts and makes this fragment its plug listener. It counts down from 15
 * through the hosting activity and forwards testState values to that activity as the result. For
 * free users with the remote flag on and a Wi-Fi or cellular network, it loads a big banner ad
 * into contentFrame. onCreateView must run before onResume because it assigns listener, which both
 * the timer and the result observer use. onDestroy releases the receiver.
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
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.ads.BigBannerAdManager
import com.velronex.calvovia.R
import com.velronex.calvovia.interfaces.TestResultInterface
import com.velronex.calvovia.ui.activities.TestActivity
import ui.binding.HeadSetBinding
import app.tests.GuideTestType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.support.AppRemoteConfig
import app.support.PreferenceStore
import app.billing.SensorsViewModel

class HeadSetFragment : Fragment() {

    /**
     * Set in onPause and cleared in onResume. While it is true, the countdown loop still wakes
     * each second but neither ticks nor decrements, so paused time is not counted.
     */
    var paused = false
    var resultPending = false
    private var timerJob: Job? = null

    lateinit var listener: TestResultInterface
    /**
     * Inflated once on first access, with no parent and not attached. The fragment attaches the
     * tree it gets back from onCreateView.
     */
    val binding by lazy {
        val binding = HeadSetBinding.inflate(
            LayoutInflater.from(requireContext()),
            null,
            false
        )
        binding
    }

    val viewModel: SensorsViewModel by activityViewModel()


    /**
     * Because this is a field, a later onResume continues the count from its current value instead
     * of restarting at 15.
     */
    var timeoutSeconds = 15
    val testType = GuideTestType.HEAD_SET_TEST
    /** Starts empty, so the observer hears nothing until a plug sets true. */
    val testState = MutableLiveData<Boolean>()
    val premium: PreferenceStore by inject()



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // the hosting activity receives the test results
        listener = requireActivity() as TestResultInterface

        viewModel.deviceState.let { deviceState ->
            val context = deviceState.context
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(
                    deviceState,
                    IntentFilter(Intent.ACTION_HEADSET_PLUG),
                    Context.RECEIVER_EXPORTED
                )
            } else {
                context.registerReceiver(
                    deviceState,
                    IntentFilter(Intent.ACTION_HEADSET_PLUG)
                )
            }
            // From here on, deviceState delivers plug events to this fragment.
            deviceState.headSetPlugListener = this
        }


        if (!premium.isPremium() && AppRemoteConfig.realtimeEnabled) {
            val connectivityManager =
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Only an active network reporting a Wi-Fi or cellular transport counts as connected.
            // No active network, or no capabilities for it, leaves this false.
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
                binding.contentFrame.visibility = View.VISIBLE
                BigBannerAdManager.loadAd(
                    requireActivity(),
                    premium.isPremium()
                )
                BigBannerAdManager.setOnLoadedListener { view ->
                    if (view != null) {
                        // A View can have only one parent, and addView throws if it already has
                        // one, so the banner is first detached from any earlier container.
                        if (view.parent != null) {
                            (view.parent as ViewGroup).removeView(view)
                        }
                        binding.contentFrame.addView(view)
                    }
                }
            }
        }

        return binding.root
    }

    override fun onDestroy() {
        // unregister broadcast receiver
        viewModel.deviceState.unregister()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
        if (timerJob?.isActive != true) timerJob = lifecycleScope.launch {
            // Starting at 15, this reports 15, 14, … 0, which is 16 messages. The loop ends once
            // the value reaches -1.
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

        // Each testState value goes to the activity as the pass or fail for HEAD_SET_TEST. The
        // observer is bound to the view lifecycle, so it stops when the view is destroyed.
        if (!testState.hasObservers()) testState.observe(viewLifecycleOwner) {
            (listener as TestActivity).showTestResult(it, testType)
        }
    }
}
