package com.velronex.calvovia.ui.activities

import Q8.ThemeInitializer
import R6.ActivityToolsBinding
import T6.ToolType
import Y5.InsetsListener
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Configuration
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import c7.ClickListener
import c7.ToolsObserver
import java.io.Serializable
import java.util.Locale
import q7.BatteryInfoFragment
import q7.FifthToolFragment
import q7.FirstToolFragment
import q7.FourthToolFragment
import q7.ThirdToolFragment
import r7.LanguagePreferences
import r7.StatusViewModel
import s7.BatteryViewModel

class ToolsActivity : AppCompatActivity() {
   val binding by lazy {
      val inflate: ActivityToolsBinding =
         ActivityToolsBinding.inflate(this.layoutInflater)
      return@lazy inflate
   }
   val batteryViewModel by lazy(LazyThreadSafetyMode.NONE) {
      val viewModel: BatteryViewModel =
         ViewModelProvider(this).get(BatteryViewModel::class.java)
      return@lazy viewModel
   }
   val preferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      return@lazy LanguagePreferences(this)
   }
   val statusViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      val viewModel: StatusViewModel =
         ViewModelProvider(this).get(StatusViewModel::class.java)
      return@lazy viewModel
   }
   var toolTitle: String? = null
   var toolType: ToolType? = null
   val themeProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ThemeInitializer(9))

   public override fun attachBaseContext(context: Context?) {
      if (context != null) {
         var localizedContext: Context = context
         // The base context is rebuilt here, before any resources load, so strings and layout
         // direction follow the saved language.
         val language: String? = LanguagePreferences(context).savedLanguage()
         if (language != null) {
            val editor: SharedPreferences.Editor = LanguagePreferences(context).preferences.edit()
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
      ViewCompat.setOnApplyWindowInsetsListener(this.binding.root, InsetsListener(11))
      (this.binding.toolbar.backButton as ImageView).setOnClickListener(ClickListener(this, 1))
      this.onBackPressedDispatcher.addCallback(onBackPressed = ToolsObserver(this, 1))
      val intent: Intent? = this.intent
      if (intent != null) {
         this.toolTitle = intent.getStringExtra("TITLE")
         val type: ToolType?
         if (Build.VERSION.SDK_INT >= 33) {
            type = intent.getSerializableExtra("TOOL_TYPE", ToolType::class.java)
         } else {
            val serializableExtra: Serializable? = intent.getSerializableExtra("TOOL_TYPE")
            type = serializableExtra as? ToolType
         }
         this.toolType = type
      }
      (this.binding.toolbar.titleText as TextView).text = this.toolTitle
      val type: ToolType? = this.toolType
      if (type != null) {
         // The choice goes by declaration order of ToolType, so reordering its constants changes
         // which fragment opens; an unknown ordinal shows no fragment.
         val fragment: Fragment? = when (type.ordinal) {
            0 -> FirstToolFragment()
            1 -> {
               // The battery tool needs live battery broadcasts while it is shown
               val receiver = this.batteryViewModel.batteryReceiver
               val filter = IntentFilter("android.intent.action.BATTERY_CHANGED")
               // This registration is paired with unregister() in onDestroy, which runs only for
               // BATTERY_INFO or WIFI_SIGNAL_AND_STRENGTH, so the ToolType at ordinal 1 must be
               // one of those two.
               receiver.context.registerReceiver(receiver, filter)
               BatteryInfoFragment()
            }
            2 -> ThirdToolFragment()
            3 -> FourthToolFragment()
            4 -> FifthToolFragment()
            else -> null
         }
         if (fragment != null) {
            val transaction = this.supportFragmentManager.beginTransaction()
            // Fragment container view
            transaction.replace(2131362336, fragment, null)
            transaction.commit()
         }
      }
      this.statusViewModel.status.observe(this, Observer(ToolsObserver(this, 0)))
      val toolsBinding: ActivityToolsBinding = this.binding
      // The action button is hidden whenever the preference says so; its click listener is still
      // attached either way.
      if (this.preferences.isHidden()) {
         (toolsBinding.toolbar.actionButton as ImageView).visibility = View.GONE
      } else {
         (toolsBinding.toolbar.actionButton as ImageView).visibility = View.VISIBLE
      }
      (toolsBinding.toolbar.actionButton as ImageView).setOnClickListener(ClickListener(this, 0))
   }

   public override fun onDestroy() {
      super.onDestroy()
      // The type was captured in onCreate; if the intent carried none, nothing is unregistered.
      val type: ToolType? = this.toolType
      if (type != null) {
         if (type == ToolType.BATTERY_INFO || type == ToolType.WIFI_SIGNAL_AND_STRENGTH) {
            this.batteryViewModel.batteryReceiver.unregister()
         }
      }
   }
}
