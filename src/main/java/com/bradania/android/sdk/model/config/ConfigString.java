package com.bradania.android.sdk.model.config;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A URL the config hands to the listed apps only (the Wi-Fi test's log endpoint). */
public class ConfigString {
    @SerializedName("value")
    private String value;
    @SerializedName("appIds")
    private List<String> appIds;

    /** The value when this app is listed, else null. */
    public String getValue(Context ctx) {
        if (appIds == null || ctx == null) {
            return null;
        }
        String packageID = ctx.getApplicationContext().getPackageName();
        for (String id : appIds) {
            if (id != null && id.contentEquals(packageID)) {
                return value;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "ConfigString{value='" + value + "', appIds=" + appIds + '}';
    }
}
