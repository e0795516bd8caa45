/*
 * Runs one of four suspending jobs on the all-tests activity, chosen by kind: retest pending
 * results, retest failed results, run a database transaction block, or redraw the pass, fail and
 * pending counters. When nothing is left to retest, the retest kinds show a short toast instead.
 */
package app.report

import android.widget.Toast
import com.velronex.calvovia.R
import com.velronex.calvovia.dataBase.db.PhoneDocDataBase_Impl
import com.velronex.calvovia.ui.activities.AllTestActivity
import enums.GuideTestType
import queries.TransactionBlock
import storage.DatabaseCalls
import java.text.NumberFormat
import java.util.Locale

suspend fun AllTestActivity.runAllTestCoroutine(kind: Int) {
    when (kind) {
        0 -> {
            val viewModel = testViewModel
            val testType = GuideTestType.SCREEN_TOUCH_TEST
            // The check uses SCREEN_TOUCH_TEST with the status "PENDING", while startTest receives
            // a null type plus that status. Kind 1 does the same with "FAIL".
            if (viewModel.testRepository.hasRemainingTests(testType, "PENDING")) {
                AllTestActivity.startTest(this@runAllTestCoroutine, null, "PENDING", 1)
                return
            } else {
                Toast.makeText(this@runAllTestCoroutine, getString(R.string.no_pending_test_remaining), Toast.LENGTH_SHORT).show()
            }
        }

        1 -> {
            val viewModel = testViewModel
            val testType = GuideTestType.SCREEN_TOUCH_TEST
            if (viewModel.testRepository.hasRemainingTests(testType, "FAIL")) {
                AllTestActivity.startTest(this@runAllTestCoroutine, null, "FAIL", 1)
                return
            } else {
                Toast.makeText(this@runAllTestCoroutine, getString(R.string.no_fail_test_remaining), Toast.LENGTH_SHORT).show()
            }
        }

        2 -> {
            val viewModel = testViewModel
            // Runs TransactionBlock 5 through DatabaseCalls against the view model's generated
            // database implementation.
            DatabaseCalls.performSuspending(
                viewModel.databaseRepository.dao.database as PhoneDocDataBase_Impl,
                TransactionBlock(5),
                false,
                true
            )
        }

        else -> {
            // The first count feeds the pass bar, the second the fail bar and the third the
            // pending bar.
            val (first, second, third) = testViewModel.testRepository.getTestCounts()
            val battery = first
            val memory = second
            val cpu = third
            // The default-locale formatter adds digit grouping, so 1234 shows as "1,234" in an
            // English locale.
            val nf = NumberFormat.getInstance(Locale.getDefault())
            val binding = getBinding()
            binding.passProgressBar.let { bar ->
                bar.setTestValues(battery)
                bar.setColor("#55E6C1")
                binding.passCountText.text = nf.format(battery)
            }
            binding.failProgressBar.let { bar ->
                bar.setTestValues(memory)
                bar.setColor("#FD7272")
                binding.failCountText.text = nf.format(memory)
            }
            // The pending bar gets no setColor call, so it keeps whatever color it already has.
            binding.pendingProgressBar.let { bar ->
                bar.setTestValues(cpu)
                binding.pendingCountText.text = nf.format(cpu)
            }
        }
    }
}
