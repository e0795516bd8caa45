/*
 * Body of DeviceCleanerViewModel.loadAll: reads the four cleaner lists from DeviceHelper and posts
 * each with its total size.
 */
package app.billing

import viewmodels.DeviceCleanerViewModel

class CollectIntervalsCoroutine(private val owner: DeviceCleanerViewModel) {

    suspend fun execute() {
        val helper = owner.deviceHelper

        try {
            // The four parts are read one after another in the order screenshots, duplicate
            // photos, WhatsApp images, large videos; a failure leaves the remaining lists as they
            // were.
            val screenshots = helper.queryScreenshots()
            owner.screenshotsSize = screenshots.second
            owner.mutableScreenshots.postValue(screenshots.first)
            val duplicates = helper.queryMediaStore()
            owner.duplicatePhotosSize = duplicates.second
            owner.mutableDuplicatePhotos.postValue(duplicates.first)
            val whatsapp = helper.queryWhatsAppImages()
            owner.whatsappImagesSize = whatsapp.second
            owner.mutableWhatsappImages.postValue(whatsapp.first)
            val videos = helper.queryAppCache()
            owner.largeVideosSize = videos.second
            owner.mutableLargeVideos.postValue(videos.first)
        } catch (e: Exception) {
            // Failures are ignored
        }
    }
}
