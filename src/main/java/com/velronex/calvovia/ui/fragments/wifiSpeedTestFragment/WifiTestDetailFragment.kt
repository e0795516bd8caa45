/*
 * Shows the details of the last speed test, read from the activity-scoped SpeedTestViewModel, the
 * same instance the speed test screen uses. When testResult is null, every field keeps its
 * layout text. The big banner loads only for non-premium users with realtimeEnabled set and an
 * active Wi-Fi or cellular network. The premium button follows the consentRequired flag, and the
 * interstitial manager is asked to show an ad on every view creation.
 */
package com.velronex.calvovia.ui.fragments.wifiSpeedTestFragment

import app.ads.BigBannerAdManager
import app.ads.InterstitialAdManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.velronex.calvovia.R
import ui.binding.FragmentWifiTestDetailBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.support.AppRemoteConfig
import app.support.PreferenceStore
import app.ui.test2.ObserverCallback
import app.wifi.speedtest.WifiTestDetailClickListener
import viewmodels.SpeedTestViewModel

class WifiTestDetailFragment : Fragment() {

    /**
     * Inflated once on first access and reused for the fragment's lifetime.
     */
    val binding by lazy { FragmentWifiTestDetailBinding.inflate(layoutInflater) }

    private val resultsViewModel: SpeedTestViewModel by activityViewModel()
    private val viewModel: PreferenceStore by inject()
    private val interstitialAd: InterstitialAdManager by inject()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding.toolbar.premiumButton.setOnClickListener(WifiTestDetailClickListener(this, 0))
        binding.toolbar.backButton.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.shareButton.setOnClickListener {
            resultsViewModel.shareResult(requireActivity())
        }
        binding.doneButton.setOnClickListener {
            findNavController().navigateUp()
        }
        // A null result leaves all the text fields untouched.
        val result = resultsViewModel.testResult

        result?.let {
            binding.ipAddressText.text = it.UserIP.toString()
            binding.ispText.text = it.UserISP.toString()
            // The provider and ISP fields both show UserISP.
            binding.providerText.text = it.UserISP.toString()
            binding.serverText.text = it.serverInfo.toString()
            // Ping and jitter are converted to Float and shown to one decimal place, so 12.34
            // appears as 12.3.
            binding.pingText.text = "%.1f".format(it.ping.toFloat())
            binding.jitterText.text = "%.1f".format(it.jitter.toFloat())
            binding.connectionTypeText.text = it.connectionTypeHuman.toString()
            binding.uploadText.text = "%.1f".format(it.uploadSpeed)
            binding.downloadSpeedText.text = "%.1f".format(it.downloadSpeed)
            // The download speed is written to two views, the detail row and the large label.
            binding.downloadSpeedLabel.text = "%.1f".format(it.downloadSpeed)
        }


        // Checked before any connectivity lookup, so premium users never query the network here.
        if (!viewModel.isPremium() && AppRemoteConfig.realtimeEnabled) {
            val connectivityManager =
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: Network? = connectivityManager.activeNetwork
            // getNetworkCapabilities can return null, so the result is compared with true. A null
            // result, or a network with neither Wi-Fi nor cellular transport, skips the banner.
            if (activeNetwork != null && connectivityManager.getNetworkCapabilities(activeNetwork)?.run {
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    )
                } == true) {
                binding.adContainer.visibility = View.VISIBLE
                // The ad container is revealed before the load starts. isPremium is passed as
                // given and is false on this path. The loaded banner goes into the container.
                BigBannerAdManager.loadAd(requireContext(), viewModel.isPremium())
                BigBannerAdManager.setOnLoadedListener(ObserverCallback(this, 9))
            }

        }
        binding.toolbar.titleText.text = getString(R.string.speedTest)
        if (!viewModel.isPremium() && AppRemoteConfig.consentRequired) {
            binding.toolbar.premiumButton.visibility = View.VISIBLE
        }
        // Called on every view creation, so each return to this screen asks the manager to show an
        // interstitial.
        interstitialAd.showAd(requireActivity())
        return binding.root
    }
}
