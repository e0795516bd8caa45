/*
 * Describes one test: an Int icon and a name, plus a type and status that can be reassigned.
 */
package com.velronex.calvovia.model

import androidx.annotation.Keep
import app.tests.GuideTestType
import app.tests.TestResult

@Keep
data class TestModel(
    val icon: Int,
    val testName: String,
    var testType: GuideTestType,
    var testStatus: TestResult
)
