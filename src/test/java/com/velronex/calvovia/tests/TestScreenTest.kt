/*
 * The test screen under Robolectric: a test runs from its start page through the test page and
 * the device event to the result page, whose verdict is saved in Room and shown in the all-tests
 * list; a failed test can be tried again, and back offers to skip to the next test.
 */
package com.velronex.calvovia.tests

import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.tests.GuideTestType
import app.tests.TestResult
import app.ui.test2.RingToneTestFragment
import com.velronex.calvovia.R
import com.velronex.calvovia.tests.TestRun.awaitResultPage
import com.velronex.calvovia.tests.TestRun.click
import com.velronex.calvovia.tests.TestRun.idleUntil
import com.velronex.calvovia.tests.TestRun.page
import com.velronex.calvovia.tests.TestRun.text
import com.velronex.calvovia.ui.activities.AllTestActivity
import dialogs.SkipDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.test.VolumeUpFragment

@RunWith(RobolectricTestRunner::class)
class TestScreenTest {

    @Test
    fun aTestRunsFromItsStartPageToItsSavedResult() {
        val activity = TestRun.openStartPage(GuideTestType.VOLUME_UP_BUTTON_TEST).get()
        assertEquals("Volume Up Button", activity.text(R.id.testName))
        activity.click(R.id.start)
        assertTrue(activity.page() is VolumeUpFragment)

        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        activity.awaitResultPage(GuideTestType.VOLUME_UP_BUTTON_TEST, passed = true)
        assertEquals("Volume Up Button", activity.text(R.id.titleText))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tryAgain).visibility)
        idleUntil("the next test's name") { activity.text(R.id.nextTestName) == "Power Button" }

        // Next: the start page of the following test.
        activity.click(R.id.next)
        idleUntil("the power button's start page") { activity.findViewById<TextView>(R.id.testName)?.text == "Power Button" }

        // The all-tests list shows the pass on the test's row.
        val list = Robolectric.buildActivity(AllTestActivity::class.java).setup().get()
        idleUntil("the pass count") { list.binding.passTest.text.toString() == "1" }
        idleUntil("the loaded rows") { runCatching { TestRun.rowOf(list.binding.recycleView, "Volume Up Button") }.isSuccess }
        val row = TestRun.rowOf(list.binding.recycleView, "Volume Up Button")
        assertEquals(R.drawable.ok_icon, shadowOf(row.findViewById<ImageView>(R.id.status_icon).drawable).createdFromResId)
    }

    @Test
    fun aFailedTestCanBeTriedAgainAndBackOffersToSkipIt() {
        val activity = TestRun.startTest(GuideTestType.RING_TONE_TEST).get()
        activity.click(R.id.failButton)
        activity.awaitResultPage(GuideTestType.RING_TONE_TEST, passed = false)

        activity.click(R.id.tryAgain)
        assertTrue(activity.page() is RingToneTestFragment)

        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil("the skip dialog") { activity.supportFragmentManager.findFragmentByTag("SkipDialog") != null }
        val skip = activity.supportFragmentManager.findFragmentByTag("SkipDialog") as SkipDialogFragment
        skip.requireView().findViewById<View>(R.id.btnYes).performClick()
        idleUntil("the alarm tone's start page") { activity.findViewById<TextView>(R.id.testName)?.text == "Alarm Tone" }
        assertEquals(GuideTestType.ALARM_TONE_TEST, activity.testType)
        assertEquals(TestResult.TEST_FAIL, TestRun.saved(GuideTestType.RING_TONE_TEST))
    }
}
