package com.bradania.android.sdk.Public.Model;

/**
 * The SDK's state as BradaniaSDK.getSDKState reports it: when the last speed test that the
 * config's commands ran took place (epoch ms, 0 when none has run).
 */
public class SDKState {
    private long lastConfigSpeedTestTimestamp;

    public long getLastConfigSpeedTestTimestamp() {
        return lastConfigSpeedTestTimestamp;
    }

    public void setLastConfigSpeedTestTimestamp(long lastConfigSpeedTestTimestamp) {
        this.lastConfigSpeedTestTimestamp = lastConfigSpeedTestTimestamp;
    }

    @Override
    public String toString() {
        return "SDKState{lastConfigSpeedTestTimestamp=" + lastConfigSpeedTestTimestamp + '}';
    }
}
