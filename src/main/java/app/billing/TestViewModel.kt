/*
 * The view model of the all-tests screen: the results and texts of the tests (testRepository), the
 * saved rows (databaseRepository) and the table's changes, which tell the screen to redraw.
 */
package app.billing

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.jobs.ReportRepository
import app.jobs.ResultRepository
import app.model.TestEntity

class TestViewModel(
    val testRepository: ReportRepository,
    val databaseRepository: ResultRepository
) : ViewModel() {

    val testResults: LiveData<TestEntity?> = databaseRepository.testResults
}
