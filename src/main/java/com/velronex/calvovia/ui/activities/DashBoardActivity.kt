/*
 * Drives the main dashboard screen. It applies a saved language before the activity's resources
 * load, then onCreate builds the drawer toggle, toolbar, button listeners, paged fragments and
 * bottom navigation from a lazily created view binding. Play in-app update info is requested on
 * create and on every resume; in flexible mode an install-state listener is registered in onCreate
 * and removed in onDestroy, with both steps guarded by updateMode. A network callback is
 * registered on each resume and unregistered on destroy, and the banner ad is torn down on stop.
 * showSnackbar builds a persistent message bar and queues it through the shared MessageBarManager.
 */
package com.velronex.calvovia.ui.activities

import actions.SnackbarActionClickListener

import ads.BannerAdHolder

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Z_2
import androidx.lifecycle.a0_2

import appupdate.AppUpdateManagerHolder
import appupdate.UpdateManager

import backpress.BackPressedCallbacks

import callbacks.SuccessListenerAdapter

import com.google.android.gms.activity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.play.core.install.model.AppUpdateType
import com.velronex.calvovia.R
import com.bradania.android.sdk.BradaniaSDK

import common.DashBoardPagerAdapter
import common.DialogActionCallback

import compat.InsetsCompat
import compat.ViewCompatRegistry

import component.UpdateComponent

import dashboard.BindingInitializer
import dashboard.ComponentInitializer
import dashboard.DashBoardAction
import dashboard.DashBoardCallback
import dashboard.DashBoardClickListener
import dashboard.DashBoardLayoutListener
import dashboard.PermissionRequestTask
import dashboard.UpdateStateListener

import databinding.ActivityDashBoardBinding

import dialogs.DashBoardBottomSheet

import display.EdgeToEdgeSetup

import drawer.DrawerToggle

import fragments.HomeFragment
import fragments.InfoFragment
import fragments.MoreFragment
import fragments.OptionalTabFragment
import fragments.TestsFragment

import inject.ManagerProvider

import insets.InsetsListener

import java.util.ArrayList
import java.util.Locale

import jobs.CoroutineLauncher

import messagebar.MessageBar
import messagebar.MessageBarRecord

import messagequeue.MessageBarManager

import module.ContextModule

import observers.ObserverAdapter

import paging.DashPageChangeCallback

import permission.PermissionCompat

import providers.InstanceFactory

import result.ResultLauncher

import utils.AppConfig
import utils.AppPreferences
import utils.NetworkMonitor
import utils.PreferenceStore

class DashBoardActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var prefsStore: PreferenceStore
    /**
     * Set in onCreate and used later by onResume and onDestroy, which always run after onCreate.
     */
    lateinit var appUpdateManager: UpdateManager
    /**
     * Uses the default synchronized lazy mode; the binding is created on the first read of
     * binding, which setContentView in onCreate triggers.
     */
    val bindingLazy = lazy(BindingInitializer(this, 0))
    /**
     * LazyThreadSafetyMode.NONE skips locking, so this value must only be read from a single
     * thread.
     */
    val dataLazy =
        lazy(LazyThreadSafetyMode.NONE, ComponentInitializer(this, 2))
    /**
     * Synchronized so that onResume and onDestroy always get the same NetworkMonitor, whose
     * callback they register and unregister.
     */
    val networkMonitorLazy =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, ComponentInitializer(this, 0))
    val offlineCheckerLazy =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, ComponentInitializer(this, 1))
    val adHolderLazy = lazy(InstanceFactory(8))
    private var networkObserverAdded = false
    /**
     * Play Core's AppUpdateType uses 1 for IMMEDIATE and 0 for FLEXIBLE. The activity therefore
     * behaves as immediate until onCreate copies AppConfig.updateType here, and onResume and
     * onDestroy branch on this value.
     */
    var updateMode = 1
    val updateResultLauncher: ResultLauncher<*> =
        s(Z_2(4), DashBoardCallback(this, 3)) as ResultLauncher<*>
    /**
     * Kept as a single instance so the exact object registered in onCreate is the one removed in
     * onDestroy.
     */
    val updateListener = UpdateStateListener(this)
    val settingsResultLauncher: ResultLauncher<*> =
        s(Z_2(2), DashBoardCallback(this, 0)) as ResultLauncher<*>


    companion object {
        const val NO_FLAGS: Int = 0
    }

    /**
     * Builds an indefinite message bar with an action button and hands it to the shared
     * MessageBarManager. The manager decides whether the bar shows now or waits behind the current
     * one.
     */
    fun showSnackbar() {
        var rootView: View? = findViewById(android.R.id.content)
        val message = getString(2132017251)
        val buttonStyleAttrs = MessageBar.BUTTON_STYLE_ATTRS
        var parentGroup: ViewGroup? = null
        // Walk up from the content view to a CoordinatorLayout or the content FrameLayout
        do {
            if (rootView is CoordinatorLayout) {
                parentGroup = rootView
                break
            }
            // A FrameLayout that is not the content view is remembered as a fallback while the
            // walk keeps climbing. A CoordinatorLayout reached later still wins; otherwise the
            // last FrameLayout seen is used.
            if (rootView is FrameLayout) {
                if (rootView.id == android.R.id.content) {
                    parentGroup = rootView
                    break
                }
                parentGroup = rootView
            }
            if (rootView != null) {
                val parent = rootView.parent
                rootView = if (parent is View) parent else null
            }
        } while (rootView != null)
        // Reached only when no CoordinatorLayout or FrameLayout exists anywhere up the tree,
        // including when the content view lookup returned null.
        if (parentGroup == null) {
            throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
        }
        val context = parentGroup.context
        val inflater = LayoutInflater.from(context)
        // Reads two theme attributes; a missing one yields -1, and the first layout below is used
        // only when both are present.
        val styleArray = context.obtainStyledAttributes(MessageBar.BUTTON_STYLE_ATTRS)
        val buttonStyle = styleArray.getResourceId(0, -1)
        val textViewStyle = styleArray.getResourceId(1, -1)
        styleArray.recycle()
        // attachToRoot is false, so inflate returns the inflated SnackbarContentLayout itself
        // rather than the parent, which the cast relies on.
        val contentLayout = inflater.inflate(
            if (buttonStyle != -1 && textViewStyle != -1) 2131558642 else 2131558450,
            parentGroup,
            false
        ) as SnackbarContentLayout
        val snackbar = MessageBar(context, parentGroup, contentLayout, contentLayout)
        (snackbar.view.getChildAt(0) as SnackbarContentLayout).messageView.text = message
        // -2 is Snackbar.LENGTH_INDEFINITE, so the bar stays until it is dismissed or replaced;
        // timeout starts equal to it.
        var timeout = -2
        snackbar.duration = -2
        val actionText = getString(2132017905)
        val actionListener = DashBoardClickListener(this, 13)
        val actionView = (snackbar.view.getChildAt(0) as SnackbarContentLayout).actionView
        // An empty action text hides the button and clears its listener. hasAction then stays
        // false, which later drops the controls flag from the timeout request.
        if (!TextUtils.isEmpty(actionText)) {
            snackbar.hasAction = true
            actionView.visibility = View.VISIBLE
            actionView.text = actionText
            actionView.setOnClickListener(SnackbarActionClickListener(snackbar, 9, actionListener))
        } else {
            actionView.visibility = View.GONE
            actionView.setOnClickListener(null)
            snackbar.hasAction = false
        }
        val actionColor = getColor(2131100547)
        (snackbar.view.getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(actionColor)

        val manager = MessageBarManager.getInstance()
        val barDuration = snackbar.duration
        // An indefinite bar keeps -2; otherwise honour the accessibility timeout
        if (barDuration != -2) {
            val accessibilityManager = snackbar.accessibilityManager
            // On API 29+ the accessibility service may lengthen the time. Flags 1|2 (icons and
            // text) are always sent, and 4 (controls) is added when there is an action, giving 3
            // or 7.
            if (Build.VERSION.SDK_INT >= 29) {
                timeout = accessibilityManager.getRecommendedTimeoutMillis(
                    barDuration,
                    (if (snackbar.hasAction) 4 else 0) or 3
                )
            } else if (!snackbar.hasAction || !accessibilityManager.isTouchExplorationEnabled) {
                timeout = barDuration
            }
        }
        val callback = snackbar.managerCallback
        // Every record change happens under the manager's lock because the manager is a shared
        // singleton.
        synchronized(manager.lock) {
            // If this bar is already on screen, only its duration changes. Pending messages for
            // the record are removed before rescheduling, or the old timer could still fire.
            if (manager.isCurrent(callback)) {
                val current = manager.currentRecord as MessageBarRecord
                current.duration = timeout
                (manager.handler as Handler).removeCallbacksAndMessages(current)
                manager.scheduleTimeout(manager.currentRecord as MessageBarRecord)
            } else {
                // If this bar is already queued next, its duration is updated in place instead of
                // adding a second record; callbacks are compared by identity.
                val next = manager.nextRecord as MessageBarRecord?
                if (next != null && next.callback.get() === callback) {
                    (manager.nextRecord as MessageBarRecord).duration = timeout
                } else {
                    manager.nextRecord = MessageBarRecord(timeout, callback)
                }
                // If there is no current bar, or cancelling it returns false, the current slot is
                // cleared and the queued record is shown at once; otherwise the record waits in
                // nextRecord.
                val current = manager.currentRecord as MessageBarRecord?
                if (current == null || !manager.cancelRecord(current, 4)) {
                    manager.currentRecord = null
                    manager.showNextRecord()
                }
            }
        }
    }

    fun showBottomSheet() {
        val bottomSheet = DashBoardBottomSheet()
        // DialogActionCallback receives both this activity and the sheet itself, and it is
        // attached before the sheet is shown.
        bottomSheet.callback = DialogActionCallback(this, 7, bottomSheet)
        bottomSheet.m(t(), "show")
    }


    override fun attachBaseContext(newBase: Context?) {
        // If newBase is null, the method returns before super.attachBaseContext is called.
        var context = newBase ?: return

        // This runs before onCreate, so the saved language must be applied here for the activity's
        // resources to use it. With no saved language, the base context passes through unchanged.
        val savedLanguage = AppPreferences(context).getSavedLanguage()
        if (savedLanguage != null) {
            val preferences = AppPreferences(context).preferences
            val editor = preferences.edit()
            // Copies the saved language under the LANG key in the same preferences.
            editor.putString("LANG", savedLanguage)
            editor.apply()

            val locale = Locale(savedLanguage)
            // Changing the JVM default locale also changes what Locale.getDefault() returns in
            // onCreate and anywhere else the default locale is used.
            Locale.setDefault(locale)

            val config = context.resources.configuration
            config.setLocale(locale)
            config.setLayoutDirection(locale)

            // createConfigurationContext returns a new Context bound to the updated configuration;
            // the elvis keeps the original context if none is returned.
            context = context.createConfigurationContext(config) ?: context
        }

        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        activity.onCreate(this)
        super.onCreate(savedInstanceState)
        EdgeToEdgeSetup.enable(this)
        // Reading binding here creates it through bindingLazy.
        setContentView(binding.root)
        // Falls back to the device language. Only "ar" and "fa" switch the window to
        // right-to-left; for example, "fr" stays left-to-right.
        val language = AppPreferences(this).getSavedLanguage() ?: Locale.getDefault().language
        val window = window
        if (language != "ar" && language != "fa") {
            val decorView = window.decorView
            val viewMap = ViewCompatRegistry.viewMap
            decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        } else {
            val decorView = window.decorView
            val viewMap = ViewCompatRegistry.viewMap
            decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }

        InsetsCompat.setInsetsListener(binding.mainLayout, InsetsListener(3))

        prefsStore = PreferenceStore.factory.getInstance(applicationContext)

        // Creates the update component at most once per process under a class-level lock, so
        // concurrent callers share one instance. The application context is preferred, and the
        // activity is used only if it is null.
        val component = synchronized(AppUpdateManagerHolder::class.java) {
            if (AppUpdateManagerHolder.component == null) {
                val appContext: Context? = applicationContext
                AppUpdateManagerHolder.component = UpdateComponent(ContextModule(appContext ?: this))
            }
            AppUpdateManagerHolder.component
        }
        appUpdateManager = (component.managerProvider as ManagerProvider).provide() as UpdateManager
        updateMode = AppConfig.updateType
        if (AppConfig.inAppUpdateEnabled) {
            // The listener is registered only in flexible mode; onDestroy removes it under the
            // same updateMode check.
            if (updateMode == AppUpdateType.FLEXIBLE) {
                appUpdateManager.registerListener(updateListener)
            }
            appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(
                    SuccessListenerAdapter(
                        25,
                        DashBoardAction(this, 2)
                    )
                )
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33. After a previous denial the
        // rationale check is true, and the app settings screen opens instead of a new request.
        if (Build.VERSION.SDK_INT >= 33) {
            try {
                val permission = Manifest.permission.POST_NOTIFICATIONS
                if (PermissionCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(permission)) {
                        openAppSettings()
                    } else {
                        CoroutineLauncher.launch(
                            3,
                            a0_2.f(this@DashBoardActivity),
                            null,
                            PermissionRequestTask(this@DashBoardActivity, null)
                        )
                    }
                }

            } catch (e: Exception) {
                // The failure is printed and ignored so the rest of onCreate still builds the
                // screen.
                e.printStackTrace()
            }
        }
        val drawerLayout = binding.drawerLayout
        val toolbar = binding.toolbar
        var toggle = DrawerToggle(this, drawerLayout, toolbar)

        binding.drawerLayout.a(toggle)

        val startDrawer = drawerLayout.f(8388611)
        // The toggle starts at position 1 when the drawer is already open and at 0 when it is
        // closed, so its state matches the drawer at creation.
        val isOpen = startDrawer != null && DrawerLayout.o(startDrawer)
        if (isOpen) {
            toggle.setPosition(1f)
        } else {
            toggle.setPosition(0f)
        }

        val currentDrawer = drawerLayout.f(8388611)
        val isDrawerOpen = currentDrawer != null && DrawerLayout.o(currentDrawer)

        // The description announces the action the navigation button will perform
        val iconToSet = if (isDrawerOpen) {
            toggle.closeDescription
        } else {
            toggle.openDescription
        }

        val delegate = toggle.toolbarDelegate

        (delegate.b as MaterialToolbar).setNavigationIcon(toggle.arrowDrawable)
        delegate.B(iconToSet)

        // Sets a fixed drawable as the toolbar navigation icon after the toggle has installed its
        // own.
        binding.toolbar.setNavigationIcon(2131230998)
        // Each button gets its own DashBoardClickListener, holding this activity and a distinct
        // integer code.
        binding.backButton.setOnClickListener(DashBoardClickListener(this, 0))
        binding.languageButton.setOnClickListener(DashBoardClickListener(this, 4))
        binding.appsButton.setOnClickListener(DashBoardClickListener(this, 5))
        binding.testButton.setOnClickListener(DashBoardClickListener(this, 6))
        binding.touchButton.setOnClickListener(DashBoardClickListener(this, 7))
        binding.soundButton.setOnClickListener(DashBoardClickListener(this, 8))
        binding.microphoneButton.setOnClickListener(DashBoardClickListener(this, 9))
        binding.toolsButton.setOnClickListener(DashBoardClickListener(this, 10))
        binding.sensorsButton.setOnClickListener(DashBoardClickListener(this, 11))
        binding.wifiButton.setOnClickListener(DashBoardClickListener(this, 12))

        binding.moreButton.setOnClickListener(DashBoardClickListener(this, 1))
        binding.settingsButton.setOnClickListener(DashBoardClickListener(this, 2))
        binding.helpButton.setOnClickListener(DashBoardClickListener(this, 3))

        BackPressedCallbacks.addCallback(a(), DashBoardAction(this, 1))

        // Page order is Home, Tests, the optional tab only in tvMode, Info, More, giving 5 pages
        // in tvMode and 4 otherwise. The bottom navigation menu below is chosen by the same flag,
        // so both must change together.
        val pagerAdapter = DashBoardPagerAdapter(this)
        pagerAdapter.fragments = ArrayList<Any>()
        (pagerAdapter.fragments as ArrayList<Any>).add(HomeFragment())
        (pagerAdapter.fragments as ArrayList<Any>).add(TestsFragment())
        if (AppConfig.tvMode) {
            (pagerAdapter.fragments as ArrayList<Any>).add(OptionalTabFragment())
        }
        (pagerAdapter.fragments as ArrayList<Any>).add(InfoFragment())
        (pagerAdapter.fragments as ArrayList<Any>).add(MoreFragment())
        binding.viewPager.adapter = pagerAdapter
        (binding.viewPager.c.b as ArrayList<Any>).add(DashPageChangeCallback(2, this))

        if (AppConfig.tvMode) {
            binding.bottomNavigation.a(R.menu.menu_dash_tv)
            binding.bottomNavigation.setOnItemSelectedListener(DashBoardCallback(this, 2))
        }else {
            binding.bottomNavigation.a(R.menu.menu_dash_mobile)
            binding.bottomNavigation.setOnItemSelectedListener(DashBoardCallback(this, 1))

        }


        // Registered after every view is configured, so each global layout pass reports the fully
        // built screen.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(
            DashBoardLayoutListener(this)
        )
    }

// ░░░░░░░░░░░░░░░░░░░░  lifecycle  ░░░░░░░░░░░░░░░░░░░░

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the registration in onCreate; both steps check for FLEXIBLE mode.
        if (updateMode == AppUpdateType.FLEXIBLE) {
            val manager = appUpdateManager
            val listener = updateListener
            // Unregister the install state listener from the update manager's registry
            synchronized(manager) {
                // Locks the manager first and then its registry; any other code that takes both
                // locks must use the same order to avoid deadlock.
                val registry = manager.listenerRegistry
                synchronized(registry) {
                    registry.logger.log("unregisterListener")
                    if (listener == null) {
                        throw NullPointerException("Unregistered Play Core listener should not be null.")
                    }
                    registry.listeners.remove(listener)
                    // Runs after the removal so the registry's receiver registration reflects the
                    // reduced listener list.
                    registry.updateReceiverRegistration()
                }
            }
        }
        // Stops any running speed test so it does not continue after the activity is destroyed.
        BradaniaSDK.SpeedTest.interruptTest()
        val networkMonitor = networkMonitorLazy.value as NetworkMonitor
        // ConnectivityManager throws if this callback is not currently registered; the catch only
        // prints the exception.
        try {
            networkMonitor.connectivityManager.unregisterNetworkCallback(networkMonitor.networkCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()

        // When connected, the language and back buttons are hidden; nothing here shows them again
        // when offline.
        if ((offlineCheckerLazy.value as AppPreferences).isConnected()) {
            binding.languageButton.visibility = View.GONE; binding.backButton.visibility = View.GONE }

        val networkMonitor = networkMonitorLazy.value as NetworkMonitor
        // Runs on every resume; registering a callback that is already registered makes
        // ConnectivityManager throw, which the catch prints and ignores.
        try {
            networkMonitor.connectivityManager.registerNetworkCallback(
                networkMonitor.networkRequest,
                networkMonitor.networkCallback
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!networkObserverAdded) {
            networkObserverAdded = true
            networkMonitor.networkData.e(this, ObserverAdapter(1, DashBoardAction(this, 6)))
        }

        // Update info is requested again on every resume, and each mode passes the result to a
        // DashBoardAction with a different code.
        if (updateMode == AppUpdateType.FLEXIBLE) {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(
                SuccessListenerAdapter(24, DashBoardAction(this, 0))
            )
        } else {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(
                SuccessListenerAdapter(27, DashBoardAction(this, 3))
            )
        }
    }

    override fun onStop() {
        super.onStop()
        (binding.bannerContainer.adFrame as FrameLayout).removeAllViews()
        val adHolder = adHolderLazy.value as BannerAdHolder
        // Only a loaded holder has its view destroyed and its reference cleared; the ?. call skips
        // destroy when adView is already null.
        if (adHolder.loaded) {
            val adView = adHolder.adView
            adView?.destroy()
            adHolder.adView = null
        }
    }

// ░░░░░░░░░░░░░░░░░░░░  helpers  ░░░░░░░░░░░░░░░░░░░░


    fun closeDrawer() {
        // Does nothing unless the drawer checked here is open.
        val startDrawer = binding.drawerLayout.f(8388611)
        if (startDrawer != null && DrawerLayout.o(startDrawer)) binding.drawerLayout.d()
    }

    /**
     * Every read goes through the lazy holder: the first read inflates the binding, and later
     * reads return the same instance.
     */
    val binding: ActivityDashBoardBinding
        get() = bindingLazy.value as ActivityDashBoardBinding

    /**
     * FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task. The data URI has the form
     * package:<this package name>, which selects this app's details page.
     */
    fun openAppSettings() {
        Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = Uri.fromParts("package", packageName, null)
            startActivity(this)
        }
    }

}
