/*
 * Runs one-shot sensor tests for light, linear acceleration, gyroscope and a rotation-vector flip
 * test. registerSensor picks a sensor by test name and registers this activity as its listener.
 * onSensorChanged checks each reading against a pass threshold. On a pass it unregisters the
 * listener, posts "true" to the matching state and stores "true" under the test name in the
 * "com.tech" preferences. onDestroy unregisters anything still registered.
 */
package com.velronex.calvovia.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.MutableLiveData;

import shared.ContentSetter;

import screens.SensorScreenContent;

import compose.ComposableLambdas;

public final class SensorInfoActivity extends ComponentActivity implements SensorEventListener {
    public SensorManager sensorManager;
    public Sensor accelerometerSensor;
    public Sensor compassSensor;
    public Sensor gyroSensor;
    /**
     * Set by a face-down reading; the compass test passes only on a later face-up reading while
     * this is true.
     */
    public boolean isFaceDown;
    public Sensor lightSensor;

    /**
     * Each state starts empty and receives "true" once its test passes.
     */
    public final MutableLiveData accelerometerState = new MutableLiveData("");
    public final MutableLiveData compassState = new MutableLiveData("");
    public final MutableLiveData gyroState = new MutableLiveData("");
    public final MutableLiveData lightState = new MutableLiveData("");

    /**
     * Keyed by the exact test name, and an unknown name returns without registering anything; each
     * call fetches the manager again and overwrites the chosen sensor field.
     */
    public static final void registerSensor(SensorInfoActivity activity, String name) {
        int samplingPeriodUs = SensorManager.SENSOR_DELAY_NORMAL;
        SensorManager manager;
        Sensor sensor;
        switch (name) {
            case "Light Sensor Test":
                activity.sensorManager = (SensorManager) activity.getSystemService("sensor");
                activity.lightSensor = activity.sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
                manager = activity.sensorManager;
                sensor = activity.lightSensor;
                break;
            case "Accelerometer":
                activity.sensorManager = (SensorManager) activity.getSystemService("sensor");
                // Linear acceleration excludes gravity, so a device held still reads near zero.
                activity.accelerometerSensor = activity.sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
                manager = activity.sensorManager;
                sensor = activity.accelerometerSensor;
                break;
            case "GyroScope":
                activity.sensorManager = (SensorManager) activity.getSystemService("sensor");
                activity.gyroSensor = activity.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                manager = activity.sensorManager;
                sensor = activity.gyroSensor;
                break;
            case "Compass":
                activity.sensorManager = (SensorManager) activity.getSystemService("sensor");
                // The compass test uses the rotation vector at SENSOR_DELAY_GAME, a faster rate
                // than the other tests.
                activity.compassSensor = activity.sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
                manager = activity.sensorManager;
                sensor = activity.compassSensor;
                samplingPeriodUs = SensorManager.SENSOR_DELAY_GAME;
                break;
            default:
                return;
        }
        manager.registerListener(activity, sensor, samplingPeriodUs);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentSetter.setContent(this, ComposableLambdas.composableLambda(new SensorScreenContent(this, 1), true, -985531098));

    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Null events are ignored; the checks below are separate ifs, but an event has one sensor
        // type, so at most one block runs.
        if (event != null) {
            if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
                Log.d("logggy", "onSensorChanged: " + event.values[0]);
                float brightness = event.values[0];
                // Light passes at 5 lux or less, e.g. a reading of 3.2 passes and 12 does not.
                if (brightness <=5) {
                    lightState.k("true");
                    // unregisterListener(this) drops this listener from every sensor it is
                    // registered for, not only the light sensor.
                    sensorManager.unregisterListener(this);
                    SharedPreferences sharedPref = getSharedPreferences(
                            "com.tech"
                            , Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("Light Sensor Test","true");
                    editor.apply();

                }

            }
          if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE){
              Log.d("logggy", "onSensorChanged:GYRo " + event.values[0]);
              float gyro = event.values[0];

              // Only the X-axis rate counts: 5 rad/s or more in the positive direction passes, so
              // a reading of -6 fails.
              if (gyro>=5){
                  sensorManager.unregisterListener(this);
                  gyroState.k("true");
                  SharedPreferences sharedPref = getSharedPreferences(
                          "com.tech"
                          , Context.MODE_PRIVATE);
                  SharedPreferences.Editor editor = sharedPref.edit();
                  editor.putString("GyroScope","true");
                  editor.apply();

              }
          }
          if (event.sensor.getType() ==Sensor.TYPE_ROTATION_VECTOR){
             float[] rotationMatrix = new float[9];
              // Element 8 of the 3x3 matrix is the cosine between the device Z axis and world up,
              // about 1 face up and about -1 face down.
              SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
              // Below -0.94 counts as face down, within about 20 degrees of flat.
              if (rotationMatrix[8]<-0.94f){
                  isFaceDown = true;
                  Log.i("Sensor", "Face down");
              }
              // Above 0.5 counts as face up, within 60 degrees; a pass needs a face-down reading
              // first, e.g. -0.97 followed by 0.9.
              if (rotationMatrix[8]>0.5){
                  Log.i("Sensor", "Face up"+isFaceDown);
                 if (isFaceDown){
                     // Reset so any later pass needs a new flip.
                     isFaceDown = false;
                     sensorManager.unregisterListener(this);
                     compassState.k("true");
                     SharedPreferences sharedPref = getSharedPreferences(
                             "com.tech"
                             , Context.MODE_PRIVATE);
                     SharedPreferences.Editor editor = sharedPref.edit();
                     editor.putString("Compass","true");
                     editor.apply();
                 }
              }
          }
          if (event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION){
              Log.d("logggy", "onSensorChanged:LINER " + event.values[0]);

                 float accel = event.values[0];

                 // Only positive X-axis linear acceleration of at least 5 m/s² passes.
                 if (accel>=5){

                     sensorManager.unregisterListener(this);
                     accelerometerState.k("true");
                     SharedPreferences sharedPref = getSharedPreferences(
                             "com.tech"
                             , Context.MODE_PRIVATE);
                     SharedPreferences.Editor editor = sharedPref.edit();
                     editor.putString("Accelerometer","true");
                     editor.apply();

                 }
          }
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Null when no test was ever registered; otherwise this removes every sensor registration
        // of this listener.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }

}
