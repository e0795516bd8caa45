/*
 * Lists the media of one category, chosen by the LIST_TYPE extra, in a selectable list with a
 * checkbox and two buttons. onCreate observes the view model's items, builds the adapter with two
 * SingleFolderCallback instances and wires the controls. Data is fetched in onResume, so the list
 * and title are refreshed each time the screen comes back to the foreground. loadData and
 * getTitleForType switch on the same four type strings, and both treat an unknown or empty type
 * like DUPLICATE_PHOTO. onDone launches SuspendTaskRunner kind 5 (delete the selection) on the
 * lifecycle scope.
 */
package com.velronex.calvovia.ui.activities

import app.adapters.SelectableMediaAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import ui.binding.SelectionBarBinding
import app.callback.Completion
import com.velronex.calvovia.R
import compat.CompatActivity
import app.fragment.ScreenFactory
import app.billing.LoadScreenshotsCoroutine
import app.report.CheckChangeDispatcher
import app.report.ObserverFunctionAdapter
import app.report.ScopedProvider
import app.report.SingleFolderCallback
import app.report.SingleFolderClickListener
import app.tasks2.SuspendTaskRunner
import app.ui.ModeDispatcher
import com.velronex.calvovia.model.MediaModel
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.billing.ScreenshotsHost

class SingleFolderDataActivity : CompatActivity(), Completion {

    private val rawBinding by lazy(ScreenFactory(this, 28))

    /**
     * NONE mode does no locking. It is first touched in onCreate on the main thread and cast to
     * ScreenshotsHost wherever it is used.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE, ScopedProvider(this, 2))

    var contentAdapter: SelectableMediaAdapter? = null
    /**
     * Stays empty until onCreate reads it. Because onResume always follows onCreate, loadData
     * always sees the extra's value.
     */
    var listType : String =""

    val binding: SelectionBarBinding
        get() = rawBinding as SelectionBarBinding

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

    override fun onDone() {
        // Launched on lifecycleScope, so the task is cancelled if the activity is destroyed.
        lifecycleScope.launch { SuspendTaskRunner(this@SingleFolderDataActivity, null, 5)(this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ModeDispatcher(13))

        // A loaded list ends the progress, shows the empty text when it has no items and goes to
        // the adapter.
        (viewModel as ScreenshotsHost).items.observe(this, ObserverFunctionAdapter(4) { items ->
            val list = items as List<MediaModel>
            binding.progressBar.visibility = View.GONE
            binding.empty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            contentAdapter?.submitList(list)
        })

        // The two SingleFolderCallback instances, with selectors 0 and 1, are passed to the
        // adapter as its two callbacks.
        contentAdapter =
            SelectableMediaAdapter(SingleFolderCallback(this, 0), SingleFolderCallback(this, 1))
        binding.mediaList.adapter = contentAdapter
        // A missing extra gives an empty string, which loadData and getTitleForType map to the
        // duplicate-photo case.
        listType = intent.getStringExtra("LIST_TYPE") ?: ""


        binding.run {
            firstButton.setOnClickListener(SingleFolderClickListener(this@SingleFolderDataActivity,  0))
             checkBox.setOnCheckedChangeListener(CheckChangeDispatcher(this@SingleFolderDataActivity, 0))
             secondButton.setOnClickListener(SingleFolderClickListener(this@SingleFolderDataActivity,  1))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so coming back from another screen reloads the
        // items and resets the title.
        loadData()

    }

    private fun loadData(): Job {
        val model = viewModel as ScreenshotsHost
        // The title is set before the load starts. For example, LARGE_VIDEO shows
        // R.string.large_videos and launches LoadScreenshotsCoroutine with index 1.
        binding.titleText.text = getTitleForType(listType)
        // Each branch launches on the view model's scope, so the load is not cancelled when the
        // activity is recreated. onResume ignores the returned Job.
        return when (listType) {
            "SCREENSHOT"        -> model.viewModelScope.launch { LoadScreenshotsCoroutine(2, model).execute() }
            "DUPLICATE_PHOTO"   -> model.viewModelScope.launch { LoadScreenshotsCoroutine(0, model).execute() }
            "WHATSAPP_PHOTO"    -> model.viewModelScope.launch { LoadScreenshotsCoroutine(3, model).execute() }
            "LARGE_VIDEO"       -> model.viewModelScope.launch { LoadScreenshotsCoroutine(1, model).execute() }
            else                -> model.viewModelScope.launch { LoadScreenshotsCoroutine(0, model).execute() }
        }
    }

    /** Ends selection mode after a delete: nothing stays selected and the selection bar hides. */
    fun clearSelection() {
        contentAdapter?.run {
            selectedPaths.clear()
            selectionMode = false
            onSelectionModeChanged(false)
            notifyDataSetChanged()
        }
    }

    /**
     * Uses the same string cases as loadData. An empty or unknown type falls back to
     * duplicate_photos, matching loadData's selector 0 fallback.
     */
    private fun getTitleForType(type: String): String {
        return when (type) {
            "SCREENSHOT"        -> getString(R.string.screenshots)
            "DUPLICATE_PHOTO"   -> getString(R.string.duplicate_photos)
            "WHATSAPP_PHOTO"    -> getString(R.string.whatsapp_photos)
            "LARGE_VIDEO"       -> getString(R.string.large_videos)
            else                -> getString(R.string.duplicate_photos)
        }
    }

}
