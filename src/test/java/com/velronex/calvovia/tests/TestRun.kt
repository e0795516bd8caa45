/*
 * What the tests of the test screens share: waiting for the main looper and Room's background
 * threads, the saved results through the app's DAO, and opening TestActivity on a test the way
 * the all-tests screen does (TEST_TYPE and START_PENDING_OR_FAIL_TEST extras), then starting it.
 */
package com.velronex.calvovia.tests

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.data.PhoneDocDao
import app.model.TestEntity
import app.tests.GuideTestType
import app.tests.TestResult
import app.ui.test.AfterTestFragment
import com.velronex.calvovia.R
import com.velronex.calvovia.dataBase.db.PhoneDocDataBase
import com.velronex.calvovia.ui.activities.TestActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

object TestRun {
    /** Runs the main looper (advancing its clock by [stepMs] each round) until [done], or fails. */
    fun idleUntil(what: String, stepMs: Long = 0, timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            if (stepMs > 0) ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS)
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    fun idleFor(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    private fun dao(): PhoneDocDao = GlobalContext.get().get<PhoneDocDataBase>().phoneDocDao()

    fun saved(type: GuideTestType): TestResult? = runBlocking { dao().getTestResult(type) }

    fun save(type: GuideTestType, result: TestResult) = runBlocking { dao().insertTest(TestEntity(type, result)) }

    fun awaitSaved(type: GuideTestType, result: TestResult) = idleUntil("$type saved as $result") { saved(type) == result }

    fun TestActivity.page(): Fragment? = supportFragmentManager.findFragmentById(R.id.main)

    fun TestActivity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    fun TestActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** TestActivity on the start page of [type] (or, in a retest, of the first such test on). */
    fun openStartPage(type: GuideTestType, mode: String = "NORMAL"): ActivityController<TestActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), TestActivity::class.java)
            .putExtra("TEST_TYPE", type)
            .putExtra("START_PENDING_OR_FAIL_TEST", mode)
        return openStartPage(intent)
    }

    fun openStartPage(intent: Intent): ActivityController<TestActivity> {
        val controller = Robolectric.buildActivity(TestActivity::class.java, intent).setup()
        idleUntil("the start page") { controller.get().findViewById<View>(R.id.start)?.isEnabled == true }
        return controller
    }

    /** The start page of [type], then its start button: the test itself is on screen. */
    fun startTest(type: GuideTestType): ActivityController<TestActivity> {
        val controller = openStartPage(type)
        controller.get().click(R.id.start)
        return controller
    }

    /** Waits for the result page, checks it shows [type]'s verdict, and that the verdict is saved. */
    fun TestActivity.awaitResultPage(type: GuideTestType, passed: Boolean) {
        idleUntil("the result page of $type") { page() is AfterTestFragment }
        assertEquals(getString(if (passed) R.string.testPassedDescription else R.string.testFailedDescription), text(R.id.status))
        awaitSaved(type, if (passed) TestResult.TEST_PASS else TestResult.TEST_FAIL)
    }

    /** The row of the all-tests list (the categories, each with its tests) that names [name]. */
    fun rowOf(categories: RecyclerView, name: String): View {
        categories.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        categories.layout(0, 0, 1080, categories.measuredHeight)
        for (i in 0 until categories.childCount) {
            val tests = categories.getChildAt(i).findViewById<RecyclerView>(R.id.recycleView)
            for (j in 0 until tests.childCount) {
                val row = tests.getChildAt(j)
                // a loading (shimmer) row has a plain view under the same id
                if ((row.findViewById<View>(R.id.feature_title) as? TextView)?.text == name) return row
            }
        }
        throw AssertionError("no row named $name")
    }
}
