/*
 * Holds the location helper settings and gives each value only to apps listed in appIds. Every
 * getter falls back to a fixed default when its value is absent or the running app is not listed,
 * so callers always get a non-null answer.
 */
package com.bradania.android.sdk.model.config;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationHelper {
    @SerializedName("minValidAccuracy")
    private Integer minValidAccuracy;
    @SerializedName("maxValidTimeMs")
    private Integer maxValidTimeMs;

    @SerializedName("type")
    private String type;

    @SerializedName("appIds")
    private List<String> appIds;

    public LocationHelper() {
    }

    /**
     * An absent or empty list matches no app, so every getter then returns its default.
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
     * Example: with minValidAccuracy 50 and this package listed, returns 50; with the package
     * missing from appIds, returns 100.
     */
    public int getMinValidAccuracy(Context ctx) {
        if (minValidAccuracy != null && matchesApp(ctx)) {
            return minValidAccuracy;
        }
        return 100;
    }

    public List<String> getAppIds() {
        return appIds;
    }

    public Integer getMaxValidTimeMs(Context ctx) {
        if (maxValidTimeMs != null && matchesApp(ctx)) {
            return maxValidTimeMs;
        }
        return 60 * 1000;
    }

    public String getType(Context ctx) {
        if (type != null && matchesApp(ctx)) {
            return type;
        }
        return "SC_MAIN";
    }

    @Override
    public String toString() {
        return "LocationHelper{" +
                "minValidAccuracy=" + minValidAccuracy +
                ", maxValidTimeMs=" + maxValidTimeMs +
                ", type='" + type + '\'' +
                '}';
    }
}
