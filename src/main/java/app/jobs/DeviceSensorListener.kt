/*
 * The one sensor listener the sensor tests share through SensorHub. Each reading goes to the test
 * fragment of its sensor type that is set in the hub: accelerometer readings roll the ball, a
 * rotation vector becomes the compass heading (degrees from north, 0 to 360) in the view model,
 * gyroscope and light readings go to their fragments.
 */
package app.jobs

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class DeviceSensorListener(private val hub: SensorHub) : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER ->
                hub.accelerometerTracker?.binding?.collisionView?.moveBall(event.values[0], event.values[1])
            Sensor.TYPE_ROTATION_VECTOR -> hub.compassTracker?.let { compass ->
                SensorManager.getRotationMatrixFromVector(hub.rotationMatrix, event.values)
                SensorManager.getOrientation(hub.rotationMatrix, hub.angles)
                compass.viewModel.heading.value = ((Math.toDegrees(hub.angles[0].toDouble()) + 360.0) % 360.0).toFloat()
            }
            Sensor.TYPE_GYROSCOPE -> hub.gyroscopeTracker?.onRotation(event.values[0], event.values[1], event.values[2])
            Sensor.TYPE_LIGHT -> hub.lightSensorTracker?.onLight(event.values[0])
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
