/*
 * Holds the sendingResults settings: a result URL with the apps it is for, and a wifiOnly flag.
 * getUrl returns the URL only for a listed package name. wifiOnly is public and read without that
 * check, and stays null when absent.
 */
package com.bradania.android.sdk.model.config;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendingResults {
    @SerializedName("wifiOnly")
    public Boolean wifiOnly;

    @SerializedName("url")
    private String url;

    @SerializedName("appIds")
    private List<String> appIds;

    public SendingResults() {
    }

    private boolean matchesApp(Context ctx) {
        // An absent or empty list matches no app, so getUrl returns null.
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

    public String getUrl(Context ctx) {
        if (matchesApp(ctx)) {
            return url;
        }
        return null;
    }

    public List<String> getAppIds() {
        return appIds;
    }

    @Override
    public String toString() {
        return "SendingResults{" +
                "url='" + url + '\'' +
                ", appIds=" + appIds +
                '}';
    }
}
