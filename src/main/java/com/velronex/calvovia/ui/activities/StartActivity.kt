/*
 * The launcher: shows the splash layout, gathers ad consent (the consent info update, then the
 * form where one is required), then the app-open ad unless the user is premium or ads are off,
 * and a countdown; then the language screen on the first install, else the home screen.
 */
package com.velronex.calvovia.ui.activities

import android.os.Bundle
import android.os.CountDownTimer
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ads.ShowCallback
import app.ads.StartCallback
import app.report.StartActivityCoroutine
import app.report.StartActivityInitializer
import app.report.StartActivityResolver
import app.support.ConsentManager
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.binding.RootLayoutBinding

class StartActivity : AppCompatActivity(), StartCallback, ShowCallback {
    val binding by lazy { StartActivityInitializer(this, 0).invoke() as RootLayoutBinding }
    @JvmField val appLazy = lazy(StartActivityInitializer(this, 1))
    @JvmField val subscriptionChecker = lazy(StartActivityResolver(this, 0))
    @JvmField val adsChecker = lazy(StartActivityResolver(this, 1))
    @JvmField var countDownTimer: CountDownTimer? = null
    @JvmField var started = false
    @JvmField var isPaused = false
    var navigated = false
    val timerDuration = 5000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootLayout)
        gatherConsent()
    }

    /** The consent info update, not tagged under the age of consent; the start goes on either way. */
    private fun gatherConsent() {
        val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
        ConsentManager.getInstance(this).consentInformation.requestConsentInfoUpdate(this, params, {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) { StartActivityInitializer(this, 2).invoke() }
        }, { StartActivityInitializer(this, 2).invoke() })
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
    }

    fun navigateNext() {
        navigated = true
        run(0)
    }

    override fun continueToMain() {
        if (!navigated) {
            navigateNext()
        }
    }

    fun showAppOpenAd() {
        run(1)
    }

    @Suppress("UNCHECKED_CAST")
    private fun run(action: Int) {
        lifecycleScope.launch(block = StartActivityCoroutine(this, null, action) as suspend CoroutineScope.() -> Unit)
    }
}
