/*
 * Runs an onboarding pager with next and start buttons and a row of three selectable dots, and may
 * show a large banner ad. onCreate sets up the layout and insets, tries to load the banner, wires
 * both buttons, and then fills the pager from the pages registry before registering
 * pageChangeListener. The companion's selectIndicator is the one place that swaps the buttons and
 * moves the dot selection for a page position. It reaches the activity's binding through the
 * instance passed to it. The three lazies come from OnBoardingProvider with different selectors;
 * two of them are cast to PreferenceStore and TestRegistry where they are used.
 */
package com.velronex.calvovia.ui.activities

import adapters.OnBoardingPagerAdapter
import app.ads.BigBannerAdManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import bindings.OnBoardingBinding
import compat.CompatActivity
import app.fragment.ScreenFactory
import app.report.OnBoardingClickListener
import app.report.OnBoardingProvider
import app.ui.ModeDispatcher
import java.util.Locale
import app.onboarding.PageChangeDispatcher
import app.support.AppRemoteConfig
import app.support.PreferenceStore
import app.support.TestRegistry

class OnBoardingActivity : CompatActivity() {

    private val rawBinding by lazy(ScreenFactory(this, 26))
    /**
     * SYNCHRONIZED lazies run their initializer at most once, even if several threads access them.
     */
    val networkState by lazy(LazyThreadSafetyMode.SYNCHRONIZED, OnBoardingProvider(this, 0))
    val networkManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED, OnBoardingProvider(this, 1))
    private val pages by lazy(LazyThreadSafetyMode.SYNCHRONIZED, OnBoardingProvider(this, 2))
    /**
     * Created when the activity is constructed, before onCreate. It is attached to the pager only
     * at the end of onCreate.
     */
    private val pageChangeListener = PageChangeDispatcher(this, 2)

    val binding: OnBoardingBinding
        get() = rawBinding as OnBoardingBinding

    // Applies the language saved in preferences to the base context.
    @SuppressLint("UseKtx")
    override fun attachBaseContext(base: Context?) {
        val languageCode =
            base?.getSharedPreferences("PHONE_DOCTOR", MODE_PRIVATE)?.getString("LANG", null)
        if (base != null && languageCode != null) {
            val sharedPrefs = base.getSharedPreferences("PHONE_DOCTOR", MODE_PRIVATE)
            sharedPrefs.edit { putString("LANG", languageCode) }
            val locale = Locale(languageCode)
            Locale.setDefault(locale)
            val config = base.resources.configuration
            config.setLocale(locale)
            config.setLayoutDirection(locale)
            val localizedContext = base.createConfigurationContext(config)
            super.attachBaseContext(localizedContext ?: base)
        } else if (base != null) {
            super.attachBaseContext(base)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ModeDispatcher(11))

        // The banner is only loaded when Wi-Fi or cellular transport is available.
        if (!(networkManager as PreferenceStore).isPremium() && AppRemoteConfig.adsEnabled) {
            // Reached only when isPremium() returned false and remote config enables
            // ads. If the active network or its capabilities are null, nothing is shown and no
            // load happens.
            val cm =
                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetwork
            if (activeNetwork != null) {
                val capabilities =
                    cm.getNetworkCapabilities(activeNetwork)
                if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    ))) {
                    // Made visible only on this path. Otherwise the container keeps the visibility
                    // defined in the layout.
                    binding.adContainer.visibility = View.VISIBLE
                    // Calls isPremium() again. The outer condition required it to be false when it
                    // was checked.
                    BigBannerAdManager.loadAd(this, (networkManager as PreferenceStore).isPremium())
                    BigBannerAdManager.setOnLoadedListener { adView ->
                        if (adView != null) {
                            // An Android View can have only one parent and adding an attached view throws
                            // IllegalStateException, so the ad is detached from any earlier container first.
                            if (adView.getParent() != null) {
                                val parent = adView.getParent()
                                (parent as ViewGroup).removeView(adView)
                            }
                            binding.frameLayout.addView(adView)
                        }
                    }
                }
            }
        }



        binding.nextButton.setOnClickListener (OnBoardingClickListener(this, 0))
        binding.startButton.setOnClickListener (OnBoardingClickListener(this, 1))

        // The registry's features become the adapter's pages. The pager is filled only after both
        // buttons have their listeners.
        val localePages = (pages as TestRegistry).features
        val adapter = OnBoardingPagerAdapter(localePages, this)
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)

    }

    companion object {

        fun selectIndicator(
            activity: OnBoardingActivity,
            v: View,
            position: Int
        ) {
            // Positions 0 and 1 show next and hide start, and position 2 does the reverse. Any
            // other position leaves both buttons as they were. INVISIBLE keeps each button's space
            // in the layout, so the row does not shift.
            when (position) {
                0, 1 -> {
                    activity.binding.nextButton.visibility = View.VISIBLE
                    activity.binding.startButton.visibility = View.INVISIBLE
                }
                2 -> {
                    activity.binding.nextButton.visibility = View.INVISIBLE
                    activity.binding.startButton.visibility = View.VISIBLE
                }
            }
            // Clears all three dots and then selects v, so exactly one dot is selected when v is
            // one of them. For example, position 2 with v = indicatorThree leaves only indicatorThree
            // selected.
            activity.binding.run {
                indicatorOne.setSelected(false)
                indicatorThree.setSelected(false)
                indicatorTwo.setSelected(false)
                v.setSelected(true)
            }
        }
    }


}
