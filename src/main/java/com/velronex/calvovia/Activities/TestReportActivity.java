/*
 * Shows a test report screen and, each time it comes to the foreground, copies stored results into
 * the report's state. onCreate installs Compose content built from TestReportContent with this
 * activity. onResume then walks twenty-five fields of reportState in a fixed order, reading one
 * string per field from the SharedPreferences store named "com.tech" and writing it into that
 * field's MutableValue. Because onResume follows onCreate in the Android lifecycle, the content
 * exists before the first refresh. reportState must be set from outside, since this class only
 * reads it.
 */
package com.velronex.calvovia.Activities;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import activitycontent.ContentSetter;

import state.MutableValue;

import report.ReportState;

import prefs.SharedPrefsHelper;

import screens.TestReportContent;

import lambdas.ComposableLambdas;

public final class TestReportActivity extends ComponentActivity {
    /**
     * Public so other code can supply it; while it is null, onResume performs only
     * super.onResume() and leaves every value untouched.
     */
    public ReportState reportState;

    /**
     * Each block follows the same steps: read reportState afresh, take one of its MutableValue
     * fields or null, and only when that is non-null fetch the stored string under a fixed key and
     * set it. Doing this in onResume rather than onCreate reloads the values every time the
     * activity returns to the foreground, so results saved while another screen was in front
     * appear on return.
     */
    @Override
    public final void onResume() {
        // One local per report field; each ends as null when either reportState or the field
        // itself is null, which makes the guard after it skip the write.
        MutableValue mutableValue;
        MutableValue mutableValue2;
        MutableValue mutableValue3;
        MutableValue mutableValue4;
        MutableValue mutableValue5;
        MutableValue mutableValue6;
        MutableValue mutableValue7;
        MutableValue mutableValue8;
        MutableValue mutableValue9;
        MutableValue mutableValue10;
        MutableValue mutableValue11;
        MutableValue mutableValue12;
        MutableValue mutableValue13;
        MutableValue mutableValue14;
        MutableValue mutableValue15;
        MutableValue mutableValue16;
        MutableValue mutableValue17;
        MutableValue mutableValue18;
        MutableValue mutableValue19;
        MutableValue mutableValue20;
        MutableValue mutableValue21;
        MutableValue mutableValue22;
        MutableValue mutableValue23;
        MutableValue mutableValue24;
        MutableValue mutableValue25;
        // Android requires the superclass onResume to be called, and it runs before any state is
        // touched.
        super.onResume();
        // Screen Test block: same null-safe pattern as all later blocks, so a missing field skips
        // only its own key and the remaining keys are still loaded.
        ReportState reportState2 = this.reportState;
        if (reportState2 == null) {
            mutableValue = null;
        } else {
            mutableValue = reportState2.screenTest;
        }
        if (mutableValue != null) {
            TestReportActivity testReportActivity = this;
            // Every call passes this activity as the context, the store name "com.tech", mode 0
            // (the value of Context.MODE_PRIVATE), the same fourth string, the key, and null last;
            // only the key differs between blocks. Keys are matched exactly, so whatever writes a
            // result must use the same spelling and case.
            mutableValue.setValue(SharedPrefsHelper.getString(testReportActivity, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Screen Test", (String) null));
        }
        // singleTouchTest is loaded from "Single Touch Test"; the key's spaces and capitals must
        // match the stored entry.
        ReportState reportState3 = this.reportState;
        if (reportState3 == null) {
            mutableValue2 = null;
        } else {
            mutableValue2 = reportState3.singleTouchTest;
        }
        if (mutableValue2 != null) {
            TestReportActivity testReportActivity2 = this;
            mutableValue2.setValue(SharedPrefsHelper.getString(testReportActivity2, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Single Touch Test", (String) null));
        }
        // multiTouchTest follows; the order of blocks only sets the order of writes, since no
        // block reads another's value.
        ReportState reportState4 = this.reportState;
        if (reportState4 == null) {
            mutableValue3 = null;
        } else {
            mutableValue3 = reportState4.multiTouchTest;
        }
        if (mutableValue3 != null) {
            TestReportActivity testReportActivity3 = this;
            mutableValue3.setValue(SharedPrefsHelper.getString(testReportActivity3, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Multi Touch Test", (String) null));
        }
        // pinchZoomTest uses the key "Pinch zoom", with a lower-case z and no "Test" suffix,
        // unlike most keys here.
        ReportState reportState5 = this.reportState;
        if (reportState5 == null) {
            mutableValue4 = null;
        } else {
            mutableValue4 = reportState5.pinchZoomTest;
        }
        if (mutableValue4 != null) {
            TestReportActivity testReportActivity4 = this;
            mutableValue4.setValue(SharedPrefsHelper.getString(testReportActivity4, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Pinch zoom", (String) null));
        }
        // speakerTest reads "Speaker Test"; reportState is fetched again here rather than reused,
        // so each block stands on its own null check.
        ReportState reportState6 = this.reportState;
        if (reportState6 == null) {
            mutableValue5 = null;
        } else {
            mutableValue5 = reportState6.speakerTest;
        }
        if (mutableValue5 != null) {
            TestReportActivity testReportActivity5 = this;
            mutableValue5.setValue(SharedPrefsHelper.getString(testReportActivity5, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Speaker Test", (String) null));
        }
        // vibrationTest reads "Vibration Test" with the same store, mode and trailing null as the
        // rest.
        ReportState reportState7 = this.reportState;
        if (reportState7 == null) {
            mutableValue6 = null;
        } else {
            mutableValue6 = reportState7.vibrationTest;
        }
        if (mutableValue6 != null) {
            TestReportActivity testReportActivity6 = this;
            mutableValue6.setValue(SharedPrefsHelper.getString(testReportActivity6, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Vibration Test", (String) null));
        }
        // microphoneTest uses the key "MicroPhone Test" with a capital P, which any writer of that
        // result must reproduce exactly.
        ReportState reportState8 = this.reportState;
        if (reportState8 == null) {
            mutableValue7 = null;
        } else {
            mutableValue7 = reportState8.microphoneTest;
        }
        if (mutableValue7 != null) {
            TestReportActivity testReportActivity7 = this;
            mutableValue7.setValue(SharedPrefsHelper.getString(testReportActivity7, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "MicroPhone Test", (String) null));
        }
        // earSpeakerTest uses "EarSpeaker Test", written as one word with an inner capital.
        ReportState reportState9 = this.reportState;
        if (reportState9 == null) {
            mutableValue8 = null;
        } else {
            mutableValue8 = reportState9.earSpeakerTest;
        }
        if (mutableValue8 != null) {
            TestReportActivity testReportActivity8 = this;
            mutableValue8.setValue(SharedPrefsHelper.getString(testReportActivity8, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "EarSpeaker Test", (String) null));
        }
        // notificationTest reads "Notification Test"; a null field here skips just this key.
        ReportState reportState10 = this.reportState;
        if (reportState10 == null) {
            mutableValue9 = null;
        } else {
            mutableValue9 = reportState10.notificationTest;
        }
        if (mutableValue9 != null) {
            TestReportActivity testReportActivity9 = this;
            mutableValue9.setValue(SharedPrefsHelper.getString(testReportActivity9, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Notification Test", (String) null));
        }
        // ringtoneTest reads "Ringtone Test"; whatever the helper returns is passed to setValue
        // without any check.
        ReportState reportState11 = this.reportState;
        if (reportState11 == null) {
            mutableValue10 = null;
        } else {
            mutableValue10 = reportState11.ringtoneTest;
        }
        if (mutableValue10 != null) {
            TestReportActivity testReportActivity10 = this;
            mutableValue10.setValue(SharedPrefsHelper.getString(testReportActivity10, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Ringtone Test", (String) null));
        }
        // alarmTest reads "Alarm Test", and the field gets the helper's result unchanged.
        ReportState reportState12 = this.reportState;
        if (reportState12 == null) {
            mutableValue11 = null;
        } else {
            mutableValue11 = reportState12.alarmTest;
        }
        if (mutableValue11 != null) {
            TestReportActivity testReportActivity11 = this;
            mutableValue11.setValue(SharedPrefsHelper.getString(testReportActivity11, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Alarm Test", (String) null));
        }
        // networkTest reads "Network Test"; adding a report field means adding a block like this
        // with its own key.
        ReportState reportState13 = this.reportState;
        if (reportState13 == null) {
            mutableValue12 = null;
        } else {
            mutableValue12 = reportState13.networkTest;
        }
        if (mutableValue12 != null) {
            TestReportActivity testReportActivity12 = this;
            mutableValue12.setValue(SharedPrefsHelper.getString(testReportActivity12, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Network Test", (String) null));
        }
        // bluetoothTest uses the bare key "Bluetooth", without the "Test" suffix.
        ReportState reportState14 = this.reportState;
        if (reportState14 == null) {
            mutableValue13 = null;
        } else {
            mutableValue13 = reportState14.bluetoothTest;
        }
        if (mutableValue13 != null) {
            TestReportActivity testReportActivity13 = this;
            mutableValue13.setValue(SharedPrefsHelper.getString(testReportActivity13, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Bluetooth", (String) null));
        }
        // gpsTest reads "GPS Test", with GPS fully upper-case.
        ReportState reportState15 = this.reportState;
        if (reportState15 == null) {
            mutableValue14 = null;
        } else {
            mutableValue14 = reportState15.gpsTest;
        }
        if (mutableValue14 != null) {
            TestReportActivity testReportActivity14 = this;
            mutableValue14.setValue(SharedPrefsHelper.getString(testReportActivity14, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "GPS Test", (String) null));
        }
        // accelerometerTest uses the bare key "Accelerometer", with no "Test" suffix.
        ReportState reportState16 = this.reportState;
        if (reportState16 == null) {
            mutableValue15 = null;
        } else {
            mutableValue15 = reportState16.accelerometerTest;
        }
        if (mutableValue15 != null) {
            TestReportActivity testReportActivity15 = this;
            mutableValue15.setValue(SharedPrefsHelper.getString(testReportActivity15, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Accelerometer", (String) null));
        }
        // compassTest reads "Compass" alone.
        ReportState reportState17 = this.reportState;
        if (reportState17 == null) {
            mutableValue16 = null;
        } else {
            mutableValue16 = reportState17.compassTest;
        }
        if (mutableValue16 != null) {
            TestReportActivity testReportActivity16 = this;
            mutableValue16.setValue(SharedPrefsHelper.getString(testReportActivity16, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Compass", (String) null));
        }
        // gyroscopeTest reads "GyroScope", with a capital S inside the word.
        ReportState reportState18 = this.reportState;
        if (reportState18 == null) {
            mutableValue17 = null;
        } else {
            mutableValue17 = reportState18.gyroscopeTest;
        }
        if (mutableValue17 != null) {
            TestReportActivity testReportActivity17 = this;
            mutableValue17.setValue(SharedPrefsHelper.getString(testReportActivity17, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "GyroScope", (String) null));
        }
        // buttonTest reads "Button Test".
        ReportState reportState19 = this.reportState;
        if (reportState19 == null) {
            mutableValue18 = null;
        } else {
            mutableValue18 = reportState19.buttonTest;
        }
        if (mutableValue18 != null) {
            TestReportActivity testReportActivity18 = this;
            mutableValue18.setValue(SharedPrefsHelper.getString(testReportActivity18, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Button Test", (String) null));
        }
        // flashLightTest reads "Flash Light Test", written as two words though the field name
        // joins them.
        ReportState reportState20 = this.reportState;
        if (reportState20 == null) {
            mutableValue19 = null;
        } else {
            mutableValue19 = reportState20.flashLightTest;
        }
        if (mutableValue19 != null) {
            TestReportActivity testReportActivity19 = this;
            mutableValue19.setValue(SharedPrefsHelper.getString(testReportActivity19, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Flash Light Test", (String) null));
        }
        // chargingPortTest reads "Charging Port", again with no "Test" suffix.
        ReportState reportState21 = this.reportState;
        if (reportState21 == null) {
            mutableValue20 = null;
        } else {
            mutableValue20 = reportState21.chargingPortTest;
        }
        if (mutableValue20 != null) {
            TestReportActivity testReportActivity20 = this;
            mutableValue20.setValue(SharedPrefsHelper.getString(testReportActivity20, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Charging Port", (String) null));
        }
        // fingerprintTest reads "FingerPrint Test", with a capital P inside the word.
        ReportState reportState22 = this.reportState;
        if (reportState22 == null) {
            mutableValue21 = null;
        } else {
            mutableValue21 = reportState22.fingerprintTest;
        }
        if (mutableValue21 != null) {
            TestReportActivity testReportActivity21 = this;
            mutableValue21.setValue(SharedPrefsHelper.getString(testReportActivity21, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "FingerPrint Test", (String) null));
        }
        // headsetTest reads "HeadSet Test", with a capital S inside the word.
        ReportState reportState23 = this.reportState;
        if (reportState23 == null) {
            mutableValue22 = null;
        } else {
            mutableValue22 = reportState23.headsetTest;
        }
        if (mutableValue22 != null) {
            TestReportActivity testReportActivity22 = this;
            mutableValue22.setValue(SharedPrefsHelper.getString(testReportActivity22, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "HeadSet Test", (String) null));
        }
        // lightSensorTest reads "Light Sensor Test".
        ReportState reportState24 = this.reportState;
        if (reportState24 == null) {
            mutableValue23 = null;
        } else {
            mutableValue23 = reportState24.lightSensorTest;
        }
        if (mutableValue23 != null) {
            TestReportActivity testReportActivity23 = this;
            mutableValue23.setValue(SharedPrefsHelper.getString(testReportActivity23, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Light Sensor Test", (String) null));
        }
        // cameraTest reads "Camera Test"; frontCameraTest below has its own key, so the two
        // results are stored apart.
        ReportState reportState25 = this.reportState;
        if (reportState25 == null) {
            mutableValue24 = null;
        } else {
            mutableValue24 = reportState25.cameraTest;
        }
        if (mutableValue24 != null) {
            TestReportActivity testReportActivity24 = this;
            mutableValue24.setValue(SharedPrefsHelper.getString(testReportActivity24, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Camera Test", (String) null));
        }
        // frontCameraTest is the last block; after it onResume returns with every non-null field
        // refreshed.
        ReportState reportState26 = this.reportState;
        if (reportState26 == null) {
            mutableValue25 = null;
        } else {
            mutableValue25 = reportState26.frontCameraTest;
        }
        if (mutableValue25 != null) {
            TestReportActivity testReportActivity25 = this;
            mutableValue25.setValue(SharedPrefsHelper.getString(testReportActivity25, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Front Camera Test", (String) null));
        }
    }

    /**
     * Runs once per activity instance, before the first onResume, so the screen exists before
     * values are loaded.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // TestReportContent is built with this activity and 2, wrapped by
        // ComposableLambdas.composableLambda with true and a fixed integer, and installed as the
        // activity's content.
        ContentSetter.setContent(this, ComposableLambdas.composableLambda(new TestReportContent(this, 2), true, -985531489));
    }
}
