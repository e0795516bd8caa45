/*
 * Pairs a guide test type with the result it ended in.
 */
package app.model

import app.enums.GuideTestType
import app.enums.TestResult

data class TestEntity(
    val testType: GuideTestType,
    val testStatus: TestResult
)
