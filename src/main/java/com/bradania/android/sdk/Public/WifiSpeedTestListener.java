package com.bradania.android.sdk.Public;

/**
 * Receives the stages of a Wi-Fi (LAN) speed test, on the main thread: test started, ping to the
 * router started/finished, progress, then finished; an interruption, a fatal error or warnings
 * (unstable, slow or congested Wi-Fi) can come in between.
 */
public interface WifiSpeedTestListener {

    void onTestStarted();

    /** Latency to the router in ms. */
    void onPingFinished(int ping);

    void onPingStarted();

    /** Progress in percent (at most 100), live speed in Mbit/s and megabytes sent so far. */
    void onTestProgress(int progress, double speed, double transferredMb);

    void onTestFinished(WifiSpeedTestResult result);

    void onTestInterrupted(WifiSpeedTestError error);

    void onTestFatalError(WifiSpeedTestError error);

    void onTestWarning(WifiSpeedTestError error);
}
