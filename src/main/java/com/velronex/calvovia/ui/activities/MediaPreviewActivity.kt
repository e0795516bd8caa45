/*
 * Shows a swipeable pager of media items for one list type, chosen by the LIST_TYPE intent extra,
 * and lets the user act on the item currently in view. onCreate reads the extras, starts a load on
 * the view model, then builds the adapter, registers the page callback and observes the view
 * model's items. The adapter is created after loadMedia because loadMedia sets the isLargeVideo
 * flag that the adapter takes in its constructor. onDone uses the pager position to find the
 * current item. The adapter's players are released on every pause and also released and cleared on
 * destroy.
 */
package com.velronex.calvovia.ui.activities

import app.adapters.MediaPreviewAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.n0_2
import ui.binding.PagerToolbarBinding
import app.callback.Completion
import com.velronex.calvovia.R
import com.velronex.calvovia.model.MediaModel
import compat.CompatActivity
import app.fragment.ScreenFactory
import app.report.ChatActionListener
import app.report.MediaPageChangeListener
import app.report.MediaPreviewClickListener
import app.report.ObserverFunctionAdapter
import app.report.ScopedProvider
import app.ui.ModeDispatcher
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.billing.ProductsHost

class MediaPreviewActivity : CompatActivity(), Completion {

    private val rawBinding by lazy(ScreenFactory(this, 25))
    @JvmField
    var pagerAdapter: MediaPreviewAdapter? = null
    /**
     * Filled from the MEDIA_URI_PATH extra in onCreate, and empty when that extra is absent.
     */
    @JvmField
    var mediaUriPath: String = ""
    /**
     * Set to true only by loadMedia for LARGE_VIDEO. It is read once, when the adapter is
     * constructed, so changing it later has no effect on the adapter.
     */
    private var isLargeVideo = false
    private var listType: String = ""

    /**
     * NONE mode does no locking. Every access here is in main-thread lifecycle or callback
     * methods, where it is cast to ProductsHost. androidx.lifecycle.n0_2 case 18 reads the Lazy.
     */
    val viewModelDelegate = lazy(LazyThreadSafetyMode.NONE, ScopedProvider(this, 1))
    private val viewModel by viewModelDelegate

    val binding: PagerToolbarBinding
        get() = rawBinding as PagerToolbarBinding

    // Applies the language saved in preferences to the base context.
    @SuppressLint("UseKtx")
    override fun attachBaseContext(base: Context?) {
        // When no LANG value is saved, or base is null, the context is not localized.
        val languageCode =
            base?.getSharedPreferences("PHONE_DOCTOR", MODE_PRIVATE)?.getString("LANG", null)
        if (base != null && languageCode != null) {
            val sharedPrefs = base.getSharedPreferences("PHONE_DOCTOR", MODE_PRIVATE)
            sharedPrefs.edit { putString("LANG", languageCode) }
            // For example, a saved code "ar" gives an Arabic locale, and setLayoutDirection then
            // makes layouts right-to-left.
            val locale = Locale(languageCode)
            // Changes the process-wide default locale, so formatting outside this activity follows
            // it too.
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

    override fun onDone() {
        // Indexes the adapter's current list by the pager's current page. A null adapter or list
        // gives null, and then nothing is launched.
        val model: MediaModel? = pagerAdapter?.currentList?.get(binding.viewPager.currentItem)
        if (model != null) {
            val pathUri = model.pathUri
            // The coroutine runs on lifecycleScope, so it is cancelled when the activity is
            // destroyed.
            @Suppress("UNCHECKED_CAST")
            lifecycleScope.launch(block = n0_2(this, pathUri, null, 18) as suspend CoroutineScope.() -> Unit)
        }
    }


    private fun loadMedia(): Job {
        val model = viewModel as ProductsHost
        // DUPLICATE_PHOTO and any unknown or empty type call loadDuplicates. The other three types
        // load on the view model's scope, each with its own index.
        return when (listType) {
            "SCREENSHOT" -> model.load(2)         // SCREENSHOT
            "DUPLICATE_PHOTO" -> model.loadDuplicates()
            "WHATSAPP_PHOTO" -> model.load(3)    // WHATSAPP PHOTOS
            "LARGE_VIDEO" -> {
                isLargeVideo = true
                model.load(1)                // LARGE VIDEOS
            }
            else -> {
                model.loadDuplicates()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), ModeDispatcher(10))
        // Missing extras become empty strings, so loadMedia falls through to its else branch.
        mediaUriPath = intent.getStringExtra("MEDIA_URI_PATH") ?: ""
        listType = intent.getStringExtra("LIST_TYPE") ?: ""
        // Must run before the adapter is built below, so that isLargeVideo already holds its final
        // value.
        loadMedia()

        with(binding) {
            pagerAdapter = MediaPreviewAdapter(this@MediaPreviewActivity, isLargeVideo)
            viewPager.adapter = pagerAdapter
            viewPager.registerOnPageChangeCallback(
                MediaPageChangeListener(this@MediaPreviewActivity, this)
            )
            (viewModel as ProductsHost).items.observe(this@MediaPreviewActivity, ObserverFunctionAdapter(3, ChatActionListener(this@MediaPreviewActivity, 0)))
            toolbar.setNavigationOnClickListener(MediaPreviewClickListener(this@MediaPreviewActivity, 0))
            actionButton.setOnClickListener(MediaPreviewClickListener(this@MediaPreviewActivity, 1))
        }
    }

    override fun onDestroy() {
        // Releases every player in the adapter's players map, then empties the map so the
        // adapter keeps no released player.
        pagerAdapter?.let { adapter ->
            adapter.players.values.forEach { player ->
                player.release()
            }
            adapter.players.clear()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Calls the adapter's releasePlayers on every pause. onDestroy separately releases and
        // clears the players map.
        pagerAdapter?.releasePlayers()
    }
}
