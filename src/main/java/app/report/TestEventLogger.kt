/*
 * Starts one test chosen on the all-tests screen and first logs it to analytics. The first
 * argument must be a GuideTestType and the second a Boolean, or the casts throw. The event is
 * logged only while the scope is active, but the test starts either way, with 2 as the last
 * startTest argument.
 */
package app.report

import analytics.AnalyticsHolder
import app.diagnostics.toEventName
import com.google.firebase.analytics.FirebaseAnalytics
import com.velronex.calvovia.ui.activities.AllTestActivity
import enums.GuideTestType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import util.Strings

class TestEventLogger(val scope: CoroutineScope, val activity: AllTestActivity) : (Any?, Any?) -> Any? {
    override fun invoke(type: Any?, ads: Any?) {
        val testType = type as GuideTestType
        ads as Boolean

        val name = testType.toString()
        if (scope.isActive) {
            val key = name.toEventName()
            val itemBundle = Strings.singleEntryBundle("item", "lulu")
            (AnalyticsHolder.instance ?: FirebaseAnalytics.getInstance(activity).also {
                AnalyticsHolder.instance = it
            }).logEvent(key, itemBundle)
        }

        AllTestActivity.startTest(activity, testType, null, 2)
    }
}
