/*
 * Shows a test report with three collapsible result lists (passed, failed, skipped) and banner ads
 * gated by premium status, remote config flags and network type. onCreate wires the layout,
 * watches the ReportRepository's reportReady flag and routes back, toolbar and feedback presses,
 * mostly to the shared InterstitialAdManager. MainActivity and FeedbackActivity both start through
 * one result launcher, so a RESULT_OK from either closes this screen. onResume reloads the banners
 * each time the screen comes back to the foreground.
 */
package com.velronex.calvovia.ui.activities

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
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import com.velronex.calvovia.R
import app.support.AppRemoteConfig
import app.support.PreferenceStore
import ui.binding.ActivityTestReportBinding
import app.billing.ReportRepository

class TestReportActivity : AppCompatActivity() {
    private val binding by lazy {
        ActivityTestReportBinding.inflate(
            layoutInflater
        )
    }
    /**
     * ViewModelProvider keeps the same ReportRepository across configuration changes; NONE
     * suffices because it is only read from main-thread lifecycle callbacks here.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this)[ReportRepository::class.java] }
    private val preferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PreferenceStore(this) }
    private var wasConnected = false

    private val manager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { InterstitialAdManager(this) }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                finish()
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        // Edge-to-edge draws content under the system bars, so the root is padded by their insets;
        // returning the insets unconsumed lets child views still see them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        binding.toolbar.titleText.text = getString(R.string.testReport)
        // Shown only when premium=false and consentRequired=true; any other combination keeps the
        // layout's default visibility.
        if (!preferences.isPremium() && AppRemoteConfig.consentRequired) {
            binding.toolbar.premiumButton.visibility = View.VISIBLE
        }

        // LiveData also delivers a value already held when observing starts, so a report that was
        // ready before this screen opened still launches MainActivity.
        viewModel.reportReady.observe(this) {
            if (it) {
                resultLauncher.launch(Intent(this, MainActivity::class.java))
            }
        }

        with(binding) {
            // This callback replaces default back handling, so the screen does not close in the
            // first branch. Only isPremium=true with adsEnabled=false reaches finish();
            // isPremium=true with adsEnabled=true still destroys the banner and calls show().
            onBackPressedDispatcher.addCallback {
                if (preferences.isPremium().not() || AppRemoteConfig.adsEnabled) {
                    BannerAdManager.destroyBannerAd()
                    manager.show()
                } else {
                    finish()
                }
            }
            toolbar.premiumButton.setOnClickListener {
                manager.show()
            }
            toolbar.backButton.setOnClickListener {
                manager.show()
            }

            feedbackButton.setOnClickListener {
                resultLauncher.launch(Intent(this@TestReportActivity, FeedbackActivity::class.java))
            }
            passedHeader.setOnClickListener {
                // Visibility flips first and the rotation reads the new state: a list going from
                // GONE to VISIBLE gets a 180° arrow, and collapsing returns it to 0°.
                passedList.visibility = if (passedList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                passedArrow.rotation = if (passedList.visibility == View.VISIBLE) 180F else 0F
            }
            failedHeader.setOnClickListener {
                failedList.visibility = if (failedList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                failedArrow.rotation = if (failedList.visibility == View.VISIBLE) 180F else 0F
            }
            skippedHeader.setOnClickListener {
                skippedList.visibility = if (skippedList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                skippedArrow.rotation = if (skippedList.visibility == View.VISIBLE) 180F else 0F
            }
            passedArrow.setOnClickListener {
                passedList.visibility = if (passedList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                passedArrow.rotation = if (passedList.visibility == View.VISIBLE) 180F else 0F
            }
            failedArrow.setOnClickListener {
                failedList.visibility = if (failedList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                failedArrow.rotation = if (failedList.visibility == View.VISIBLE) 180F else 0F
            }
            skippedArrow.setOnClickListener {
                skippedList.visibility = if (skippedList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                skippedArrow.rotation = if (skippedList.visibility == View.VISIBLE) 180F else 0F
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // manager is lazy, so reading it here builds an InterstitialAdManager if nothing used it
        // earlier.
        manager.callback = null
    }

    override fun onResume() {
        super.onResume()

        // Ads are only loaded while a Wi-Fi or cellular connection is available
        if (!preferences.isPremium() && AppRemoteConfig.realtimeEnabled) {
            val manager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetwork is null without a default network and getNetworkCapabilities may
            // return null, so both are checked; other transports, such as Ethernet, leave the
            // container hidden.
            val network = manager.activeNetwork

            if (network != null) {
                val capabilities = manager.getNetworkCapabilities(network)
                if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    ))
                ) {

                    binding.bigBannerContainer.visibility = View.VISIBLE
                    val bigAdManager = BigBannerAdManager
                    bigAdManager.loadAd(this@TestReportActivity, preferences.isPremium())

                    bigAdManager.setOnLoadedListener {
                    }

                }
            }
        }
        // Independent of the check above: realtimeEnabled gates the big banner and adsEnabled the
        // standard one, so both can show at once.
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
                    adManager.loadAd(preferences.isPremium(), this@TestReportActivity)
                    adManager.setOnLoadedListener {
                    }
                }
            }
        }

    }
}
