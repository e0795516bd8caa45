package com.bradania.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.room.MultiInstanceInvalidationService;

import com.bradania.android.sdk.Public.SpeedTestListener;
import com.bradania.android.sdk.Public.SpeedTestOptions;
import com.bradania.android.sdk.Public.SpeedTestResult;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.speedtest.AppFlavor;
import com.bradania.android.sdk.speedtest.runner.DownloadThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.speedtest.LocalSpeedTestServer;

/**
 * The internet speed test as the app runs it (init without a key, a listener, startTest), against
 * the stand-in speed-test server on 127.0.0.1:80, reached through the SDK's endpoint setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InternetSpeedTestTest {
    private LocalSpeedTestServer server;
    private String previousEndpoint;
    private Context context;
    private final Recorder listener = new Recorder();

    @Before
    public void startServer() throws Exception {
        server = LocalSpeedTestServer.start(80);
        previousEndpoint = System.getProperty(AppFlavor.ENDPOINT_PROPERTY);
        System.setProperty(AppFlavor.ENDPOINT_PROPERTY, server.url());
        context = RuntimeEnvironment.getApplication();
        // Robolectric's network is mobile data: the SDK's own Wi-Fi checks keep its router
        // probes (SSDP multicast, UPnP counters, gateway ping) off.
        assertFalse(CommonUtils.isWifiConnected(context));
        // As on a device, the data subscription has a TelephonyManager of its own.
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), telephony);
        // Room's invalidation service, which an Android build's merged manifest declares, answers
        // the SDK database's bind request.
        shadowOf((Application) context).setComponentNameAndServiceForBindService(
                new ComponentName(context, MultiInstanceInvalidationService.class),
                Robolectric.setupService(MultiInstanceInvalidationService.class).onBind(new Intent()));
        BradaniaSDK.init(context);
        BradaniaSDK.SpeedTest.setOnSpeedTestListener(listener);
    }

    @After
    public void stopServer() {
        BradaniaSDK.SpeedTest.interruptTest();
        // back to the build's setting (a closed local port), so that the SDK's threads that
        // outlive the test reach nothing beyond this machine
        if (previousEndpoint != null) {
            System.setProperty(AppFlavor.ENDPOINT_PROPERTY, previousEndpoint);
        } else {
            System.clearProperty(AppFlavor.ENDPOINT_PROPERTY);
        }
        server.stop();
    }

    @Test
    public void measuresPingDownloadAndUploadAgainstTheServer() {
        BradaniaSDK.SpeedTest.startTest(context);
        idleUntil(() -> listener.result != null || listener.failure != null, 90_000);

        assertNull(listener.failure);
        SpeedTestResult result = listener.result;
        assertNotNull(result);
        assertTrue(listener.pingFinished);
        assertTrue("ping " + result.getPing(), result.getPing() >= 0);
        assertEquals(10, result.getPreTestPingSamples().size());
        assertTrue("download " + result.getDownloadSpeed(), result.getDownloadSpeed() > 0);
        assertTrue("upload " + result.getUploadSpeed(), result.getUploadSpeed() > 0);
        assertEquals("Localhost, Loopback", result.getServerInfo());
        assertEquals(1, server.serverListRequests());
        assertTrue(server.downloadRequests() > 0);
        assertTrue(server.uploadRequests() > 0 && server.uploadBytes() > 0);
        assertTrue(server.echoedPackets() > 0);
        // the result is then sent to the logs server on a thread of its own
        idleUntil(() -> !server.logs().isEmpty(), 30_000);
        assertTrue(server.logs().get(0).contains("TestStatus=OK"));
    }

    @Test
    public void wrongIspNetworkIsReportedAsCode16() {
        server.failServerList(403, "ISP mismatch");
        BradaniaSDK.SpeedTest.startTest(context);
        idleUntil(() -> listener.failure != null || listener.result != null, 30_000);

        assertEquals(Integer.valueOf(16), listener.fetchServerFailed);
        assertEquals(0, server.downloadRequests());
    }

    @Test
    public void freeVersionRunsOnlyTheDefaultTest() {
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> BradaniaSDK.SpeedTest.startTest(context, new SpeedTestOptions()));
        assertTrue(e.getMessage().startsWith("Not supported in free version"));
        assertEquals(0, server.serverListRequests());
    }

    @Test
    public void aDownloadThatEndsAtOnceIsRetriedPacedUntilTheStageEnds() throws Exception {
        // a download server that closes each connection before sending anything
        try (ServerSocket closing = new ServerSocket(0)) {
            AtomicInteger connections = new AtomicInteger();
            new Thread(() -> {
                try {
                    while (true) {
                        closing.accept().close();
                        connections.incrementAndGet();
                    }
                } catch (IOException e) {
                    // closed with the test
                }
            }).start();
            DownloadThread download = new DownloadThread(0,
                    "http://127.0.0.1:" + closing.getLocalPort() + "/speedtest/image31.jpg?getId=1");
            download.start();
            Thread.sleep(1_000);
            download.reachedLimit = true;
            download.join(5_000);

            assertTrue(download.isFinished());
            assertTrue("connections " + connections.get(), connections.get() <= 30);
        }
    }

    /** Runs the main looper (where the SDK delivers its callbacks) until the condition holds. */
    private static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final class Recorder implements SpeedTestListener {
        volatile SpeedTestResult result;
        volatile String failure;
        volatile Integer fetchServerFailed;
        volatile boolean pingFinished;

        @Override public void onTestStarted() { }
        @Override public void onFindingBestServerStarted() { }
        @Override public void onFetchServerFailed(Integer errorCode) { fetchServerFailed = errorCode; failure = "server list " + errorCode; }
        @Override public void onPingStarted() { }
        @Override public void onPingFinished(int ping, int jitter) { pingFinished = true; }
        @Override public void onDownloadTestStarted() { }
        @Override public void onDownloadTestProgress(int progress, double speed, double transferredMb) { }
        @Override public void onDownloadTestFinished(double speed) { }
        @Override public void onUploadTestStarted() { }
        @Override public void onUploadTestProgress(int progress, double speed, double transferredMb) { }
        @Override public void onUploadTestFinished(double speed) { }
        @Override public void onTestFinished(SpeedTestResult result) { this.result = result; }
        @Override public void onTestInterrupted(String reason) { failure = "interrupted: " + reason; }
        @Override public void onTestFatalError(String message) { failure = "fatal: " + message; }
        @Override public void onTestWarning(String message) { }
    }
}
