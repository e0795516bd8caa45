/*
 * Runs a hardware button test driven by physical keys and tracks the charging state. Key presses
 * move the test through a fixed order of volume up, then volume down, then back. Each step
 * launches a coroutine action in the view model's scope only when the earlier steps are done and
 * the later ones are not. The back step also stores "Button Test" as "true" in the "com.tech"
 * preferences. A PowerReceiver is created in onCreate, registered for power and headset broadcasts
 * in onResume and unregistered in onPause, while isCharging reads the sticky battery broadcast and
 * pushes the result to the view model.
 */
package com.velronex.calvovia.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.MutableLiveData;

import shared.ContentSetter;

import coroutines.CoroutineLauncher;
import coroutines.ViewModelScopes;

import receivers.PowerReceiver;

import state.BackKeyAction;
import state.ReportState;
import state.VolumeDownAction;
import state.VolumeUpAction;

import screens.HardwareScreenContent;

import compose.ComposableLambdas;

public final class HardwareInfoActivity extends ComponentActivity {
    public Vibrator vibrator;
    public boolean hasFlash;
    /**
     * Created in onCreate and registered in onResume, and onPause unregisters it, so registration
     * and unregistration stay paired across each resume and pause.
     */
    public PowerReceiver batteryReceiver;
    public ReportState viewModel;

    /**
     * Observable string states for the UI, each starting empty; buttonTestState receives "true"
     * when the back step completes.
     */
    public final MutableLiveData buttonTestState = new MutableLiveData("");
    public final MutableLiveData volumeUpState = new MutableLiveData("");
    public final MutableLiveData volumeDownState = new MutableLiveData("");
    public final MutableLiveData chargeState = new MutableLiveData("");


    // onKeyDown
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys return true whatever the test state, so they are consumed here and
        // never reach the default key handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Volume down counts only after volume up is done and while volume down and the
                // whole button test are still pending, e.g. flags up=1, down=0, button=0 launch
                // VolumeDownAction, and any other combination does nothing.
                if (((Number) viewModel.volumeUpDone.getValue()).intValue() != 0) {
                    if (((Number) viewModel.volumeDownDone.getValue()).intValue() == 0) {
                        if (((Number) viewModel.buttonTestDone.getValue()).intValue() == 0) {
                            ReportState viewModel1 = viewModel;
                            if (viewModel1 != null) CoroutineLauncher.launch(ViewModelScopes.viewModelScope(viewModel1), null, 0, new VolumeDownAction(viewModel1,keyCode, null), 3);
                        }
                    }
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume up is the first step, so it runs only while all three flags are zero.
                if (((Number) viewModel.volumeUpDone.getValue()).intValue() == 0) {
                    if (((Number) viewModel.volumeDownDone.getValue()).intValue() == 0) {
                        if (((Number) viewModel.buttonTestDone.getValue()).intValue() == 0) {
                            ReportState viewModel1 = viewModel;
                            if (viewModel1 != null) CoroutineLauncher.launch(ViewModelScopes.viewModelScope(viewModel1), null, 0, new VolumeUpAction(viewModel1,keyCode, null), 3);
                        }
                    }
                }
                return true;

            case KeyEvent.KEYCODE_BACK:
                // Index 0, which is also the default when the extra is absent, makes the back key
                // part of the test; any other index lets back leave the test.
                int index = getIntent().getIntExtra("index", 0);
                if (index == 0) {
                    // The back step needs both volume steps done and the button test not yet done,
                    // e.g. up=1, down=1, button=0.
                    if (((Number) viewModel.volumeUpDone.getValue()).intValue() != 0) {
                        if (((Number) viewModel.volumeDownDone.getValue()).intValue() != 0) {
                            if (((Number) viewModel.buttonTestDone.getValue()).intValue() == 0){
                                ReportState viewModel1 = viewModel;
                                if (viewModel1 != null) CoroutineLauncher.launch(ViewModelScopes.viewModelScope(viewModel1), null, 0, new BackKeyAction(viewModel1,keyCode, null), 3);

                                // apply() writes asynchronously, so the value is visible in memory
                                // at once but may reach disk later.
                                SharedPreferences sharedPref = getSharedPreferences(
                                        "com.tech"
                                        , Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putString("Button Test","true");
                                editor.apply();

                                buttonTestState.k("true");
                            }
                        }
                    }
                } else {
                    if (viewModel != null) {
                        // Marks the test inactive before the key is passed to the default
                        // handling.
                        viewModel.testActive.setValue(Boolean.FALSE);
                    }
                    return super.onKeyDown(keyCode, event);
                }
                // With index 0 the back key is consumed here even when the step conditions fail.
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public final boolean isCharging() {
        boolean isCharging = false;
        // Registering a null receiver for the sticky BATTERY_CHANGED action registers nothing and
        // only returns the last battery broadcast.
        Intent batteryStatus = registerReceiver(
                (BroadcastReceiver) null,
                new IntentFilter("android.intent.action.BATTERY_CHANGED")
        );
        // EXTRA_PLUGGED is -1 when absent, and only USB or AC count as charging, e.g. a USB plug
        // value gives true while a wireless plug value gives false.
        int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
        boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
        if (usbCharge ||acCharge) {
            Log.d("LoHH", "isCharge: okcharg");
            isCharging = true;
            if (viewModel != null) viewModel.charging.setValue(Boolean.TRUE);
        }

        // Set again with the final result, so the view model's charging value always ends equal to
        // the return value when the view model exists.
        if (viewModel != null) viewModel.charging.setValue(isCharging);
        return isCharging;
    }

    // onPause
    @Override
    public final void onPause() {
        Vibrator vibrator = this.vibrator;
        // Stops any vibration so it does not continue while the screen is paused.
        if (vibrator != null) vibrator.cancel();
        PowerReceiver powerReceiver = batteryReceiver;
        if (powerReceiver != null) {
            unregisterReceiver(powerReceiver);
        }
        if (viewModel != null) {
            // Leaving the screen marks the test inactive.
            viewModel.testActive.setValue(Boolean.FALSE);
        }
        super.onPause();
    }

    // onResume
    @Override
    public final void onResume() {
        // One receiver is registered three times with single-action filters; the single
        // unregisterReceiver call in onPause removes all of these registrations.
        IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        registerReceiver(batteryReceiver, filter);
        IntentFilter filter1 = new IntentFilter(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(batteryReceiver, filter1);
        IntentFilter filter2 = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(batteryReceiver, filter2);
        super.onResume();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentSetter.setContent(this, ComposableLambdas.composableLambda(new HardwareScreenContent(this, 1), true, -985531220));

        // Initialize vibrator
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Check flash availability
        hasFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        // Created before the first onResume, which registers it.
        batteryReceiver = new PowerReceiver(9, this);
        // The charging state is queried again when it is passed to the view model
        if (isCharging()) {
            // Either branch ends in the same updateCharging call, and nothing is pushed while
            // viewModel is still null.
            if (viewModel != null) {
                viewModel.updateCharging(isCharging());
            }
        } else {
            if (viewModel != null) {
                viewModel.updateCharging(isCharging());
            }
        }
    }

    @Override
    public final void onDestroy() {
        Vibrator vibrator = this.vibrator;
        // Cancels any vibration still running and resets hasFlash before the activity is torn
        // down.
        if (vibrator != null) vibrator.cancel();
        hasFlash = false;
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // finish() runs before the default back handling, so the activity closes either way.
        finish();
        super.onBackPressed();
    }
}
