package com.bradania.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.bradania.android.sdk.Public.WifiSpeedTestError;
import com.bradania.android.sdk.Public.WifiSpeedTestListener;
import com.bradania.android.sdk.Public.WifiSpeedTestResult;
import com.bradania.android.sdk.speedtest.AppFlavor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;
import java.util.Set;

import standin.speedtest.LocalSpeedTestServer;
import standin.wifi.LocalLanReceiver;

/**
 * The Wi-Fi (LAN) speed test as a caller runs it (a listener, startTest), on Wi-Fi: the SDK floods
 * UDP to the router's port 5000 (the stand-in receiver on 127.0.0.1, reached through the SDK's
 * gateway setting) and then sends its result to /logw (the stand-in server, through the endpoint
 * setting).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiLanSpeedTestTest {
    private static final String BSSID = "02:00:00:00:01:00";

    private LocalLanReceiver router;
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
        router = LocalLanReceiver.start(LocalLanReceiver.PORT);
        server = LocalSpeedTestServer.start(0, 0);
        restoreSettings = SdkTestSupport.setProperties(
                AppFlavor.GATEWAY_PROPERTY, "127.0.0.1",
                AppFlavor.ENDPOINT_PROPERTY, server.url());
        context = RuntimeEnvironment.getApplication();
        SdkTestSupport.freshSdk(context);
        // the access point the device is connected to, as the Wi-Fi hardware reports it
        WifiManager wifi = context.getSystemService(WifiManager.class);
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setBSSID(BSSID);
        shadowOf(connection).setSSID("\"Loopback\"");
        shadowOf(connection).setRssi(-55);
        shadowOf(connection).setLinkSpeed(866);
        shadowOf(connection).setFrequency(5180);
        shadowOf(wifi).setConnectionInfo(connection);
        // its DHCP lease names a router on the LAN; the SDK's gateway setting takes its place
        DhcpInfo lease = new DhcpInfo();
        lease.gateway = 0x0101A8C0; // 192.168.1.1
        shadowOf(wifi).setDhcpInfo(lease);
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("Loopback", BSSID, "[WPA2-PSK-CCMP][ESS]", -55, 5180)));
        BradaniaSDK.WifiSpeedTest.setOnWifiSpeedTestListener(listener);
    }

    @After
    public void tearDown() {
        BradaniaSDK.WifiSpeedTest.interruptTest();
        SdkTestSupport.awaitThreadsSince(threadsBefore, 40_000, previousHandler);
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        restoreSettings.run();
        router.stop();
        server.stop();
    }

    @Test
    public void floodsTheRouterAndReportsTheSpeed() throws Exception {
        SdkTestSupport.onWifi(context);
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        BradaniaSDK.WifiSpeedTest.startTest(context, 4);
        assertTrue(SdkTestSupport.idleUntil(() -> listener.result != null || listener.failure != null, 30_000, previousHandler));

        assertNull(listener.failure);
        assertTrue(listener.started && listener.pingFinished && listener.progress > 0);
        WifiSpeedTestResult result = listener.result;
        assertTrue("speed " + result.getSpeed(), result.getSpeed() > 0);
        assertTrue(result.getTransferredMb() > 0);
        assertEquals(866, result.getLinkSpeed());
        assertEquals(5180, result.getFrequency());
        // what the SDK measured went to the router, in datagrams of the largest size UDP allows
        assertTrue(router.packets() > 0);
        assertEquals(65507, router.largestPacket());

        // then the result (with the access point and its neighbours) goes to the logger
        assertTrue(SdkTestSupport.idleUntil(() -> !server.wifiLogs().isEmpty(), 40_000, previousHandler));
        JSONObject log = new JSONObject(server.wifiLogs().get(0));
        assertEquals(BSSID, log.getString("BSSID"));
        assertEquals(866, log.getInt("LinkSpeed"));
        assertTrue(log.getString("TestResult").contains("frequency=5180"));
    }

    @Test
    public void stoppingTheTestEndsItsSamplingThreads() {
        SdkTestSupport.onWifi(context);
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Set<Thread> before = SdkTestSupport.liveThreads();

        BradaniaSDK.WifiSpeedTest.startTest(context, 10);
        assertTrue(SdkTestSupport.idleUntil(() -> listener.progress > 0, 30_000, previousHandler));
        BradaniaSDK.WifiSpeedTest.interruptTest();
        assertTrue(SdkTestSupport.idleUntil(() -> listener.failure != null, 5_000, previousHandler));

        assertTrue(listener.failure, listener.failure.startsWith("interrupted"));
        // the signal, ping, traffic and upload threads end with the test
        assertTrue(SdkTestSupport.idleUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t ->
                !before.contains(t) && t.isAlive() && t.getName().matches("Thread-\\d+")), 5_000, previousHandler));
    }

    @Test
    public void withoutLocationPermissionNoTestStarts() {
        SdkTestSupport.onWifi(context);
        BradaniaSDK.WifiSpeedTest.startTest(context, 4);
        SdkTestSupport.idleUntil(() -> listener.started, 1_000, previousHandler);

        assertTrue(!listener.started);
        assertEquals(0, router.packets());
    }

    @Test
    public void offWifiTheTestFails() {
        // Robolectric's network: mobile data
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        BradaniaSDK.WifiSpeedTest.startTest(context, 4);
        assertTrue(SdkTestSupport.idleUntil(() -> listener.failure != null, 10_000, previousHandler));

        assertEquals("fatal: No Wi-Fi connection", listener.failure);
        assertEquals(0, router.packets());
    }

    private static final class Recorder implements WifiSpeedTestListener {
        volatile boolean started;
        volatile boolean pingFinished;
        volatile int progress;
        volatile WifiSpeedTestResult result;
        volatile String failure;

        @Override public void onTestStarted() { started = true; }
        @Override public void onPingStarted() { }
        @Override public void onPingFinished(int ping) { pingFinished = true; }
        @Override public void onTestProgress(int progress, double speed, double transferredMb) { this.progress = progress; }
        @Override public void onTestFinished(WifiSpeedTestResult result) { this.result = result; }
        @Override public void onTestInterrupted(WifiSpeedTestError error) { failure = "interrupted: " + error.getMessage(); }
        @Override public void onTestFatalError(WifiSpeedTestError error) { failure = "fatal: " + error.getMessage(); }
        @Override public void onTestWarning(WifiSpeedTestError error) { }
    }
}
