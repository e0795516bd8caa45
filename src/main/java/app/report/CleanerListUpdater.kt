/*
 * Refreshes one section of the cleaner details panel from an observed list, chosen by mode: 0 for
 * screenshots, 1 for WhatsApp images, 2 for duplicate photos and other values for large videos.
 * Each branch hides its section when the list is empty, hands the list to that section's adapter,
 * and fills in the item count and the total size read from the cleaner view model.
 */
package app.report

import android.view.View
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.DeviceCleanerActivity
import bindings.DeviceCleanerBinding
import com.velronex.calvovia.model.MediaModel
import utils.formatSize

class CleanerListUpdater(private val binding: DeviceCleanerBinding, private val activity: DeviceCleanerActivity, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (mode) {
            0 -> {
                // The cast is unchecked, so a wrong element type fails only when an item is used,
                // not at this line.
                val list = data as List<MediaModel>
                val layout = binding.detailLayout
                layout.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
                activity.duplicateAdapter.submitList(list)
                // The count fills the string's format argument, so a list of 4 files gives 4. The
                // size comes from the view model, not from the list.
                binding.screenshotsCountText.text = activity.getString(R.string.screenshots_can_be_cleaned, list.size)
                binding.screenshotsSizeText.text = activity.viewModel.screenshotsSize.formatSize()
            }
            1 -> {
                val list = data as List<MediaModel>
                val layout = binding.bottomLayout
                layout.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
                activity.largeFilesAdapter.submitList(list)
                binding.whatsappCountText.text = activity.getString(R.string.whatsapp_images_can_be_cleaned, list.size)
                binding.whatsappSizeText.text = activity.viewModel.whatsappImagesSize.formatSize()
            }
            2 -> {
                val list = data as List<MediaModel>
                val layout = binding.footerLayout
                layout.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
                activity.cacheAdapter.submitList(list)
                binding.duplicatesCountText.text = activity.getString(R.string._0_duplicate_photos_can_be_cleaned, list.size)
                binding.duplicatesSizeText.text = activity.viewModel.duplicatePhotosSize.formatSize()
            }
            else -> {
                val list = data as List<MediaModel>
                val layout = binding.summaryLayout
                layout.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
                activity.apkAdapter.submitList(list)
                binding.videosCountText.text = activity.getString(R.string._0_videos_large_than_30_mb_can_be_cleaned, list.size)
                binding.videosSizeText.text = activity.viewModel.largeVideosSize.formatSize()
            }
        }
    }
}
