/*
 * View model of SingleFolderDataActivity: the media of one cleaner category, loaded by
 * LoadScreenshotsCoroutine, and their removal from storage (SuspendTaskRunner kind 5).
 */
package app.billing

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.jobs.DeviceHelper
import com.velronex.calvovia.model.MediaModel
import media.MediaFiles

class ScreenshotsHost(val deviceHelper: DeviceHelper) : ViewModel() {

    private val mutableItems = MutableLiveData<List<MediaModel>>()
    val items: LiveData<List<MediaModel>> = mutableItems

    fun onLoaded(list: List<MediaModel>) {
        mutableItems.postValue(list)
    }

    /**
     * Deletes one item from storage and, once it is gone, drops it from the list. Runs on the main
     * thread, so successive calls each see the list left by the previous one.
     */
    fun removeFromStorage(context: Context, pathUri: String) {
        if (MediaFiles.save(context, pathUri).second) {
            mutableItems.value = mutableItems.value.orEmpty().filter { it.pathUri != pathUri }
        }
    }
}
