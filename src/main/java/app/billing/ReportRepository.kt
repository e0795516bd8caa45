/*
 * View model of the test report screen: the report repository (app.jobs.ReportRepository) that
 * builds the category reports and pass rates from the saved results, and the changes of the saved
 * results, which tell the screen to redraw.
 */
package app.billing

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.jobs.ResultRepository
import app.model.TestEntity

class ReportRepository(
    val repository: app.jobs.ReportRepository,
    results: ResultRepository
) : ViewModel() {

    val testResults: LiveData<TestEntity?> = results.testResults
}
