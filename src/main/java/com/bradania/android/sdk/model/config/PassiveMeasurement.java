/*
 * Holds the passive measurement settings. Private values are handed out only through getters that
 * check the running app's package name against appIds. When the value is absent or the app is not
 * listed, they fall back to a fixed default, or to null for the two collection times. Public
 * fields are read directly by callers without that check.
 */
package com.bradania.android.sdk.model.config;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PassiveMeasurement {
    @SerializedName("maxValidLocationTime")
    private Integer maxValidLocationTime;
    @SerializedName("maxWorkerSessionTime")
    private Integer maxWorkerSessionTime;
    @SerializedName("maxWorkerSessionTimeInCharging")
    private Integer maxWorkerSessionTimeInCharging;

    /**
     * Gates every getter below. An absent or empty list means no app matches, and all getters
     * return their defaults.
     */
    @SerializedName("appIds")
    private List<String> appIds;

    @SerializedName("throughputPercentLimitForActiveTests")
    private Integer throughputPercentLimitForActiveTests;

    @SerializedName("throughputPercentLimitForNonActiveTests")
    private Integer throughputPercentLimitForNonActiveTests;

    @SerializedName("sendThroughputDetailResults")
    private Integer sendThroughputDetailResults;

    @SerializedName("maxCollectionTimeSec")
    private Integer maxCollectionTimeSec;

    @SerializedName("expectedCollectionTimeSec")
    private Integer expectedCollectionTimeSec;

    /**
     * The public boxed fields from here on stay null when their key is absent, so callers reading
     * them must handle null.
     */
    @SerializedName("maxSendLimitMB")
    public Integer maxSendLimitMB;

    @SerializedName("isIndoorOutdoorDetection")
    public Boolean isIndoorOutdoorDetection;

    @SerializedName("isEnablePingModule")
    public Boolean isEnablePingModule;

    @SerializedName("pingHost")
    public String pingHost;

    @SerializedName("pingTimeout")
    public Long pingTimeout;

    @SerializedName("pingCount")
    public Integer pingCount;

    /** The passive service's settings, read without the app check (null when absent). */
    @SerializedName("passiveEnabled")
    public Boolean passiveEnabled;

    @SerializedName("uploadAllowed")
    public Boolean uploadAllowed;

    /** Stored measurements sent together to the logger. */
    @SerializedName("batchSize")
    public Integer batchSize;

    @SerializedName("configKey")
    public String configKey;

    /** Seconds between two stored measurements. */
    @SerializedName("dataInterval")
    public Long dataInterval;

    @SerializedName("maxValue")
    public Integer maxValue;

    /** Seconds the service waits for a fix before it reports that none came. */
    @SerializedName("locationWaitTime")
    private Integer locationWaitTime;

    public PassiveMeasurement() {
    }

    /**
     * Compares the application context's package name with each non-null id by exact content.
     */
    private boolean matchesApp(Context ctx) {
        if (getAppIds() == null || getAppIds().isEmpty()) {
            return false;
        }

        String packageID = ctx.getApplicationContext().getPackageName();

        for (String id : getAppIds()) {
            if (id != null && id.contentEquals(packageID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null, not a default, when the value is absent or the app is not listed.
     */
    public Integer getExpectedCollectionTimeSec(Context ctx) {
        if (expectedCollectionTimeSec != null && matchesApp(ctx)) {
            return expectedCollectionTimeSec;
        }
        return null;  // empty for not selected
    }

    public List<String> getAppIds() {
        return appIds;
    }

    public Integer getMaxCollectionTimeSec(Context ctx) {
        if (maxCollectionTimeSec != null && matchesApp(ctx)) {
            return maxCollectionTimeSec;
        }
        return null; //empty for not selected
    }

    /**
     * Example: with appIds holding this package and maxValidLocationTime 20, returns 20; for an
     * app that is not listed, returns 30.
     */
    public int getMaxValidLocationTime(Context ctx) {
        if (maxValidLocationTime != null && matchesApp(ctx)) {
            return maxValidLocationTime;
        }
        return 30;
    }

    /**
     * Defaults to 540, that is 9 * 60.
     */
    public int getMaxWorkerSessionTime(Context ctx) {
        if (maxWorkerSessionTime != null && matchesApp(ctx)) {
            return maxWorkerSessionTime;
        }
        return 9 * 60;
    }

    /**
     * Same 540 default as getMaxWorkerSessionTime.
     */
    public int getMaxWorkerSessionTimeInCharging(Context ctx) {
        if (maxWorkerSessionTimeInCharging != null && matchesApp(ctx)) {
            return maxWorkerSessionTimeInCharging;
        }
        return 9 * 60;
    }

    /**
     * Falls back to 10 when the value is absent or the app is not listed.
     */
    public int getLocationWaitTime(Context ctx) {
        if (locationWaitTime != null && matchesApp(ctx)) {
            return locationWaitTime;
        }
        return 10;
    }

    /**
     * Both throughput limits fall back to 30.
     */
    public int getThroughputPercentLimitForNonActiveTests(Context ctx) {
        if (throughputPercentLimitForNonActiveTests != null && matchesApp(ctx)) {
            return throughputPercentLimitForNonActiveTests;
        }
        return 30;
    }

    public int getThroughputPercentLimitForActiveTests(Context ctx) {
        if (throughputPercentLimitForActiveTests != null && matchesApp(ctx)) {
            return throughputPercentLimitForActiveTests;
        }
        return 30;
    }

    /**
     * An Integer value, not a boolean, with a default of 1.
     */
    public int getSendThroughputDetailResults(Context ctx) {
        if (sendThroughputDetailResults != null && matchesApp(ctx)) {
            return sendThroughputDetailResults;
        }
        return 1;
    }
}
