/*
 * Lists device tools in a RecyclerView, with the same premium and banner ad gating as the report
 * screen. onCreate builds the tool list, adding one entry when a remote flag is set, and hands it
 * to ToolListAdapter with a callback keyed by ToolType. A tool tap opens SingleToolsActivity for
 * that tool through the shared InterstitialAdManager (the ad first when one is loaded); the premium
 * card and the toolbar upgrade button open the premium screen. System and toolbar back presses both
 * end in finish(), after an interstitial when one is loaded. onResume loads banners only for
 * non-premium users on a Wi-Fi or cellular connection.
 */
package com.velronex.calvovia.ui.activities

import app.adapters.ToolListAdapter
import app.ads.BannerAdManager
import app.ads.BigBannerAdManager
import app.ads.InterstitialAdManager
import android.content.Intent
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
import app.report.ToolActivityClickListener
import app.report.ToolAdCallback
import app.report.ToolProvider
import ui.binding.ToolActivityBinding
import tools.ToolType

class ToolActivity : AppCompatActivity() {
    val binding by lazy { ToolActivityBinding.inflate(layoutInflater) }
    private val preferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ToolProvider(this, 0).invoke() as PreferenceStore }
    /**
     * Resolved on first use, which is the first tap or back press, so a visit with neither never
     * resolves it.
     */
    val adManagerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ToolProvider(this, 1))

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

        // The toolbar button and a system back press both finish the screen, showing an
        // interstitial over the screen returned to when one is loaded.
        binding.toolbar.backButton.setOnClickListener(ToolActivityClickListener(this, 0))
        onBackPressedDispatcher.addCallback(onBackPressed = ToolAdCallback(this, 2))

        binding.toolbar.premiumButton.setOnClickListener(ToolActivityClickListener(this, 2))
        binding.premiumCard.setOnClickListener(ToolActivityClickListener(this, 1))


        AppRemoteConfig.remoteConfig

        // Equivalent to !isPremium && consentRequired, the same rule as the toolbar button:
        // premium=false with consentRequired=true shows the card, while premium=true or
        // consentRequired=false hides it.
        binding.premiumCard.isVisible = (preferences.isPremium() || !AppRemoteConfig.consentRequired).not()
        val list = arrayListOf<Any>(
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

        // The adapter passes back the tapped item's ToolType and title. Each tool opens in
        // SingleToolsActivity, behind the interstitial when one is loaded; the CV maker has no
        // screen in the app, so its tap only shows the interstitial.
        binding.toolsRecyclerView.adapter = ToolListAdapter(list, this) { type, title ->
            val manager = adManagerLazy.value as InterstitialAdManager
            when (type) {
                ToolType.CV_MAKE_MOVE -> manager.showAd(this)
                else -> manager.startActivityWithAd(
                    this,
                    Intent(this, SingleToolsActivity::class.java)
                        .putExtra("TOOL_TYPE", type)
                        .putExtra("TITLE", title)
                )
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

                    bigAdManager.setOnLoadedListener(ToolAdCallback(this@ToolActivity, 1))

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
                    adManager.setOnLoadedListener(ToolAdCallback(this@ToolActivity, 0))
                }
            }
        }
    }
}
