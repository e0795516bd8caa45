/*
 * Opens TestReportActivity from the given activity each time it is invoked. When the shared flag
 * is still false, it also shows a short fail_to_earn toast.
 */
package app.report

import android.content.Intent
import android.widget.Toast
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.AllTestActivity
import com.velronex.calvovia.ui.activities.TestReportActivity
import kotlin.jvm.internal.Ref

class TestReportNavigator(
    private val flagRef: Ref.BooleanRef,
    private val failActivity: AllTestActivity,
    private val activity: AllTestActivity
) : () -> Unit {
    override fun invoke() {
        // Both branches start the same screen, so a false flag still opens the report. The flag
        // only decides whether the toast appears.
        if (flagRef.element) {
            val intent = Intent(activity, TestReportActivity::class.java)
            activity.startActivity(intent)
        } else {
            val intent = Intent(activity, TestReportActivity::class.java)
            activity.startActivity(intent)
            Toast.makeText(
                failActivity,
                failActivity.getString(R.string.fail_to_earn),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
