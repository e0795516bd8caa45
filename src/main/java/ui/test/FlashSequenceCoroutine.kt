/*
 * Drives one round of the flashlight test on the fragment's coroutine and writes each blink's
 * number into resultText before swapping to the answer layout.
 */
package ui.test

import android.view.View
import kotlinx.coroutines.delay

// Blinks the flashlight totalSteps times, then shows the answer buttons.
internal suspend fun FlashLightFragment.runFlashSequence(totalSteps: Int) {
    val vm = viewModel.value
    var step = 1
    // A totalSteps below 1 skips blinking and shows the answers at once.
    if (1 <= totalSteps) {
        while (true) {
            if (vm.flashController.isAvailable) {
                try {
                    val cam = vm.flashController
                    val id = cam.cameraIds[0]
                    cam.cameraManager.setTorchMode(id, true)
                } catch (e: Exception) {
                    // Any failure, such as an empty cameraIds, disables the torch for later steps,
                    // which then only update the count.
                    vm.flashController.isAvailable = false
                }
            }
            resultText.value = step.toString()
            delay(400L)
            vm.turnOffFlash()
            // Each step takes 800 ms, so 5 steps take about 4 seconds.
            delay(400L)

            if (step == totalSteps) break
            step++
        }
    }

    getBinding().flashingLayout.visibility = View.GONE
    getBinding().answerLayout.visibility = View.VISIBLE
}
