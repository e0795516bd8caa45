/*
 * Room queries of the test results (TestEntity): one row per test type, replaced when the test
 * is run again. Reached through PhoneDocDataBase.phoneDocDao().
 */
package app.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.model.TestEntity
import app.tests.GuideTestType
import app.tests.TestResult

@Dao
interface PhoneDocDao {

    /** Null when the test has no saved result yet. */
    @Query("SELECT testStatus FROM TestEntity WHERE testType = :testType")
    suspend fun getTestResult(testType: GuideTestType): TestResult?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTest(testEntity: TestEntity)

    /** The reset of all tests. */
    @Query("DELETE FROM TestEntity")
    suspend fun deleteAllTests()

    /**
     * The first stored row, or null when the table is empty; emitted again on every change of the
     * table, so observers learn that results were saved or reset.
     */
    @Query("SELECT * FROM TestEntity")
    fun observeTests(): LiveData<TestEntity?>
}
