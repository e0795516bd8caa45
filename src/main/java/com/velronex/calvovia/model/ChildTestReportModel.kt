/*
 * One test's TestResult with its name and GuideTestType, preserved by @Keep for reports.
 */
package com.velronex.calvovia.model

import androidx.annotation.Keep
import app.tests.GuideTestType
import app.tests.TestResult

@Keep
data class ChildTestReportModel(
    val testStatus: TestResult,
    val testName: String,
    val testType: GuideTestType
)
