/*
 * Pre-test details: an Int animation reference, name, description and GuideTestType, preserved by
 * @Keep.
 */
package com.velronex.calvovia.model

import androidx.annotation.Keep
import app.tests.GuideTestType

@Keep
data class BeforeTestDetail(
    val lottiAnimation: Int,
    val testName: String,
    val description: String,
    val testType: GuideTestType
)
