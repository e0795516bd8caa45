package com.bradania.android.sdk.udp.model;

import json.JsonField;

/**
 * Error counters serialized to JSON; each field maps to the key in its annotation.
 */
public class TestErrors {
    @JsonField("tcp_errors")
    private Integer tcpErrors;

    @JsonField("timeouts")
    private Integer timeouts;

    @JsonField("invalid_packets")
    private Integer invalidPackets;

    @JsonField("udp_errors")
    private Integer udpErrors;

    @JsonField("out_of_order")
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
