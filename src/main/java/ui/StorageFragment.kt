/*
 * The device cleaner tool: shows a storage breakdown from the activity-shared DeviceInfoViewModel:
 * size flows are collected into labels, a loading flag swaps a progress bar with the content, and
 * category cards open SingleFolderDataActivity with a list type. Sizes load when the view is created, and on resume
 * only while ScreenState.isScreenOn is true.
 */
package ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.velronex.calvovia.ui.activities.SingleFolderDataActivity
import ui.binding.FragmentDeviceCleanerBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import state.ScreenState
import app.billing.DeviceInfoViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class StorageFragment : Fragment() {

    val binding by lazy {

        FragmentDeviceCleanerBinding.inflate(
            layoutInflater
        )

    }

    /**
     * Obtained from the host activity's store, so it is the instance the activity shares.
     */
    val viewModel: DeviceInfoViewModel by activityViewModel()

    override fun onCreateView(

        inflater: LayoutInflater,

        container: ViewGroup?,

        savedInstanceState: Bundle?,

        ): View {


        // Handle click events

        binding.apkCard.setOnClickListener {

            openListActivity(viewModel.apkSize.value, "APK")

        }

        binding.cacheCard.setOnClickListener {

            openListActivity(viewModel.cacheSize.value, "CACHE")

        }

        binding.mediaCard.setOnClickListener {

            openListActivity(viewModel.mediaSize.value, "MEDIA")

        }

        binding.largeFilesCard.setOnClickListener {

            openListActivity(viewModel.largeFilesSize.value, "BIG")

        }
        binding.duplicateCard.setOnClickListener {
            openListActivity(viewModel.mediaSize.value, "DUPLICATE")
        }

        // Observe the sizes and label
        bindSizeFlow(viewModel.apkSize, binding.tvApkSize) {  }

        bindSizeFlow(viewModel.cacheSize, binding.tvCacheSize) {  }

        bindSizeFlow(viewModel.mediaSize, binding.tvMediaSize) {  }

        bindSizeFlow(viewModel.largeFilesSize, binding.tvLargeFilesSize) {  }

        viewModel.totalStorage.onEach {

            binding.tvTotalStorage.text = "Total Storage: $it"

        }.launchIn(lifecycleScope)



        // true shows only the loader and false shows only the content.
        viewModel.isLoading.onEach { result ->

            binding.pbLoader.isVisible = result

            binding.parentLayout.isVisible = !result

        }.launchIn(lifecycleScope)

        // This uses the ViewModel's scope, so the load keeps running after this fragment is
        // destroyed and stops only when the ViewModel is cleared.
        viewModel.viewModelScope.launch {

            viewModel.loadStorageSizes()

        }



        return binding.root

    }

    var totalSize: Long = 0

    var appSize: Long = 0

    var cacheSize: Long = 0

    var mediaSize: Long = 0



    /**
     * Reads the size at tap time and opens the list only when it is positive. For example, a size
     * of 0 does nothing, while an APK size of 2048 starts the activity with LIST_TYPE "APK".
     */
    fun openListActivity(size: Long, listType: String) {

        if (size > 0) {

            // Navigate to the list view based on the listType

            val intent = Intent(requireContext(), SingleFolderDataActivity::class.java)

            intent.putExtra("LIST_TYPE", listType)

            startActivity(intent)

        }

    }



    /**
     * Collection lasts until the fragment itself is destroyed. Each value is shown as a raw
     * number, e.g. 2048 as "2048", before onSizeUpdate receives it.
     */
    fun bindSizeFlow(

        sizeFlow: Flow<Long>,

        label: TextView,

        onSizeUpdate: (Long) -> Unit

        ) {

        sizeFlow.onEach {

            label.text = it.toString()

            onSizeUpdate(it)

        }.launchIn(lifecycleScope)

    }



    override fun onPause() {

        super.onPause()

        ScreenState.isScreenOn = false

    }



    override fun onResume() {

        super.onResume()

        // onPause always clears this flag, so this reload happens only if something sets it back
        // to true before the resume.
        if (ScreenState.isScreenOn) {

            viewModel.viewModelScope.launch {

                viewModel.loadStorageSizes()

            }

        }

    }

}
