/*
 * Starts one test chosen on the all-tests screen and first logs it to analytics. The first
 * argument must be a GuideTestType and the second a Boolean, or the casts throw. The event is
 * logged only while the scope is active, but the test starts either way.
 */
package app.report

import analytics.AnalyticsHolder
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.velronex.calvovia.ui.activities.AllTestActivity
import app.tests.GuideTestType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class TestEventLogger(val scope: CoroutineScope, val activity: AllTestActivity) : (Any?, Any?) -> Any? {
    override fun invoke(type: Any?, ads: Any?) {
        val testType = type as GuideTestType
        ads as Boolean

        val name = testType.toString()
        if (scope.isActive) {
            // The event is named after the test, for example "screen_touch_test".
            val key = name.lowercase()
            val itemBundle = bundleOf("item" to "lulu")
            (AnalyticsHolder.firebaseAnalytics ?: FirebaseAnalytics.getInstance(activity).also {
                AnalyticsHolder.firebaseAnalytics = it
            }).logEvent(key, itemBundle)
        }

        activity.startTest(testType)
    }
}
