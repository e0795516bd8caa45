/*
 * What a test screen reports to its host (TestActivity): the outcome of a test, and each tick of
 * the test's countdown as a ready message.
 */
package com.velronex.calvovia.interfaces

import app.tests.GuideTestType

interface TestResultInterface {
    fun showTestResult(isPass: Boolean, testType: GuideTestType)

    fun onTimerTick(message: String)
}
