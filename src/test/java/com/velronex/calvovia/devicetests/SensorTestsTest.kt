/*
 * The sensor tests in TestActivity, fed through Robolectric's sensor manager: tilting rolls the
 * ball onto the four targets, turning the phone round covers the compass dial, a fast turn passes
 * the gyroscope test and covering the light sensor passes the light test; a sensor that stays
 * still lets the countdown run out and fail. Each result is shown and saved.
 */
package com.velronex.calvovia.devicetests

import android.hardware.Sensor
import android.hardware.SensorManager
import app.tests.GuideTestType
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorBuilder
import org.robolectric.shadows.SensorEventBuilder
import kotlin.math.cos
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class SensorTestsTest {
    private val sensorManager =
        RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)!!

    private fun open(sensorType: Int, test: GuideTestType): TestScreen {
        shadowOf(sensorManager).addSensor(SensorBuilder.newBuilder().setType(sensorType).build())
        return TestScreen(test)
    }

    private fun send(sensorType: Int, vararg values: Float) {
        val sensor = sensorManager.getDefaultSensor(sensorType)
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build())
    }

    @Test
    fun tiltingToEachCornerPassesTheAccelerometerTest() {
        val screen = open(Sensor.TYPE_ACCELEROMETER, GuideTestType.ACCELEROMETER_TEST)
        for ((x, y) in listOf(10f to -10f, -10f to -10f, -10f to 10f, 10f to 10f)) {
            repeat(60) { send(Sensor.TYPE_ACCELEROMETER, x, y, 9.8f) }
        }
        screen.assertResult(GuideTestType.ACCELEROMETER_TEST, passed = true)
    }

    @Test
    fun turningAFullCirclePassesTheCompassTest() {
        val screen = open(Sensor.TYPE_ROTATION_VECTOR, GuideTestType.COMPASS_TEST)
        for (degrees in 0 until 360 step 20) {
            val half = Math.toRadians(degrees.toDouble()) / 2
            send(Sensor.TYPE_ROTATION_VECTOR, 0f, 0f, sin(half).toFloat(), cos(half).toFloat())
            screen.idle()
        }
        screen.assertResult(GuideTestType.COMPASS_TEST, passed = true)
    }

    @Test
    fun aFastTurnPassesTheGyroscopeTest() {
        val screen = open(Sensor.TYPE_GYROSCOPE, GuideTestType.GYROSCOPE_TEST)
        send(Sensor.TYPE_GYROSCOPE, 0f, 2f, 0f)
        screen.assertResult(GuideTestType.GYROSCOPE_TEST, passed = true)
    }

    @Test
    fun coveringTheLightSensorPassesTheLightTest() {
        val screen = open(Sensor.TYPE_LIGHT, GuideTestType.LIGHT_SENSOR)
        send(Sensor.TYPE_LIGHT, 100f)
        send(Sensor.TYPE_LIGHT, 3f)
        screen.assertResult(GuideTestType.LIGHT_SENSOR, passed = true)
    }

    @Test
    fun aLightLevelThatStaysFailsWhenTheTimeRunsOut() {
        val screen = open(Sensor.TYPE_LIGHT, GuideTestType.LIGHT_SENSOR)
        send(Sensor.TYPE_LIGHT, 100f)
        send(Sensor.TYPE_LIGHT, 95f)
        screen.assertResult(GuideTestType.LIGHT_SENSOR, passed = false)
    }
}
