package com.bradania.android.sdk.udp.model;

import json.JsonField;

/**
 * Test settings serialized to JSON under the keys given in the annotations.
 */
public class TestRequest {
    @JsonField("protocol")
    private String protocol;

    @JsonField("duration")
    private Integer duration;

    @JsonField("rate")
    private Integer rate;

    @JsonField("timeout")
    private Integer timeout;

    @JsonField("payload_size")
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
