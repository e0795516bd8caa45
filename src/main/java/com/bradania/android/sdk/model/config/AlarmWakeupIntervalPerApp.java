/*
 * Holds one per-app entry of the JSON config, an app id paired with a value, filled by Gson from
 * the appId and value keys; both stay null when their key is absent.
 */
package com.bradania.android.sdk.model.config;

import com.google.gson.annotations.SerializedName;

public class AlarmWakeupIntervalPerApp {

    @SerializedName("appId")
    private String appId;
    @SerializedName("value")
    private Long value;

    public AlarmWakeupIntervalPerApp() {
    }

    public String getAppId() {
        return appId;
    }

    public Long getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "AlarmWakeupIntervalPerApp{" + "appId='" + appId + '\'' + ", value=" + value + '}';
    }
}
