package com.bradania.android.sdk.speedtest;

import android.content.Context;
import android.util.Log;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.Public.WifiSpeedTestListener;
import com.bradania.android.sdk.config.DebugLogger;

/**
 * The Wi-Fi (LAN) speed test as BradaniaSDK.WifiSpeedTest drives it: one test at a time, run by
 * {@link com.bradania.android.sdk.wifi.WifiSpeedTest}, reporting to the listener set here.
 */
public class WifiSpeedTestRunner {

    static WifiSpeedTestListener listener = null;
    private static com.bradania.android.sdk.wifi.WifiSpeedTest currentTest = null;

    /**
     * Start a WiFi speed test. A {@link WifiSpeedTestListener} has to be set before.
     */
    public static void start(Context context, Integer testDurationMs, Double maxDataLimit) {
        try {
            // The permission check (coarse and fine location granted to the app) runs before the
            // null check on context below; anything thrown is caught and logged.
            if (!AppFlavor.getInstance(context).hasRequiredPermissions()) {
                EDebug.l("WifiSpeedTest - permission denied");
                Log.d("BRADANIA_SDK_LOG", "05 - permission denied!");
                return;
            }

            DebugLogger.getInstance().snapshot(context, DebugLogger.DebugEvent.WIFI_UI_SPEED_TEST_START);

            // No test starts without a listener, and this returns before currentTest is touched,
            // so a running test keeps going.
            if (listener == null || context == null) {
                Log.e("BRADANIA_SDK_LOG", "Can't start WifiSpeedtest without WifiSpeedTestListener. Please, override WifiSpeedTestListener before.");
                return;
            }

            // Check active running test, if yes - stop it.
            if (currentTest != null) {
                // stop() only asks the old test to stop and does not wait for it, so the old and
                // the new test can overlap briefly.
                stop();
            }

            currentTest = new com.bradania.android.sdk.wifi.WifiSpeedTest();
            if (testDurationMs != null) currentTest.setTestDuration(testDurationMs);
            if (maxDataLimit != null) currentTest.setMaxDataLimit(maxDataLimit);
            currentTest.setListener(listener);
            // Anything thrown while configuring or starting is logged and swallowed, so callers
            // get no error signal.
            currentTest.start3(context);
        } catch (Throwable t) {
            EDebug.l(t);
        }
    }

    /**
     * Stop the current WiFi speed test.
     */
    public static void stop() {
        if (currentTest != null) {
            currentTest.stopTest3();
        }
    }

    /**
     * Override listener responsible for receiving WiFi test progress. This needs to be done anywhere in your app,
     * whenever you want to receive WiFi test progress
     */
    public static void setListener(WifiSpeedTestListener listener) {
        WifiSpeedTestRunner.listener = listener;
        // The listener is also pushed into a test that is already running, so progress goes to the
        // new listener straight away.
        if (currentTest != null) {
            currentTest.setListener(listener);
        }
    }

}
