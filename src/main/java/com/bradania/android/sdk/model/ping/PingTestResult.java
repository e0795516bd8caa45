package com.bradania.android.sdk.model.ping;

import java.util.ArrayList;

/**
 * The replies of one ping run to a host: each reply's round trip (ms) and the packets sent and
 * answered.
 */
public class PingTestResult {
    public ArrayList<Double> pingTimes = new ArrayList<>();
    public int packetsSent;
    public int packetsReceived;

    @Override
    public String toString() {
        return "PingTestResult{pingTimes=" + pingTimes + ", sent=" + packetsSent + ", received=" + packetsReceived + "}";
    }
}
