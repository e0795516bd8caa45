/*
 * Root of the JSON config, filled by Gson: version data, the check interval, the mobile data cap,
 * jobs, launch jobs and nested settings. The lookup methods select what applies to the running app
 * by its package name and fall back to a fixed answer when a section is missing.
 */
package com.bradania.android.sdk.model.config;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.bradania.android.sdk.speedtest.AppFlavor;

import java.util.List;

public class Config {

    @SerializedName("version")
    private long version;
    @SerializedName("lastModified")
    private long lastModified;
    @SerializedName("checkInterval")
    private long checkInterval;
    @SerializedName("maxMobileMB")
    private long maxMobileMB;
    @SerializedName("sendAdID")
    private boolean sendAdID = false;
    @SerializedName("jobs")
    private List<Job> jobs = null;
    @SerializedName("launchJobs")
    public List<LaunchJob> launchJobs = null;

    @SerializedName("settings")
    private Settings settings = null;
    @SerializedName("maxMobileMBPerApp")
    private List<MaxMobileMBPerApp> maxMobileMBPerApp = null;
    @SerializedName("disabledGDPRApps")
    public List<String> disabledGDPRApps = null;
    @SerializedName("minBatteryPercent")
    public Integer minBatteryPercent;

    public Config() {
    }

    public long getCheckInterval() {
        return checkInterval;
    }

    /**
     * Returns the first launch job, in list order, with an app id equal to this app's package
     * name. It also matches the <FREE> placeholder when AppFlavor reports a free version. Returns
     * null when none matches or launchJobs is absent.
     */
    public LaunchJob getLaunchJob(Context ctx) {
        String packageID = ctx.getPackageName();
        if (launchJobs != null) {
            for (LaunchJob launchJob : launchJobs) {
                for (String appId : launchJob.appIds) {
                    // && binds tighter than ||, so a null appId fails the first test and can match
                    // only through the <FREE> test, which is false for null.
                    if (appId != null && appId.contentEquals(packageID) ||
                            (AppFlavor.isFreeVersion() && "<FREE>".equals(appId)))
                        return launchJob;
                }
            }
        }
        return null;
    }

    public boolean isOptionalLocationApp(String appId) {
        if (getSettings() != null && getSettings().getGeneral() != null) {
            return getSettings().getGeneral().isOptionalLocationApp(appId);
        }
        // With no general settings, no app is treated as optional-location.
        return false;
    }

    public String getServerUrl(Context ctx) {
        // Gives the URL only when the servers section lists this app; otherwise null.
        if (settings != null && settings.getServers() != null && settings.getServers().getUrl(ctx) != null)
            return settings.getServers().getUrl(ctx);
        return null;
    }

    public List<Job> getJobs() {
        return jobs;
    }

    public boolean isCountryAllowed(String countryISO3) {
        if (getSettings() != null && getSettings().getGeneral() != null) {
            return getSettings().getGeneral().isCountryAllowed(countryISO3);
        }
        // With no general settings, every country is allowed, the opposite default to
        // isOptionalLocationApp.
        return true;
    }

    public long getMaxMobileMB() {
        return maxMobileMB;
    }

    public Settings getSettings() {
        return settings;
    }

    public List<MaxMobileMBPerApp> getMaxMobileMBPerApp() {
        return maxMobileMBPerApp;
    }

    /**
     * Leaves out launchJobs, disabledGDPRApps and minBatteryPercent.
     */
    @Override
    public String toString() {
        return "Config{" +
                "version=" + version +
                ", lastModified=" + lastModified +
                ", checkInterval=" + checkInterval +
                ", maxMobileMB=" + maxMobileMB +
                ", sendAdID=" + sendAdID +
                ", jobs=" + jobs +
                ", settings=" + settings +
                ", maxMobileMBPerApp=" + maxMobileMBPerApp +
                '}';
    }
}
