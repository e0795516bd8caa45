/*
 * Hosts the subscription screen inside a frame layout. It draws edge to edge, calls
 * setLightAppearance(false) on a bars controller picked by API level, and places a
 * SubscriptionFragment in R.id.frameLayout. It then registers a back-press callback and launches
 * one coroutine on the lifecycle scope. The fragment transaction comes after setContentView, so
 * the container view already exists when the fragment is added.
 */
package com.velronex.calvovia.ui.activities

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.content.edit
import androidx.fragment.app.a_2
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.n0_2
import backpress.BackPressCallbacks
import ui.binding.DualFrameBinding
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.fragments.subscription.SubscriptionFragment
import compat.CompatActivity
import edge.EdgeToEdgeSupport
import app.fragment.ScreenFactory
import app.report.ChatActionListener
import app.report.PremiumProvider
import handles.DecorViewHandle
import app.ui.ModeDispatcher
import java.util.Locale
import kotlinx.coroutines.launch
import viewcompat.BarsController
import viewcompat.BarsControllerApi26
import viewcompat.BarsControllerApi35
import viewcompat.InsetsListenerSupport

class PremiumSubscriptionActivity : CompatActivity() {

    /**
     * Two lazies from PremiumProvider with different selectors. The NONE one does no locking; the
     * SYNCHRONIZED one initializes at most once across threads.
     */
    private val subscription by lazy(LazyThreadSafetyMode.NONE, PremiumProvider(this, 1))
    private val bottomSkip by lazy(LazyThreadSafetyMode.SYNCHRONIZED, PremiumProvider(this, 0))
    private val rawBinding by lazy(ScreenFactory(this, 27))

    private val binding: DualFrameBinding
        get() = rawBinding as DualFrameBinding


    /**
     * Read from the boolean "key" extra. It is false when there are no extras or the key is
     * absent.
     */
    private var extraFlag = false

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
        extraFlag = intent.extras?.getBoolean("key", false) ?: false
        EdgeToEdgeSupport.enable(this)
        setContentView(binding.root)
        extraFlag = intent.extras?.getBoolean("key", false) ?: false
        // The bars controller implementation depends on the API level.
        val currentWindow = window
        val decorHandle = DecorViewHandle(window.decorView)
        // Picks the controller by SDK_INT. For example, API 33 takes BarsController with 1, API 28
        // takes BarsControllerApi26 with 0, and anything below 26 takes BarsController with 0.
        val sdkInt = Build.VERSION.SDK_INT
        (if (sdkInt >= 35) BarsControllerApi35(currentWindow, decorHandle, 1)
        else if (sdkInt >= 30) BarsController(currentWindow, decorHandle, 1)
        else if (sdkInt >= 26) BarsControllerApi26(currentWindow, decorHandle, 0)
        else BarsController(currentWindow, decorHandle, 0))
            .setLightAppearance(false)
        InsetsListenerSupport.setListener(binding.root, ModeDispatcher(12))
        // The transaction targets R.id.frameLayout, which must be in the view tree that
        // setContentView installed above.
        val nextFragment = SubscriptionFragment()
        val transaction = a_2(hostFragmentManager)
        transaction.d(R.id.frameLayout, nextFragment, null)
        transaction.g()
        // Registered on this activity's onBackPressedDispatcher during onCreate, so it is active
        // from the first frame.
        BackPressCallbacks.add(onBackPressedDispatcher, null, ChatActionListener(this, 2), 3)
        // Launched on lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch(block = n0_2(this, null, 19))
    }
}
