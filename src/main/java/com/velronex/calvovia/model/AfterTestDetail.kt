/*
 * Name, description and GuideTestType of a test; @Keep preserves it during code shrinking.
 */
package com.velronex.calvovia.model

import androidx.annotation.Keep
import app.tests.GuideTestType

@Keep
data class AfterTestDetail(val testName: String, val description: String, val testType: GuideTestType)
