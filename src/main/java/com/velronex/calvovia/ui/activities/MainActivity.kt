/*
 * Runs the home screen: a drawer whose entries mostly just close it, a speed-test entry that opens
 * its screen behind an interstitial when one is ready, and two banner slots gated by premium
 * status, remote config and a Wi-Fi or cellular check. onCreate registers the shared network
 * callback, starts a Play in-app update check and asks for notification permission. onResume
 * refreshes both banners, drawer item visibility and update state, then preloads an interstitial
 * if storage access is granted. onDestroy undoes the network callback and, for flexible updates,
 * the install listener that onCreate registered.
 */
package com.velronex.calvovia.ui.activities

import app.ads.BannerAdManager
import app.ads.BigBannerAdManager
import app.ads.InterstitialAdManager
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.activity
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.viewmodels.SettingsViewModel
import app.support.AppRemoteConfig
import app.support.ConnectivityMonitor
import app.support.PreferenceStore
import databinding.ActivityMainBinding
import dialogs.FeedbackFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.isShizukuGranted
import java.util.Locale

/**
 * The main screen, hosting the navigation drawer, the toolbar and the tool entry points.
 *
 * Also handles in-app updates, the notification permission prompt and the banner ads.
 */
class MainActivity : AppCompatActivity() {
    private val binding: ActivityMainBinding by lazy {
        ActivityMainBinding.inflate(layoutInflater)
    }
    private val networkMonitor: ConnectivityMonitor by inject()
    private val subscriptionState: PreferenceStore by inject()
    private val settingsHelper: SettingsViewModel by viewModel()
    private val interstitialAds: InterstitialAdManager by inject()
    /**
     * Assigned early in onCreate; onResume and onDestroy rely on it being initialised by the time
     * they run.
     */
    private lateinit var appUpdateManager: AppUpdateManager

    // App update type taken from remote config.
    private var updateAvailability: Int = 1

    /**
     * Result launchers are registered as fields so they exist before the activity reaches STARTED,
     * which registerForActivityResult requires.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    // Register the permissions callback
    private val installStateListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // Fires for flexible updates once the download has finished, prompting the user to
            // restart and install.
            showUpdateDownloadedSnackbar()
        }
    }

    // Register the permissions callback
    private val notificationLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->

    }

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        }

    /**
     * Same locale handling as the speed test screen: the stored LANG code, if any, becomes the
     * default locale and the base context's configuration before any resources load.
     */
    override fun attachBaseContext(context: Context?) {
        if (context != null) {
            var localizedContext: Context = context
            val language = context.getSharedPreferences("PHONE_DOCTOR", 0).getString("LANG", null)
            if (language != null) {
                val preferences = context.getSharedPreferences("PHONE_DOCTOR", 0)
                val editor = preferences.edit()
                editor.putString("LANG", language)
                editor.apply()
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

    /**
     * Does nothing when the start drawer is already closed, so every drawer item can call it
     * unconditionally.
     */
    fun closeDrawer() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers()
        }
    }

    fun openAppSettings() {
        // Opens the system App info page for this package; NEW_TASK lets it start as its own task.
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    fun updateViewVisibility() {
        val showOffer = AppRemoteConfig.showOfferItem
        val showNews = AppRemoteConfig.showNewsItem
        // Remove-ads shows only for non-premium users with the premium flag on. The extra section
        // hides only when both offer and news are off; with offer on and news off, the section and
        // offer stay visible and news is hidden.
        binding.removeAdsItem.visibility =
            if (!subscriptionState.isPremium() && AppRemoteConfig.showPremium) View.VISIBLE else View.GONE
        binding.extraSection.visibility = if (!showOffer && !showNews) View.GONE else View.VISIBLE
        binding.offerItem.visibility = if (!showOffer) View.GONE else View.VISIBLE
        binding.newsItem.visibility = if (showNews) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        activity.onCreate(this)
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.content) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        appUpdateManager = AppUpdateManagerFactory.create(this)

        val monitor = networkMonitor
        // The isRegistered flag on the injected monitor stops the same callback being registered
        // twice, and onDestroy clears it after unregistering; registration errors are printed and
        // otherwise ignored.
        try {
            if (!monitor.isRegistered) {
                monitor.isRegistered = true
                monitor.connectivityManager.registerNetworkCallback(
                    monitor.networkRequest, monitor.networkCallback
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Play Core update types are 0 for flexible and 1 for immediate; reading it here means
        // listener registration and the later onResume and onDestroy branches all see the same
        // value.
        updateAvailability = AppRemoteConfig.updateType

        if (AppRemoteConfig.inAppUpdateEnabled) {
            // Only flexible updates report download progress, so the install listener is needed
            // just for them.
            if (updateAvailability == DEFAULT_UPDATE_TYPE) {
                appUpdateManager.registerListener(installStateListener)
            }
            val appUpdateInfo = appUpdateManager.appUpdateInfo
            // Starts the flow only when an update exists and the configured type is allowed for
            // it; type 1 with an update that disallows immediate installs starts nothing.
            appUpdateInfo.addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    info.isUpdateTypeAllowed(updateAvailability)
                ) {
                    appUpdateManager.startUpdateFlow(
                        info, this, AppUpdateOptions.defaultOptions(updateAvailability)
                    )
                }
            }
        }

        updateViewVisibility()

        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                if (ContextCompat.checkSelfPermission(
                        this, Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // A due rationale means the user has already declined once, so they are sent
                    // to App info instead of being asked again.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                        openAppSettings()
                    } else {
                        // Request permission
                        lifecycleScope.launch {
                            notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The toggle links the toolbar's navigation button to the drawer; syncState matches it to
        // the drawer's current state before the custom icon below replaces it.
        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        binding.toolbar.setNavigationIcon(R.drawable.drawer_icon)

        // Same rule as the remove-ads item: non-premium user and the remote premium flag on.
        if (!subscriptionState.isPremium() && AppRemoteConfig.showPremium) {
            binding.premiumButton.visibility = View.VISIBLE
        }
        binding.premiumButton.setOnClickListener { closeDrawer() }
        binding.speedTestItem.setOnClickListener {
            openActivity(InternetSpeedTestActivity::class.java)
        }
        binding.removeAdsItem.setOnClickListener { closeDrawer() }
        binding.languageItem.setOnClickListener { closeDrawer() }
        binding.themeItem.setOnClickListener { closeDrawer() }
        binding.historyItem.setOnClickListener { closeDrawer() }
        binding.shareItem.setOnClickListener { closeDrawer() }
        binding.rateItem.setOnClickListener { closeDrawer() }
        binding.feedbackItem.setOnClickListener { closeDrawer() }
        binding.privacyItem.setOnClickListener { closeDrawer() }
        binding.moreAppsItem.setOnClickListener { closeDrawer() }
        binding.aboutItem.setOnClickListener { closeDrawer() }
        binding.settingsItem.setOnClickListener { closeDrawer() }
        binding.helpItem.setOnClickListener { closeDrawer() }
        binding.exitItem.setOnClickListener { closeDrawer() }
        binding.offerItem.setOnClickListener { closeDrawer() }
        binding.newsItem.setOnClickListener { closeDrawer() }

        // Back first closes an open drawer; only with the drawer closed does it show the feedback
        // dialog.
        onBackPressedDispatcher.addCallback {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                closeDrawer()
            } else {
                showFeedbackDialog()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        val monitor = networkMonitor
        try {
            if (monitor.isRegistered) {
                monitor.isRegistered = false
                monitor.connectivityManager.unregisterNetworkCallback(monitor.networkCallback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Mirrors onCreate, where the listener was registered only for flexible updates.
        if (updateAvailability == DEFAULT_UPDATE_TYPE) {
            appUpdateManager.unregisterListener(installStateListener)
        }
    }

    override fun onResume() {
        super.onResume()
        updateNetworkStatus()
        if (!subscriptionState.isPremium() && AppRemoteConfig.showBannerAd) {
            val connectivityManager =
                getSystemService("connectivity") as ConnectivityManager

            // A null active network or null capabilities give false, so the regular banner is only
            // attempted over Wi-Fi or cellular.
            val hasInternet = connectivityManager.activeNetwork?.let {

                connectivityManager.getNetworkCapabilities(
                    it
                )?.let { capabilities ->
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                }
            } ?: false

            if (hasInternet) {
                (binding.bannerLayout.root as FrameLayout).visibility = View.VISIBLE
                BannerAdManager.loadAd(subscriptionState.isPremium(), this)
                BannerAdManager.setOnAdLoadedListener { loaded ->
                    if (!loaded) {
                        (binding.bannerLayout.root as FrameLayout).visibility = View.GONE
                    }
                }
            }

        }
        // Re-evaluated on every resume so that changes to premium status or remote flags are
        // reflected.
        updateViewVisibility()
        // App update
        if (updateAvailability == DEFAULT_UPDATE_TYPE) {
            // For flexible updates, a download that finished while the app was in the background
            // still gets the restart snackbar.
            appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
                if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    showUpdateDownloadedSnackbar()
                }
            }
        } else {
            // For immediate updates, an update flow already under way is resumed when the user
            // returns to the screen.
            appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    appUpdateManager.startUpdateFlow(
                        info, this, AppUpdateOptions.defaultOptions(updateAvailability)
                    )
                }
            }
        }
        // Android 11 (R) and later check all-files access; older versions use the isShizukuGranted
        // check, and the interstitial is preloaded only when access is present.
        val hasAccess = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            isShizukuGranted(this)
        }

        if (hasAccess) {
            startAdFlow()
        }
    }

    fun startAdFlow() {
        lifecycleScope.launch {
            interstitialAds.loadAd()
        }
    }

    fun showUpdateDownloadedSnackbar() {
        // Indefinite so the prompt stays until acted on; Restart calls completeUpdate, which
        // installs the downloaded flexible update and restarts the app.
        Snackbar.make(
            findViewById(android.R.id.content),
            getString(R.string.anUpdateHasJustBeenDownloaded),
            Snackbar.LENGTH_INDEFINITE
        ).apply {
            setAction(getString(R.string.restart)) {
                appUpdateManager.completeUpdate()
            }
            setActionTextColor(ContextCompat.getColor(this@MainActivity, R.color.primary_color))
            show()
        }
    }

    fun updateNetworkStatus() {
        // Controls the big banner; any failed condition falls through to the line that hides the
        // container.
        if (!subscriptionState.isPremium() && AppRemoteConfig.showBigBannerAd) {
            val manager = getSystemService("connectivity") as ConnectivityManager

            val hasInternet = manager.activeNetwork?.let { network ->
                val capabilities = manager.getNetworkCapabilities(network)
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                    capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
            } ?: false

            if (hasInternet) {
                binding.bigBannerContainer.visibility = View.VISIBLE
                BigBannerAdManager.loadAd(this, subscriptionState.isPremium())
                BigBannerAdManager.setOnAdLoadedListener { loaded ->
                    if (!loaded) {
                        binding.bigBannerContainer.visibility = View.GONE
                    }
                }
                // Returning keeps the container visible while the ad loads; every other path, such
                // as a premium user or a network with neither Wi-Fi nor cellular, reaches the line
                // below and hides it.
                return
            }
        }
        binding.bigBannerContainer.visibility = View.GONE
    }

    fun showFeedbackDialog() {
        // A new dialog is built on each call; confirming dismisses it and finishes this activity.
        FeedbackFragment().let { dialog ->
            dialog.onConfirm = {
                dialog.dismiss()
                finish()
            }

            dialog.show(supportFragmentManager, "show")
        }
    }

    fun openActivity(cls: Class<*>) {
        // Does nothing while the activity is finishing or destroyed.
        if (!isFinishing && !isDestroyed) {
            val intent = Intent(this, cls)
            // A ready interstitial takes over and starts the intent itself; otherwise a load is
            // requested for next time and the screen opens straight away.
            if (interstitialAds.isAdLoaded()) {
                interstitialAds.showAdAndStart(this, intent)
                return
            }
            interstitialAds.loadAd()
            startActivity(intent)
        }
    }

    companion object {
        /**
         * Matches Play Core's flexible update type; any other configured value takes the
         * immediate-update paths.
         */
        private const val DEFAULT_UPDATE_TYPE = 0
    }
}
