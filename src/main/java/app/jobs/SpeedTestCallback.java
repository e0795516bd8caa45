/*
 * Bridges BradaniaSDK listener callbacks into one observable state. Building this object
 * initialises the SDK and registers it as the listener, and every handled callback then writes a
 * speed-test Action into state. state starts as Idle, and callbacks with empty bodies leave it as it
 * was.
 */
package app.jobs;

import android.content.Context;

import com.bradania.android.sdk.Public.SpeedTestListener;
import com.bradania.android.sdk.Public.SpeedTestResult;
import com.bradania.android.sdk.BradaniaSDK;

import app.wifi.speedtest.state.Action;
import app.wifi.speedtest.state.Connecting;
import app.wifi.speedtest.state.DownloadProgress;
import app.wifi.speedtest.state.DownloadStart;
import app.wifi.speedtest.state.Idle;
import app.wifi.speedtest.state.PingProgress;
import app.wifi.speedtest.state.TestError;
import app.wifi.speedtest.state.TestFinished;
import app.wifi.speedtest.state.UploadFinished;
import app.wifi.speedtest.state.UploadProgress;
import app.wifi.speedtest.state.UploadStart;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SpeedTestCallback implements SpeedTestListener {
    public final MutableStateFlow<Action> state = StateFlowKt.MutableStateFlow(Idle.INSTANCE);

    public SpeedTestCallback(Context context) {
        BradaniaSDK.init(context);
        BradaniaSDK.SpeedTest.setOnSpeedTestListener(this);
    }

    @Override
    public final void onPingStarted() {
        // Ping start and test start both publish Connecting, so observers cannot tell these two
        // phases apart.
        this.state.setValue(Connecting.INSTANCE);
    }

    @Override
    public final void onPingFinished(int ping, int jitter) {
        // Only the two timings are kept, so 12 and 20 ms become PingProgress(12, 20).
        PingProgress p = new PingProgress(ping, jitter);
        this.state.setValue(p);
    }

    @Override
    public final void onFindingBestServerStarted() {
    }

    @Override
    public final void onFetchServerFailed(Integer errorCode) {
        // The code is joined with no separator: 3 gives "3Error please try again." and a null code
        // gives "nullError please try again.".
        TestError p = new TestError(errorCode + "Error please try again.");
        this.state.setValue(p);
    }

    @Override
    public final void onTestFinished(SpeedTestResult result) {
        TestFinished p = new TestFinished(result);
        this.state.setValue(p);
    }

    @Override
    public final void onTestFatalError(String s) {
        // String.valueOf turns a null message into the text "null" rather than failing.
        TestError p = new TestError(String.valueOf(s));
        this.state.setValue(p);
    }

    @Override
    public final void onDownloadTestStarted() {
        this.state.setValue(DownloadStart.INSTANCE);
    }

    @Override
    public final void onDownloadTestProgress(int instantProgress, double instantSpeed, double transferredMb) {
        // Progress publishes instantSpeed and drops the percentage and the megabytes so far. The
        // finish callback then publishes the final speed, so the last DownloadProgress written is
        // the final one.
        DownloadProgress p = new DownloadProgress(instantSpeed);
        this.state.setValue(p);
    }

    @Override
    public final void onDownloadTestFinished(double averageSpeed) {
        DownloadProgress p = new DownloadProgress(averageSpeed);
        this.state.setValue(p);
    }

    @Override
    public final void onUploadTestStarted() {
        this.state.setValue(UploadStart.INSTANCE);
    }

    @Override
    public final void onUploadTestProgress(int instantProgress, double instantSpeed, double transferredMb) {
        UploadProgress progress = new UploadProgress(instantSpeed);
        this.state.setValue(progress);
    }

    @Override
    public final void onUploadTestFinished(double averageSpeed) {
        UploadProgress progress = new UploadProgress(averageSpeed);
        // There are two writes in order: the final speed as UploadProgress, then UploadFinished
        // after it.
        this.state.setValue(progress);
        this.state.setValue(UploadFinished.INSTANCE);
    }

    @Override
    public final void onTestWarning(String s) {
    }

    @Override
    public final void onTestStarted() {
        this.state.setValue(Connecting.INSTANCE);
    }

    @Override
    public final void onTestInterrupted(String s) {
        TestError p = new TestError(String.valueOf(s));
        this.state.setValue(p);
    }
}
