/*
 * Hosts one tool, named by the TOOL_TYPE and TITLE extras that ToolActivity and the home menu send:
 * the title goes into the top bar and the tool's fragment into the main frame. Battery info also
 * needs the battery broadcasts, so its receiver is registered for as long as the screen lives. The
 * toolbar's back button and a system back press leave through the interstitial; the premium button
 * opens the premium screen; a small banner is shown to non-premium users.
 */
package com.velronex.calvovia.ui.activities

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.ads.BannerAdManager
import app.billing.DeviceInfoViewModel
import app.fragment.ScreenFactory
import app.report.AdViewAttacher
import app.report.ToolClickListener
import app.report.ToolViewModelProvider
import app.support.AppRemoteConfig
import app.support.PreferenceStore
import app.ui.ModeDispatcher
import bindings.ToolsBinding
import java.io.Serializable
import java.util.Locale
import tools.ToolType
import ui.CpuUsageFragment
import ui.DeviceInfoFragment
import ui.DeviceInfoFragment2
import ui.StorageFragment
import ui.UsageAccessFragment
import ui.WifiSignalFragment

class SingleToolsActivity : AppCompatActivity() {
   val binding by lazy {
      val inflate: ToolsBinding =
         ScreenFactory(this, 29).invoke() as ToolsBinding
      return@lazy inflate
   }
   /**
    * The activity-scoped DeviceInfoViewModel, shared with the tool fragments.
    */
   val batteryViewModel by lazy(LazyThreadSafetyMode.NONE) {
      val viewModel: DeviceInfoViewModel =
         ToolViewModelProvider(this, 2).invoke() as DeviceInfoViewModel
      return@lazy viewModel
   }
   val preferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      return@lazy ToolViewModelProvider(this, 0).invoke() as PreferenceStore
   }
   val adManagerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ToolViewModelProvider(this, 1))
   var toolTitle: String? = null
   var toolType: ToolType? = null

   public override fun attachBaseContext(context: Context?) {
      if (context != null) {
         var localizedContext: Context = context
         // The base context is rebuilt here, before any resources load, so strings and layout
         // direction follow the saved language.
         val language: String? = PreferenceStore(context).sharedPreferences.getString("LANG", null)
         if (language != null) {
            val editor: SharedPreferences.Editor = PreferenceStore(context).sharedPreferences.edit()
            editor.putString("LANG", language)
            editor.apply()
            val locale: Locale = Locale(language)
            Locale.setDefault(locale)
            val configuration: Configuration = context.resources.configuration
            configuration.setLocale(locale)
            // Layout direction follows the locale, so right-to-left languages mirror the screen.
            configuration.setLayoutDirection(locale)
            val configurationContext: Context? = context.createConfigurationContext(configuration)
            if (configurationContext != null) {
               localizedContext = configurationContext
            }
         }

         // When no language is saved, or no configuration context is created, the unchanged
         // context is attached.
         super.attachBaseContext(localizedContext)
      }
   }

   public override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      enableEdgeToEdge()
      // The root view must be set before the insets listener and the toolbar click handlers are
      // attached, since those reach views through the same binding.
      this.setContentView(this.binding.root)
      ViewCompat.setOnApplyWindowInsetsListener(this.binding.root, ModeDispatcher(11))
      (this.binding.toolbar.backButton as ImageView).setOnClickListener(ToolClickListener(this, 1))
      this.onBackPressedDispatcher.addCallback(onBackPressed = AdViewAttacher(this, 1))
      val intent: Intent? = this.intent
      if (intent != null) {
         this.toolTitle = intent.getStringExtra("TITLE")
         val type: ToolType?
         if (Build.VERSION.SDK_INT >= 33) {
            type = intent.getSerializableExtra("TOOL_TYPE", ToolType::class.java)
         } else {
            @Suppress("DEPRECATION")
            val serializableExtra: Serializable? = intent.getSerializableExtra("TOOL_TYPE")
            type = serializableExtra as? ToolType
         }
         this.toolType = type
      }
      (this.binding.toolbar.titleText as TextView).text = this.toolTitle
      val type: ToolType? = this.toolType
      if (type != null) {
         // The choice goes by declaration order of ToolType, so reordering its constants changes
         // which fragment opens; an unknown ordinal (the CV maker) shows no fragment.
         val fragment: Fragment? = when (type.ordinal) {
            0 -> DeviceInfoFragment2()
            1 -> {
               // The battery tool needs live battery broadcasts while it is shown
               val receiver = this.batteryViewModel.dataSource
               val filter = IntentFilter("android.intent.action.BATTERY_CHANGED")
               // This registration is paired with unregister() in onDestroy, which runs only for
               // BATTERY_INFO or WIFI_SIGNAL_AND_STRENGTH, so the ToolType at ordinal 1 must be
               // one of those two.
               receiver.context.registerReceiver(receiver, filter)
               CpuUsageFragment()
            }
            2 -> UsageAccessFragment()
            3 -> WifiSignalFragment()
            4 -> DeviceInfoFragment()
            6 -> StorageFragment()
            else -> null
         }
         if (fragment != null) {
            val transaction = this.supportFragmentManager.beginTransaction()
            // Fragment container view (R.id.main)
            transaction.replace(2131362336, fragment, null)
            transaction.commit()
         }
      }
      val toolsBinding: ToolsBinding = this.binding
      // The premium button is hidden for premium users; its click listener is still attached
      // either way.
      if (this.preferences.isPremium()) {
         (toolsBinding.toolbar.premiumButton as ImageView).visibility = View.GONE
      } else {
         (toolsBinding.toolbar.premiumButton as ImageView).visibility = View.VISIBLE
      }
      (toolsBinding.toolbar.premiumButton as ImageView).setOnClickListener(ToolClickListener(this, 0))
      // A small banner for non-premium users on Wi-Fi or cellular; AdViewAttacher(0) puts the
      // loaded AdView into the banner slot.
      if (!this.preferences.isPremium() && AppRemoteConfig.adsEnabled) {
         val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
         val capabilities = connectivityManager.activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
         if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
               capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
         ) {
            toolsBinding.adLayout.root.visibility = View.VISIBLE
            BannerAdManager.loadAd(this.preferences.isPremium(), this)
            BannerAdManager.setOnLoadedListener(AdViewAttacher(this, 0))
         }
      }
   }

   public override fun onDestroy() {
      super.onDestroy()
      // The type was captured in onCreate; if the intent carried none, nothing is unregistered.
      val type: ToolType? = this.toolType
      if (type != null) {
         if (type == ToolType.BATTERY_INFO || type == ToolType.WIFI_SIGNAL_AND_STRENGTH) {
            this.batteryViewModel.dataSource.unregister()
         }
      }
   }
}
