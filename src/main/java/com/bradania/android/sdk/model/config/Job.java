/*
 * Describes one configured job: the apps, countries and SDK versions it targets, the areas it
 * tests and ignores, its commands, a grid size and an hourly frequency. Lists stay null when their
 * key is absent.
 */
package com.bradania.android.sdk.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Job {
    @SerializedName("id")
    private String id;
    @SerializedName("appIds")
    private List<String> appIds = null;
    @SerializedName("countries")
    private List<String> countries = null;
    @SerializedName("sdkVersions")
    private List<String> sdkVersions = null;
    @SerializedName("testAreas")
    private List<TestArea> testAreas = null;
    @SerializedName("ignoreAreas")
    private List<IgnoreArea> ignoreAreas = null;
    /**
     * Read by Gson but given no getter.
     */
    @SerializedName("actionBufferExpireTime")
    @Deprecated
    private long actionBufferExpireTime = 0;
    @SerializedName("commands")
    private List<Command> commands = null;
    /**
     * Boxed, so an absent key stays null, whereas gridSize falls back to zero.
     */
    @SerializedName("hourlyFrequency")
    public Double hourlyFrequency; //nullable
    @SerializedName("gridSize")
    private long gridSize;


    public Job() {
    }

    public String getId() {
        return id;
    }


    public List<TestArea> getTestAreas() {
        return testAreas;
    }

    public List<String> getCountries() {
        return countries;
    }

    public List<IgnoreArea> getIgnoreAreas() {
        return ignoreAreas;
    }

    public long getGridSize() {
        return gridSize;
    }

    /**
     * Each Command decides for itself, through shouldRun, whether it may run now.
     */
    public List<Command> getCommands() {
        return commands;
    }

    public List<String> getAppIds() {
        return appIds;
    }

    public List<String> getSdkVersions() {
        return sdkVersions;
    }
}
