package com.bradania.android.sdk.Public;

/**
 * Receives the stages of an internet speed test, on the main thread, in this order: test
 * started, finding the best server, ping started/finished, download started/progress/finished,
 * upload started/progress/finished, test finished. A failed server lookup, an interruption, a
 * fatal error or a warning can come in between.
 */
public interface SpeedTestListener {

    void onTestStarted();

    void onFindingBestServerStarted();

    /** The server list could not be had: 12 no usable server, 16 wrong ISP network. */
    void onFetchServerFailed(Integer errorCode);

    void onPingStarted();

    /** Lowest round trip and jitter, in ms (-1 when not measured). */
    void onPingFinished(int ping, int jitter);

    void onDownloadTestStarted();

    /** Progress in percent (at most 100), live speed in Mbit/s and megabytes received so far. */
    void onDownloadTestProgress(int progress, double speed, double transferredMb);

    /** Final download speed in Mbit/s. */
    void onDownloadTestFinished(double speed);

    void onUploadTestStarted();

    /** Progress in percent (at most 100), live speed in Mbit/s and megabytes sent so far. */
    void onUploadTestProgress(int progress, double speed, double transferredMb);

    /** Final upload speed in Mbit/s. */
    void onUploadTestFinished(double speed);

    void onTestFinished(SpeedTestResult result);

    void onTestInterrupted(String reason);

    void onTestFatalError(String message);

    void onTestWarning(String message);

    /** Answer of a best-server lookup: the chosen server, or null when there is none. */
    interface GetBestServer {
        void getBestServerCallback(Server server);
    }
}
