/*
 * Runs the language picker, which lists the supported languages with the current choice marked and
 * the system language labelled. attachBaseContext applies the saved LANG value before resources
 * load. onCreate reads the boolean extra key, which hides languageList and shows the back button
 * when true. For non-premium users on Wi-Fi or cellular it loads a language ad if remote config
 * allows. It then works out the selected code and builds the list adapter. The selected code and
 * fromSettings are kept in public fields.
 */
package com.velronex.calvovia.ui.activities

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import app.adapters.HomeSectionAdapter
import base.BaseActivity
import bindings.LanguageBinding
import com.velronex.calvovia.model.LanguageModel
import app.fragment.ScreenFactory
import app.report.ChangeLanguageResolver
import app.report.LanguageAdHandler
import app.report.LanguageClickListener
import app.ui.ModeDispatcher
import java.util.Locale
import app.ads.BigBannerAdManager
import app.support.AppRemoteConfig
import app.support.PreferenceStore
import app.support.TestRegistry

class ChangeLanguageActivity : BaseActivity() {
    val binding by lazy { ScreenFactory(this, 22).invoke() as LanguageBinding }
    /**
     * Holds a language code, empty until onCreate sets it.
     */
    var selectedLanguage = ""
    /**
     * True only when the activity was started with the boolean extra key set to true.
     */
    var fromSettings = false
    val preferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ChangeLanguageResolver(this, 0).invoke() as PreferenceStore }
    val languageList by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ChangeLanguageResolver(this, 1).invoke() as TestRegistry }

    companion object {
        const val REQUEST_CODE = 0
    }

    /**
     * Applies the saved language before any resources are read, and when nothing is saved it
     * passes the context on unchanged.
     */
    override fun attachBaseContext(newBase: Context?) {
        newBase?.let { context ->
            val sharedPreferences = context.getSharedPreferences("PHONE_DOCTOR", Context.MODE_PRIVATE)
            val language = sharedPreferences.getString("LANG", null)
            if (language != null) {
                sharedPreferences.edit {
                    putString("LANG", language)
                }
                val locale = Locale(language)
                Locale.setDefault(locale)

                val config: Configuration = context.resources.configuration
                config.setLocale(locale)
                config.setLayoutDirection(locale)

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
            ModeDispatcher(6)
        )

        // A missing extras bundle or missing key counts as false, since only an explicit true
        // passes the == true check.
        fromSettings = intent.extras?.getBoolean("key",false) == true
        if (fromSettings) {
            binding.languageList.visibility = View.INVISIBLE
            binding.backButton.visibility = View.VISIBLE
        }
        // A language ad is loaded only for non-premium users, when showBigBanner is set and a
        // Wi-Fi or cellular network is active.
        if (!preferences.isPremium() && AppRemoteConfig.showBigBanner) {
            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNw = cm.activeNetwork
            val capabilities = activeNw?.let { cm.getNetworkCapabilities(it) }

            val hasInternet = capabilities?.let {
                it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            } ?: false

            if (hasInternet) {
                binding.adContainer.visibility = View.VISIBLE
                BigBannerAdManager.loadAd(this, preferences.isPremium())
                BigBannerAdManager.setOnLoadedListener(LanguageAdHandler(this@ChangeLanguageActivity, 1))
            }
        }

        // Saved language, else the system language if supported, else English
        selectedLanguage = preferences.sharedPreferences.getString("LANG", null) ?: Resources.getSystem().configuration.locales[0].language
            .takeIf {it in listOf("ar","de","es","fa","fr","hi","in","lv","my","pl","pt","ru","tr","it","th") }  ?: "en"

        // Each repository entry is copied, not mutated. selected is true only for the code equal
        // to selectedLanguage, and the entry matching the system language gets a suffix, so
        // English becomes English (System Default) on an English device.
        val languagesList: ArrayList<LanguageModel> = languageList.languages.map { model ->
            model.copy(
                selected = model.languageCode == selectedLanguage,
                languageName = if (model.languageCode == Resources.getSystem().configuration.locales[0].language){
                    "${model.languageName} (System Default)"
                } else {
                    model.languageName
                }
            )
        }.toCollection(ArrayList())
        binding.languageRecycler.apply {
            adapter = HomeSectionAdapter(
                languagesList, LanguageAdHandler(
                    this@ChangeLanguageActivity,
                    0
                ),
                3
            )
        }
        with(binding) {
            languageList.setOnClickListener(LanguageClickListener(this@ChangeLanguageActivity, 0))
            doneButton.setOnClickListener(LanguageClickListener(this@ChangeLanguageActivity, 1))
        }

    }
}
