package app.billing

import util.LogUtils

class LoadScreenshotsCoroutine(
    private val index: Int,
    private val owner: ScreenshotsHost
) {
    suspend fun execute() {
        // Indices above 2 or below 0 all load the fourth part.
        val screenshotPair =
            when (index) {
                0 -> owner.deviceHelper.firstPart()
                1 -> owner.deviceHelper.secondPart()
                2 -> owner.deviceHelper.thirdPart()
                else -> owner.deviceHelper.fourthPart()
            }

        val screenshots = screenshotPair.first
        // Only index 2 logs its count; other indices hand their list straight to the callback.
        if (index == 2) {
            LogUtils.logCount(screenshots.size, "getAllScreenshotImage: ", "SingleFolderDetailViewMABC")
        }
        owner.callback.onLoaded(screenshots)
    }
}
