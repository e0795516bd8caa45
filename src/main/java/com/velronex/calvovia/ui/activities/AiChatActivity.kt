/*
 * Runs a chat screen where the user types or picks a device question and sees answers in a list
 * fed by the view model. onCreate wires the answer list, a list of ready-made questions that embed
 * the device maker and model, and the button, back and keyboard listeners. sendMessage reads the
 * input, launches a lifecycle coroutine that saves the text, hides the keyboard, then passes the
 * text to askQuestion. askQuestion shows the loading indicator and starts the request in the view
 * model's scope, and the messages observer brings results back to the screen. onResume loads a
 * banner only for non-premium users when ads are enabled and a Wi-Fi or cellular network is
 * active.
 */
package com.velronex.calvovia.ui.activities

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.adapters.HomeSectionAdapter
import app.adapters.MultiTypeAdapter
import app.ads.BannerAdManager
import app.ads.InterstitialAdManager
import base.BaseActivity
import ui.binding.SearchResultsBinding
import com.velronex.calvovia.R
import app.fragment.ScreenFactory
import app.report.AiChatCallback
import app.report.AiChatClickListener
import app.report.AiChatEditorActionListener
import app.report.AiChatLazyProvider
import app.ui.ModeDispatcher
import kotlinx.coroutines.launch
import app.support.AppRemoteConfig
import app.support.PreferenceStore
import viewmodels.AiChatViewModel

class AiChatActivity : BaseActivity() {
    /**
     * Built on first access with the default synchronized lazy, so onCreate and every handler
     * share one binding instance.
     */
    val binding: SearchResultsBinding by lazy { ScreenFactory(this, 21)() as SearchResultsBinding }
    /**
     * Unsynchronized lazy, so the first access must come from a single thread, as the lifecycle
     * callbacks here do.
     */
    val viewModel: AiChatViewModel by lazy(LazyThreadSafetyMode.NONE) { AiChatLazyProvider(this, 2)() as AiChatViewModel }
    val preferences: PreferenceStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AiChatLazyProvider(this, 0)() as PreferenceStore }
    val interstitialManagerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AiChatLazyProvider(this, 1)() as InterstitialAdManager }
    /**
     * Assigned in onCreate, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: MultiTypeAdapter

    /** The chat picked from the recent chats; -1 until one is picked. */
    var chatId: Long = -1L

    companion object {
        const val REQUEST_CODE = 0
    }

    /**
     * The indicator is shown before the request starts so progress appears at once. The work runs
     * in viewModelScope, so it survives a configuration change of this activity but is cancelled
     * when the view model is cleared.
     */
    fun askQuestion(question: String) {
        binding.loadingIndicator.visibility = View.VISIBLE
        val chatViewModel = viewModel
        val job = chatViewModel.viewModelScope.launch {
            chatViewModel.askQuestion(question)
        }
        lifecycleScope.launch {
            job.join()
            binding.loadingIndicator.visibility = View.GONE
        }
    }

    /** Saves the user's message in the open chat. */
    suspend fun saveQuery(query: String) {
        viewModel.saveMessage(query, 0)
    }

    /**
     * Empty input is ignored entirely: nothing is launched, the keyboard stays open and no
     * question is asked.
     */
    fun sendMessage() {
        val message = binding.searchInput.text.toString()
        if (message.isNotEmpty()) {
            // This coroutine is tied to the activity lifecycle and is cancelled when the activity
            // is destroyed.
            lifecycleScope.launch { saveQuery(message) }
            val root: View = binding.root
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // Uses the root view's window token to find the keyboard, and flag 0 adds no extra
            // hide conditions.
            inputMethodManager.hideSoftInputFromWindow(root.windowToken, 0)
            askQuestion(message)
            // Clearing comes after askQuestion, which already holds its own immutable copy of the
            // text, so the question is unaffected.
            binding.searchInput.text.clear()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            ModeDispatcher(4)
        )

        // The answer list starts with an empty mutable list.
        adapter = MultiTypeAdapter(
            arrayListOf(),
            null
        )

        binding.resultsList.apply {
            adapter = this@AiChatActivity.adapter
        }
        binding.suggestionList.apply {
            // Each suggestion formats a string resource with the maker and model joined with no
            // space between them, so a maker X and model Y give XY.
            adapter = HomeSectionAdapter(
                arrayListOf(
                    getString(
                        R.string.why_is_my_battery_draining_fast,
                        "${Build.MANUFACTURER}${Build.MODEL}"
                    ),
                    getString(
                        R.string.why_is_my_running_slow,
                        "${Build.MANUFACTURER}${Build.MODEL}"
                    ),
                    getString(
                        R.string.how_can_i_free_up_storage_on_my,
                        "${Build.MANUFACTURER}${Build.MODEL}"
                    ),
                    getString(
                        R.string.why_does_my_overheat,
                        "${Build.MANUFACTURER}${Build.MODEL}"
                    ),
                    getString(
                        R.string.how_do_i_fix_wi_fi_issues_on_my,
                        "${Build.MANUFACTURER}${Build.MODEL}"
                    ),
                    getString(
                        R.string.why_does_my_restart_randomly,
                        "${Build.MANUFACTURER}${Build.MODEL}"
                    ),
                    getString(
                        R.string.how_do_i_update_my_to_the_latest_android_version,
                        "${Build.MANUFACTURER}${Build.MODEL}"
                    ),
                    getString(
                        R.string.how_can_i_improve_internet_speed_on_my,
                        "${Build.MANUFACTURER}${Build.MODEL}"
                    ),
                    getString(
                        R.string.why_won_t_my_bluetooth_connect,
                        "${Build.MANUFACTURER}${Build.MODEL}"
                    ),
                    getString(
                        R.string.how_do_i_fix_app_crashes_on_my,
                        "${Build.MANUFACTURER}${Build.MODEL}"
                    )
                ),
                AiChatCallback(this@AiChatActivity, 4),
                0
            )
        }

        val currentBinding = binding

        // Registering this callback takes over the back press, so the default finish no longer
        // runs on its own.
        onBackPressedDispatcher.addCallback(this) { AiChatCallback(this@AiChatActivity, 0)(this) }

        currentBinding.footerBinding.premiumButton.setOnClickListener(
            AiChatClickListener(this, 0)
        )

        currentBinding.footerBinding.backButton.setOnClickListener(
            AiChatClickListener(this, 1)
        )

        currentBinding.sendButton.setOnClickListener(
            AiChatClickListener(this, 2)
        )

        currentBinding.recentChatButton.setOnClickListener(
            AiChatClickListener(this, 3)
        )

        binding.searchInput.setOnEditorActionListener(
            AiChatEditorActionListener(this)
        )
        // Bound to this activity's lifecycle, so updates arrive only while it is at least started
        // and stop when it is destroyed.
        viewModel.messages.observe(this) { AiChatCallback(this, 2)(it) }
        binding.footerBinding.titleText.text = getString(R.string.ask_ai)
        binding.searchInput.requestFocus()
        // The premium button keeps its layout default unless the user is not premium and remote
        // config requires consent.
        if (!preferences.isPremium() && AppRemoteConfig.consentRequired) {
            binding.footerBinding.premiumButton.visibility = View.VISIBLE
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the network check and ad load repeat each time the screen
        // returns to the front.
        if (!preferences.isPremium() && AppRemoteConfig.adsEnabled) {
            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            // Returns early and leaves the banner area untouched when there is no active network
            // or its capabilities are unavailable.
            val activeNw = cm.activeNetwork ?: return
            val capabilities = cm.getNetworkCapabilities(activeNw) ?: return
            // Only Wi-Fi or cellular connections count as online
            val hasInternet = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            if (hasInternet) {
                // The container is made visible before the load request is issued.
                binding.contentBinding.rootLayout.visibility = View.VISIBLE
                BannerAdManager.loadAd(
                    preferences.isPremium(),
                    this
                )
                BannerAdManager.setOnLoadedListener(AiChatCallback(this@AiChatActivity, 1))
            }
        }
    }


}
