/*
 * Shows the speed test screen and, for users who are not premium and when remote config enables
 * ads, reveals and loads a banner ad only if the active network uses Wi-Fi or cellular
 * transport. The stored language is applied in attachBaseContext, which runs before onCreate, so
 * the layout inflated in onCreate already uses the chosen locale. The fragment container holds
 * the speed test page and, after a finished test, the details page. Back press shows the
 * interstitial ad, if one is loaded, and finishes the screen.
 */
package com.velronex.calvovia.ui.activities

import app.ads.BannerAdManager
import app.ads.InterstitialAdManager
import app.fragment.ScreenFactory
import app.report.InternetSpeedAdHandler
import app.report.InternetSpeedTestProvider
import bindings.SpeedTestBinding
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.fragments.wifiSpeedTestFragment.WifiSpeedTestFragment
import com.velronex.calvovia.ui.fragments.wifiSpeedTestFragment.WifiTestDetailFragment
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import app.support.AppRemoteConfig
import app.support.ConnectivityMonitor
import app.support.PreferenceStore
import org.koin.android.ext.android.inject
import java.util.Locale

/**
 * Screen for the internet speed test.
 * Shows a banner ad to users without a subscription while a Wi-Fi or cellular network is active.
 */
class InternetSpeedTestActivity : AppCompatActivity() {
    /**
     * Inflated lazily on first access, which is the setContentView call, so the views exist before
     * any insets or ad code touches them.
     */
    val binding: SpeedTestBinding by lazy { ScreenFactory(this, 24)() as SpeedTestBinding }
    private val initialState: ConnectivityMonitor by inject()
    private val networkState: PreferenceStore by inject()
    val interstitialAdManager = lazy { InternetSpeedTestProvider(this, 0)() as InterstitialAdManager }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        enableEdgeToEdge()
        setContentView(binding.root)

        // Edge-to-edge lets content draw behind the status and navigation bars; padding the root
        // by their insets keeps views clear of them, and returning the insets leaves them
        // unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // The container's NavHostFragment shows the speed test page first; the page opens the
        // details page once a test has finished.
        val navController =
            (supportFragmentManager.findFragmentById(R.id.main_FragmentContainerView) as NavHostFragment).navController
        navController.graph = navController.createGraph(startDestination = R.id.wifiSpeedTestFragment) {
            fragment<WifiSpeedTestFragment>(R.id.wifiSpeedTestFragment)
            fragment<WifiTestDetailFragment>(R.id.wifiTestDetailFragment)
        }
        onBackPressedDispatcher.addCallback {
            InternetSpeedAdHandler(this@InternetSpeedTestActivity, 0)(null)
        }

        val subscription = networkState
        // Premium users never get ads; for everyone else the remote ads flag decides.
        val adsEnabled = if (!subscription.isPremium()) {
            AppRemoteConfig.adsEnabled
        } else false

        if (adsEnabled) {
            val connectivityManager =
                getSystemService("connectivity") as ConnectivityManager

            // False when there is no active network or no capabilities for it; a network carrying
            // only Ethernet transport also yields false, so the banner stays hidden.
            val hasInternet = connectivityManager.activeNetwork?.let { network ->
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
            } ?: false

            // The container is made visible before the load finishes; the loaded banner replaces
            // its shimmer placeholder.
            if (hasInternet) {
                binding.contentBinding.root.visibility = View.VISIBLE
                BannerAdManager.loadAd(networkState.isPremium(), this)
                BannerAdManager.setOnLoadedListener(InternetSpeedAdHandler(this, 1))
            }
        }
    }


    override fun attachBaseContext(context: Context?) {
        if (context != null) {
            var localizedContext: Context = context
            // LANG in the PHONE_DOCTOR preferences (mode 0, private) holds the chosen language
            // code; when it is absent the incoming context is used unchanged.
            val language = context.getSharedPreferences("PHONE_DOCTOR", 0).getString("LANG", null)
            if (language != null) {
                val preferences = context.getSharedPreferences("PHONE_DOCTOR", 0)
                val editor = preferences.edit()
                editor.putString("LANG", language)
                editor.apply()
                // For a stored code of "ar", the default locale becomes Arabic and the layout
                // direction right-to-left, and the wrapped context from createConfigurationContext
                // is what the activity then resolves its resources from.
                val locale = Locale(language)
                Locale.setDefault(locale)
                val configuration = context.resources.configuration
                configuration.setLocale(locale)
                configuration.setLayoutDirection(locale)
                context.createConfigurationContext(configuration)?.let { localizedContext = it }
            }
            super.attachBaseContext(localizedContext)
        }
    }
}
