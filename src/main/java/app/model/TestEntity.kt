/*
 * Pairs a guide test type with the result it ended in: one row of the TestEntity table, keyed by
 * the test type (Room stores both enums by name).
 */
package app.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.tests.GuideTestType
import app.tests.TestResult

@Entity
data class TestEntity(
    @PrimaryKey val testType: GuideTestType,
    val testStatus: TestResult
)
