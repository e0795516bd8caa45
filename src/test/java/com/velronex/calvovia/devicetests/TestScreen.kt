/*
 * Drives TestActivity as the all-tests screen opens it (the TEST_TYPE extra): waits for the start
 * page's guide, presses start, lets time pass on the main looper (its delays) and in real time
 * (the IO work), and reads the result the result page saved in Room.
 */
package com.velronex.calvovia.devicetests

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import app.tests.GuideTestType
import app.tests.TestResult
import app.ui.test.AfterTestFragment
import com.velronex.calvovia.R
import com.velronex.calvovia.dataBase.db.PhoneDocDataBase
import com.velronex.calvovia.ui.activities.TestActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

class TestScreen(type: GuideTestType) {
    val controller: ActivityController<TestActivity>
    val activity: TestActivity

    init {
        val intent = Intent(RuntimeEnvironment.getApplication(), TestActivity::class.java)
            .putExtra("TEST_TYPE", type)
            .putExtra("START_PENDING_OR_FAIL_TEST", "NORMAL")
        controller = Robolectric.buildActivity(TestActivity::class.java, intent).setup()
        activity = controller.get()
        idle()
        val start = view<View>(R.id.start)
        assertTrue("the guide has loaded", start.isEnabled)
        start.performClick()
        idle()
    }

    val page: Fragment? get() = activity.supportFragmentManager.findFragmentById(R.id.main)

    fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets [millis] pass on the main looper's clock. */
    fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Lets time pass on the main looper's clock, 100 ms a step, and in real time for the IO work,
     * until the result page shows or 25 s have passed.
     */
    private fun waitForResultPage() {
        val end = System.currentTimeMillis() + 25_000
        while (page !is AfterTestFragment && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The result saved in Room, waited for since the result page saves it on an IO thread. */
    fun savedResult(type: GuideTestType, expected: TestResult): TestResult? {
        val dao = GlobalContext.get().get<PhoneDocDataBase>().phoneDocDao()
        val end = System.currentTimeMillis() + 5000
        var result = runBlocking { dao.getTestResult(type) }
        while (result != expected && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            idle()
            result = runBlocking { dao.getTestResult(type) }
        }
        return result
    }

    /** The result page shows the outcome (try again only after a failure) and Room holds it. */
    fun assertResult(type: GuideTestType, passed: Boolean) {
        waitForResultPage()
        assertTrue("result page shown, not $page", page is AfterTestFragment)
        assertEquals(if (passed) View.GONE else View.VISIBLE, view<View>(R.id.tryAgain).visibility)
        val expected = if (passed) TestResult.TEST_PASS else TestResult.TEST_FAIL
        assertEquals(expected, savedResult(type, expected))
    }
}
