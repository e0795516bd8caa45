/*
 * Reports the ring tone test's verdict to the host when a button is tapped. which 0 sends a failed
 * result and any other value a passed one, through TestActivity.showTestResult.
 */
package app.ui.test2

import android.view.View
import com.velronex.calvovia.ui.activities.TestActivity

class ModeClickListener(private val owner: RingToneTestFragment, private val which: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (which) {
            0 -> {
                (owner.listener as TestActivity).showTestResult(false, owner.testType)
            }

            else -> {
                (owner.listener as TestActivity).showTestResult(true, owner.testType)
            }
        }
    }
}
