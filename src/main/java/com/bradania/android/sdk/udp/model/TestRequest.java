/*
 * Gson model of the settings a test ran with, keyed in snake_case. Its keys cover protocol,
 * duration, rate, timeout and payload size, which parallel the getters UdpSpeedTest exposes. Unset
 * fields stay null.
 */
package com.bradania.android.sdk.udp.model;

import com.google.gson.annotations.SerializedName;

public class TestRequest {
    @SerializedName("protocol")
    private String protocol;

    @SerializedName("duration")
    private Integer duration;

    @SerializedName("rate")
    private Integer rate;

    @SerializedName("timeout")
    private Integer timeout;

    @SerializedName("payload_size")
    private Integer payloadSize;

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    public void setPayloadSize(Integer payloadSize) {
        this.payloadSize = payloadSize;
    }
}
