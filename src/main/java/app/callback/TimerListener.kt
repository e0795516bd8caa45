/*
 * What a test screen that ends on its own (microphone, tones, Bluetooth, GPS) reports to its host
 * (TestActivity): the finished test and its result.
 */
package app.callback

import app.model.TestEntity

interface TimerListener {
    fun testCompleted(testEntity: TestEntity)
}
