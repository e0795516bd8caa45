/*
 * Handles result-screen clicks by index: 0 reopens the current route, 1 shows the result for
 * nextRoute, and any other index finishes the activity. Indexes 0 and 1 throw ClassCastException
 * unless the host is a TestActivity.
 */
package app.ui.test

import android.view.View
import com.velronex.calvovia.ui.activities.TestActivity

class ClickListener(val target: AfterTestFragment, val index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                (target.listener as TestActivity).showTestFragment(target.route)
            }

            1 -> {
                (target.listener as TestActivity).showResultFragment(target.nextRoute)
            }

            else -> {
                target.requireActivity().finish()
            }
        }
    }
}
