/*
 * Holds one per-app entry of the maxMobileMBPerApp config list, an app id with a limit, read by
 * Gson. The limit is boxed, so an absent key leaves it null.
 */
package com.bradania.android.sdk.model.config;

import com.google.gson.annotations.SerializedName;

public class MaxMobileMBPerApp {

    @SerializedName("appId")
    private String appId;
    @SerializedName("limit")
    private Long limit;

    public MaxMobileMBPerApp() {
    }

    public String getAppId() {
        return appId;
    }

    public Long getLimit() {
        return limit;
    }

    @Override
    public String toString() {
        return "MaxMobileMBPerApp{" +
                "appId='" + appId + '\'' +
                ", limit=" + limit +
                '}';
    }
}
