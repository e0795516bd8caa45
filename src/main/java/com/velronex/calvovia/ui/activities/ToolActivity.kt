/*
 * Lists device tools in a RecyclerView, with the same premium and banner ad gating as the report
 * screen. onCreate builds the tool list, adding one entry when a remote flag is set, and hands it
 * to ToolListAdapter with a callback keyed by ToolType. Every tool tap, the premium card and the
 * toolbar upgrade button call show() on the shared InterstitialAdManager. System and toolbar back
 * presses both end in finish(). onResume loads banners only for non-premium users on a Wi-Fi or
 * cellular connection.
 */
package com.velronex.calvovia.ui.activities

import app.adapters.ToolListAdapter
import app.ads.BannerAdManager
import app.ads.BigBannerAdManager
import app.ads.InterstitialAdManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import com.velronex.calvovia.R
import com.velronex.calvovia.model.ToolModel
import app.support.AppRemoteConfig
import app.support.PreferenceStore
import ui.binding.ToolActivityBinding
import tools.ToolType

class ToolActivity : AppCompatActivity() {
    private val binding by lazy { ToolActivityBinding.inflate(layoutInflater) }
    private val preferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PreferenceStore(this) }
    /**
     * Built on first use, which is the first show() call from a tap, so a visit with no taps never
     * creates it.
     */
    private val manager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { InterstitialAdManager(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        binding.toolbar.titleText.text = getString(R.string.device_tools)
        if (!preferences.isPremium() && AppRemoteConfig.consentRequired) {
            binding.toolbar.premiumButton.visibility = View.VISIBLE
        }

        // Forwards to the dispatcher so the toolbar button takes the same path as a system back
        // press and reaches the finish() callback registered below.
        binding.toolbar.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        onBackPressedDispatcher.addCallback {
            finish()
        }

        binding.toolbar.premiumButton.setOnClickListener {
            manager.show()
        }
        binding.premiumCard.setOnClickListener {
            manager.show()
        }


        AppRemoteConfig.remoteConfig

        // Equivalent to !isPremium && consentRequired, the same rule as the toolbar button:
        // premium=false with consentRequired=true shows the card, while premium=true or
        // consentRequired=false hides it.
        binding.premiumCard.isVisible = (preferences.isPremium() || !AppRemoteConfig.consentRequired).not()
        val list = arrayListOf(
            ToolModel(
                R.drawable.baseline_perm_device_information_24,
                getString(R.string.device_status),
                ToolType.DEVICE_STATUS
            ),
            ToolModel(
                R.drawable.outline_battery_android_4_24,
                getString(R.string.battery_info),
                ToolType.BATTERY_INFO
            ),
            ToolModel(
                R.drawable.outline_data_usage_24,
                getString(R.string.data_usage),
                ToolType.DATA_USAGE
            ),
            ToolModel(
                R.drawable.baseline_wifi_24,
                getString(R.string.wifi_signal_strength),
                ToolType.WIFI_SIGNAL_AND_STRENGTH
            ),
            ToolModel(
                R.drawable.outline_ecg_heart_24,
                getString(R.string.cpu_monitor),
                ToolType.CPU_MONITOR
            )

        )

        if (AppRemoteConfig.updateCheckEnabled) {
            // The base list holds five entries at indices 0 to 4, so index 5 equals its size and
            // the CV maker is appended last; a shorter base list would make this index throw
            // IndexOutOfBoundsException.
            list.add(5, ToolModel(R.drawable.main_icon_cv, getString(R.string.cv_maker), ToolType.CV_MAKE_MOVE))
        }

        // The adapter passes back the tapped item's ToolType, and each of the six branches makes
        // the same show() call on the interstitial manager.
        binding.toolsRecyclerView.adapter = ToolListAdapter(list, this) {
            when (it) {
                ToolType.DEVICE_STATUS -> {
                    manager.show()
                }

                ToolType.BATTERY_INFO -> {
                    manager.show()
                }

                ToolType.DATA_USAGE -> {
                    manager.show()
                }

                ToolType.WIFI_SIGNAL_AND_STRENGTH -> {
                    manager.show()

                }

                ToolType.CPU_MONITOR -> {
                    manager.show()
                }

                ToolType.CV_MAKE_MOVE -> {
                    manager.show()
                }


            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Ads are only loaded while a Wi-Fi or cellular connection is available
        if (!preferences.isPremium() && AppRemoteConfig.realtimeEnabled) {
            val manager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            // A missing default network or null capabilities skips loading, and only Wi-Fi or
            // cellular passes, so otherwise the containers keep their layout visibility.
            val network = manager.activeNetwork

            if (network != null) {
                val capabilities = manager.getNetworkCapabilities(network)
                if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    ))
                ) {

                    binding.bigBannerContainer.visibility = View.VISIBLE
                    val bigAdManager = BigBannerAdManager
                    bigAdManager.loadAd(this@ToolActivity, preferences.isPremium())

                    bigAdManager.setOnLoadedListener {
                    }

                }
            }
        }
        if (!preferences.isPremium() && AppRemoteConfig.adsEnabled) {
            val manager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = manager.activeNetwork

            if (network != null) {
                val capabilities = manager.getNetworkCapabilities(network)
                if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    ))
                ) {
                    binding.bannerAdLayout.root.visibility = View.VISIBLE
                    val adManager = BannerAdManager
                    adManager.loadAd(preferences.isPremium(), this@ToolActivity)
                    adManager.setOnLoadedListener {
                    }
                }
            }
        }
    }
}
