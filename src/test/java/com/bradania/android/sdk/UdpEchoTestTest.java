package com.bradania.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bradania.android.sdk.speedtest.AppFlavor;
import com.bradania.android.sdk.udp.UdpSpeedTest;
import com.bradania.android.sdk.udp.model.PacketRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.udp.LocalUdpEchoServer;

/**
 * The UDP echo test as a caller runs it (parameters, a callback, start), against the stand-in
 * echo server on 127.0.0.1, which the SDK's UDP setting puts in place of the server the test
 * names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UdpEchoTestTest {
    private LocalUdpEchoServer server;
    private Runnable restoreSettings;

    @Before
    public void setUp() throws Exception {
        server = LocalUdpEchoServer.start();
        restoreSettings = SdkTestSupport.setProperties(AppFlavor.UDP_PROPERTY, server.address());
    }

    @After
    public void tearDown() {
        restoreSettings.run();
        server.stop();
    }

    @Test
    public void everyProbeComesBackAndIsTimed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bundle params = new Bundle();
        params.putInt("testDuration", 1);
        params.putInt("sleep", 25);
        AtomicBoolean finished = new AtomicBoolean();

        UdpSpeedTest test = new UdpSpeedTest(null, context, params, interrupted -> finished.set(true));
        test.start();
        // a second of probes, then the test waits 10 s for late replies
        test.join(30_000);

        assertTrue(finished.get());
        int sent = 0;
        int answered = 0;
        for (PacketRecord record : test.getPacketRecords()) {
            if (record == null) continue;
            sent++;
            if (record.receiveNanos != -1) {
                answered++;
                assertTrue(record.receiveNanos >= record.sendNanos);
                assertEquals(47, record.payloadLength);
            }
        }
        assertTrue("sent " + sent, sent >= 20);
        assertEquals(server.echoed(), answered);
        assertEquals(sent, answered);
        assertEquals(Integer.valueOf(0), test.getInvalidPackets());
        assertEquals(Integer.valueOf(0), test.getUdpErrors());
        assertEquals("127.0.0.1", test.getHost());
        assertTrue(test.getEndTimeMs() > test.getStartTimeMs());
    }

    @Test
    public void aTestThatCannotStartLeavesNoReceiverRunning() throws Exception {
        // without parameters there is nothing to send: the test ends at once
        AtomicBoolean finished = new AtomicBoolean();
        UdpSpeedTest test = new UdpSpeedTest(null, RuntimeEnvironment.getApplication(), null, interrupted -> finished.set(true));
        test.start();
        test.join(5_000);

        assertTrue(finished.get());
        long deadline = System.currentTimeMillis() + 2_000;
        while (receiverRunning() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertFalse(receiverRunning());
    }

    private static boolean receiverRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof UdpSpeedTest.ReceiverThread && thread.isAlive()) return true;
        }
        return false;
    }
}
