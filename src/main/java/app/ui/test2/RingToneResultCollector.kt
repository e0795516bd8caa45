/*
 * Runs the speaker checks for a SpeakerTestFragment in a fixed order: volume level, left tone,
 * right tone, then both tones. Each check is awaited from the shared hardware tester before the
 * next one starts. After each result, that row of the owner's binding is updated: on success the
 * progress is hidden and the icon shown, and on failure the same happens with the icon swapped to
 * a clear mark. The overall verdict passes only when all four checks pass.
 */
package app.ui.test2

import android.view.View
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.TestActivity
import kotlinx.coroutines.delay

/**
 * Reads binding, testViewModel, listener and testType through owner, so collect must run only
 * after the owner has assigned listener.
 */
class RingToneResultCollector(private val owner: SpeakerTestFragment) {

    private var result1 = false
    private var result2 = false
    private var result3 = false
    private var result4 = false

    suspend fun collect() {

        result1 = owner.testViewModel.hardwareTester.getVolumeLevel()

        if (result1) {
            owner.binding.volumeProgress.visibility = View.INVISIBLE
            owner.binding.volumeIcon.visibility = View.VISIBLE
        } else {
            owner.binding.volumeIcon.setImageResource(R.drawable.baseline_clear_24)
            owner.binding.volumeProgress.visibility = View.INVISIBLE
            owner.binding.volumeIcon.visibility = View.VISIBLE
        }

        result2 = owner.testViewModel.hardwareTester.testLeftTone()
        if (result2) {
            owner.binding.leftToneProgress.visibility = View.INVISIBLE
            owner.binding.leftToneIcon.visibility = View.VISIBLE
        } else {
            owner.binding.leftToneIcon.setImageResource(R.drawable.baseline_clear_24)
            owner.binding.leftToneProgress.visibility = View.INVISIBLE
            owner.binding.leftToneIcon.visibility = View.VISIBLE
        }

        result3 = owner.testViewModel.hardwareTester.testRightTone()
        if (result3) {
            owner.binding.rightToneProgress.visibility = View.INVISIBLE
            owner.binding.rightToneIcon.visibility = View.VISIBLE
        } else {
            owner.binding.rightToneIcon.setImageResource(R.drawable.baseline_clear_24)
            owner.binding.rightToneProgress.visibility = View.INVISIBLE
            owner.binding.rightToneIcon.visibility = View.VISIBLE
        }

        result4 = owner.testViewModel.hardwareTester.testBothTone()
        if (result4) {
            owner.binding.bothToneProgress.visibility = View.INVISIBLE
            owner.binding.bothToneIcon.visibility = View.VISIBLE
        } else {
            owner.binding.bothToneIcon.setImageResource(R.drawable.baseline_clear_24)
            owner.binding.bothToneProgress.visibility = View.INVISIBLE
            owner.binding.bothToneIcon.visibility = View.VISIBLE
        }

        // Waits 200 ms after the last row updates before reporting the verdict.
        delay(200)

        // For example, volume true, left true, right false and both true gives false. A single
        // failed check fails the whole test.
        if (result1 && result2 && result3 && result4) {
            (owner.listener as TestActivity).showTestResult(true, owner.testType)
        } else {
            (owner.listener as TestActivity).showTestResult(false, owner.testType)
        }
    }
}
