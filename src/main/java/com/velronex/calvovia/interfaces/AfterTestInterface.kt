/*
 * What the result page asks its host (TestActivity): run a test again, or go on to the next one
 * (null when the finished test was the last).
 */
package com.velronex.calvovia.interfaces

import app.tests.TestType

interface AfterTestInterface {
    fun showTestFragment(route: TestType)

    fun showResultFragment(route: TestType?)
}
