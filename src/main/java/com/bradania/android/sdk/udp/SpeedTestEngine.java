package com.bradania.android.sdk.udp;

import com.bradania.android.sdk.udp.model.PacketRecord;

import java.util.TreeMap;

/**
 * What the UDP echo test (UdpSpeedTest) shares with whoever runs it: the figures a finished test
 * gives (TestResults) and the call that says it has finished (TestCallback).
 */
public class SpeedTestEngine {

    /** A finished test's settings and figures. */
    public interface TestResults {
        String getProtocol();

        String getHost();

        long getStartTimeMs();

        long getEndTimeMs();

        /** Seconds of sending. */
        Integer getDuration();

        /** Milliseconds waited for the last replies. */
        Integer getTimeout();

        Integer getPayloadLength();

        /** Milliseconds between packets. */
        Integer getSleep();

        Integer getInvalidPackets();

        Integer getTcpErrors();

        Integer getUdpErrors();

        Integer getTimeouts();

        /** One record per packet sent, by sequence number (index 0 unused). */
        PacketRecord[] getPacketRecords();

        Integer getOutOfOrder();

        /** What was measured alongside the packets (UdpStatsCollector), in order. */
        TreeMap<Integer, String> getStatistics();

        String getCity();
    }

    /** Told once, when the test has ended; its results are then final. */
    public interface TestCallback {
        void onTestFinished(boolean interrupted);
    }
}
