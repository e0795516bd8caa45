package com.bradania.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.bradania.android.sdk.Public.IReportConnectionIssue;
import com.bradania.android.sdk.Public.Model.ReportCompletionResult;
import com.bradania.android.sdk.Room.AppDatabase;
import com.bradania.android.sdk.Room.BackupData;
import com.bradania.android.sdk.speedtest.AppFlavor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import standin.speedtest.LocalSpeedTestServer;

/**
 * The connection-issue report as a caller makes it (BradaniaSDK.reportConnectionIssue with a
 * listener): the SDK gathers the device's state and sends the report to /logCI of the stand-in
 * server (reached through the endpoint setting), or stores it when the server cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportIssueTest {
    private LocalSpeedTestServer server;
    private Context context;
    private Thread.UncaughtExceptionHandler previousHandler;
    private Set<Thread> threadsBefore;
    private Runnable restoreSettings;
    private final Recorder listener = new Recorder();

    @Before
    public void setUp() throws Exception {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        threadsBefore = SdkTestSupport.liveThreads();
        server = LocalSpeedTestServer.start(0, 0);
        restoreSettings = SdkTestSupport.setProperties(AppFlavor.ENDPOINT_PROPERTY, server.url());
        context = RuntimeEnvironment.getApplication();
        SdkTestSupport.freshSdk(context);
    }

    @After
    public void tearDown() {
        // the report has ended; what may be left are the SDK's data-connection listeners, which
        // wait for a callback that a device gives at once and Robolectric never does
        SdkTestSupport.awaitThreadsSince(threadsBefore, 3_000, previousHandler);
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        restoreSettings.run();
        server.stop();
    }

    @Test
    public void theReportIsSent() throws Exception {
        HashMap<String, Object> data = new HashMap<>();
        data.put("ticket", "42");

        BradaniaSDK.reportConnectionIssue(context, 1, "", "Pages load slowly", data, listener);
        assertTrue(SdkTestSupport.idleUntil(() -> listener.result != null, 60_000, previousHandler));

        assertEquals(ReportCompletionResult.REPORT_SENT, listener.result);
        assertEquals(100, listener.progress);
        assertEquals(1, server.issueReports().size());
        JSONObject report = new JSONObject(server.issueReports().get(0));
        assertEquals("1", report.getString("ConnectionIssue"));
        assertEquals("Pages load slowly", report.getString("Comment"));
        assertEquals("42", report.getJSONObject("AdditionalFields").getString("ticket"));
        assertEquals(context.getPackageName(), report.getString("PackageName"));
        // no measurement of the last minute was stored: the SDK measured the network itself
        assertEquals("RT", report.getString("PassiveMeasurementsSource"));
        assertTrue(report.getJSONArray("PassiveMeasurements").getJSONObject(0).has("Subscriptions"));
    }

    @Test
    public void aSlowInternetReportCarriesAShortSpeedTest() throws Exception {
        // the speed test pings its host on TCP port 80: the stand-in server runs there
        server.stop();
        server = LocalSpeedTestServer.start(80);
        System.setProperty(AppFlavor.ENDPOINT_PROPERTY, server.url());

        BradaniaSDK.reportConnectionIssue(context, 6, "", "Slow internet", listener);
        assertTrue(SdkTestSupport.idleUntil(() -> listener.result != null, 90_000, previousHandler));

        assertEquals(ReportCompletionResult.REPORT_SENT, listener.result);
        JSONObject report = new JSONObject(server.issueReports().get(0));
        String speedTest = report.getString("BgSpeedTestResult");
        assertTrue(speedTest, speedTest.matches("Ping=\\d+\\|Jitter=\\d+\\|Download=[0-9.]+\\|Upload=[0-9.]+\\|Server=Localhost, Loopback"));
        assertTrue(server.downloadRequests() > 0 && server.uploadRequests() > 0);
        // the short test's result goes with the report only
        assertTrue(server.logs().isEmpty());
    }

    @Test
    public void withTheServerDownTheReportIsStored() {
        server.stop();

        BradaniaSDK.reportConnectionIssue(context, 1, "", "No connection", listener);
        assertTrue(SdkTestSupport.idleUntil(() -> listener.result != null, 60_000, previousHandler));

        assertEquals(ReportCompletionResult.REPORT_QUEUED, listener.result);
        List<BackupData> stored = AppDatabase.getInstance(context).backupDao().getAllByType("logConnectionIssue");
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).data.contains("No connection"));
    }

    private static final class Recorder implements IReportConnectionIssue {
        volatile int progress = -1;
        volatile ReportCompletionResult result;

        @Override public void onProgress(int progress) { this.progress = progress; }
        @Override public void onComplete(ReportCompletionResult result) { this.result = result; }
    }
}
