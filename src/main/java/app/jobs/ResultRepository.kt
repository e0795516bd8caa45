/*
 * The saved test results: looks up the TestResult of one GuideTestType (a test never run reads as
 * TEST_EMPTY), saves a result, resets all of them, and exposes the table's changes.
 */
package app.jobs

import androidx.lifecycle.LiveData
import app.data.PhoneDocDao
import app.model.TestEntity
import app.tests.GuideTestType
import app.tests.TestResult
import com.velronex.calvovia.dataBase.db.PhoneDocDataBase

class ResultRepository(phoneDocDataBase:PhoneDocDataBase) {

    val phoneDocDao:PhoneDocDao = phoneDocDataBase.phoneDocDao()

    suspend fun fetchTestResult(type:GuideTestType):TestResult{
        return phoneDocDao.getTestResult(type) ?: TestResult.TEST_EMPTY
    }

    suspend fun saveTestResult(type: GuideTestType, result: TestResult) {
        phoneDocDao.insertTest(TestEntity(type, result))
    }

    suspend fun deleteAllTests() = phoneDocDao.deleteAllTests()

    val testResults: LiveData<TestEntity?> get() = phoneDocDao.observeTests()
}
