/*
 * Holds what the sensor tests share: the Context, the SensorManager, one DeviceSensorListener
 * built with this hub, reusable rotation and angle arrays, and one slot per fragment type that
 * stays null until set.
 */
package app.jobs;

import android.content.Context;
import android.hardware.SensorManager;

import sensortest.AccelerometerTestFragment;
import sensortest.CompassTestFragment;
import sensortest.GyroscopeFragment;
import sensortest.LightSensorFragment;

public final class SensorHub {
    public LightSensorFragment lightSensorTracker;
    public GyroscopeFragment gyroscopeTracker;
    public final Context context;
    public final float[] rotationMatrix;
    public final float[] angles;
    public AccelerometerTestFragment accelerometerTracker;
    public final DeviceSensorListener sensorListener;
    public final SensorManager sensorManager;
    public CompassTestFragment compassTracker;

    public SensorHub(Context context, SensorManager sensorManager) {
        this.context = context;
        this.sensorManager = sensorManager;
        // Nine floats fit the 3x3 rotation matrix form and three fit the angles. Both fields are
        // final, so every user of the hub shares the same pair.
        this.rotationMatrix = new float[9];
        this.angles = new float[3];
        this.sensorListener = new DeviceSensorListener(this);
    }
}
