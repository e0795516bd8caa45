/*
 * Uses the same index-to-query mapping as LoadProductsCoroutine and forwards the pair's first
 * element to owner.onLoaded.
 */
package app.billing

import android.util.Log

class LoadScreenshotsCoroutine(
    private val index: Int,
    private val owner: ScreenshotsHost
) {
    suspend fun execute() {
        val screenshotPair =
            when (index) {
                0 -> owner.deviceHelper.queryMediaStore()
                1 -> owner.deviceHelper.queryAppCache()
                2 -> owner.deviceHelper.queryScreenshots()
                else -> owner.deviceHelper.queryWhatsAppImages()
            }

        val screenshots = screenshotPair.first
        // Only index 2, the queryScreenshots branch, logs the list size; every index still reaches
        // onLoaded.
        if (index == 2) {
            Log.d("SingleFolderDetailViewMABC", "getAllScreenshotImage: " + screenshots.size)
        }
        owner.onLoaded(screenshots)
    }
}
