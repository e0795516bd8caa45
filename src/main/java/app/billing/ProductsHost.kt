/*
 * View model of MediaPreviewActivity: the media of the category being previewed, loaded by
 * LoadProductsCoroutine, and loaded again after the previewed item was deleted
 * (androidx.lifecycle.n0_2 case 18, then SuspendTaskRunner's last branch).
 */
package app.billing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.jobs.DeviceHelper
import com.velronex.calvovia.model.MediaModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProductsHost(val deviceHelper: DeviceHelper) : ViewModel() {

    private val mutableItems = MutableLiveData<List<MediaModel>>()
    val items: LiveData<List<MediaModel>> = mutableItems

    /** The category on show: 0 duplicate photos, 1 large videos, 2 screenshots, 3 WhatsApp images. */
    var part = 0

    fun onLoaded(list: List<MediaModel>) {
        mutableItems.postValue(list)
    }

    fun load(part: Int): Job {
        this.part = part
        return viewModelScope.launch { loadProducts() }
    }

    fun loadDuplicates(): Job = load(0)

    /** Loads the category on show again. */
    suspend fun loadProducts() {
        LoadProductsCoroutine(part, this).execute()
    }
}
