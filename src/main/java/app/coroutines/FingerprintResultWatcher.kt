/*
 * The fingerprint test's countdown, launched beside the biometric prompt: it shows 15 down to 0 in
 * the screen's timer, one step a second, and stops once the prompt's callback has reported (the
 * shared flag is set). If the time runs out first, it sets the flag and ends the test through
 * TestActivity.timerListener(false, ...), as the other timed tests do.
 */
package app.coroutines

import app.tests.GuideTestType
import com.velronex.calvovia.ui.activities.TestActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ui.test.FingerPrintFragment
import kotlin.jvm.internal.Ref

class FingerprintResultWatcher(
    private val fragment: FingerPrintFragment,
    private val handled: Ref.BooleanRef,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var count = 15
        while (count >= 0 && !handled.element) {
            fragment.binding.value.frameLabel.text = count.toString()
            delay(1000)
            count--
        }
        if (!handled.element) {
            handled.element = true
            (fragment.listener as TestActivity).timerListener(false, GuideTestType.FINGER_PRINT_TEST)
        }
    }
}
