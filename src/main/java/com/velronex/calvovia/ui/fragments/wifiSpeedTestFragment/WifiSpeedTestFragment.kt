/*
 * Runs the speed test screen. The start button asks ResultsViewModel whether a test may begin and,
 * if so, opens its activity through resultLauncher; a RESULT_OK return navigates to the detail
 * screen. Values from the currentSpeed flow drive the number and gauge unless the fragment is
 * paused. onPause interrupts the BradaniaSDK test and resets the display, while onResume
 * clears the pause flag and ties the start button to ConnectivityMonitor's network state.
 * ResultsViewModel is activity-scoped, so the detail screen reads the same instance.
 */
package com.velronex.calvovia.ui.fragments.wifiSpeedTestFragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.velronex.calvovia.R
import com.bradania.android.sdk.BradaniaSDK
import ui.binding.FragmentWifiSpeedTestBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.support.AppRemoteConfig
import app.support.ConnectivityMonitor
import app.support.PreferenceStore
import viewmodels.ResultsViewModel

class WifiSpeedTestFragment : Fragment() {
    /**
     * Inflated on first access and kept for the fragment's lifetime, so a recreated view reuses
     * the same view tree.
     */
    private val binding by lazy { FragmentWifiSpeedTestBinding.inflate(layoutInflater) }
    /**
     * Set in onPause and cleared in onResume. While it is true, incoming speeds are dropped so the
     * zeroed readout stays shown.
     */
    private var paused = false
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    private val speedTestViewModel: ResultsViewModel by activityViewModel()

    private val wifiViewModel: ConnectivityMonitor by inject()

    private val viewModel: PreferenceStore by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding.toolbar.backButton.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.toolbar.premiumButton.setOnClickListener {
            findNavController().navigate(R.id.subscriptionDialog)
        }
        binding.startButton.setOnClickListener {
            // The test activity opens only when the callback reports true.
            speedTestViewModel.checkSpeedTestStartCondition(viewLifecycleOwner.lifecycleScope) { isStart ->
                if (isStart) {
                    speedTestViewModel.openActivity(requireContext(), resultLauncher)
                }
            }
        }
        lifecycleScope.launch {
            // Collected in the fragment's lifecycleScope, not the view's, so collection continues
            // until the fragment itself is destroyed.
            speedTestViewModel.currentSpeed.collect { speed ->
                if (!paused) {
                    // Shown to one decimal place, so 23.456 appears as 23.5.
                    binding.speedValue.text = "%.1f".format(speed)
                    binding.speedGauge.setProgress(speed)
                }
            }
        }
        // Registered while onCreateView runs, before the fragment starts, as the activity result
        // API requires. The start button's click can only fire after this assignment.
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    findNavController().navigate(R.id.wifiTestDetailFragment)
                }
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
        binding.speedValue.text = "0"
        binding.speedGauge.setProgress(0f)
        binding.adContainer.visibility = View.GONE
        binding.startButton.visibility = View.VISIBLE
        binding.resultsLayout.visibility = View.INVISIBLE
    }

    override fun onResume() {
        super.onResume()
        paused = false

        // A new observer is attached on each resume. The button is enabled only for a state of
        // exactly true, so a null state disables it.
        wifiViewModel.networkState.observe(viewLifecycleOwner) { connected ->
            binding.startButton.isEnabled = connected == true
        }
    }
}
