/*
 * The all-tests screen under Robolectric: the categories with their tests and each test's saved
 * status, the pass/fail/pending counts and the remaining-tests line, a tapped test opening
 * TestActivity on it, the pending and failed counts running those tests again (on the first such
 * test), the reset of all results, and the toolbar's back.
 */
package com.velronex.calvovia.tests

import android.content.Intent
import android.view.View
import android.widget.ImageView
import app.tests.GuideTestType
import app.tests.TestResult
import com.velronex.calvovia.R
import com.velronex.calvovia.tests.TestRun.idleUntil
import com.velronex.calvovia.tests.TestRun.text
import com.velronex.calvovia.ui.activities.AllTestActivity
import com.velronex.calvovia.ui.activities.TestActivity
import dialogs.ResetAllTestDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AllTestActivityTest {

    private fun open(): AllTestActivity {
        val activity = Robolectric.buildActivity(AllTestActivity::class.java).setup().get()
        idleUntil("the categories") { activity.binding.recycleView.adapter is app.adapters.HomeSectionAdapter }
        return activity
    }

    private fun AllTestActivity.counts() =
        listOf(binding.passTest, binding.failTest, binding.remainingTest).map { it.text.toString() }

    private fun AllTestActivity.statusIcon(name: String): ImageView =
        TestRun.rowOf(binding.recycleView, name).findViewById<ImageView>(R.id.status_icon)!!

    private fun AllTestActivity.started(): Intent? = shadowOf(this).nextStartedActivity

    private fun AllTestActivity.awaitStarted(): Intent {
        var intent: Intent? = null
        idleUntil("a started screen") { intent = started(); intent != null }
        return intent!!
    }

    @Test
    fun categoriesListTheirTestsWithStatusAndATappedTestStarts() {
        TestRun.save(GuideTestType.VOLUME_UP_BUTTON_TEST, TestResult.TEST_PASS)
        TestRun.save(GuideTestType.COMPASS_TEST, TestResult.TEST_FAIL)
        val activity = open()
        idleUntil("the counts") { activity.counts() == listOf("1", "1", "24") }
        idleUntil("the remaining tests") { activity.binding.description.text.toString() == "(24 / 26) tests remaining" }
        assertEquals(6, activity.binding.recycleView.adapter!!.itemCount)

        assertEquals(R.drawable.ok_icon, shadowOf(activity.statusIcon("Volume Up Button").drawable).createdFromResId)
        assertEquals(R.drawable.erorr_ic, shadowOf(activity.statusIcon("Compass").drawable).createdFromResId)
        assertEquals(View.GONE, activity.statusIcon("Headset").visibility)

        (activity.statusIcon("Headset").parent as View).performClick()
        val started = activity.started()!!
        assertEquals(TestActivity::class.java.name, started.component?.className)
        assertEquals(GuideTestType.HEAD_SET_TEST, started.getSerializableExtra("TEST_TYPE"))
        assertEquals("NORMAL", started.getStringExtra("START_PENDING_OR_FAIL_TEST"))

        // With no interstitial to show, the toolbar's back closes the screen.
        activity.binding.toolBar.backButton.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pendingAndFailedCountsRunThoseTestsAgain() {
        TestRun.save(GuideTestType.SCREEN_TOUCH_TEST, TestResult.TEST_PASS)
        val activity = open()
        idleUntil("the counts") { activity.counts() == listOf("1", "0", "25") }

        // No failed test: a toast says so and nothing starts.
        activity.binding.failTest.performClick()
        idleUntil("the toast") { ShadowToast.getTextOfLatestToast() == "No failed test remaining" }
        assertNull(activity.started())

        // The pending retest opens on the first test without a result.
        activity.binding.remainingTest.performClick()
        val pending = activity.awaitStarted()
        assertEquals("PENDING", pending.getStringExtra("START_PENDING_OR_FAIL_TEST"))
        assertEquals("Single Touch", TestRun.openStartPage(pending).get().text(R.id.testName))

        // The failed retest opens on the first failed test.
        TestRun.save(GuideTestType.COMPASS_TEST, TestResult.TEST_FAIL)
        idleUntil("the fail count") { activity.counts()[1] == "1" }
        activity.binding.failTest.performClick()
        val failed = activity.awaitStarted()
        assertEquals("FAIL", failed.getStringExtra("START_PENDING_OR_FAIL_TEST"))
        assertEquals("Compass", TestRun.openStartPage(failed).get().text(R.id.testName))
    }

    @Test
    fun resetAllClearsEveryResult() {
        TestRun.save(GuideTestType.VOLUME_UP_BUTTON_TEST, TestResult.TEST_PASS)
        TestRun.save(GuideTestType.COMPASS_TEST, TestResult.TEST_FAIL)
        val activity = open()
        idleUntil("the counts") { activity.counts() == listOf("1", "1", "24") }

        activity.binding.resetButton.performClick()
        idleUntil("the reset dialog") { activity.supportFragmentManager.findFragmentByTag("show") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("show") as ResetAllTestDialogFragment
        dialog.requireView().findViewById<View>(R.id.btnYes).performClick()

        idleUntil("the cleared counts") { activity.counts() == listOf("0", "0", "26") }
        idleUntil("the start prompt") { activity.binding.description.text.toString() == "Start testing your phone" }
        assertNull(TestRun.saved(GuideTestType.VOLUME_UP_BUTTON_TEST))
        assertNull(TestRun.saved(GuideTestType.COMPASS_TEST))
        idleUntil("the cleared rows") { activity.statusIcon("Compass").visibility == View.GONE }
    }
}
