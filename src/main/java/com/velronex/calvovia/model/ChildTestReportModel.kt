/*
 * One test's TestResult with its name and GuideTestType, preserved by @Keep for reports.
 */
package com.velronex.calvovia.model

import androidx.annotation.Keep
import enums.GuideTestType
import enums.TestResult

@Keep
data class ChildTestReportModel(
    val testStatus: TestResult,
    val testName: String,
    val testType: GuideTestType
)
