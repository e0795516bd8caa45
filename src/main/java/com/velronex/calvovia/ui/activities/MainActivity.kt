/*
 * Runs the home screen: home buttons and drawer entries whose taps MainMenuClickListener handles
 * (screens open behind an interstitial when one is ready, sheets and dialogs, mail and share
 * intents), and two banner slots gated by premium status, remote config and a Wi-Fi or cellular
 * check, filled by MainActivityCallback. onCreate registers the shared network callback, starts a
 * Play in-app update check (an available update is offered in UpdateDialog) and asks for
 * notification permission. onResume refreshes both banners, the premium entries and update state,
 * then, if storage access is granted, preloads an interstitial and reloads the cleaner card's
 * totals. Back closes the drawer or opens the exit dialog. onDestroy undoes the network callback
 * and, for flexible updates, the install listener that onCreate registered.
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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.viewmodels.SettingsViewModel
import app.report.MainActivityBinder
import app.report.MainActivityCallback
import app.report.MainMenuClickListener
import app.report.UpdateStateListener
import app.report.ViewModelSupplier
import app.report.refreshBillingTotals
import app.report.startupPrompts
import app.support.AppRemoteConfig
import app.support.ConnectivityMonitor
import app.support.PreferenceStore
import databinding.MainBinding
import dialogs.UpdateDialog
import dialogs.UpdateDialogState
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The main screen, hosting the navigation drawer, the toolbar and the tool entry points.
 *
 * Also handles in-app updates, the notification permission prompt and the banner ads.
 */
class MainActivity : AppCompatActivity() {
    val binding: MainBinding by lazy {
        MainActivityBinder(this, 0)() as MainBinding
    }
    private val networkMonitor by lazy { ViewModelSupplier(this, 0)() as ConnectivityMonitor }
    private val subscriptionState by lazy { ViewModelSupplier(this, 1)() as PreferenceStore }
    val settingsHelper = lazy { ViewModelSupplier(this, 3)() as SettingsViewModel }
    val interstitialAds by lazy { ViewModelSupplier(this, 2)() as InterstitialAdManager }
    /**
     * Assigned early in onCreate; onResume and onDestroy rely on it being initialised by the time
     * they run.
     */
    lateinit var appUpdateManager: AppUpdateManager

    // App update type taken from remote config.
    var updateAvailability: Int = 1

    /**
     * Result launchers are registered as fields so they exist before the activity reaches STARTED,
     * which registerForActivityResult requires. This one receives the outcome of the update flow
     * that MainActivityCallback starts.
     */
    val updateResultLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        }

    // Fires for flexible updates once the download has finished, prompting the user to restart
    // and install.
    private val installStateListener = UpdateStateListener(this)

    // Asks for the notification permission (startupPrompts).
    val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->

    }

    // Asks for the storage permissions below Android 11 (DialogClickListener).
    val notificationLauncher: ActivityResultLauncher<Array<String>> =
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
        // The drawer's upgrade entry shows only for non-premium users with the premium flag on.
        binding.navGetPro.visibility =
            if (!subscriptionState.isPremium() && AppRemoteConfig.premiumEnabled) View.VISIBLE else View.GONE
    }

    /**
     * The theme sheet's dismiss hook (MainActivityBinder action 1): the drawer stays shut and the
     * premium entries are checked again.
     */
    fun performAction() {
        closeDrawer()
        updateViewVisibility()
    }

    /** Same choice as the drawer's rating entry: the rating dialog or the store page. */
    fun rateUs() {
        MainMenuClickListener(this, 6).onClick(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.mainView) { view, insets ->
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

        if (AppRemoteConfig.doInAppUpdate) {
            // Only flexible updates report download progress, so the install listener is needed
            // just for them.
            if (updateAvailability == DEFAULT_UPDATE_TYPE) {
                appUpdateManager.registerListener(installStateListener)
            }
            val appUpdateInfo = appUpdateManager.appUpdateInfo
            // Offers the update only when one exists and the configured type is allowed for it;
            // type 1 with an update that disallows immediate installs shows nothing.
            appUpdateInfo.addOnSuccessListener { info -> MainActivityCallback(this, 0)(info) }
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
                        // Request permission, a second after start (startupPrompts)
                        lifecycleScope.launch {
                            startupPrompts(this@MainActivity)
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

        // Same rule as the drawer's upgrade entry: non-premium user and the remote premium flag on.
        if (!subscriptionState.isPremium() && AppRemoteConfig.premiumEnabled) {
            binding.proIcon.visibility = View.VISIBLE
        }
        // Each control gets the MainMenuClickListener action of its id (11 is the update
        // snackbar's Restart).
        binding.askAi.setOnClickListener(MainMenuClickListener(this, 0))
        binding.speedTest.setOnClickListener(MainMenuClickListener(this, 1))
        binding.cleanLayout.setOnClickListener(MainMenuClickListener(this, 2))
        binding.navGetPro.setOnClickListener(MainMenuClickListener(this, 3))
        binding.navChangeTheme.setOnClickListener(MainMenuClickListener(this, 4))
        binding.navSuggestFeature.setOnClickListener(MainMenuClickListener(this, 5))
        binding.navILikePhoneDoc.setOnClickListener(MainMenuClickListener(this, 6))
        binding.navMailUs.setOnClickListener(MainMenuClickListener(this, 7))
        binding.navMoreApps.setOnClickListener(MainMenuClickListener(this, 8))
        binding.navPrivacyPolicy.setOnClickListener(MainMenuClickListener(this, 9))
        binding.navInviteFriend.setOnClickListener(MainMenuClickListener(this, 10))
        binding.proIcon.setOnClickListener(MainMenuClickListener(this, 12))
        binding.navChangeLanguage.setOnClickListener(MainMenuClickListener(this, 13))
        binding.instagram.setOnClickListener(MainMenuClickListener(this, 14))
        binding.facebook.setOnClickListener(MainMenuClickListener(this, 15))
        binding.testYourPhone.setOnClickListener(MainMenuClickListener(this, 16))
        binding.tools.setOnClickListener(MainMenuClickListener(this, 17))

        // Back first closes an open drawer; only with the drawer closed does it show the exit
        // dialog.
        onBackPressedDispatcher.addCallback(this) {
            MainActivityCallback(this@MainActivity, 1)(this)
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
        if (!subscriptionState.isPremium() && AppRemoteConfig.adsEnabled) {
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
                (binding.bannerAd.root as FrameLayout).visibility = View.VISIBLE
                BannerAdManager.loadAd(subscriptionState.isPremium(), this)
                // A loaded banner goes into the slot; a failed load hides it.
                BannerAdManager.setOnLoadedListener { adView ->
                    MainActivityCallback(this, 2)(adView)
                    if (adView == null) {
                        (binding.bannerAd.root as FrameLayout).visibility = View.GONE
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
            appUpdateManager.appUpdateInfo.addOnSuccessListener { info -> MainActivityCallback(this, 3)(info) }
        } else {
            // For immediate updates, an update flow already under way is offered again when the
            // user returns to the screen.
            appUpdateManager.appUpdateInfo.addOnSuccessListener { info -> MainActivityCallback(this, 4)(info) }
        }
        // Android 11 (R) and later check all-files access; older versions check the storage
        // permissions, and the interstitial is preloaded only when access is present.
        val hasAccess = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
        }

        if (hasAccess) {
            startAdFlow()
            lifecycleScope.launch { refreshBillingTotals(this@MainActivity) }
        }
    }

    fun startAdFlow() {
        lifecycleScope.launch {
            interstitialAds.loadAd()
        }
    }

    fun showUpdateSnackbar() {
        // Indefinite so the prompt stays until acted on; Restart calls completeUpdate, which
        // installs the downloaded flexible update and restarts the app.
        Snackbar.make(
            findViewById(android.R.id.content),
            getString(R.string.anUpdateHasJustBeenDownloaded),
            Snackbar.LENGTH_INDEFINITE
        ).apply {
            setAction(getString(R.string.restart), MainMenuClickListener(this@MainActivity, 11))
            setActionTextColor(ContextCompat.getColor(this@MainActivity, R.color.primary_color))
            show()
        }
    }

    fun updateNetworkStatus() {
        // Controls the big banner; any failed condition falls through to the line that hides the
        // container.
        if (!subscriptionState.isPremium() && AppRemoteConfig.showBigBanner) {
            val manager = getSystemService("connectivity") as ConnectivityManager

            val hasInternet = manager.activeNetwork?.let { network ->
                val capabilities = manager.getNetworkCapabilities(network)
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                    capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
            } ?: false

            if (hasInternet) {
                binding.bigBannerLayout.visibility = View.VISIBLE
                BigBannerAdManager.loadAd(this, subscriptionState.isPremium())
                BigBannerAdManager.setOnLoadedListener { adView ->
                    MainActivityCallback(this, 6)(adView)
                    if (adView == null) {
                        binding.bigBannerLayout.visibility = View.GONE
                    }
                }
                // Returning keeps the container visible while the ad loads; every other path, such
                // as a premium user or a network with neither Wi-Fi nor cellular, reaches the line
                // below and hides it.
                return
            }
        }
        binding.bigBannerLayout.visibility = View.GONE
    }

    /**
     * Offers an available update (MainActivityCallback 0 and 4). A new dialog is built on each
     * call; Google Play starts the update flow (MainActivityCallback 5), Skip only closes it.
     */
    fun showFeedbackDialog() {
        UpdateDialog().let { dialog ->
            dialog.listener = { state ->
                dialog.dismissAllowingStateLoss()
                if (state == UpdateDialogState.OpenGooglePlay) {
                    appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
                        MainActivityCallback(this, 5)(info)
                    }
                }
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
                interstitialAds.startActivityWithAd(this, intent)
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
