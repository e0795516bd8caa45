package com.bradania.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.bradania.android.sdk.network.UpnpSpeedTest;
import com.bradania.android.sdk.speedtest.AppFlavor;
import com.bradania.android.sdk.speedtest.runner.SpeedTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import standin.upnp.LocalUpnpRouter;

/**
 * The router's traffic counters over UPnP, as the SDK reads them: init on Wi-Fi finds the router
 * by SSDP, and a speed test's poll asks it for its byte counters by SOAP; the router is the
 * stand-in on 127.0.0.1, reached through the SDK's SSDP and gateway settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpnpCountersTest {
    private LocalUpnpRouter router;
    private Context context;
    private Thread.UncaughtExceptionHandler previousHandler;
    private Set<Thread> threadsBefore;
    private Runnable restoreSettings;

    @Before
    public void setUp() throws Exception {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        threadsBefore = SdkTestSupport.liveThreads();
        router = LocalUpnpRouter.start();
        restoreSettings = SdkTestSupport.setProperties(
                AppFlavor.SSDP_PROPERTY, router.ssdpAddress(),
                AppFlavor.GATEWAY_PROPERTY, "127.0.0.1");
        context = RuntimeEnvironment.getApplication();
        SdkTestSupport.freshSdk(context);
        SdkTestSupport.onWifi(context);
    }

    @After
    public void tearDown() {
        SdkTestSupport.awaitThreadsSince(threadsBefore, 10_000, previousHandler);
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        restoreSettings.run();
        router.stop();
    }

    @Test
    public void initFindsTheRouterAndAPollReadsItsCounters() {
        router.setCounters(123_456_789L, 987_654_321L);

        BradaniaSDK.init(context);
        assertTrue(SdkTestSupport.idleUntil(() -> SpeedTestRunner.upnpProbe != null && SpeedTestRunner.upnpProbe.isFinished(),
                10_000, previousHandler));
        assertEquals(1, router.searches());
        assertTrue(SpeedTestRunner.upnpProbe.isReady());

        Map<Integer, Object> results = new ConcurrentHashMap<>();
        SpeedTestRunner.upnpProbe.setResultListener(results::put);
        SpeedTestRunner.upnpProbe.pollTrafficCounters();

        assertEquals("987654321", results.get(100));
        assertEquals("123456789", results.get(200));
        assertTrue(router.soapActions().contains("GetTotalBytesSent"));
        assertTrue(router.soapActions().contains("GetTotalBytesReceived"));
    }

    @Test
    public void withoutARouterTheProbeReportsAnErrorAndIsNotReady() throws Exception {
        router.stop();
        Map<Integer, Object> results = new ConcurrentHashMap<>();

        UpnpSpeedTest probe = new UpnpSpeedTest(context, results::put);
        probe.start();
        probe.join(10_000);

        assertTrue(probe.isFinished());
        assertFalse(probe.isReady());
        assertTrue(String.valueOf(results.get(300)).contains("Devices not found"));
    }
}
