/*
 * Turns a tap on the alarm tone test's pass or fail button into a showTestResult call on the host
 * activity, passing the fragment's testType.
 */
package app.ui.test2

import android.view.View
import com.velronex.calvovia.ui.activities.TestActivity

/**
 * Reports the user's verdict on the alarm tone test to the host activity:
 * `which` 0 reports a negative result, any other value a positive one.
 */
class TestButtonClickListener(private val owner: AlarmToneTestFragment, private val which: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The cast needs the fragment's listener, set in onCreateView, to be a TestActivity.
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
