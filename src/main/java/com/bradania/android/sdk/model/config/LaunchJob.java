/*
 * Holds a job tied to app launch: the app ids it is for, a launch mode string and its commands.
 * Config.getLaunchJob picks one by app id.
 */
package com.bradania.android.sdk.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LaunchJob {
    @SerializedName("appIds")
    public List<String> appIds = null;
    @SerializedName("launchMode")
    public String launchMode = null;
    @SerializedName("commands")
    public List<Command> commands = null;

    public LaunchJob() {
    }
}
