/*
 * Runs one of four suspending jobs on the all-tests activity, chosen by kind: retest pending
 * results, retest failed results, delete all results, or redraw the pass, fail and pending
 * counters. When nothing is left to retest, the retest kinds show a short toast instead.
 */
package app.report

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.AllTestActivity
import app.tests.GuideTestType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.NumberFormat
import java.util.Locale

suspend fun AllTestActivity.runAllTestCoroutine(kind: Int) {
    when (kind) {
        0 -> {
            val viewModel = testViewModel
            val testType = GuideTestType.SCREEN_TOUCH_TEST
            // The check starts at SCREEN_TOUCH_TEST with the status "PENDING", and startTest
            // receives its default type plus that status. Kind 1 does the same with "FAIL".
            if (viewModel.testRepository.hasRemainingTestsFrom(testType, "PENDING")) {
                startTest(startMode = "PENDING")
                return
            } else {
                Toast.makeText(this@runAllTestCoroutine, getString(R.string.no_pending_test_remaining), Toast.LENGTH_SHORT).show()
            }
        }

        1 -> {
            val viewModel = testViewModel
            val testType = GuideTestType.SCREEN_TOUCH_TEST
            if (viewModel.testRepository.hasRemainingTestsFrom(testType, "FAIL")) {
                startTest(startMode = "FAIL")
                return
            } else {
                Toast.makeText(this@runAllTestCoroutine, getString(R.string.no_fail_test_remaining), Toast.LENGTH_SHORT).show()
            }
        }

        2 -> {
            // Deletes every saved result; the table's change then redraws the screen.
            testViewModel.databaseRepository.deleteAllTests()
        }

        else -> {
            // countResults gives the pending, failed and passed counts in that order.
            val (pending, failed, passed) = testViewModel.testRepository.countResults()
            // The default-locale formatter adds digit grouping, so 1234 shows as "1,234" in an
            // English locale.
            val nf = NumberFormat.getInstance(Locale.getDefault())
            val binding = this.binding
            binding.passTestGraph.let { bar ->
                bar.setTestValues(passed)
                bar.setColor("#55E6C1")
                binding.passTest.text = nf.format(passed)
            }
            binding.failTestGraph.let { bar ->
                bar.setTestValues(failed)
                bar.setColor("#FD7272")
                binding.failTest.text = nf.format(failed)
            }
            // The pending bar gets no setColor call, so it keeps whatever color it already has.
            binding.remainingTestGraph.let { bar ->
                bar.setTestValues(pending)
                binding.remainingTest.text = nf.format(pending)
            }
        }
    }
}

/** Launches runAllTestCoroutine in the activity's lifecycle scope (for AllTestBinder). */
fun AllTestActivity.launchAllTestCoroutine(kind: Int): Job =
    lifecycleScope.launch { runAllTestCoroutine(kind) }
