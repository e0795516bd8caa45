/*
 * Runs the speed test screen. The start button runs WifiSpeedTestClickListener's start checks
 * (location on, location permissions through resultLauncher, Wi-Fi or cellular) and starts the SDK
 * test; WifiSpeedTestStateCollector draws the test's states on the number, gauge and labels and
 * opens the detail screen when it finishes. onPause interrupts the BradaniaSDK test and resets the
 * display, while onResume clears the pause flag and ties the start button to ConnectivityMonitor's
 * network state. SpeedTestViewModel is activity-scoped, so the detail screen reads the same
 * instance.
 */
package com.velronex.calvovia.ui.fragments.wifiSpeedTestFragment

import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.wifi.speedtest.WifiSpeedTestClickListener
import app.wifi.speedtest.WifiSpeedTestDependencyProvider
import app.wifi.speedtest.WifiSpeedTestStateCollector
import com.velronex.calvovia.R
import com.bradania.android.sdk.BradaniaSDK
import ui.binding.FragmentWifiSpeedTestBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.support.AppRemoteConfig
import app.support.ConnectivityMonitor
import app.support.PreferenceStore
import viewmodels.SpeedTestViewModel

class WifiSpeedTestFragment : Fragment() {
    /**
     * Inflated on first access and kept for the fragment's lifetime, so a recreated view reuses
     * the same view tree.
     */
    val binding by lazy { FragmentWifiSpeedTestBinding.inflate(layoutInflater) }
    /**
     * Set in onPause and cleared in onResume. While it is true, a finished result is dropped so
     * the zeroed readout stays shown.
     */
    var paused = false
    var resultLauncher: ActivityResultLauncher<Array<String>>? = null

    val speedTestViewModel: Lazy<SpeedTestViewModel> = activityViewModel()

    val locationManager = lazy { WifiSpeedTestDependencyProvider(this, 2)() as LocationManager }

    private val wifiViewModel: ConnectivityMonitor by inject()

    private val viewModel: PreferenceStore by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding.toolbar.backButton.setOnClickListener(WifiSpeedTestClickListener(this, 0))
        binding.toolbar.premiumButton.setOnClickListener(WifiSpeedTestClickListener(this, 1))
        // The test starts only when all of the listener's checks pass.
        binding.startTestButton.setOnClickListener(WifiSpeedTestClickListener(this, 2))
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view's lifecycleScope, so each view of the fragment has one
            // collector and it stops when the view is destroyed.
            speedTestViewModel.value.testState.collect(WifiSpeedTestStateCollector(this@WifiSpeedTestFragment))
        }
        // Registered while onCreateView runs, before the fragment starts, as the activity result
        // API requires. The start button's click can only fire after this assignment. Once the
        // user has answered, a new click runs the checks again.
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            }

        binding.toolbar.titleText.text = getString(R.string.speedTest)
        // The premium button appears only for non-premium users, and only when the remote
        // consentRequired flag is set.
        if (!viewModel.isPremium() && AppRemoteConfig.consentRequired) {
            binding.toolbar.premiumButton.visibility = View.VISIBLE
        }
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Stops any running SDK test, then zeroes the readout and restores the start layout.
        BradaniaSDK.SpeedTest.interruptTest()
        paused = true
        binding.speedValueText.text = "0"
        binding.speedometer.setProgress(0f)
        binding.progressLayout.visibility = View.GONE
        binding.startTestButton.visibility = View.VISIBLE
        binding.testInProgressView.visibility = View.INVISIBLE
    }

    override fun onResume() {
        super.onResume()
        paused = false

        // On each resume the view owner's earlier observer is removed and a new one attached. The
        // button is enabled only for a state of exactly true, so a null state disables it.
        wifiViewModel.networkState.removeObservers(viewLifecycleOwner)
        wifiViewModel.networkState.observe(viewLifecycleOwner) { connected ->
            binding.startTestButton.isEnabled = connected == true
        }
    }
}
