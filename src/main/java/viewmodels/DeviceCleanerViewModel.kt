/*
 * View model of DeviceCleanerActivity: the four cleaner lists (duplicate photos, large videos,
 * screenshots, WhatsApp images) with their total sizes, loaded by CollectIntervalsCoroutine. Each
 * size is set before its list is posted, so an observer of the list reads the matching size.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.billing.CollectIntervalsCoroutine
import app.jobs.DeviceHelper
import com.velronex.calvovia.model.MediaModel

class DeviceCleanerViewModel(val deviceHelper: DeviceHelper) : ViewModel() {

    val mutableDuplicatePhotos = MutableLiveData<List<MediaModel>>()
    val duplicatePhotos: LiveData<List<MediaModel>> = mutableDuplicatePhotos
    val mutableLargeVideos = MutableLiveData<List<MediaModel>>()
    val largeVideos: LiveData<List<MediaModel>> = mutableLargeVideos
    val mutableScreenshots = MutableLiveData<List<MediaModel>>()
    val screenshots: LiveData<List<MediaModel>> = mutableScreenshots
    val mutableWhatsappImages = MutableLiveData<List<MediaModel>>()
    val whatsappImages: LiveData<List<MediaModel>> = mutableWhatsappImages

    @Volatile var duplicatePhotosSize = 0L
    @Volatile var largeVideosSize = 0L
    @Volatile var screenshotsSize = 0L
    @Volatile var whatsappImagesSize = 0L

    suspend fun loadAll() {
        CollectIntervalsCoroutine(this).execute()
    }
}
