/*
 * The flashlight test's two extra buttons: kind 0 (retry) blinks a new random count, any other
 * kind (close) ends the test as failed.
 */
package ui.test

import android.view.View
import com.velronex.calvovia.ui.activities.TestActivity

class EventDispatcher(private val fragment: FlashLightFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.startSequence()
            else -> (fragment.listener as TestActivity).showTestResult(false, fragment.testType)
        }
    }
}
