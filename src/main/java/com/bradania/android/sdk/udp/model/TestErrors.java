/*
 * Gson model of a test's error counts with snake_case JSON keys. Its keys match the counters that
 * UdpSpeedTest reports through its getters. Fields are boxed, so any counter not set stays null
 * rather than zero.
 */
package com.bradania.android.sdk.udp.model;

import com.google.gson.annotations.SerializedName;

public class TestErrors {
    @SerializedName("tcp_errors")
    private Integer tcpErrors;

    @SerializedName("timeouts")
    private Integer timeouts;

    @SerializedName("invalid_packets")
    private Integer invalidPackets;

    @SerializedName("udp_errors")
    private Integer udpErrors;

    @SerializedName("out_of_order")
    private Integer outOfOrder;

    public void setTimeouts(Integer timeouts) {
        this.timeouts = timeouts;
    }

    public void setInvalidPackets(Integer invalidPackets) {
        this.invalidPackets = invalidPackets;
    }

    public void setTcpErrors(Integer tcpErrors) {
        this.tcpErrors = tcpErrors;
    }

    public void setUdpErrors(Integer udpErrors) {
        this.udpErrors = udpErrors;
    }

    public void setOutOfOrder(Integer outOfOrder) {
        this.outOfOrder = outOfOrder;
    }
}
