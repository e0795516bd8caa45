/*
 * Runs a storage cleanup screen that lists four groups of files: cache images, APK files,
 * duplicates and large files. onCreate calls its helpers in a fixed order. setupLayout sets the
 * content view, setupAdapters creates the four adapters, setupLiveData observes the view model's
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
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.work.e_2
import app.adapters.CleanImageAdapter
import base.BaseActivity
import bindings.DeviceCleanerBinding
import com.velronex.calvovia.R
import common.DeviceCleanerBackCallback
import app.fragment.ScreenFactory
import app.report.CleanerListUpdater
import app.report.DeviceCleanerClickListener
import app.report.DeviceCleanerProvider
import app.report.ObserverFunctionAdapter
import app.ui.ModeDispatcher
import java.util.Locale
import kotlinx.coroutines.launch
import listeners.ListTouchListener
import viewmodels.DeviceCleanerViewModel

class DeviceCleanerActivity : BaseActivity() {
    val viewModel: DeviceCleanerViewModel by lazy(LazyThreadSafetyMode.NONE, DeviceCleanerProvider(this, 1))
    private val binding: DeviceCleanerBinding by lazy(ScreenFactory(this, 23))
    val storageInfo by lazy(LazyThreadSafetyMode.SYNCHRONIZED, DeviceCleanerProvider(this, 0))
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
        // Launched on every resume, and cancelled with the lifecycle scope when the activity is
        // destroyed.
        lifecycleScope.launch(block = e_2(this, null, 14))
    }


    /**
     * Exposes the private binding to other classes and returns the same lazy instance used inside
     * this class.
     */
    fun getBinding(): DeviceCleanerBinding {
        return binding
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
        // Every updater gets the same binding, and only the trailing index tells them apart. The
        // indexes do not follow declaration order: cache uses 2, APK 3, duplicates 0 and large
        // files 1.
        val currentBinding = binding
        viewModel.cacheImages.observe(this, ObserverFunctionAdapter(0, CleanerListUpdater(
            currentBinding,
            this,
            2
        )))
        viewModel.apkFiles.observe(this, ObserverFunctionAdapter(0, CleanerListUpdater(
            currentBinding,
            this,
            3
        )))
        viewModel.duplicateFiles.observe(this, ObserverFunctionAdapter(0, CleanerListUpdater(
            currentBinding,
            this,
            0
        )))
        viewModel.largeFiles.observe(this, ObserverFunctionAdapter(0, CleanerListUpdater(
            currentBinding,
            this,
            1
        )))
    }

    // Set up the title, list touch handling and button listeners
    private fun setupListeners() {
        binding.headerLayout.titleText.text = getString(R.string.free_up_space)
        with(getBinding()) {
            // The same listener type with the same argument is attached to all four lists.
            cacheList.setOnTouchListener(ListTouchListener(4))
            apkList.setOnTouchListener(ListTouchListener(4))
            duplicateList.setOnTouchListener(ListTouchListener(4))
            largeFilesList.setOnTouchListener(ListTouchListener(4))
        }
        // Registering this callback takes over back presses from the default finish behaviour.
        onBackPressedDispatcher.addCallback(onBackPressed = DeviceCleanerBackCallback(this, 29))

        getBinding().headerLayout.backButton.setOnClickListener(
            DeviceCleanerClickListener(
                this,
                0
            )
        )

        getBinding().footerLayout.setOnClickListener(
            DeviceCleanerClickListener(
                this,
                1
            )
        )

        getBinding().summaryLayout.setOnClickListener(
            DeviceCleanerClickListener(
                this,
                2
            )
        )
        getBinding().detailLayout.setOnClickListener(
            DeviceCleanerClickListener(
                this,
                3
            )
        )
        getBinding().bottomLayout.setOnClickListener(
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
