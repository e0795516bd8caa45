/*
 * Turns taps on the notification tone test's buttons into showTestResult on the host activity.
 * which 0 reports failure, and any other value reports success.
 */
package app.ui.test2

import android.view.View
import com.velronex.calvovia.ui.activities.TestActivity

class NotificationTestClickListener(private val owner: NotificationToneTestFragment, private val which: Int) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        // Requires the fragment's listener to be set and to be a TestActivity.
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
