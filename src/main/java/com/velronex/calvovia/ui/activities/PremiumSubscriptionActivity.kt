/*
 * Hosts the subscription screen inside a frame layout. It draws edge to edge, turns off the light
 * status-bar appearance through the window's insets controller, and places a
 * SubscriptionFragment in R.id.frameLayout. It then registers a back-press callback and launches
 * one coroutine on the lifecycle scope. The fragment transaction comes after setContentView, so
 * the container view already exists when the fragment is added.
 */
package com.velronex.calvovia.ui.activities

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.n0_2
import ui.binding.DualFrameBinding
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.fragments.subscription.SubscriptionFragment
import compat.CompatActivity
import app.fragment.ScreenFactory
import app.report.ChatActionListener
import app.report.PremiumProvider
import app.ui.ModeDispatcher
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PremiumSubscriptionActivity : CompatActivity() {

    /**
     * Two lazies from PremiumProvider with different selectors: the PurchaseViewModel and the
     * InterstitialAdManager. The NONE one does no locking; the SYNCHRONIZED one initializes at
     * most once across threads.
     */
    val viewModelDelegate = lazy(LazyThreadSafetyMode.NONE, PremiumProvider(this, 1))
    val subscriptionDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED, PremiumProvider(this, 0))
    private val rawBinding by lazy(ScreenFactory(this, 27))

    private val binding: DualFrameBinding
        get() = rawBinding as DualFrameBinding


    /**
     * Read from the boolean "key" extra. It is false when there are no extras or the key is
     * absent.
     */
    var extraFlag = false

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
        enableEdgeToEdge()
        setContentView(binding.root)
        extraFlag = intent.extras?.getBoolean("key", false) ?: false
        // The insets controller picks its implementation by API level.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ModeDispatcher(12))
        // The transaction targets R.id.frameLayout, which must be in the view tree that
        // setContentView installed above.
        val nextFragment = SubscriptionFragment()
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout, nextFragment).commit()
        // Registered on this activity's onBackPressedDispatcher during onCreate, so it is active
        // from the first frame.
        val onBack = ChatActionListener(this, 2)
        onBackPressedDispatcher.addCallback { onBack(this) }
        // Launched on lifecycleScope, so it is cancelled when the activity is destroyed.
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = n0_2(this, null, 19) as suspend CoroutineScope.() -> Unit)
    }
}
