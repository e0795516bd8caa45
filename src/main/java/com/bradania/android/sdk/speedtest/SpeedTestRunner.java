package com.bradania.android.sdk.speedtest;

import android.content.Context;

import com.bradania.android.sdk.Public.Server;
import com.bradania.android.sdk.Public.SpeedTestListener;
import com.bradania.android.sdk.Public.SpeedTestOptions;
import com.bradania.android.sdk.config.DebugLogger;

/**
 * The one internet speed test of the process, as BradaniaSDK.SpeedTest drives it: each start
 * runs a new {@link com.bradania.android.sdk.speedtest.runner.SpeedTestRunner} with the listener
 * set last; interrupt asks the running one to stop.
 */
public final class SpeedTestRunner {
    private static com.bradania.android.sdk.speedtest.runner.SpeedTestRunner runner;
    private static SpeedTestListener listener;

    private SpeedTestRunner() {
    }

    /** Tests against {@code server}, or against the best server of the list when it is null. */
    public static synchronized void start(Context context, Server server, SpeedTestOptions options) {
        DebugLogger.getInstance().snapshot(context, DebugLogger.DebugEvent.INTERNET_UI_SPEED_TEST_START);
        if (runner != null) {
            runner.setListener(null);
            runner.stopTest2();
        }
        runner = new com.bradania.android.sdk.speedtest.runner.SpeedTestRunner(server);
        runner.setOptions(options);
        runner.setListener(listener);
        runner.start2(context);
    }

    /**
     * Tests against the server with this list id at {@code address} (a host name), reached at
     * https://address/ with the usual upload script.
     */
    public static void start(Context context, String id, String address, SpeedTestOptions options) {
        Server server = new Server();
        server.Id = Integer.valueOf(id);
        server.Domain = address;
        server.Scheme = "https";
        server.DownloadFolderPath = "/";
        server.UploadFolderPath = "/";
        server.Script = "php";
        start(context, server, options);
    }

    public static synchronized void interrupt() {
        if (runner != null) {
            runner.stopTest2();
        }
    }

    public static synchronized void setListener(SpeedTestListener callback) {
        listener = callback;
        if (runner != null) {
            runner.setListener(callback);
        }
    }

    public static void findBestServer(Context context, SpeedTestListener.GetBestServer callback) {
        com.bradania.android.sdk.speedtest.runner.SpeedTestRunner.findBestServer(context, callback);
    }
}
