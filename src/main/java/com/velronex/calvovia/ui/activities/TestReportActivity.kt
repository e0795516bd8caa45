/*
 * Shows the test report: six expandable category sections (screen, sound, connectivity, sensor,
 * camera, hardware), each with its health, its passed/total count and one row per test marked
 * passed, failed or skipped, from the saved results; a pass-rate graph; banner ads gated by premium
 * status, remote config flags and network type; and a share button that renders report_layout to
 * an image and sends it. The work is done by the app/report helpers: TestReportLambda (binding,
 * rendering), TestReportLoader (the share image), loadTestReport (the sections),
 * TestReportCallback (banners, back), TestReportClickListener (premium, back, share),
 * TestReportLazyProvider (Koin lookups) and ReportArrowClickListener (expand and collapse).
 */
package com.velronex.calvovia.ui.activities

import app.ads.BannerAdManager
import app.ads.BigBannerAdManager
import app.ads.InterstitialAdManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.velronex.calvovia.R
import app.report.ReportArrowClickListener
import app.report.TestReportCallback
import app.report.TestReportClickListener
import app.report.TestReportLambda
import app.report.TestReportLazyProvider
import app.report.loadTestReport
import app.support.AppRemoteConfig
import app.support.PreferenceStore
import ui.binding.ActivityTestReportBinding
import app.billing.ReportRepository
import java.io.File

class TestReportActivity : AppCompatActivity() {
    val binding by lazy { TestReportLambda(this, 1)() as ActivityTestReportBinding }
    val preferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TestReportLazyProvider(this, 0)() as PreferenceStore }
    val adManagerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TestReportLazyProvider(this, 1)() as InterstitialAdManager }
    val viewModel by lazy(LazyThreadSafetyMode.NONE) { TestReportLazyProvider(this, 2)() as ReportRepository }

    /** Set by TestReportLambda when it starts rendering the share image, which it does once. */
    @JvmField
    var loadStarted = false

    /** Set by TestReportClickListener when a share starts without an ad. */
    var internetConnected = false

    /** The rendered share image, kept for later shares. */
    private var reportImage: Bitmap? = null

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

        binding.toolBar.titleText.text = getString(R.string.testReport)
        // Shown only when premium=false and consentRequired=true; any other combination keeps the
        // layout's default visibility.
        if (!preferences.isPremium() && AppRemoteConfig.consentRequired) {
            binding.toolBar.premiumButton.visibility = View.VISIBLE
        }

        with(binding) {
            // This callback replaces default back handling: an interstitial if one is loaded, then
            // the screen finishes.
            onBackPressedDispatcher.addCallback(this@TestReportActivity) {
                TestReportCallback(this@TestReportActivity, 3)(this)
            }
            toolBar.premiumButton.setOnClickListener(TestReportClickListener(this@TestReportActivity, 0))
            toolBar.backButton.setOnClickListener(TestReportClickListener(this@TestReportActivity, 1))
            shareTestReport.setOnClickListener(TestReportClickListener(this@TestReportActivity, 2))
            // The arrows take the section order of ReportArrowClickListener's action codes.
            listOf(imgScreenDropDown, imgSoundDropDown, imgConnectivityDropDown, imgSensorDropDown, imgCameraDropDown, imgHardwareDropDown)
                .forEachIndexed { action, arrow -> arrow.setOnClickListener(ReportArrowClickListener(this, action)) }
        }
        // The saved results' first value and every later change refresh the sections and the
        // graph.
        viewModel.testResults.observe(this) { TestReportCallback(this, 0)(it) }
    }

    /** Fills the six category sections from the saved results. */
    suspend fun updateTestList() = loadTestReport(this)

    /** Draws the passed and total tests of each category in the graph. */
    suspend fun updateReportSummary() {
        binding.graph.values = viewModel.repository.computePassRates()
    }

    /** Shares the report image; the first time it is rendered, and onReportReady shares it. */
    fun showSharePopup() {
        reportImage?.let { shareReport(it) } ?: TestReportLambda(this, 0)()
    }

    /** Called by TestReportLoader on the main thread with the rendered report. */
    fun onReportReady(bitmap: Bitmap) {
        reportImage = bitmap
        shareReport(bitmap)
    }

    // The image is written to the cache and sent through the FileProvider as a content Uri.
    private fun shareReport(bitmap: Bitmap) {
        val file = File(File(cacheDir, "reports").apply { mkdirs() }, "test_report.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(send, getString(R.string.share_test_report)))
    }

    override fun onDestroy() {
        super.onDestroy()
        // adManagerLazy is lazy, so reading it here builds an InterstitialAdManager if nothing used
        // it earlier. The share callback holds this activity, so it is dropped.
        adManagerLazy.value.onDismissed = null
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

                    binding.adLayout.visibility = View.VISIBLE
                    val bigAdManager = BigBannerAdManager
                    bigAdManager.loadAd(this@TestReportActivity, preferences.isPremium())

                    bigAdManager.setOnLoadedListener(TestReportCallback(this, 2))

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
                    binding.bannerAd.root.visibility = View.VISIBLE
                    val adManager = BannerAdManager
                    adManager.loadAd(preferences.isPremium(), this@TestReportActivity)
                    adManager.setOnLoadedListener(TestReportCallback(this, 1))
                }
            }
        }

    }
}
