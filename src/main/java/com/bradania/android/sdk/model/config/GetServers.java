/*
 * Holds the getServers settings: a server URL and the apps it is for. getUrl gives the URL only to
 * an app whose package name is listed, so an absent or empty list hides it from every app.
 */
package com.bradania.android.sdk.model.config;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetServers {
    @SerializedName("url")
    private String url;
    @SerializedName("appIds")
    private List<String> appIds;

    public GetServers() {
    }

    private boolean matchesApp(Context ctx) {
        if (getAppIds() == null || getAppIds().isEmpty()) {
            return false;
        }

        // The application context's package name is compared by exact content with each non-null
        // id.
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
        return "GetServers{" +
                "url='" + url + '\'' +
                ", appIds=" + appIds +
                '}';
    }
}
