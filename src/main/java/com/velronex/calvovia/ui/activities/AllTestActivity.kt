/*
 * Runs the screen that lists device tests and starts a chosen test through an interstitial ad
 * manager. attachBaseContext applies the language saved under LANG in the PHONE_DOCTOR preferences
 * before any resources load, so every string on this screen follows that choice. onCreate binds
 * the layout, observes the view model's test results and wires the click and back handlers.
 * Non-premium users see a premium layout and button depending on remote config flags. onResume
 * checks for a Wi-Fi or cellular network before it requests a banner ad.
 */
package com.velronex.calvovia.ui.activities

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.adapters.HomeSectionAdapter
import app.adapters.MultiTypeAdapter
import app.ads.BannerAdManager
import app.ads.InterstitialAdManager
import app.jobs.TestCategoryLoader
import base.BaseActivity
import ui.binding.AllTestBinding
import com.velronex.calvovia.R
import app.report.AllTestBinder
import app.report.AllTestCallback
import app.report.AllTestClickListener
import app.report.KoinResolver
import app.report.TestEventLogger
import app.ui.ModeDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale
import app.support.AppRemoteConfig
import app.support.PreferenceStore
import app.tests.GuideTestType
import app.billing.TestViewModel

class AllTestActivity : BaseActivity() {
    val binding: AllTestBinding by lazy { AllTestBinder(this, 0).invoke() as AllTestBinding }

    val testViewModel: TestViewModel by lazy(LazyThreadSafetyMode.NONE) { KoinResolver(this, 2)() as TestViewModel }
    val preferences: PreferenceStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinResolver(this, 0)() as PreferenceStore }
    /**
     * Test screens are opened through this manager instead of a direct startActivity, as startTest
     * shows.
     */
    val navigator: InterstitialAdManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinResolver(this, 1)() as InterstitialAdManager }

    companion object {
        const val TAG_INDEX = 0
    }

    /**
     * With no arguments this starts the screen touch test in NORMAL mode.
     */
    fun startTest(
        testType: GuideTestType = GuideTestType.SCREEN_TOUCH_TEST,
        startMode: String = "NORMAL"
    ) {
        val intent = Intent(this, TestActivity::class.java)
        // The enum goes in as a Serializable extra under TEST_TYPE, and the mode string travels
        // under START_PENDING_OR_FAIL_TEST.
        intent.putExtra("TEST_TYPE", testType)
        intent.putExtra("START_PENDING_OR_FAIL_TEST", startMode)
        navigator.startActivityWithAd(this, intent)
    }

    /** Shows how many tests remain, or the prompt to start while no test has a result. */
    suspend fun showRemainingTests() {
        binding.description.text = testViewModel.testRepository.getRemainingTestText()
    }

    /** Loads the categories with their tests and their results into the list. */
    suspend fun showTestCategories() {
        val loader = TestCategoryLoader(testViewModel.testRepository)
        val sections = withContext(Dispatchers.IO) { loader.load(this) }
        binding.recycleView.adapter = HomeSectionAdapter(sections, TestEventLogger(lifecycleScope, this))
    }

    /**
     * The locale must be applied here rather than in onCreate, because resources are resolved from
     * the base context and a later change would not reach this activity's strings.
     */
    override fun attachBaseContext(newBase: Context?) {
        newBase?.let { context ->
            val sharedPreferences = context.getSharedPreferences("PHONE_DOCTOR", Context.MODE_PRIVATE)
            val language = sharedPreferences.getString("LANG", null)
            if (language != null) {
                sharedPreferences.edit {
                    putString("LANG", language)
                }
                // The stored value is taken as a bare language code, so fr gives French with no
                // country. setDefault changes the process-wide default, which affects formatting
                // elsewhere in the app too.
                val locale = Locale(language)
                Locale.setDefault(locale)

                val config: Configuration = context.resources.configuration
                config.setLocale(locale)
                config.setLayoutDirection(locale)

                // The returned context resolves resources with the new locale and layout
                // direction, so right-to-left languages mirror the layout.
                val updatedContext = context.createConfigurationContext(config)
                super.attachBaseContext(updatedContext ?: context)
            } else {
                super.attachBaseContext(context) // Just pass original if no language saved
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            ModeDispatcher(5)
        )
        // A shimmering list stands in until the categories are loaded.
        binding.recycleView.apply {
            adapter = MultiTypeAdapter()
        }
        // The activity is the lifecycle owner, so results are delivered only while it is at least
        // started. Each change of the saved results redraws the texts, the list and the counters.
        testViewModel.testResults.observe(this, Observer { AllTestCallback(this, 1)(it) })
        with(binding) {
            toolBar.premiumButton.setOnClickListener(AllTestClickListener(this@AllTestActivity, 1))
            toolBar.backButton.setOnClickListener(AllTestClickListener(this@AllTestActivity, 2))
            onBackPressedDispatcher.addCallback(this@AllTestActivity) {
                AllTestCallback(this@AllTestActivity, 2)(this)
            }
            // The pending count runs the pending tests again, the fail count the failed ones.
            remainingTest.setOnClickListener(
                AllTestClickListener(this@AllTestActivity, 3)
            )
            failTest.setOnClickListener(
                AllTestClickListener(this@AllTestActivity, 4)
            )
            resetButton.setOnClickListener(
                AllTestClickListener(this@AllTestActivity, 5)
            )
            testReport.setOnClickListener(
                AllTestClickListener(this@AllTestActivity, 0)
            )

            // Premium users skip this block, so the report's lock keeps its layout default (gone).
            // For others it shows only when consent is required, feedback is enabled and the
            // interstitial is not preferred over the rewarded ad, the case in which the report
            // takes a rewarded ad.
            if (!preferences.isPremium()) {
                if (AppRemoteConfig.consentRequired && AppRemoteConfig.feedbackEnabled && !AppRemoteConfig.showInterstitialOverRewarded) {
                    lockForReport.visibility = View.VISIBLE
                } else {
                    lockForReport.visibility = View.GONE
                }
            }
        }
        // Set title text
        binding.toolBar.titleText.text = getString(R.string.test_phone)
        // The premium button is shown only for non-premium users when remote config requires
        // consent.
        if (!preferences.isPremium() && AppRemoteConfig.consentRequired) {
            binding.toolBar.premiumButton.visibility = View.VISIBLE
        }

    }

    override fun onResume() {
        super.onResume()
        if (!preferences.isPremium() && AppRemoteConfig.adsEnabled) {
            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNw = cm.activeNetwork
            // A null network or null capabilities fall through to the false default, so no banner
            // is requested while offline.
            val capabilities = activeNw?.let { cm.getNetworkCapabilities(it) }

            val hasInternet = capabilities?.let {
                it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            } ?: false

            if (hasInternet) {
                // The banner container is made visible before the ad load starts.
                binding.bannerAd.rootLayout.visibility = View.VISIBLE
                BannerAdManager.loadAd(preferences.isPremium(), this)
                BannerAdManager.setOnLoadedListener(AllTestCallback(this, 0))
            }
        }
    }
}
