/*
 * Runs a storage cleanup screen that lists four groups of files: duplicate photos, large videos,
 * screenshots and WhatsApp images. onCreate calls its helpers in a fixed order. setupLayout sets
 * the content view, setupAdapters creates the four adapters, setupLiveData observes the view model's
 * four lists and hands each one to a CleanerListUpdater with its own index, and setupListeners
 * attaches the touch, click and back handlers. The adapters are lateinit, so any access before
 * setupAdapters throws. Each resume launches a coroutine in the lifecycle scope, and
 * openFolderList opens a separate screen for one list type.
 */
package com.velronex.calvovia.ui.activities

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import app.adapters.CleanImageAdapter
import app.ads.InterstitialAdManager
import base.BaseActivity
import bindings.DeviceCleanerBinding
import com.velronex.calvovia.R
import app.fragment.ScreenFactory
import app.report.CleanerListUpdater
import app.report.DeviceCleanerClickListener
import app.report.DeviceCleanerProvider
import app.report.ObserverFunctionAdapter
import app.ui.ModeDispatcher
import java.util.Locale
import kotlinx.coroutines.launch
import viewmodels.DeviceCleanerViewModel

class DeviceCleanerActivity : BaseActivity() {
    val viewModel: DeviceCleanerViewModel by lazy(LazyThreadSafetyMode.NONE) { DeviceCleanerProvider(this, 1)() as DeviceCleanerViewModel }
    val binding: DeviceCleanerBinding by lazy { ScreenFactory(this, 23)() as DeviceCleanerBinding }
    // The interstitial ad manager; DeviceCleanerClickListener reads the Lazy itself.
    @JvmField
    val storageInfo = lazy(LazyThreadSafetyMode.SYNCHRONIZED, DeviceCleanerProvider(this, 0))
    /**
     * All four adapters are assigned in setupAdapters, and any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cacheAdapter: CleanImageAdapter
    lateinit var apkAdapter: CleanImageAdapter
    lateinit var duplicateAdapter: CleanImageAdapter
    lateinit var largeFilesAdapter: CleanImageAdapter

    /**
     * Applies the language saved under LANG before the activity reads any resources, and uses the
     * incoming context unchanged when nothing is saved.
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

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Set up layouts and UI elements
        setupLayout()
        // The adapters must exist before the observers are registered and before the listeners can
        // trigger updates that reach them.
        setupAdapters()
        setupLiveData()
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        // Launched on every resume, so the lists are read again after a delete elsewhere, and
        // cancelled with the lifecycle scope when the activity is destroyed.
        lifecycleScope.launch { viewModel.loadAll() }
    }


    private fun setupLayout() {
        // The content view must be set before the insets listener and the list setup touch the
        // binding's views.
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            ModeDispatcher(7)
        )
    }

    // Setup the RecyclerView adapters
    private fun setupAdapters() {
        // Each list gets its own adapter instance, so the four groups never share one adapter.
        cacheAdapter = CleanImageAdapter()
        binding.cacheList.apply {
            adapter = cacheAdapter
        }

        apkAdapter = CleanImageAdapter()
        binding.apkList.apply {
            adapter = apkAdapter
        }

        duplicateAdapter = CleanImageAdapter()
        binding.duplicateList.apply {
            adapter = duplicateAdapter
        }

        largeFilesAdapter = CleanImageAdapter()
        binding.largeFilesList.apply {
            adapter = largeFilesAdapter
        }
    }

    // Set up observers for data changes in the ViewModel
    private fun setupLiveData() {
        // Every updater gets the same binding, and only the trailing index tells them apart:
        // duplicate photos use 2, large videos 3, screenshots 0 and WhatsApp images 1.
        val currentBinding = binding
        viewModel.duplicatePhotos.observe(this, ObserverFunctionAdapter(0, CleanerListUpdater(
            currentBinding,
            this,
            2
        )))
        viewModel.largeVideos.observe(this, ObserverFunctionAdapter(0, CleanerListUpdater(
            currentBinding,
            this,
            3
        )))
        viewModel.screenshots.observe(this, ObserverFunctionAdapter(0, CleanerListUpdater(
            currentBinding,
            this,
            0
        )))
        viewModel.whatsappImages.observe(this, ObserverFunctionAdapter(0, CleanerListUpdater(
            currentBinding,
            this,
            1
        )))
    }

    // Set up the title, list touch handling and button listeners
    private fun setupListeners() {
        binding.headerLayout.titleText.text = getString(R.string.free_up_space)
        with(binding) {
            // The same listener is attached to all four lists: a touch on a preview list goes to
            // its card, so tapping the thumbnails opens the folder too.
            val listTouchListener = View.OnTouchListener { list, event -> (list.parent as View).onTouchEvent(event) }
            cacheList.setOnTouchListener(listTouchListener)
            apkList.setOnTouchListener(listTouchListener)
            duplicateList.setOnTouchListener(listTouchListener)
            largeFilesList.setOnTouchListener(listTouchListener)
        }
        // Registering this callback takes over back presses from the default finish behaviour:
        // back acts as the back button, an interstitial (where one may show) and finish.
        onBackPressedDispatcher.addCallback(this) {
            (storageInfo.value as InterstitialAdManager).showAdOrFinish(this@DeviceCleanerActivity)
        }

        binding.headerLayout.backButton.setOnClickListener(
            DeviceCleanerClickListener(
                this,
                0
            )
        )

        binding.footerLayout.setOnClickListener(
            DeviceCleanerClickListener(
                this,
                1
            )
        )

        binding.summaryLayout.setOnClickListener(
            DeviceCleanerClickListener(
                this,
                2
            )
        )
        binding.detailLayout.setOnClickListener(
            DeviceCleanerClickListener(
                this,
                3
            )
        )
        binding.bottomLayout.setOnClickListener(
            DeviceCleanerClickListener(
                this,
                4
            )
        )
    }

    // Open a folder list with the specified type
    fun openFolderList(type: String?) {
        // type may be null and is stored under LIST_TYPE as given, so the receiving screen then
        // reads a null string extra.
        val intent = Intent(this, SingleFolderDataActivity::class.java)
        intent.putExtra("LIST_TYPE", type)
        startActivity(intent)  // Start the activity
    }

}
