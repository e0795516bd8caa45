/*
 * Bridges BradaniaSDK listener callbacks into one observable state. Building this object
 * initialises the SDK and registers it as the listener, and every handled callback then writes a
 * speedtest event through state.k. state starts as SpeedTestIdle, and callbacks with empty bodies
 * leave it as it was.
 */
package app.jobs;

import android.content.Context;

import com.bradania.android.sdk.Public.SpeedTestListener;
import com.bradania.android.sdk.Public.SpeedTestResult;
import com.bradania.android.sdk.BradaniaSDK;

import hm.d1_2;
import hm.o1_2;

import speedtest.DownloadSpeed;
import speedtest.DownloadStarted;
import speedtest.PingResult;
import speedtest.SpeedTestError;
import speedtest.SpeedTestFinished;
import speedtest.SpeedTestIdle;
import speedtest.TestStarting;
import speedtest.UploadFinished;
import speedtest.UploadSpeed;
import speedtest.UploadStarted;

public final class SpeedTestCallback implements SpeedTestListener {
    public final o1_2 state = d1_2.c(SpeedTestIdle.INSTANCE);

    public SpeedTestCallback(Context context) {
        BradaniaSDK.init(context);
        BradaniaSDK.SpeedTest.setOnSpeedTestListener(this);
    }

    @Override
    public final void onPingStarted() {
        // Ping start and test start both publish TestStarting, so observers cannot tell these two
        // phases apart.
        this.state.k(null, TestStarting.INSTANCE);
    }

    @Override
    public final void onPingFinished(int minMs, int avgMs) {
        // Only the two timings are kept, so 12 and 20 ms become PingResult(12, 20).
        PingResult p = new PingResult(minMs, avgMs);
        this.state.k(null, p);
    }

    @Override
    public final void onFindingBestServerStarted() {
    }

    @Override
    public final void onFetchServerFailed(Integer errorCode) {
        // The code is joined with no separator: 3 gives "3Error please try again." and a null code
        // gives "nullError please try again.".
        SpeedTestError p = new SpeedTestError(errorCode + "Error please try again.");
        this.state.k(null, p);
    }

    @Override
    public final void onTestFinished(SpeedTestResult result) {
        SpeedTestFinished p = new SpeedTestFinished(result);
        this.state.k(null, p);
    }

    @Override
    public final void onTestFatalError(String s) {
        // String.valueOf turns a null message into the text "null" rather than failing.
        SpeedTestError p = new SpeedTestError(String.valueOf(s));
        this.state.k(null, p);
    }

    @Override
    public final void onDownloadTestStarted() {
        this.state.k(null, DownloadStarted.INSTANCE);
    }

    @Override
    public final void onDownloadTestProgress(int instantProgress, double instantSpeed, double averageSpeed) {
        // Progress publishes instantSpeed and drops the percentage and the running average. The
        // finish callback then publishes the average, so the last DownloadSpeed written is the
        // average.
        DownloadSpeed p = new DownloadSpeed(instantSpeed);
        this.state.k(null, p);
    }

    @Override
    public final void onDownloadTestFinished(double averageSpeed) {
        DownloadSpeed p = new DownloadSpeed(averageSpeed);
        this.state.k(null, p);
    }

    @Override
    public final void onUploadTestStarted() {
        this.state.k(null, UploadStarted.INSTANCE);
    }

    @Override
    public final void onUploadTestProgress(int instantProgress, double instantSpeed, double averageSpeed) {
        UploadSpeed progress = new UploadSpeed(instantSpeed);
        this.state.k(null, progress);
    }

    @Override
    public final void onUploadTestFinished(double averageSpeed) {
        UploadSpeed progress = new UploadSpeed(averageSpeed);
        // There are two writes in order: the final average as UploadSpeed, then UploadFinished
        // after it.
        this.state.k(null, progress);
        this.state.k(null, UploadFinished.INSTANCE);
    }

    @Override
    public final void onTestWarning(String s) {
    }

    @Override
    public final void onTestStarted() {
        this.state.k(null, TestStarting.INSTANCE);
    }

    @Override
    public final void onTestInterrupted(String s) {
        SpeedTestError p = new SpeedTestError(String.valueOf(s));
        this.state.k(null, p);
    }
}
